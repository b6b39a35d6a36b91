// Small replacement for the MNProgressHUD library's MDialogConfig, which Maven Central does not
// serve: the options of a progress dialog (cancel on touching outside, dismiss listener), made
// with its Builder.
package com.maning.mndialoglibrary.config;

import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;

/**
 * Only these two options exist here; the library's Builder also sets colours, corners and other
 * styling.
 */
public class MDialogConfig {

    public boolean canceledOnTouchOutside;
    public OnDialogDismissListener onDialogDismissListener;

    private MDialogConfig() {
    }

    public static class Builder {
        private final MDialogConfig config = new MDialogConfig();

        public Builder() {
        }

        public Builder isCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            config.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setOnDialogDismissListener(OnDialogDismissListener listener) {
            config.onDialogDismissListener = listener;
            return this;
        }

        public MDialogConfig build() {
            return config;
        }
    }
}
