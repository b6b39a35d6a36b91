/*
 * Shows and hides an MProgressDialog spinner in response to MSG_SHOW_DIALOG and MSG_DISMISS_DIALOG
 * messages posted to this Handler. The progressDialog field is the shown marker: showing acts only
 * while it is null and dismissing only while it is set, so repeated messages of one kind do
 * nothing. callOnDismiss decides both outside-touch cancelling and whether the listener is told.
 */
package com.torlavan.punch.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.config.MDialogConfig;
import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;

public class LoadingHandler extends Handler {
    public static final int MSG_SHOW_DIALOG    = 1;
    public static final int MSG_DISMISS_DIALOG = 2;

    private Context context;
    private DismissListener dismissListener; //dialog消失的回调
    private boolean callOnDismiss; //dialog消失时是否回调
    private MProgressDialog progressDialog;
    MDialogConfig dialogConfig;
    /**
     * Uses Handler's no-argument constructor, so messages run on the Looper of the constructing
     * thread; dismissListener must be non-null whenever callOnDismiss is true.
     */
    public LoadingHandler(Context context, DismissListener dismissListener, boolean callOnDismiss) {
        this.context = context;
        this.dismissListener = dismissListener;
        this.callOnDismiss = callOnDismiss;
    }

    private void dismissDialog() {

        if (progressDialog != null) {
            MProgressDialog.dismissProgress();
            progressDialog = null;
        }
    }

    private void showDialog() {
        if (progressDialog == null) {
            progressDialog=new MProgressDialog();
            dialogConfig=new MDialogConfig.Builder()
                    .isCanceledOnTouchOutside(callOnDismiss)
                    //设置消失的监听
                    .setOnDialogDismissListener(new OnDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (callOnDismiss) {
                                dismissListener.onDismissed();
                            }
                        }
                    })
                    //创建配置
                    .build();

            // If a spinner is already up, only the marker is set, and the next dismiss message
            // closes that existing spinner through the static dismissProgress call.
            if (!MProgressDialog.isShowing()){
                MProgressDialog.showProgress(context,"",dialogConfig);
            }


        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_DIALOG:
                showDialog();
                break;

            case MSG_DISMISS_DIALOG:
                dismissDialog();
                break;
        }
    }
}
