package com.torlavan.punch.utils;

import android.content.Context;

import com.torlavan.punch.R;

/**
 * The text shown for a failed server response.
 */
public class ServerErrorUtils {

    /**
     * The server's own message when it sent one, otherwise a general error naming the code.
     */
    public static String getServerErrorMessage(Context context, int code, String message) {
        if (StringUtils.isNotBlank(message)) {
            return message;
        }
        return context.getString(R.string.server_error_with_code, code);
    }
}
