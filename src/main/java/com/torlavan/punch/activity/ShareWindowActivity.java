/*
 * Shows a share panel whose content comes entirely from Intent extras and sends it to one of four
 * SHARE_MEDIA platforms, or copies the link, depending on which icon is tapped. onCreate binds the
 * views and sets the optional title in initViews, then loadData copies the remaining extras into
 * fields that every click handler reads. Each platform handler first calls reportShare, which
 * notifies the backend only when share_type is 1, then builds a ShareAction whose callback is
 * shareListener. shareListener closes the panel when a share finishes or is cancelled, and
 * onActivityResult passes activity results on to the share SDK.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import logging.Logger;

/**
 * 分享页面
 */

public class ShareWindowActivity extends BaseActivity {
    /**
     * Link used by the UMWeb shares and the text copied by the lianjie icon; null if the extra is
     * absent.
     */
    private String url;
    private String imageUrl;
    private String titleWechat;
    private String titleQq;
    private String descriptionWechat;
    private String descriptionQq;
    private String text;

    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Sent with the share report; defaults to 0 when the extra is missing.
     */
    private int storyChapterId;
    private String showTitle;

    /**
     * Any value other than 1 is treated like 0 by reportShare.
     */
    private int shareType;//0,不上报给后台  1，上报给后台

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_window);
        initViews();
        loadData();
    }

    @Override
    protected void loadData() {
        // All extras are read once here; a missing string extra leaves its field null, and that
        // null is passed as is to the UMWeb setters or withText.
        text = getIntent().getStringExtra("text");
        imageUrl = getIntent().getStringExtra("imageUrl");
        url = getIntent().getStringExtra("url");
        titleWechat = getIntent().getStringExtra("title_wechat");
        titleQq = getIntent().getStringExtra("title_qq");
        descriptionQq = getIntent().getStringExtra("description_qq");
        descriptionWechat = getIntent().getStringExtra("description_wechat");
        shareType = getIntent().getIntExtra("share_type", 0);
        storyChapterId = getIntent().getIntExtra("story_chapter_id", 0);

        Logger.log(TAG, "imageUrl:" + imageUrl);
    }

    @Override
    protected void initViews() {
        butterknife.ButterKnife.bind(this);
        showTitle = getIntent().getStringExtra("show_title");
        // A blank or missing show_title keeps whatever text the layout gives tv_title.
        if (StringUtils.isNotBlank(showTitle)) {
            tv_title.setText(showTitle);
        }
    }

    @OnClick(R.id.rl)
    void onRlClick() {
        // Tapping the rl area closes the panel without sharing.
        finish();
    }

    /**
     * The report does not wait for anything: its onNext is empty, so the report's outcome never
     * affects the share that follows. The channels used are "weixin", "timeline", "weibo" and
     * "qq"; the lianjie handler does not report.
     */
    void reportShare(String channel) {
        if (shareType == 1) {
            PunchApiClient
                    .getInstance()
                    .shareChapter(new ResponseSubscriber<BaseResponse>(new ResultCallback<BaseResponse>() {

                        @Override
                        public void onNext(BaseResponse response) {

                        }
                    }), channel, storyChapterId);
        }

    }

    @OnClick(R.id.iv_wechat)
    void onIvWechatClick() {
        reportShare("weixin");
        UMWeb web = new UMWeb(url);
        web.setTitle(titleWechat);//标题
        // Falls back to the bundled logo when imageUrl is null or blank.
        if (StringUtils.isNotBlank(imageUrl)) {
            web.setThumb(new UMImage(this, imageUrl));  //缩略图
        } else {
            web.setThumb(new UMImage(this, R.mipmap.logo));  //缩略图
        }

        web.setDescription(descriptionWechat);//描述
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    @OnClick(R.id.iv_pengyouquan)
    void onIvPengyouquanClick() {
        reportShare("timeline");
        // Same title, thumbnail rule and description as the WEIXIN share, but sent to
        // WEIXIN_CIRCLE.
        UMWeb web = new UMWeb(url);
        web.setTitle(titleWechat);//标题
        if (StringUtils.isNotBlank(imageUrl)) {
            web.setThumb(new UMImage(this, imageUrl));  //缩略图
        } else {
            web.setThumb(new UMImage(this, R.mipmap.logo));  //缩略图
        }
        web.setDescription(descriptionWechat);//描述
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    @OnClick(R.id.iv_weibo)
    void onIvWeiboClick() {
        reportShare("weibo");
        // Unlike the other platforms, this shares an image plus the text extra rather than a UMWeb
        // link, so url is not part of the SINA share.
        ShareAction shareAction = new ShareAction(ShareWindowActivity.this);
        if (StringUtils.isNotBlank(imageUrl)) {
            UMImage image = new UMImage(this, imageUrl);//网络图片
            shareAction.withMedia(image);
        } else {
            UMImage image = new UMImage(this, R.mipmap.logo);
            shareAction.withMedia(image);
        }

        shareAction.setPlatform(SHARE_MEDIA.SINA)
                .withText(text)
                .setCallback(shareListener)
                .share();
    }

    @OnClick(R.id.iv_qq)
    void onIvQQClick() {
        reportShare("qq");
        UMWeb web = new UMWeb(url);
        web.setTitle(titleQq);//标题
        // The QQ thumbnail is always the bundled logo; imageUrl is not consulted here.
        web.setThumb(new UMImage(this, R.mipmap.logo));  //缩略图
        web.setDescription(descriptionQq);//描述
        new ShareAction(this)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    @OnClick(R.id.iv_lianjie)
    void onIvLianjieClick() {
        // Copies the link and closes at once, without going through the share SDK or reportShare.
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setText(url);
        ToastUtils.showShortResToast(R.string.fuzhilianjiechenggong);
        finish();
    }

    /**
     * Shared by all four platform handlers: onResult and onCancel close the panel, while onError
     * only logs and leaves it open so another platform can be picked.
     */
    UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

            Logger.log("debug", "umShareListener onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.log("debug", "umShareListener onResult" + " platform:" + platform.name());
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.log("debug", "umShareListener onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Logger.log("debug", "umShareListener onCancel");
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the share SDK after the default handling, so a
        // share that returns through an activity result can reach the SDK.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
