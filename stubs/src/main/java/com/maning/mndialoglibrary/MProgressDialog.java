// Small replacement for the MNProgressHUD library's MProgressDialog, which Maven Central does not
// serve: one shared modal dialog with a spinner and an optional message, shown with showProgress
// and hidden with dismissProgress.
package com.maning.mndialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.maning.mndialoglibrary.config.MDialogConfig;

public class MProgressDialog {

    private static Dialog dialog;

    public MProgressDialog() {
    }

    public static void showProgress(Context context, String msg) {
        showProgress(context, msg, null);
    }

    /** Shows the shared dialog (replacing one still showing); config may be null. */
    public static void showProgress(Context context, String msg, MDialogConfig config) {
        dismissProgress();
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(20 * density);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0x20, 0x20, 0x20));
        background.setCornerRadius(8 * density);
        content.setBackground(background);

        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        content.addView(spinner, new LinearLayout.LayoutParams(Math.round(40 * density), Math.round(40 * density)));
        if (!TextUtils.isEmpty(msg)) {
            TextView text = new TextView(context);
            text.setText(msg);
            text.setTextColor(Color.WHITE);
            text.setPadding(0, Math.round(10 * density), 0, 0);
            content.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        if (d.getWindow() != null) {
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        d.setCancelable(false);
        if (config != null && config.canceledOnTouchOutside) {
            // Touching outside closes it, which needs the dialog to be cancellable.
            d.setCanceledOnTouchOutside(true);
        }
        final MDialogConfig dialogConfig = config;
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                if (dialog == d) {
                    dialog = null;
                }
                if (dialogConfig != null && dialogConfig.onDialogDismissListener != null) {
                    dialogConfig.onDialogDismissListener.onDismiss();
                }
            }
        });
        dialog = d;
        d.show();
    }

    public static void dismissProgress() {
        Dialog d = dialog;
        dialog = null;
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (IllegalArgumentException e) {
                // The window's activity is already gone; nothing is left to hide.
            }
        }
    }

    public static boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
