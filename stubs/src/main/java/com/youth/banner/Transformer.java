// Small replacement for the banner library's Transformer (com.youth.banner), which Maven Central
// does not serve: the page animations a Banner can be given; Default is the plain slide.
package com.youth.banner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class Transformer {

    /**
     * Only Default exists here; the library's Transformer also offers others, such as ZoomOut and
     * CubeIn.
     */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /** Leaves pages as they are, so the pager's own slide is all that shows. */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
        }
    }
}
