/*
 * Callback interface that hands a single Uri result to its implementer.
 */
package com.torlavan.punch.listener;

import android.net.Uri;

public interface UriResultListener {
    void onResult(Uri result);
}
