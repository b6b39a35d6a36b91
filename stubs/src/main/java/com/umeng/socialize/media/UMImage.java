// Stand-in for the Umeng social SDK's UMImage (com.umeng.socialize.media), which Maven Central does
// not serve: an image to share, given as a URL, a drawable resource or a bitmap. Nothing is loaded.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {

    private final String imageUrl;
    private final int resId;
    private final Bitmap bitmap;

    public UMImage(Context context, String imageUrl) {
        this(imageUrl, 0, null);
    }

    public UMImage(Context context, int resId) {
        this(null, resId, null);
    }

    public UMImage(Context context, Bitmap bitmap) {
        this(null, 0, bitmap);
    }

    private UMImage(String imageUrl, int resId, Bitmap bitmap) {
        this.imageUrl = imageUrl;
        this.resId = resId;
        this.bitmap = bitmap;
    }

    /** "url:&lt;url&gt;", "res:&lt;id&gt;" or "bitmap:&lt;w&gt;x&lt;h&gt;", telling where the image comes from. */
    public String describe() {
        if (imageUrl != null) {
            return "url:" + imageUrl;
        }
        if (bitmap != null) {
            return "bitmap:" + bitmap.getWidth() + "x" + bitmap.getHeight();
        }
        return "res:" + resId;
    }
}
