/*
 * Lets the banner library load its images through Glide, which loads each path into the given
 * ImageView with a request tied to the context.
 */
package com.torlavan.punch.view;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.bumptech.glide.Glide.with(context)
                .load(path)
                .into(imageView);
    }

}
