// Small replacement for the banner library's ImageLoaderInterface (com.youth.banner), which Maven
// Central does not serve: creates the view of one banner page and fills it with an image.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
