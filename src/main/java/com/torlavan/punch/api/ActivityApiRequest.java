/*
 * Couples a ResponseSubscriber to a LoadingHandler, so the request's lifecycle events drive the
 * dialog and the dialog's dismissal drives unsubscription.
 */
package com.torlavan.punch.api;

import android.app.Activity;

/**
 * ResponseSubscriber for a request started from a screen: it shows the loading dialog of
 * LoadingHandler from the start of the request until it completes or fails. Results and errors
 * are handled as in ResponseSubscriber. Closing the dialog before the reply arrives unsubscribes,
 * so a cancelled request never reaches the callback.
 */
public class ActivityApiRequest<T> extends ResponseSubscriber<T> implements DismissListener {

    private LoadingHandler loadingHandler;

    public ActivityApiRequest(ResultCallback<T> callback, Activity activity) {
        super(callback);
        loadingHandler = new LoadingHandler(activity, this, true);
    }

    private void showLoadingDialog() {
        if (loadingHandler != null) {
            // Show and dismiss are posted as messages to the handler rather than done directly, so
            // the dialog work runs on the handler's looper.
            loadingHandler.obtainMessage(LoadingHandler.MSG_SHOW_DIALOG).sendToTarget();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingHandler != null) {
            loadingHandler.obtainMessage(LoadingHandler.MSG_DISMISS_DIALOG).sendToTarget();
            // Nulling the handler makes dismiss happen once. Any later onCompleted, onError or
            // show then does nothing.
            loadingHandler = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        showLoadingDialog();
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is hidden before the superclass handles the error, so the dismiss message is
        // queued even if that handling throws.
        dismissLoadingDialog();
        super.onError(e);
    }

    @Override
    public void onDismissed() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
