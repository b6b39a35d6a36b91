/*
 * Screen for the final publish step of writing a story that has a head: the user sets a cover
 * image, a title, a one-line summary, a category and an optional tag, then submits the whole
 * story. Roles and scenes arrive in Intent extras from the previous screen, and a story draft may
 * arrive too; they are merged with the form into the story object that goes to the save API. The
 * cover comes either as a ready URL from a picture library or as a local cropped file, which is
 * uploaded to Qiniu storage after fetching an upload token. Leaving by back or the back icon
 * returns the form state as a draft in the result Intent, so the caller can pass it back through
 * the same story extra. onCreate must run initData before initView so the text watchers exist
 * before restored text is set.
 */
package com.torlavan.punch.activity;

import androidx.annotation.NonNull;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.QiNiuTokenResponse;
import com.torlavan.punch.api.response.SaveHasHeadStoryData;
import com.torlavan.punch.model.StoryCategory;
import com.torlavan.punch.model.StoryRole;
import com.torlavan.punch.model.StoryTag;
import com.torlavan.punch.model.StoryWriteHasHeadStory;
import com.torlavan.punch.model.StoryWriteScene;
import com.torlavan.punch.utils.ActivityStackUtils;
import com.torlavan.punch.utils.HexColorUtils;
import com.torlavan.punch.utils.QiniuConfig;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.StoryShareSuccessAddCoinDialog;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger;

import permission.PermissionGranted;
import permission.PermissionRequest;

/**
 * Holds the form state in fields shared by the result handlers, the upload callbacks and the
 * publish click, and refreshPublishButton is called after each of them changes something the
 * publish checks depend on.
 */
public class StoryWriteHasHeadPublishActivity extends BaseHasTitleActivity {

    public static final String EXTRA_PROTAGONIST_ROLE = "protagonistStoryRole";
    public static final String EXTRA_SUPPORTING_ROLES = "supportingRoleList";
    public static final String EXTRA_SCENES = "storyWriteScenesList";
    public static final String EXTRA_STORY = "storyWriteHasHeadStory";
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    public static final String EXTRA_EVENT_ID = "event_id";
    String logTag = StoryWriteHasHeadPublishActivity.class.getSimpleName();

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_dec)
    EditText etDec;
    @BindView(R.id.btn_fabu)
    Button btn_fabu;
    @BindView(R.id.iv_cover_pic)
    ImageView ivCoverPic;
    @BindView(R.id.rl_add_cover)
    RelativeLayout rlAddCover;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_class_lable)
    TextView tv_class_lable;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    /**
     * Local cropped file picked for the cover; it is read by the upload that starts after a token
     * is fetched.
     */
    File coverFile;
    boolean uploading;
    @BindView(R.id.progress_bar)
    RingProgressBar progress_bar;
    @BindView(R.id.rl_progress_bar)
    RelativeLayout rl_progress_bar;
    /**
     * Both ids come from Intent extras and default to 0 when absent; they are passed through to
     * the save call.
     */
    private int chapterId;
    private int eventId;

    /**
     * Request codes shared by startActivityForResult, onActivityResult and the permission-granted
     * annotation, which needs these compile-time constants.
     */
    private final int requestCodeStoragePermission = 102;
    private final int requestCodeCategory =103;
    private final int requestCodeSpare =104;
    private final int requestCodeTag = 105;
    /**
     * Stays null until a category is picked or restored from a draft; the publish checks treat
     * null or an id of 0 as no category.
     */
    StoryCategory storyCategory;
    StoryTag storyTag = new StoryTag();

    /**
     * Remote cover URL; it is set either from the picture library result or after a successful
     * upload, and it is what the publish checks and the saved story use.
     */
    private String coverUrl;
    Map<String,String> attributes = new HashMap<>();

    private void hideKeyboard(View v){
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * 角色信息
     */
    private StoryRole protagonistRole = new StoryRole();
    // 在场角色
     ArrayList<StoryRole> supportingRoles = new ArrayList<>();
    // 场景列表
     ArrayList<StoryWriteScene> storyScenes = new ArrayList<>();

    /**
     * 故事信息
     */
     StoryWriteHasHeadStory story = new StoryWriteHasHeadStory();

    /**
     * Returns true as soon as it finds a named role with a blank avatar, checking the protagonist
     * first and then each supporting role whose oper_type is not 1.
     */
    private boolean hasValidRole(){
        if(protagonistRole != null && StringUtils.isNotBlank(protagonistRole.getRole_name())
                && StringUtils.isBlank(protagonistRole.getAvatar())){
            return true;
        }

        if(supportingRoles != null && supportingRoles.size()> 0){
            for(int i=0;i<supportingRoles.size();i++){
                StoryRole role = supportingRoles.get(i);
                if(role.getOper_type() != 1 &&
                        StringUtils.isNotBlank(role.getRole_name())
                        && StringUtils.isBlank(role.getAvatar())){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * The placeholder label is hidden only when the category has a non-blank name, and the name
     * text is then shown in the selected-category color.
     */
    private void updateCategoryView(){
        if(storyCategory != null && StringUtils.isNotBlank(storyCategory.getName())){
             tv_class_lable.setVisibility(View.GONE);
        } else {
            tv_class_lable.setVisibility(View.VISIBLE);
        }
        tv_class_name.setText(storyCategory.getName());
        tv_class_name.setTextColor(getResources().getColor(R.color.story_write_publish_selected_category_name));
    }

    /**
     * Writes the form into the story field in place, so any values a restored draft already held
     * stay unless they are overwritten here. It reads storyCategory without a null check, so it
     * must be called only after the publish checks in onViewClicked have passed.
     */
    private void fillStoryFromForm() {
        /**
         * 封面url
         */
        story.setCover(coverUrl);
        // The tag is copied only when it has a name; otherwise the story keeps whatever tag values
        // it already had.
        if(storyTag != null && StringUtils.isNotBlank(storyTag.getName())){
            story.setTag_name(storyTag.getName());
            story.setTag_color(storyTag.getColor());
        }

        /**
         *  故事名称
         */
        story.setStoryname(etName.getText().toString());
        /**
         * 故事简介
         */
        story.setSummary(etDec.getText().toString());
        /**
         * 故事分类Id
         */
        story.setCategoryid(storyCategory.getId());

        /**
         * 角色列表
         */
        ArrayList<StoryRole> storyRoleList = new ArrayList<StoryRole>();
        // Supporting roles whose oper_type is 1 are left out, and the named protagonist is added
        // last, so the list is empty when there are no other roles and no protagonist name.
        if(supportingRoles != null && supportingRoles.size() > 0){
            for(int i=0;i<supportingRoles.size();i++){
                StoryRole role = supportingRoles.get(i);
                if(role.getOper_type() != 1){
                    storyRoleList.add(role);
                }
            }
        }
        if(protagonistRole != null && StringUtils.isNotBlank(protagonistRole.getRole_name())){
            storyRoleList.add(protagonistRole);
        }
        story.setStoryRoleList(storyRoleList);


        /**
         * 场景列表
         */
        if(storyScenes != null && storyScenes.size() > 1){
            // The scene list is rebuilt only when more than one scene came in; with zero or one
            // scene the story keeps its previous scene list. Scenes whose oper_type is 1 are
            // dropped.
            ArrayList<StoryWriteScene> storySceneList = new ArrayList<>();
            if(storyScenes != null && storyScenes.size() > 0){
                for(int i=0;i<storyScenes.size();i++){
                    StoryWriteScene scene = storyScenes.get(i);
                    if(scene.getOper_type() != 1){
                        storySceneList.add(scene);
                    }
                }
            }
            story.setStoryWriteSceneList(storySceneList);
        }
    }

    /**
     * The tag view's background must be a GradientDrawable for the cast to work, and its color
     * changes only for values that HexColorUtils accepts, because Color.parseColor throws
     * IllegalArgumentException on a string it cannot parse.
     */
    private void updateTagView(){
        tv_tag.setText(storyTag.getName());
        if(HexColorUtils.isHexColor(storyTag.getColor())){
            GradientDrawable bg =  (GradientDrawable)tv_tag.getBackground();
            bg.setColor(Color.parseColor(storyTag.getColor()));
        }
    }

    /**
     * Loads the roles, scenes and ids from the Intent extras, then restores the form from a draft
     * story when one was passed. Setting the name and summary text fires the watchers added in
     * initData, which also refresh the publish button.
     */
    @Override
    protected void initView() {
         chapterId = getIntent().getIntExtra(EXTRA_CHAPTER_ID,0);
         eventId = getIntent().getIntExtra(EXTRA_EVENT_ID,0);
         // These casts yield null when an extra is missing, which is why fillStoryFromForm checks
         // the lists and the protagonist for null.
         protagonistRole = (StoryRole) getIntent().getSerializableExtra(EXTRA_PROTAGONIST_ROLE);
         supportingRoles =  (ArrayList<StoryRole>) getIntent().getSerializableExtra(EXTRA_SUPPORTING_ROLES);
         storyScenes =  (ArrayList<StoryWriteScene>) getIntent().getSerializableExtra(EXTRA_SCENES);
         chapterId = getIntent().getIntExtra(EXTRA_CHAPTER_ID,0);
         // When a draft is passed in it replaces the story field itself, so fields this screen
         // never edits are carried into the save.
         StoryWriteHasHeadStory storyParam = (StoryWriteHasHeadStory)getIntent().getSerializableExtra(EXTRA_STORY);
         if(storyParam != null){
             story = storyParam;
             if(StringUtils.isNotBlank(storyParam.getCover())){
                 coverUrl = storyParam.getCover();
                 Glide.with(this)
                         .load(coverUrl)
                         .apply(RequestOptions.noTransformation().centerInside().placeholder(R.mipmap.home_placeholderfigure))
                         .into(ivCoverPic);
             }

             if( StringUtils.isNotBlank(storyParam.getStoryname())){
                 etName.setText(storyParam.getStoryname());
             }

             if( StringUtils.isNotBlank(storyParam.getSummary())){
                 etDec.setText(storyParam.getSummary());
             }

             // A category is restored only when the draft has both a non-blank name and a non-zero
             // id, matching the publish rule that id 0 means no category.
             if( StringUtils.isNotBlank(storyParam.getCategory_name()) && storyParam.getCategoryid() != 0
                 ){
                 StoryCategory storyCategoryParam = new StoryCategory();
                 storyCategoryParam.setId(storyParam.getCategoryid());
                 storyCategoryParam.setName(storyParam.getCategory_name());
                 this.storyCategory = storyCategoryParam;
                 updateCategoryView();
             }

             if( StringUtils.isNotBlank(storyParam.getTag_name())){
                 storyTag.setName(storyParam.getTag_name());
                 storyTag.setColor(storyParam.getTag_color());
                 updateTagView();
             }

         }
         // Runs last so the button's look reflects the restored cover, text and category.
         refreshPublishButton();
    }

    /**
     * Adds length limits to both text fields and builds their hints with a colored required marker
     * through Html.fromHtml.
     */
    @Override
    protected void initData() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refreshes the publish button and then clamps the title to 12
                // characters. For example, typing a 13th character with the cursor at 13 shows the
                // toast, sets the text to the first 12 characters and puts the cursor at 12.
                Editable editable = etName.getText();
                int len = editable.length();
                refreshPublishButton();
                if(len > 12){
                    ToastUtils.showShortResToast(R.string.yidadaozuidazifushu);
                    // The cursor position is saved before setText, because setText replaces the
                    // Editable and moves the selection.
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0,12);
                    // The setText here fires this watcher again, but the text is then 12 long, so
                    // the clamp branch is skipped and the calls do not recurse further.
                    etName.setText(newStr);
                    editable = etName.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if(selEndIndex > newLen)
                    {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same clamp as the title, with a limit of 26 characters for the summary; 27 typed
        // characters become the first 26, and the cursor is moved back to at most 26.
        etDec.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Editable editable = etDec.getText();
                int len = editable.length();
                refreshPublishButton();
                if(len > 26){
                    ToastUtils.showShortResToast(R.string.yidadaozuidazifushu);
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0,26);
                    etDec.setText(newStr);
                    editable = etDec.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if(selEndIndex > newLen)
                    {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The hint joins the field label with a colored "(*required*)" marker, the required text
        // coming from a resource.
        Spanned spanWenZhangBiaoTi = Html.fromHtml(getResources().getString(R.string.wenzhangbiaoti) + "<font color='#29a8df'>(*" + getResources().getString(R.string.bitian) + "*)</font>");
        etName.setHint(spanWenZhangBiaoTi);
        Spanned spanYiJuHuaMiaoShu = Html.fromHtml(getResources().getString(R.string.yijuhuamiaoshu) + "<font color='#29a8df'>(*" + getResources().getString(R.string.bitian) + "*)</font>");
        etDec.setHint(spanYiJuHuaMiaoShu);
    }

    /**
     * Changes only the button background, not whether it can be clicked; the checks here match the
     * order onViewClicked uses when the button is tapped: cover URL, title, summary, then a
     * category with a non-zero id.
     */
    void refreshPublishButton(){
        if(!StringUtils.isNotBlank(coverUrl)
                ||!StringUtils.isNotBlank(etName.getText().toString())
                ||!StringUtils.isNotBlank(etDec.getText().toString())
                || storyCategory == null
                || storyCategory.getId() == 0){
            btn_fabu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_story_write_has_head_publish_button_off_bg));
        } else {
            btn_fabu.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_story_write_has_head_publish_button_on_bg));
        }
    }

    /**
     * Runs after the storage permission requested in onActivityResult is granted, and goes
     * straight to the token request that ends in the upload of coverFile.
     */
    @PermissionGranted(requestCode = requestCodeStoragePermission)
    public void onStoragePermissionGranted(){
        requestUploadToken();
    }



    /**
     * Builds a new story object rather than using the story field, so the draft holds only the
     * title, summary, cover URL, chapter id, category and tag, and no roles or scenes. initView
     * reads it back under the same key.
     */
    public void writeStoryToIntent(Intent data){
        StoryWriteHasHeadStory story = new StoryWriteHasHeadStory();
        story.setStoryname(etName.getText().toString());
        story.setSummary(etDec.getText().toString());
        story.setCover(coverUrl);
        story.setChapter_id(chapterId);
        if(storyCategory != null){
            story.setCategoryid(storyCategory.getId());
            story.setCategory_name(storyCategory.getName());
        }
        if(storyTag != null && StringUtils.isNotBlank(storyTag.getName())){
            story.setTag_name(storyTag.getName());
            story.setTag_color(storyTag.getColor());
        }
        data.putExtra(EXTRA_STORY,story);
    }



    // 选取图片回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 has two outcomes: RESULT_OK carries a local cropped file that must be
        // uploaded, while RESULT_CODE_PIC_SELECTED carries a remote URL that becomes the cover
        // with no upload.
        if(requestCode == 100 && resultCode == RESULT_OK){
            File outputFile = (File) data.getSerializableExtra("outputFile");
            Uri outputUri = (Uri) data.getSerializableExtra("outputUri");
            coverFile = outputFile;
            Logger.log("debug", "选择图片回调,outputFile:" + outputFile + ",outputUri:" + outputUri);
            if(coverFile != null) {
                // When READ_EXTERNAL_STORAGE is not granted, the request goes through
                // PermissionRequest, and onStoragePermissionGranted continues with the upload
                // without showing the local preview.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != 0) {
                    PermissionRequest.with(this)
                            .addRequestCode(requestCodeStoragePermission)
                            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .request();
                } else {
                    Glide.with(this).load(coverFile).apply(RequestOptions.noTransformation().placeholder(R.mipmap.home_placeholderfigure).centerInside().diskCacheStrategy(DiskCacheStrategy.NONE).autoClone().signature(new Key() {
                        @Override
                        public void updateDiskCacheKey(MessageDigest messageDigest) {

                        }
                    })).into(ivCoverPic);
                    // coverUrl is not changed here; it only gets a value when the upload completes
                    // successfully, so until then the publish checks still see the previous cover.
                    requestUploadToken();

                }
            }
        } else if(requestCode == 100 &&  resultCode == SelectPhotoClipAndFromPicLibraryActivity.RESULT_CODE_PIC_SELECTED){
            // The library result gives a URL that is used as it is, and the preview loads only
            // when it is not blank.
            String picUrl = data.getStringExtra("pic_url");
            coverUrl = picUrl;
            if(StringUtils.isNotBlank(coverUrl)) {
                Glide.with(this).load(coverUrl).apply(RequestOptions.noTransformation().placeholder(R.mipmap.home_placeholderfigure).centerInside().diskCacheStrategy(DiskCacheStrategy.NONE).autoClone().signature(new Key() {
                    @Override
                    public void updateDiskCacheKey(MessageDigest messageDigest) {

                    }
                })).into(ivCoverPic);
            }
        }
        else if(requestCode == requestCodeCategory && resultCode == RESULT_OK){
            // A cancelled category picker does not reach this branch, because the branch needs
            // RESULT_OK, so the previous category stays.
            storyCategory = (StoryCategory) data.getSerializableExtra("selectedStoryCategory");
            updateCategoryView();
            refreshPublishButton();
        }

        else if(requestCode == requestCodeTag && resultCode == RESULT_OK){
            // A returned tag replaces storyTag even when it is null; the view is updated only for
            // a non-null tag, while fillStoryFromForm and writeStoryToIntent check for null.
            StoryTag backTag = (StoryTag) data.getSerializableExtra("story_tag");
            storyTag = backTag;
            if(backTag != null){
                updateTagView();
            }
        }
    }

    /**
     * Back leaves with RESULT_OK and the current draft instead of cancelling, so the caller can
     * keep what was typed.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        writeStoryToIntent(data);
        StoryWriteHasHeadPublishActivity.this.setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_write_has_head_publish);
        ButterKnife.bind(this);
        // initData must come before initView, because initView sets text that the length watchers
        // and the button refresh need to see.
        initData();
        initView();
    }

    @Override
    public void onPause() {
        Logger.log(logTag, "onPause");
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * One handler serves publish, back, the cover picker, the category picker and the tag picker,
     * and each starts from the same empty Intent.
     */
    @OnClick({R.id.btn_fabu, R.id.iv_back, R.id.rl_add_cover, R.id.rl_select_class, R.id.tv_tag})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            // The checks run in a fixed order and only the first failure is shown as a toast;
            // nothing is sent until all of them pass.
            case R.id.btn_fabu:

                if(StringUtils.isBlank(coverUrl)){
                    ToastUtils.showShortResToast( R.string.fengmiantubunengweikong );
                } else if(StringUtils.isBlank(etName.getText().toString())){
                    ToastUtils.showShortResToast( R.string.gushimingchengbunengweikong );
                } else if(StringUtils.isBlank(etDec.getText().toString())){
                    ToastUtils.showShortResToast( R.string.jianjiebunengweikong );
                } else if(storyCategory == null || storyCategory.getId() == 0){
                    ToastUtils.showShortResToast( R.string.qingxuanzefenlei );
                } else {
                    // The form is merged into the story field just before the request, so the
                    // request body matches what is on screen at the moment of the tap.
                    fillStoryFromForm();
                    ResponseSubscriber<BaseResponse<SaveHasHeadStoryData>> saveStorySubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<SaveHasHeadStoryData>>() {
                        @Override
                        public void onNext(BaseResponse<SaveHasHeadStoryData> response) {
                            // When the response is not a success nothing happens, and the screen
                            // stays open with the form as it was.
                            if (response.isSuccess()) {
                                // A positive reward shows the coin dialog, and the screen closes
                                // only when that dialog is dismissed.
                                if(response.getData() != null && response.getData().getReward() > 0) {
                                    //保存成功奖励旅行币
                                    final Dialog dialog = new StoryShareSuccessAddCoinDialog(StoryWriteHasHeadPublishActivity.this, R.style.dialogstyle_share_success, response.getData().getReward(), StoryShareSuccessAddCoinDialog.TYPE_PUBLISH);
                                    dialog.show();
                                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            StoryWriteHasHeadPublishActivity.this.finish();
                                            // The earlier story-writing screen is also closed
                                            // through the activity stack, so a finished publish
                                            // does not go back into the editor.
                                            ActivityStackUtils.finishActivity(StoryWriteHasHeadActivity.class);
                                        }
                                    });
                                } else {
                                    ToastUtils.showShortResToast(R.string.fabuchenggong);
                                    StoryWriteHasHeadPublishActivity.this.finish();
                                    ActivityStackUtils.finishActivity(StoryWriteHasHeadActivity.class);
                                }
                            }
                        }
                    });
                    // The save request is added to the activity's subscription list after it is
                    // started.
                    PunchApiClient.getInstance().saveStoryWithHead(saveStorySubscriber, UserSession.getToken(), story, chapterId, 0, eventId);
                    subscriptions.add(saveStorySubscriber);
                }
                break;
            // Does the same as onBackPressed: it returns the draft with RESULT_OK and finishes.
            case R.id.iv_back:
                writeStoryToIntent(intent);
                StoryWriteHasHeadPublishActivity.this.setResult(RESULT_OK, intent);
                finish();
                break;
            // Uses request code 100, which onActivityResult handles for both the cropped-file
            // result and the library-URL result.
            case R.id.rl_add_cover:
                intent.setClass(this, SelectPhotoClipAndFromPicLibraryActivity.class);
                intent.putExtra("picturelibrary_type", PictureLibraryClassListActivity.TYPE_DEFAULT);
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_select_class:
                intent.setClass(this, StoryWriteSelectStoryCategoryActivity.class);
                startActivityForResult(intent, requestCodeCategory);
                overridePendingTransition(R.anim.activity_open_down_to_top, 0);
                break;
            case R.id.tv_tag:
                intent.putExtra("show_mode",0);
                // The category id is sent to the tag picker only when a real category is chosen;
                // otherwise only show_mode is sent.
                if(storyCategory != null && storyCategory.getId() != 0){
                    intent.putExtra("category_id",storyCategory.getId());
                }
                intent.setClass(this, SelectStoryTagActivity.class);
                startActivityForResult(intent, requestCodeTag);
                break;
        }
    }

    /**
     * Gets an upload token, then uploads coverFile under a new key; without a non-blank token,
     * nothing is uploaded and coverUrl stays as it was.
     */
    void requestUploadToken(){
        uploading = true;
        ResponseSubscriber<QiNiuTokenResponse> requestSubscriber = new ResponseSubscriber<>(new ResultCallback<QiNiuTokenResponse>() {
            @Override
            public void onNext(QiNiuTokenResponse response) {
                if (StringUtils.isNotBlank(response.getToken())) {
                    // The key is the upload time in whole seconds followed by a random UUID, e.g.
                    // 1234567890123 ms gives "1234567890_<uuid>", so each upload gets its own key.
                    String filename = String.valueOf(new Date().getTime() / 1000) + "_" + UUID.randomUUID().toString();
                    Logger.log("debug", "上传图片到七牛，filename:" + filename + ",file:" + coverFile);
                    uploadCoverImage(response.getToken(), coverFile, filename);
                }
            }
        });
        // The token request is recorded in the same subscription list as the save request.
        PunchApiClient.getInstance().getQiniuToken(requestSubscriber);
        subscriptions.add(requestSubscriber);
    }

    /**
     * Uploads the file with a progress handler and a completion handler; on success, the
     * completion handler sets coverUrl, and that is what lets publishing go ahead.
     */
    void uploadCoverImage(String token, File coverFile, String key){
        UploadManager uploadManager = new UploadManager(QiniuConfig.createConfiguration());
        // Only the progress handler is set in the upload options; the other options are null and
        // the flag is false.
        UploadOptions uploadOptions = new UploadOptions(null, null, false,
                new UpProgressHandler() {
                    public void progress(String key, double percent) {
                        Logger.log(logTag, "key:" + key+",percent:"+percent);
                        rl_progress_bar.setVisibility(View.VISIBLE);
                        // Qiniu reports progress as a fraction, which is scaled to the ring's 0 to
                        // 100 range and truncated, so 0.456 shows as 45.
                        progress_bar.setProgress(Double.valueOf(100 * percent).intValue() );

                    }
                },
                null);

        // The completion handler hides the progress ring whether the upload worked or failed.
        uploadManager.put(coverFile, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        rl_progress_bar.setVisibility(View.GONE);
                        if(info.isOK()) {
                            Logger.log("debug","Upload Success");
                            // The cover URL is the storage host followed by the upload key.
                            String pic_url = "http://images.example/" + key;
                            try {
                                // The width and height from the upload response are appended after
                                // "#" as "w|h", for example "#800|600". If either field is
                                // missing, the JSONException is logged and the URL is kept without
                                // that suffix.
                                pic_url = pic_url + "#" + res.getInt("w") + "|" + res.getInt("h");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Logger.log("debug", "上传图片成功 pic_url:" + pic_url);
                            // Only a successful upload sets coverUrl, and the publish button is
                            // then refreshed, because the cover is the first thing the publish
                            // checks look at.
                            coverUrl = pic_url;
                            refreshPublishButton();
                        } else {
                            // On failure coverUrl keeps its previous value, and the preview may
                            // still show the local file even though it was never uploaded.
                            Logger.log("debug","Upload Fail");
                            //如果失败，这里可以把info信息上报自己的服务器，便于后面分析上传错误原因
                        }
                        Logger.log("debug",key+",\r\n "+info+",\r\n "+res);
                    }
                } ,uploadOptions);
    }

}
