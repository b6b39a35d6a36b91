// Stand-in for the Umeng social SDK's ShareAction (com.umeng.socialize), which Maven Central does
// not serve. Nothing is sent anywhere: share() records what would have been shared (getShares(),
// for tests) and answers on the main looper onStart and then onResult, or onError / onCancel when
// a test has asked for that with UMShareAPI.setStandInAnswer.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** What one share() handed over. Image sources read "url:..", "res:<id>" or "bitmap:<w>x<h>". */
    public static class Share {
        public final SHARE_MEDIA platform;
        public final String text;
        public final String url;
        public final String title;
        public final String description;
        public final String thumb;
        public final String image;

        Share(SHARE_MEDIA platform, String text, UMWeb web, UMImage image) {
            this.platform = platform;
            this.text = text;
            this.url = web != null ? web.toUrl() : null;
            this.title = web != null ? web.getTitle() : null;
            this.description = web != null ? web.getDescription() : null;
            this.thumb = web != null && web.getThumbImage() != null ? web.getThumbImage().describe() : null;
            this.image = image != null ? image.describe() : null;
        }

        @Override
        public String toString() {
            return "Share{platform=" + platform + ", text=" + text + ", url=" + url + ", title=" + title
                    + ", description=" + description + ", thumb=" + thumb + ", image=" + image + "}";
        }
    }

    private static final List<Share> SHARES = Collections.synchronizedList(new ArrayList<Share>());

    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private String text;
    private UMShareListener callback;

    /**
     * The activity is not kept, unlike the SDK's ShareAction, which needs it to open the chosen
     * platform's app. This stub opens nothing.
     */
    public ShareAction(Activity activity) {
    }

    /** For tests: everything shared so far, oldest first. */
    public static List<Share> getShares() {
        synchronized (SHARES) {
            return new ArrayList<>(SHARES);
        }
    }

    static void clearShares() {
        SHARES.clear();
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final SHARE_MEDIA target = platform;
        SHARES.add(new Share(target, text, web, image));
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        final UMShareAPI.Answer now = UMShareAPI.currentAnswer();
        UMShareAPI.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(target);
            }
        });
        UMShareAPI.post(new Runnable() {
            @Override
            public void run() {
                switch (now) {
                    case ERROR:
                        listener.onError(target, new IllegalStateException(
                                "share to " + (target != null ? target.getName() : "no platform") + " failed (stand-in)"));
                        break;
                    case CANCEL:
                        listener.onCancel(target);
                        break;
                    default:
                        listener.onResult(target);
                        break;
                }
            }
        });
    }
}
