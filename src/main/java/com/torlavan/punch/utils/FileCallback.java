/*
 * Callback interface for delivering a chosen file, cancellation, or completion.
 */
package com.torlavan.punch.utils;

import java.io.File;

public interface FileCallback {
    void onFileReady(File file);

    void onCancel();

    void onFinished();
}
