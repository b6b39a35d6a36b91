// Small replacement for the MNProgressHUD library's OnDialogDismissListener, which Maven Central
// does not serve: told when the progress dialog it was configured for goes away.
package com.maning.mndialoglibrary.listeners;

public interface OnDialogDismissListener {
    void onDismiss();
}
