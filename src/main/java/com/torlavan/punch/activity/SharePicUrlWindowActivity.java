/*
 * Shows a share sheet for a story or an activity, built from intent extras. It renders a poster in
 * rlPic and sends either a snapshot of that poster or a web link to one of four platforms through
 * UMeng's ShareAction. The poster holds the cover image, a QR code of the link, a label, the name,
 * the author avatar and a description. onCreate runs initViews before loadData because loadData
 * reads the fields that initViews fills. selectedShareType decides what each platform button
 * sends, and captureShareBitmap snapshots the poster once for reuse. MyUMShareListener closes the
 * screen on success or cancel, and onActivityResult forwards results so UMeng can reach that
 * listener.
 */
package com.torlavan.punch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.ViewUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import logging.Logger;

public class SharePicUrlWindowActivity extends BaseActivity {

    private String showTitle;
    private String text;
    private String imageUrl;
    private String url;
    private String titleWechat;
    private String titleQq;

    public static final String KEY_SHARE_TYPE = "share_type";
    public static final String KEY_AUTHOR_AVATAR = "author_avatar";
    public static final String KEY_NAME = "name";
    private String descriptionQq;
    private String descriptionWechat;
    /**
     * Read from KEY_SHARE_TYPE with a default of 0: 1 shows the read-this-story label and enables
     * share reporting, 2 shows the join-this-activity label, and any other value leaves the label
     * as laid out.
     */
    int shareType;
    /**
     * Starts as TYPE_PIC, so the platform buttons send the poster snapshot until the link row is
     * tapped.
     */
    private int selectedShareType = 1;
    final int TYPE_PIC = 1, TYPE_URL = 2;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_qr_code)
    ImageView ivQrCode;

    @BindView(R.id.iv_checkbox_share_pic)
    ImageView ivCheckboxSharePic;
    @BindView(R.id.tv_haibao)
    TextView tvHaibao;
    @BindView(R.id.ll_share_pic)
    LinearLayout llSharePic;
    @BindView(R.id.iv_checkbox_share_url)
    ImageView ivCheckboxShareUrl;
    @BindView(R.id.tv_lianjie)
    TextView tvLianjie;
    @BindView(R.id.ll_share_url)
    LinearLayout llShareUrl;

    @BindView(R.id.rl_bottom_share_pic)
    RelativeLayout rlBottomSharePic;
    @BindView(R.id.rl_bottom_share_url)
    RelativeLayout rlBottomShareUrl;

    @BindView(R.id.tv_share_pic_lable)
    TextView tvSharePicLable;
    @BindView(R.id.tv_story_name)
    TextView tvStoryName;
    @BindView(R.id.iv_author_head)
    ImageView ivAuthorHead;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;

    /**
     * authorAvatar is an image URL; it fills the poster avatar and also serves as the link
     * thumbnail when sharing links.
     */
    String authorAvatar, storyName;

    /**
     * Defaults to 0 when the extra is absent; sent as the chapter id by reportShare.
     */
    private int storyChapterId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pic_url_window);
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    @Override
    protected void loadData() {
        if (StringUtils.isNotBlank(imageUrl)) {
            // The cover is center-cropped first and then rounded by 8dp converted to pixels, on
            // the top corners only, so it meets the poster body flush at the bottom.
            Glide.with(this).load(imageUrl).apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(DensityUtils.dp2px(this, 8), 0, RoundedCornersTransformation.CornerType.TOP)))).into(ivPic);
        }
        if (StringUtils.isNotBlank(url)) {
            Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
            // Encodes the share link as a 120x120 QR bitmap with the app logo passed as the centre
            // image; nothing is drawn when the link is blank.
            Bitmap bitmap = CodeUtils.createImage(url, 120, 120, logoBitmap);
            ivQrCode.setImageBitmap(bitmap);
        }
        switch (shareType) {
            case 1:
                tvSharePicLable.setText(R.string.readthisstory);
                break;
            case 2:
                tvSharePicLable.setText(R.string.jointhisactivity);
                break;
        }
        if (StringUtils.isNotBlank(storyName)) {
            tvStoryName.setText(storyName);
        }
        if (StringUtils.isNotBlank(authorAvatar)) {
            Glide.with(this).load(authorAvatar).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(ivAuthorHead);
        }
        // The poster description shows the QQ title extra, not either description extra.
        if (StringUtils.isNotBlank(titleQq)) {
            tvDescription.setText(titleQq);
        }
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        showTitle = getIntent().getStringExtra("show_title");
        text = getIntent().getStringExtra("text");
        imageUrl = getIntent().getStringExtra("imageUrl");
        url = getIntent().getStringExtra("url");
        titleWechat = getIntent().getStringExtra("title_wechat");
        titleQq = getIntent().getStringExtra("title_qq");
        descriptionQq = getIntent().getStringExtra("description_qq");
        descriptionWechat = getIntent().getStringExtra("description_wechat");
        // Missing integer extras fall back to 0, which matches no share-type case and leaves the
        // chapter id at 0.
        shareType = getIntent().getIntExtra(KEY_SHARE_TYPE, 0);
        storyChapterId = getIntent().getIntExtra("story_chapter_id", 0);
        authorAvatar = getIntent().getStringExtra(KEY_AUTHOR_AVATAR);
        storyName = getIntent().getStringExtra(KEY_NAME);
        Logger.log(TAG, "imageUrl:" + imageUrl);
        if (StringUtils.isNotBlank(showTitle)) {
            tv_title.setText(showTitle);
        }

    }

    /**
     * Tapping the outer container dismisses the sheet, like the cancel button.
     */
    @OnClick(R.id.rl)
    void onRlClick() {
        finish();
    }

    /**
     * Snapshot of rlPic, taken on first need and reused afterwards; later changes to the poster
     * are not captured again.
     */
    Bitmap sharePicBitmap;

    @OnClick(R.id.iv_wechat)
    void onIvWechatClick() {
        // Captured before the media is built so the snapshot can be used; if capture returns null,
        // the app logo is sent instead.
        captureShareBitmap();
        // Reported before the share result is known, so a cancelled share is reported too.
        reportShare("weixin");
        UMWeb web = new UMWeb(url);
        web.setTitle(titleWechat);
        UMImage image = null;
        if (sharePicBitmap != null) {
            image = new UMImage(this, sharePicBitmap);
        } else {
            image = new UMImage(this, R.mipmap.logo);
        }
        if (StringUtils.isNotBlank(authorAvatar)) {
            web.setThumb(new UMImage(this, authorAvatar));
        } else {
            web.setThumb(new UMImage(this, R.mipmap.default_avatar));
        }
        web.setDescription(descriptionWechat);
        // Both media objects are built, but only the one matching the selected type is sent; any
        // other value sends nothing.
        if (selectedShareType == TYPE_PIC) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(image).setCallback(shareListener).share();
        } else if (selectedShareType == TYPE_URL) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(shareListener).share();
        }
    }

    @OnClick(R.id.iv_pengyouquan)
    void onIvPengyouquanClick() {
        captureShareBitmap();
        reportShare("timeline");
        UMWeb web = new UMWeb(url);
        web.setTitle(titleWechat);
        web.setDescription(descriptionWechat);
        if (StringUtils.isNotBlank(authorAvatar)) {
            web.setThumb(new UMImage(this, authorAvatar));
        } else {
            web.setThumb(new UMImage(this, R.mipmap.default_avatar));
        }
        UMImage image = null;
        if (sharePicBitmap != null) {
            image = new UMImage(this, sharePicBitmap);
        } else {
            image = new UMImage(this, R.mipmap.logo);
        }
        if (selectedShareType == TYPE_PIC) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(image).setCallback(shareListener).share();
        } else if (selectedShareType == TYPE_URL) {
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(shareListener).share();
        }
    }

    /**
     * One listener instance is shared by all four platform buttons.
     */
    UMShareListener shareListener = new MyUMShareListener();

    @OnClick(R.id.iv_qq)
    void onIvQQClick() {
        captureShareBitmap();
        reportShare("qq");
        UMWeb web = new UMWeb(url);
        web.setTitle(titleQq);
        // For QQ, the avatar thumbnail and the QQ description are applied only in link mode,
        // inside the TYPE_URL branch.
        UMImage image = new UMImage(this, R.mipmap.default_avatar);
        if (StringUtils.isNotBlank(authorAvatar)) {
            image = new UMImage(this, authorAvatar);
        }
        UMImage imagePic = new UMImage(this, R.mipmap.logo);
        if (sharePicBitmap != null) {
            imagePic = new UMImage(this, sharePicBitmap);
        }
        ShareAction shareAction = new ShareAction(this);
        if (selectedShareType == TYPE_PIC) {
            shareAction.setPlatform(SHARE_MEDIA.QQ).withMedia(imagePic).setCallback(shareListener).share();
        } else if (selectedShareType == TYPE_URL) {
            web.setThumb(image);
            web.setDescription(descriptionQq);
            shareAction.setPlatform(SHARE_MEDIA.QQ).withMedia(web).setCallback(shareListener).share();
        }

    }

    @OnClick(R.id.iv_weibo)
    void onIvWeiboClick() {
        captureShareBitmap();
        reportShare("weibo");
        ShareAction shareAction = new ShareAction(this);
        UMImage image = new UMImage(this, R.mipmap.default_avatar);
        if (StringUtils.isNotBlank(authorAvatar)) {
            image = new UMImage(this, authorAvatar);
        }
        UMImage imagePic = new UMImage(this, R.mipmap.logo);
        if (sharePicBitmap != null) {
            imagePic = new UMImage(this, sharePicBitmap);
        }
        if (selectedShareType == TYPE_PIC) {
            shareAction.setPlatform(SHARE_MEDIA.SINA).withMedia(imagePic).setCallback(shareListener).share();
        } else if (selectedShareType == TYPE_URL) {
            // Weibo link mode sends the text extra plus the avatar image rather than a UMWeb, so
            // the link reaches Weibo only if the text contains it.
            shareAction.withMedia(image);
            shareAction.setPlatform(SHARE_MEDIA.SINA).withText(text).setCallback(shareListener).share();
        }
    }

    @OnClick(R.id.iv_lianjie)
    void onIvLianjieClick() {
        // Uses the older android.text.ClipboardManager; setText puts the link on the clipboard as
        // plain text.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url);
        ToastUtils.showShortResToast(R.string.fuzhilianjiechenggong);
    }

    @OnClick(R.id.btn_cancel)
    void onBtnCancelClick() {
        finish();
    }

    private void captureShareBitmap() {
        // Capture happens only once, so repeated share taps reuse the first snapshot.
        if (sharePicBitmap == null) {
            sharePicBitmap = ViewUtils.captureView(rlPic);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMeng needs the result from the external app to deliver onResult, onError or onCancel to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ll_share_pic)
    void onLlSharePicClick() {
        // Tapping a type row also snapshots the poster, so the later share uses this moment's
        // rendering.
        captureShareBitmap();
        selectShareType(TYPE_PIC);
    }


    @OnClick(R.id.ll_share_url)
    void onLlShareUrlClick() {
        captureShareBitmap();
        selectShareType(TYPE_URL);
    }

    private void selectShareType(int type) {
        // Re-selecting the current type does nothing; otherwise the old row is restyled before
        // selectedShareType changes, since resetShareTypeView reads the old value.
        if (selectedShareType != type) {
            resetShareTypeView();
            selectedShareType = type;
            if (selectedShareType == TYPE_PIC) {
                // 选中海报
                tvHaibao.setTextColor(getResources().getColor(R.color.white));
                rlBottomSharePic.setBackground(getResources().getDrawable(R.drawable.shape_share_type_selected));
                // Both checkbox icons are set in each branch because resetShareTypeView does not
                // touch the checkboxes.
                ivCheckboxSharePic.setImageResource(R.mipmap.share_selected);
                ivCheckboxShareUrl.setImageResource(R.mipmap.share_unselected);
            } else if (selectedShareType == TYPE_URL) {
                // 选中链接
                tvLianjie.setTextColor(getResources().getColor(R.color.white));
                rlBottomShareUrl.setBackground(getResources().getDrawable(R.drawable.shape_share_type_selected));
                ivCheckboxShareUrl.setImageResource(R.mipmap.share_selected);
                ivCheckboxSharePic.setImageResource(R.mipmap.share_unselected);
            }
        }
    }

    private void resetShareTypeView() {
        // Restores only the row that matches the current selection: its text colour and
        // background.
        if (selectedShareType == TYPE_PIC) {
            // 取消选中海报
            tvHaibao.setTextColor(getResources().getColor(R.color.share_type_text_unselected));
            rlBottomSharePic.setBackground(getResources().getDrawable(R.drawable.shape_share_type_default));
        } else if (selectedShareType == TYPE_URL) {
            // 取消选中链接
            tvLianjie.setTextColor(getResources().getColor(R.color.share_type_text_unselected));
            rlBottomShareUrl.setBackground(getResources().getDrawable(R.drawable.shape_share_type_default));
        }
    }

    void reportShare(String type) {
        // Only story shares (type 1) are reported, with the platform name and chapter id; the
        // response is ignored.
        if (shareType == 1) {
            // 阅读这个故事
            PunchApiClient.getInstance()
                    .shareChapter(new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                        @Override
                        public void onNext(BaseResponse response) {

                        }
                    }), type, storyChapterId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only drops the reference to the snapshot bitmap.
        if (sharePicBitmap != null) {
            sharePicBitmap = null;
        }
    }

    /**
     * Bridges UMeng share callbacks to this screen's lifecycle.
     */
    private class MyUMShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger.log("debug", "umShareListener onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.log("debug", "umShareListener onResult platform:" + platform.name());

            // RESULT_OK tells the launching screen that the share went through before the sheet
            // closes.
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // On error the sheet stays open so another platform can be tried.
            Logger.log("debug", "umShareListener onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Logger.log("debug", "umShareListener onCancel");
            // Closes without calling setResult, so the caller receives Android's default
            // RESULT_CANCELED.
            finish();
        }
    }
}
