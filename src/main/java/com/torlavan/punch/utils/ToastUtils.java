/*
 * Shows toasts from any thread. Each request is passed to a short-lived worker thread, which posts
 * it to a Handler on the main looper. There a single shared Toast is created once and reused
 * afterwards. Text and resource-id requests take the same path: a public method builds a poster
 * Runnable, a new thread runs it, and the poster posts a shower Runnable that updates and shows
 * the toast while holding TOAST_LOCK. Text is converted from full-width to half-width characters
 * before display.
 */
package com.torlavan.punch.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.torlavan.punch.PunchApplication;

public class ToastUtils {
    static Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Shared by both shower types. Once it exists, only its text changes, so the context and
     * duration of later requests have no effect.
     */
    static Toast currentToast = null;
    /**
     * Both showers hold this lock while they read, create and show currentToast.
     */
    static Object TOAST_LOCK = new Object();

    public static void showShortResToast(int id) {
        postResToast(PunchApplication.getInstance().getApplicationContext(), id, Toast.LENGTH_SHORT);
    }

    public static void showShortResToastIn(Context mContext, int id) {
        postResToast(mContext, id, Toast.LENGTH_SHORT);
    }

    private static void postResToast(Context context, int id, int toastTime) {
        // A new thread is started for each toast only so it can post to the main handler, and the
        // caller returns at once.
        new Thread(new ToastResPoster(id, context, toastTime)).start();
    }

    public static void showShortToast(Context mContext, String msg) {
        String rshow;
        // A null or empty message is shown as an empty toast instead of being passed to
        // toHalfWidth, which would throw on null.
        if (TextUtils.isEmpty(msg)) {
            rshow = "";
        } else {
            rshow = toHalfWidth(msg);
        }
        postToast(mContext, rshow, Toast.LENGTH_SHORT);
    }

    private static void postToast(Context mContext, String msg, int toastTime) {
        new Thread(new ToastTextPoster(msg, mContext, toastTime)).start();
    }

    static class ToastTextPoster implements Runnable {
        final String text;
        final Context context;
        final int duration;

        ToastTextPoster(String text, Context context, int duration) {
            this.text = text;
            this.context = context;
            this.duration = duration;
        }

        @Override
        public void run() {
            MAIN_HANDLER.post(new ToastTextShower(this));
        }

        static class ToastTextShower implements Runnable {
            final ToastTextPoster poster;
            ToastTextShower(ToastTextPoster poster) {
                this.poster = poster;
            }

            @Override
            public void run() {
                synchronized (TOAST_LOCK) {
                    if (currentToast != null) {
                        // showShortToast has already converted this text, and a second pass
                        // changes nothing because converted characters fall outside the full-width
                        // range.
                        currentToast.setText(toHalfWidth(poster.text));
                    } else {
                        currentToast = Toast.makeText(poster.context,
                                toHalfWidth(poster.text), poster.duration);
                    }
                    currentToast.show();
                }
            }
        }
    }

    public static void showShortToastApp(String msg) {
        String rshow;
        if (TextUtils.isEmpty(msg)) {
            rshow = "";
        } else {
            rshow = toHalfWidth(msg);
        }
        postToast(PunchApplication.getInstance().getApplicationContext(), rshow, Toast.LENGTH_SHORT);
    }

    public static void showLongResToastApp(int id) {
        postResToast(PunchApplication.getInstance().getApplicationContext(), id, Toast.LENGTH_LONG);
    }

    static class ToastResPoster implements Runnable {
        final int resId;
        final Context context;
        final int duration;

        ToastResPoster(int resId, Context context, int duration) {
            this.resId = resId;
            this.context = context;
            this.duration = duration;
        }

        @Override
        public void run() {
            MAIN_HANDLER.post(new ToastResShower(this));
        }

        static class ToastResShower implements Runnable {
            final ToastResPoster poster;
            ToastResShower(ToastResPoster poster) {
                this.poster = poster;
            }

            @Override
            public void run() {
                synchronized (TOAST_LOCK) {
                    if (currentToast != null) {
                        currentToast.setText(poster.resId);
                    } else {
                        // The resource id is passed through unconverted, and Toast resolves the
                        // string itself.
                        currentToast = Toast.makeText(poster.context, poster.resId, poster.duration);
                    }
                    currentToast.show();
                }

            }
        }
    }

    /**
     * Maps the ideographic space U+3000 to a normal space, and shifts each char strictly between
     * U+FF00 and U+FF5F down by 65248 onto ASCII. Full-width A (U+FF21) becomes A (U+0041), and
     * full-width 1 (U+FF11) becomes 1 (U+0031). All other characters are kept, and a null argument
     * throws.
     */
    static String toHalfWidth(String qjStr) {
        char[] c = qjStr.toCharArray();

        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {   //全角空格转为半角空格
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {  //其他全角字符减去65248得到半角字符
                c[i] -= 65248;
            }
        }
        return new String(c);
    }
}
