package com.torlavan.punch.utils;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public class DensityUtils {

    /**
     * Rounded to the nearest pixel. For example 10dp at density 3.0 gives 30.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
