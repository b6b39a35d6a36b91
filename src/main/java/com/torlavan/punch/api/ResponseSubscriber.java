/*
 * Adapts an RxJava stream to a ResultCallback, filtering server replies before the caller sees
 * them. BaseResponse values are checked for token expiry and success; only successful ones are
 * passed on, failures show the server's error as a toast, and other value types pass through
 * untouched. Errors end in onError with a toast or a log line and never reach the callback.
 */
package com.torlavan.punch.api;

import android.widget.Toast;

import com.torlavan.punch.PunchApplication;
import com.torlavan.punch.R;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.utils.ServerErrorUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;
import logging.Logger;

public class ResponseSubscriber<T> extends Subscriber<T> {

    private ResultCallback<T> callback;

    public ResponseSubscriber(ResultCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        if (e instanceof SocketTimeoutException) {
            Toast.makeText(PunchApplication.getInstance().getApplicationContext(), R.string.wangluozhongduanqingjianchanindewangluozhuangtai, Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            //接口连接异常
            Toast.makeText(PunchApplication.getInstance().getApplicationContext(), R.string.wangluozhongduanqingjianchanindewangluozhuangtai, Toast.LENGTH_SHORT).show();
        } else if (e instanceof UnknownHostException) {
            //网络连接异常
            Toast.makeText(PunchApplication.getInstance().getApplicationContext(), R.string.wangluozhongduanqingjianchanindewangluozhuangtai, Toast.LENGTH_SHORT).show();
        } else {
            Logger.error("error", "error:" + e.getMessage() + ",e:" + e);
        }

    }

    @Override
    public void onNext(T o) {
        // A null callback drops every value, including the token-expiry logout below.
        if (callback == null) return;
        if (o instanceof BaseResponse) {
            BaseResponse baseResponse = (BaseResponse) o;

            //检测是否token失效
            if (baseResponse.isTokenExpired()) {
                // Runs before the success check, so an expired-token reply that also failed both
                // logs the user out and shows the error toast.
                UserSession.logout();
            }

            if (baseResponse.isSuccess()) {
                this.callback.onNext(o);
            } else {
                //提示服务器返回的错误信息
                ToastUtils.showShortToastApp(ServerErrorUtils.getServerErrorMessage(PunchApplication.getInstance(),
                        baseResponse.getCode(),
                        baseResponse.getMessage()
                ));
            }
        } else {
            callback.onNext(o);
        }
}
}
