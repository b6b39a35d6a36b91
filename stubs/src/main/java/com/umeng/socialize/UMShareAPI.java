// Stand-in for the Umeng social SDK's UMShareAPI (com.umeng.socialize), which Maven Central does
// not serve. No sign-in service is contacted and nothing goes over the network: by default
// getPlatformInfo and doOauthVerify answer, on the main looper, onStart and then onComplete with a
// fixed profile for the platform (standInProfile), carrying the keys a real profile has
// (WEIXIN: openid, unionid, screen_name, profile_image_url, gender; QQ: openid, unionid, name,
// iconurl, gender; SINA: uid, name, iconurl, gender). A test's own call to setStandInAnswer makes
// the following sign-ins and shares (ShareAction) answer onError or onCancel instead, until
// resetStandIn().
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    /** How the stand-in answers sign-ins and shares. */
    public enum Answer {
        COMPLETE,
        ERROR,
        CANCEL
    }

    /** Action codes passed to UMAuthListener. */
    static final int ACTION_AUTHORIZE = 0;
    static final int ACTION_DELETE = 1;
    static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private static volatile Answer answer = Answer.COMPLETE;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** For tests: the answer the following sign-ins and shares give. */
    public static void setStandInAnswer(Answer next) {
        answer = next != null ? next : Answer.COMPLETE;
    }

    /** For tests: back to answering COMPLETE, and forgets what was shared. */
    public static void resetStandIn() {
        answer = Answer.COMPLETE;
        ShareAction.clearShares();
    }

    static Answer currentAnswer() {
        return answer;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The profile the stand-in reports for a platform after a successful sign-in. */
    public static Map<String, String> standInProfile(SHARE_MEDIA platform) {
        Map<String, String> data = new HashMap<>();
        String id = "standin-" + platform.getName();
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                data.put("openid", id + "-openid");
                data.put("unionid", id + "-unionid");
                data.put("screen_name", "WeChat user");
                data.put("profile_image_url", "http://127.0.0.1/avatar/" + platform.getName() + ".png");
                break;
            case QQ:
                data.put("openid", id + "-openid");
                data.put("unionid", id + "-unionid");
                data.put("name", "QQ user");
                data.put("iconurl", "http://127.0.0.1/avatar/" + platform.getName() + ".png");
                break;
            case SINA:
                data.put("uid", id + "-uid");
                data.put("name", "Weibo user");
                data.put("iconurl", "http://127.0.0.1/avatar/" + platform.getName() + ".png");
                break;
        }
        data.put("gender", "男");
        return data;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The stand-in answers by itself; no result from another app is waited for.
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerAuth(platform, ACTION_DELETE, listener, new HashMap<String, String>());
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerAuth(platform, ACTION_GET_PROFILE, listener, standInProfile(platform));
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answerAuth(platform, ACTION_AUTHORIZE, listener, standInProfile(platform));
    }

    private static void answerAuth(final SHARE_MEDIA platform, final int action, final UMAuthListener listener,
                                   final Map<String, String> data) {
        if (listener == null) {
            return;
        }
        final Answer now = answer;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
            }
        });
        post(new Runnable() {
            @Override
            public void run() {
                switch (now) {
                    case ERROR:
                        listener.onError(platform, action, new IllegalStateException(
                                "sign-in with " + platform.getName() + " failed (stand-in)"));
                        break;
                    case CANCEL:
                        listener.onCancel(platform, action);
                        break;
                    default:
                        listener.onComplete(platform, action, data);
                        break;
                }
            }
        });
    }
}
