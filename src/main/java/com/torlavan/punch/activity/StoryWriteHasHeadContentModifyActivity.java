/*
 * Lets the user write one entry of a story that has role heads, or edit an existing one, and hands
 * the entry back to the caller through setResult before finishing. An entry is text from the edit
 * field, a recorded voice clip or a picked photo, and each is stamped with the role held in
 * currentRole. initData reads the intent extras, builds the supporting-role list, asks for
 * permissions and wires the recorder. initView then fills in the roles and picks the starting one.
 * selectRole keeps currentRole and every highlight in step. Each result code names the content
 * kind, and each result carries the entry and the position it was given.
 */
package com.torlavan.punch.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryWriteSupportingRoleSmallAdapter;
import com.torlavan.punch.model.StoryRole;
import com.torlavan.punch.model.StoryWriteContentHasHead;
import com.torlavan.punch.utils.FileCallback;
import com.torlavan.punch.utils.FileResultDispatcher;
import com.torlavan.punch.utils.QiniuUploader;
import com.torlavan.punch.utils.QiniuUploader;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;
import com.torlavan.punch.view.BottomLineItemDecoration;
import com.torlavan.punch.widget.AudioRecordButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;

import logging.Logger;

import permission.PermissionRequest;
import permission.PermissionGranted;

/**
 * onCreate fixes the call order, and the two init methods share currentRole and the adapter.
 */
public class StoryWriteHasHeadContentModifyActivity extends BaseHasTitleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_keyword)
    ImageView ivKeyword;
    @BindView(R.id.iv_upload_pic)
    ImageView ivUploadPic;
    @BindView(R.id.rv_supporting_role)
    RecyclerView rvSupportingRole;
    @BindView(R.id.iv_aside)
    CircleImageView ivAside;
    @BindView(R.id.iv_protagonist)
    CircleImageView ivProtagonistAvatar;
    @BindView(R.id.tv_protagonist_name)
    TextView tvProtagonistName;
    @BindView(R.id.rl_protagonist)
    RelativeLayout rl_protagonist;
    @BindView(R.id.btn_record_voice)
    AudioRecordButton btn_record_voice;

    StoryWriteContentHasHead originalContent;//传入的原始内容
    int position;//内容所在位置
    /**
     * The default of 1 never survives onCreate, because initData overwrites it with the
     * "oper_type" extra, which defaults to 0. Without that extra the screen runs in add mode.
     */
    int operType=1;//当前的操作类型1表示修改，其他表示添加
    private StoryRole protagonist = new StoryRole();//主角
    private ArrayList<StoryRole> supportingRoles = new ArrayList<>();//配角列表
    /**
     * Every result entry copies its avatar, name and position from here, so whatever is selected
     * when a result is built decides the entry's role.
     */
    private StoryRole currentRole =new StoryRole();//当前选中的角色
    /**
     * This role has no name, and selectRole treats any blank-named role as the narrator (aside).
     */
    private StoryRole asideRole = new StoryRole();//旁白角色
    /**
     * The caller gets one of these codes in place of RESULT_OK and tells text, photo and voice
     * results apart by the code alone.
     */
    public static final int RESULT_TEXT_CONTENT = 100;//结果:文本内容
    public static final int RESULT_PHOTO_CONTENT = 101;//结果:图片
    public static final int RESULT_VOICE_CONTENT = 110;//结果:语音
    StoryWriteSupportingRoleSmallAdapter supportingRoleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_write_has_head_content_modify);
        // Views must be bound before initData touches them. initData must run before initView,
        // which uses the adapter that initData creates.
        ButterKnife.bind(this);
        initData();
        initView();
    }

    @Override
    protected void initView() {
        // The protagonist panel is shown only when both the avatar and the name are non-blank.
        // Otherwise protagonist stays empty, and tapping its avatar later does nothing.
        StoryRole protagonistStoryRole = (StoryRole) getIntent().getSerializableExtra("protagonistStoryRole");
        if(protagonistStoryRole!=null&&StringUtils.isNotBlank(protagonistStoryRole.getAvatar())&&StringUtils.isNotBlank(protagonistStoryRole.getRole_name())){
            protagonist=protagonistStoryRole;
            showProtagonist();
            rl_protagonist.setVisibility(View.VISIBLE);
        }else{
            rl_protagonist.setVisibility(View.GONE);
        }
        List supportingRoleList = (List) getIntent().getSerializableExtra("supportingRoleList");
        // A list must hold at least two entries to be read at all, so a one-role list adds
        // nothing. Only roles whose oper_type is 0 are copied into the adapter.
        if(supportingRoleList!=null&&supportingRoleList.size()>1){
            for(int i=0;i<supportingRoleList.size();i++){
                StoryRole role = (StoryRole)supportingRoleList.get(i);
                if(role.getOper_type()==0){
                    supportingRoleAdapter.addRole(role);
                }
            }
            supportingRoleAdapter.notifyDataSetChanged();
        }

        // The narrator is selected first so a highlight always exists, and the steps below may
        // replace it.
        selectRole(asideRole);
        // In modify mode the entry's saved role is rebuilt as a new object from its image, name
        // and position. It is not the adapter's instance, but the adapter highlights by name, so a
        // matching supporting role still lights up.
        if (operType==1&&originalContent!=null&&StringUtils.isNotBlank(originalContent.getRole_name())){//如果是修改，且已经选择角色，那么默认此角色
            StoryRole tempRole = new StoryRole();
            tempRole.setAvatar(originalContent.getRole_img());
            tempRole.setRole_name(originalContent.getRole_name());
            tempRole.setPosition(originalContent.getRole_position());
            selectRole(tempRole);
        }else {
            // In add mode, or when the original entry has no role name, the caller may pass a role
            // to start with. If that extra is absent, the narrator stays selected.
            StoryRole currentSelelectedRole = (StoryRole) getIntent().getSerializableExtra("currentSelelectedRole");
            if(currentSelelectedRole!=null)
                selectRole(currentSelelectedRole);
        }

    }

    /**
     * 选择角色
     * @param role
     */
    private void selectRole(StoryRole role){
        // currentRole is set before any checks, so the passed role always becomes the one stamped
        // on results. The branches only move the highlight.
        currentRole = role;
        // A blank name means narrator, and the else branch below handles it. A named role with
        // position 0 counts as supporting: the adapter highlights it by name and both avatars lose
        // their border. Any other position counts as the protagonist, whose avatar gets a 2dp blue
        // border. For example, a role named "A" at position 0 highlights "A" in the list.
        if(StringUtils.isNotBlank(role.getRole_name())){
            if(currentRole.getPosition()==0){
                supportingRoleAdapter.setSelectedRoleName(role.getRole_name());
                supportingRoleAdapter.notifyDataSetChanged();
                // dp2px converts dp to pixels, so a width of 0 simply removes the border.
                ivProtagonistAvatar.setBorderWidth(DensityUtils.dp2px(StoryWriteHasHeadContentModifyActivity.this,0));
                ivAside.setBorderWidth(DensityUtils.dp2px(StoryWriteHasHeadContentModifyActivity.this,0));
            }else{
                ivProtagonistAvatar.setBorderColor(getResources().getColor(R.color.common_blue));
                ivProtagonistAvatar.setBorderWidth(DensityUtils.dp2px(StoryWriteHasHeadContentModifyActivity.this,2));
                ivAside.setBorderWidth(DensityUtils.dp2px(StoryWriteHasHeadContentModifyActivity.this,0));
                supportingRoleAdapter.setSelectedRoleName("");
                supportingRoleAdapter.notifyDataSetChanged();
            }
        }else{

            ivAside.setBorderColor(getResources().getColor(R.color.common_blue));
            ivAside.setBorderWidth(DensityUtils.dp2px(StoryWriteHasHeadContentModifyActivity.this,2));
            ivProtagonistAvatar.setBorderWidth(DensityUtils.dp2px(StoryWriteHasHeadContentModifyActivity.this,0));
            supportingRoleAdapter.setSelectedRoleName("");
            supportingRoleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initData() {
        // The list scrolls horizontally.
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvSupportingRole.setLayoutManager(manager);
        rvSupportingRole.addItemDecoration(new BottomLineItemDecoration());
        supportingRoleAdapter = new StoryWriteSupportingRoleSmallAdapter(this);
        rvSupportingRole.setAdapter(supportingRoleAdapter);

        // The entry, its position and the mode come from the caller. "position" defaults to 0 and
        // is returned unchanged in every result.
        originalContent = (StoryWriteContentHasHead) getIntent().getSerializableExtra("storyWriteContentHasHead");
        position = getIntent().getIntExtra("position",0);
        operType=getIntent().getIntExtra("oper_type",0);
        // Modify mode hides the voice and photo buttons, so editing can only produce a text
        // result. Add mode shows them.
        if(operType ==1){//表示修改
            if(originalContent!=null&&StringUtils.isNotBlank(originalContent.getContent())){
                etContent.setText(originalContent.getContent());
                // The cursor goes to the end of the existing text.
                etContent.setSelection(originalContent.getContent().length());
            }
            ivVoice.setVisibility(View.GONE);
            ivUploadPic.setVisibility(View.GONE);
        }else{//表示添加

            etContent.setText("");
            ivVoice.setVisibility(View.VISIBLE);
            ivUploadPic.setVisibility(View.VISIBLE);
        }

        supportingRoleAdapter.setOnItemClickListener(new StoryWriteSupportingRoleSmallAdapter.RoleSmallClickListener() {
            @Override
            public void onItemClick(View view, StoryRole role,int operType) {
                // The adapter passes its own operType, but the check uses the role's field. Roles
                // whose oper_type is not 0 cannot be selected.
                if(role.getOper_type()==0){//只有oper_type为0的角色才能被选择
                    selectRole(role);
                }
            }

            @Override
            public void onItemLongClick(View view, StoryRole role,int operType) {

            }
        });

        // Each missing permission gets its own request with its own code. The grant callbacks are
        // routed by onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(this).addRequestCode(REQUEST_WRITE_STORAGE).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(this).addRequestCode(REQUEST_RECORD_AUDIO).permissions(Manifest.permission.RECORD_AUDIO).request();
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(this).addRequestCode(REQUEST_MODIFY_AUDIO).permissions(Manifest.permission.MODIFY_AUDIO_SETTINGS).request();
        }
        btn_record_voice.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinished(final float seconds, final String filePath) {
                Logger.debug(TAG,"按下录音 AudioFinishRecorderListener onFinished seconds:"+seconds+",filePath:"+filePath);
                Logger.debug(TAG,"path"+Environment.getExternalStorageDirectory().getAbsolutePath());
                // The target mp3 sits in the app's external music folder, named by the current
                // time in milliseconds plus ".mp3".
                String newMp3FilePath =  getExternalFilesDir(Environment.DIRECTORY_MUSIC).getPath()+ File.separator+new Date().getTime()+".mp3";
                Logger.debug(TAG,"accFilePath"+filePath);
                Logger.debug(TAG,"newMp3FilePath"+newMp3FilePath);

                // The recorded file is turned into an mp3 at the new path. Only onFileReady
                // continues to the upload. The other two callbacks show a toast and leave the
                // screen open.
                FileResultDispatcher.handleSelectedFile(filePath, newMp3FilePath, new FileCallback() {
                    @Override
                    public void onFileReady(File file) {
                        Logger.debug(TAG,"转换MP3成功file:"+file.getAbsolutePath());
                        QiniuUploader.uploadAudio(file, new QiniuUploader.AudioUploadCallback() {
                            @Override
                            public void onSuccess(String url) {
                                Intent intent = new Intent();
                                StoryWriteContentHasHead storyWriteContentHasHead = new StoryWriteContentHasHead();
                                // Seconds are truncated toward zero and raised to at least 1. For
                                // example, 0.4 becomes 0 and then 1, and 3.9 becomes 3.
                                int intSeconds = new Float(seconds).intValue();
                                if(intSeconds==0){
                                    intSeconds=1;
                                }
                                // Voice content is stored as the uploaded URL, a "#", and the
                                // whole seconds, for example "url#3". Content type 2 marks voice.
                                storyWriteContentHasHead.setContent(url+"#"+intSeconds);
                                storyWriteContentHasHead.setContent_type(2);//修改为语音
                                storyWriteContentHasHead.setRole_img(currentRole.getAvatar());
                                storyWriteContentHasHead.setRole_name(currentRole.getRole_name());
                                storyWriteContentHasHead.setRole_position(currentRole.getPosition());
                                intent.putExtra("storyWriteContentHasHead", storyWriteContentHasHead);
                                intent.putExtra("position", position);
                                setResult(RESULT_VOICE_CONTENT, intent);
                                finish();
                            }

                        });
                    }

                    @Override
                    public void onFinished() {
                        ToastUtils.showShortToastApp("音频文件格式转换失败");
                    }

                    @Override
                    public void onCancel() {
                        ToastUtils.showShortToastApp("取消音频转换操作");
                    }
                });

            }
        });

    }

    /**
     * This runs once the read permission asked for in onActivityResult is granted, and it resumes
     * the photo upload that was waiting on it.
     */
    @PermissionGranted(requestCode = REQUEST_READ_STORAGE)
    public void onStoragePermissionGranted() {
        //权限通过后执行的代码
        sendPhotoContent();
    }

    /**
     * Results must be forwarded so the annotated handlers above can be dispatched by request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The photo picker result is matched on this code.
     */
    final int REQUEST_PICK_PHOTO = 103;
    private final int REQUEST_READ_STORAGE = 102;
    private final int REQUEST_WRITE_STORAGE = 1;
    private final int REQUEST_RECORD_AUDIO = 2;
    final int REQUEST_MODIFY_AUDIO=110;//修改音频设置
    /**
     * Set in onActivityResult and read by sendPhotoContent, possibly later, after the permission
     * callback.
     */
    File photoFile;//图片文件

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request code, is ignored.
        if(requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK){
            //返回的数据
            File outputFile = (File) data.getSerializableExtra("outputFile");
            // Only the File is used. The Uri is just logged.
            Uri outputUri = data.getParcelableExtra("outputUri");
            photoFile=outputFile;
            Logger.debug("debug","选择图片回调,outputFile:"+outputFile+",outputUri:"+outputUri);

            // With no file, nothing happens. Otherwise the upload starts at once if read access is
            // held, or after the grant callback.
            if(photoFile!=null){
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    //permission denied, request the permission.
                    PermissionRequest.with(this).addRequestCode(REQUEST_READ_STORAGE).permissions(Manifest.permission.READ_EXTERNAL_STORAGE).request();
                }else{
                    sendPhotoContent();
                }

            }
        }
    }

    /**
     * Uploads photoFile, and on success returns an entry of content type 1 whose content is the
     * image URL.
     */
    private void sendPhotoContent(){
        Subscriber subsription = QiniuUploader.uploadImage(photoFile, new QiniuUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String imageUrl, int width, int height) {
                Intent intent = new Intent();
                StoryWriteContentHasHead storyWriteContentHasHead = new StoryWriteContentHasHead();
                storyWriteContentHasHead.setContent(imageUrl);
                storyWriteContentHasHead.setContent_type(1);
                storyWriteContentHasHead.setRole_img(currentRole.getAvatar());
                storyWriteContentHasHead.setRole_name(currentRole.getRole_name());
                storyWriteContentHasHead.setRole_position(currentRole.getPosition());
                intent.putExtra("storyWriteContentHasHead", storyWriteContentHasHead);
                intent.putExtra("position", position);
                setResult(RESULT_PHOTO_CONTENT, intent);
                finish();
            }

        });
        // The returned subscriber is kept in the inherited subscriptions collection along with the
        // activity's others.
        subscriptions.add(subsription);
    }

    /**
     * 打开相册选择界面
     */
    private void openPhotoPicker() {
        // Opens SelectPhotoActivity. Its reply comes back through onActivityResult with
        // REQUEST_PICK_PHOTO.
        Intent intent = new Intent();
        intent.setClass(StoryWriteHasHeadContentModifyActivity.this,SelectPhotoActivity.class);
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    /**
     * 显示主角
     */
    private void showProtagonist(){
        // The name is always set. The avatar loads only when non-blank, is cropped to a circle and
        // shows the default avatar while loading.
        tvProtagonistName.setText(protagonist.getRole_name());
        if(StringUtils.isNotBlank(protagonist.getAvatar()))
        Glide.with(this).load(protagonist.getAvatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(ivProtagonistAvatar);
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.iv_voice, R.id.iv_keyword, R.id.iv_upload_pic, R.id.iv_aside, R.id.iv_protagonist})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // Blank or whitespace-only text shows a toast and leaves the screen open with no
                // result.
                if(StringUtils.isBlank(etContent.getText().toString())){
                    ToastUtils.showShortResToast(R.string.neirongbunengweikong);
                    return;
                }
                intent = new Intent();
                StoryWriteContentHasHead storyWriteContentHasHead = new StoryWriteContentHasHead();
                storyWriteContentHasHead.setContent(etContent.getText().toString());
                // Content type 0 marks text.
                storyWriteContentHasHead.setContent_type(0);
                storyWriteContentHasHead.setRole_img(currentRole.getAvatar());
                storyWriteContentHasHead.setRole_name(currentRole.getRole_name());
                storyWriteContentHasHead.setRole_position(currentRole.getPosition());
                intent.putExtra("storyWriteContentHasHead", storyWriteContentHasHead);
                intent.putExtra("position", position);
                setResult(RESULT_TEXT_CONTENT, intent);
                finish();
                break;
            // Voice mode disables typing and hides the submit action, so the only way to finish is
            // to record. The keyboard icon switches back.
            case R.id.iv_voice:
                ivVoice.setVisibility(View.GONE);
                etContent.setEnabled(false);
                tvRight.setVisibility(View.GONE);
                btn_record_voice.setVisibility(View.VISIBLE);
                ivKeyword.setVisibility(View.VISIBLE);
                break;
            // This reverses voice mode exactly and restores typing and the submit action.
            case R.id.iv_keyword:
                ivKeyword.setVisibility(View.GONE);
                btn_record_voice.setVisibility(View.GONE);
                ivVoice.setVisibility(View.VISIBLE);
                etContent.setEnabled(true);
                tvRight.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_upload_pic:
                openPhotoPicker();
                break;
            case R.id.iv_aside://旁白
                selectRole(asideRole);
                break;
            case R.id.iv_protagonist://点击主角
                // This uses the same name-and-avatar rule as initView, so an unset protagonist
                // cannot be selected.
                if(StringUtils.isNotBlank(protagonist.getRole_name())&&StringUtils.isNotBlank(protagonist.getAvatar())){
                    selectRole(protagonist);
                }

                break;
        }
    }
}
