package com.torlavan.punch.api;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.maning.mndialoglibrary.c_2;
import com.maning.mndialoglibrary.config.a_2;

/**
 * Shows or hides the loading dialog on MSG_SHOW_DIALOG and MSG_DISMISS_DIALOG. Other message codes
 * are ignored.
 */
public class LoadingHandler extends Handler {
    public static final int MSG_SHOW_DIALOG    = 1;
    public static final int MSG_DISMISS_DIALOG = 2;

    private Context context;
    private DismissListener dismissListener; //dialog消失的回调
    private boolean callOnDismiss; //dialog消失时是否回调
    private c_2 progressDialog;
    a_2 dialogConfig;
    public LoadingHandler(Context context, DismissListener dismissListener, boolean callOnDismiss) {
        this.context = context;
        this.dismissListener = dismissListener;
        this.callOnDismiss = callOnDismiss;
    }

    private void dismissDialog() {

        // Clearing progressDialog lets the next show message open a dialog again.
        if (progressDialog != null) {
            c_2.c();
            progressDialog = null;
        }
    }

    private void showDialog() {
        // A show message while a dialog is already tracked does nothing, so repeated shows don't
        // stack dialogs.
        if (progressDialog == null) {
            progressDialog=new c_2();
            dialogConfig=new a_2.b_2()
                    .b(callOnDismiss)
                    //设置消失的监听
                    .h(new p0.a_2() {
                        @Override
                        public void onDismiss() {
                            // The flag is checked first, so with callOnDismiss false a null
                            // dismissListener is never touched.
                            if (callOnDismiss) {
                                dismissListener.onDismissed();
                            }
                        }
                    })
                    //创建配置
                    .a();

            if (!c_2.e()){
                c_2.h(context,"");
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
