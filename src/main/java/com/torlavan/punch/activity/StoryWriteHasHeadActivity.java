/*
 * Runs the screen for writing a chapter made of scenes, where each scene holds text, image and
 * voice entries spoken by the protagonist, a supporting role or the narrator. onCreate reads the
 * ids from the intent, initData builds the content, supporting-role and scene adapters and their
 * listeners, and initView loads a saved chapter, copies roles from an earlier chapter, or seeds
 * one default scene. Role, scene and content editors are started with startActivityForResult, and
 * onActivityResult merges what they return, choosing a branch by request code and result code.
 * Both lists carry a placeholder entry (oper_type 1), which saveStory strips before it sends the
 * story to the server.
 */
package com.torlavan.punch.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryWriteHasHeadContentAdapter;
import com.torlavan.punch.adapter.StoryWriteSceneAdapter;
import com.torlavan.punch.adapter.StoryWriteSupportingRoleSmallAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.SaveHasHeadStoryData;
import com.torlavan.punch.db.dao.NewUserGuideDao;
import com.torlavan.punch.model.NewUserGuidePO;
import com.torlavan.punch.model.StoryRole;
import com.torlavan.punch.model.StoryWriteContentHasHead;
import com.torlavan.punch.model.StoryWriteHasHeadStory;
import com.torlavan.punch.model.StoryWriteScene;
import com.torlavan.punch.model.StoryWriteStory;
import com.torlavan.punch.utils.DensityUtils;
import com.torlavan.punch.utils.QiniuUploader;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserGuideUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.BottomLineItemDecoration;
import com.torlavan.punch.view.StoryShareSuccessAddCoinDialog;
import com.torlavan.punch.view.WrapContentLinearLayoutManager;
import com.torlavan.punch.widget.AudioRecordButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import rx.Subscription;

import logging.Logger;

import permission.PermissionGranted;
import permission.PermissionRequest;

/**
 * 写作 有小标题
 */
public class StoryWriteHasHeadActivity extends BaseHasTitleActivity {
    /**
     * Read from the intent. When true, initView loads through getWriteChapter, tv_right is
     * labelled and acts as direct publish, and saveStory calls updateChapterWithHead instead of
     * saveStoryWithHead.
     */
    boolean isModifyChapter;

    //region request code
    final int requestCodeAddRole = 100;
    /**
     * Each request code ties a startActivityForResult call to its branch in onActivityResult.
     * Several of these constants are also compared with resultCode there, so their values double
     * as the result codes the editors send back.
     */
    final int requestCodeModifyRole = 101;
    /**
     * Used both to launch the protagonist editor from a long press and as an accepted result code
     * in the two content-insert branches of onActivityResult.
     */
    final int requestCodeProtagonistEdit = 110;
    private final int requestCodeReadStoragePermission = 102;
    final int requestCodeSelectPhoto = 103;
    final int requestCodeEditContent = 104;
    final int requestCodeInsertContentBelow = 105;
    final int requestCodeModifyContent = 106;
    final int requestCodeAddScene = 107;
    final int requestCodeEditScene = 108;
    final int requestCodePublish = 109;
    /**
     * Used only as the permission request code for MODIFY_AUDIO_SETTINGS in initData.
     */
    final int requestCodeProtagonistLongPress = 110;
    /**
     * Marks placeholder entries: the add-role item at index 0 of the supporting roles and the
     * add-scene item at the end of the scenes. Several checks test the literal 1 instead of this
     * field, so the value has to stay 1.
     */
    private final int operTypeNew = 1;
    private final int operTypeModify = 2;
    //endregion

    //region intent extra name
    public static final String EXTRA_EVENT_ID = "event_id";
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    public static final String EXTRA_LAST_CHAPTER_ID = "last_chapter_id";
    public static final String EXTRA_IS_MODIFY_CHAPTER = "is_modify_chapter";
    /**
     * These keys are used when the content editor is launched. The publish launch in onViewClicked
     * writes the same key strings as literals, so changing a key here means changing those
     * literals too.
     */
    public static final String EXTRA_PROTAGONIST_ROLE = "protagonistStoryRole";
    public static final String EXTRA_SUPPORTING_ROLES = "supportingRoleList";
    public static final String EXTRA_SCENES_LIST = "storyWriteScenesList";
    public static final String EXTRA_STORY_ID ="story_id";
    //endregion

    //region views
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    /**
     * Recording mode. iv_voice shows it and hides etContent, and iv_keyword does the reverse.
     */
    @BindView(R.id.btn_record_voice)
    AudioRecordButton btn_record_voice;

    @BindView(R.id.rv_supporting_role)
    RecyclerView rvSupportingRole;
    @BindView(R.id.btn_send)
    Button btnSend;
    /**
     * Narrator avatar. selectProtagonist gives it a 2dp blue border when the selected role has a
     * blank name.
     */
    @BindView(R.id.iv_aside)
    CircleImageView ivAside;
    /**
     * Protagonist avatar. A tap selects the protagonist or opens the role editor, and a long press
     * edits the protagonist.
     */
    @BindView(R.id.iv_protagonist)
    CircleImageView ivProtagonistAvatar;
    @BindView(R.id.tv_protagonist_name)
    TextView tvProtagonistName;
    @BindView(R.id.tv_dividing)
    TextView tvDividing;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_keyword)
    ImageView ivKeyword;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.iv_upload_pic)
    ImageView ivUploadPic;
    /**
     * Background of the selected scene, drawn by refreshSceneBackground.
     */
    @BindView(R.id.iv_content_bg)
    ImageView iv_content_bg;
    /**
     * Drawer panel that holds the scene list. It is opened by iv_open_scene and by the scene guide
     * overlay.
     */
    @BindView(R.id.ll_scene)
    LinearLayout ll_scene;
    @BindView(R.id.rv_scene)
    RecyclerView rv_scene;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.id_drawerlayout)
    DrawerLayout drawerlayout;
    /**
     * These five overlays are one-time user guides. A guide is shown through UserGuideUtils or the
     * drawer listener and hidden again when tapped.
     */
    @BindView(R.id.rl_user_guide_write_select_role)
    RelativeLayout rl_user_guide_write_select_role;
    @BindView(R.id.rl_user_guide_write_long_click_modify_content)
    RelativeLayout rl_user_guide_write_long_click_modify_content;
    @BindView(R.id.rl_user_guide_write_long_click_modify_role)
    RelativeLayout rl_user_guide_write_long_click_modify_role;
    @BindView(R.id.rl_user_guide_write_add_role)
    RelativeLayout rl_user_guide_write_add_role;
    @BindView(R.id.rl_user_guide_write_add_scene)
    RelativeLayout rl_user_guide_write_add_scene;
    /**
     * Shown over the background only when the selected scene has a picture other than the default
     * one.
     */
    @BindView(R.id.iv_scene_mask)
    ImageView iv_scene_mask;
    /**
     * Holds the text character count computed by updateWordCount.
     */
    @BindView(R.id.tv_content_word_count)
    TextView tv_content_word_count;
    //endregion

    //region adapter and recyclerview layoutmanager
    LinearLayoutManager contentLayoutManager;
    /**
     * Shows the entries of the selected scene, which refreshSceneContents hands to it.
     */
    StoryWriteHasHeadContentAdapter contentAdapter;
    /**
     * After addRolePlaceholder, index 0 is the add-role placeholder and real roles follow it, so a
     * size above 1 means at least one real supporting role exists.
     */
    StoryWriteSupportingRoleSmallAdapter supportingRoleAdapter;
    /**
     * Its last item is the add-scene placeholder, so new scenes are inserted at getItemCount() -
     * 1.
     */
    private StoryWriteSceneAdapter sceneAdapter;
    //endregion

    //region data for story
    private int chapterId;
    /**
     * Used only when chapterId is 0: only the roles of that earlier chapter are loaded, not its
     * scenes.
     */
    private int lastChapterId;
    /**
     * Passed through to every save and update call and to the publish screen.
     */
    private int eventId;
    private int storyId;
    /**
     * Gets position 1 in initData; that value is how the loaded role lists mark the protagonist.
     * Supporting roles use position 0.
     */
    private StoryRole protagonistRole = new StoryRole();
    //记录当前选中的角色（编辑这个角色
    private StoryRole currentSelectedRole = new StoryRole();
    /**
     * Empty role that stands for the narrator. Its blank name is what makes selectProtagonist
     * highlight ivAside, and new entries copy its blank name and avatar.
     */
    private StoryRole initialRole = new StoryRole();
    //选中的配角index
    private int selectedSupportingRoleIndex;
    /**
     * initDefaultScene and the chapter load assign this list. hasContentWithRole and
     * replaceRoleInContents search only this list, not sceneAdapter.getScenes().
     */
    ArrayList<StoryWriteScene> scenes = new ArrayList<>();
    /**
     * Sent by saveStory and to the publish screen. It is replaced wholesale when a chapter loads
     * and when the publish screen returns.
     */
    private StoryWriteHasHeadStory story = new StoryWriteHasHeadStory();
    //endregion

    //region selected image file
    File outputFile;
    //endregion

    //region audio player
    MediaPlayer mediaPlayer = new MediaPlayer();
    //endregion

    //region onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_write_has_head);
        ButterKnife.bind(this);
        // Every id defaults to 0 when the extra is absent, and 0 means "none" throughout this
        // class.
        chapterId = getIntent().getIntExtra(EXTRA_CHAPTER_ID, 0);
        lastChapterId = getIntent().getIntExtra(EXTRA_LAST_CHAPTER_ID, 0);
        eventId = getIntent().getIntExtra(EXTRA_EVENT_ID,0);
        storyId = getIntent().getIntExtra(EXTRA_STORY_ID, 0);
        isModifyChapter = getIntent().getBooleanExtra(EXTRA_IS_MODIFY_CHAPTER, false);
        // Only a non-zero id is written, so a new story keeps the default id of
        // StoryWriteHasHeadStory.
        if (storyId != 0){
            story.setStory_id(storyId);
        }
        // initData must come first because it creates the adapters that initView and its response
        // callbacks use.
        initData();
        initView();
    }
    //endregion

    //region initView
    @Override
    protected void initView() {
        //编辑
        if (chapterId != 0) {
            // Editing an existing chapter: the response replaces story with the converted server
            // data and fills the scene and role lists from it.
            ResponseSubscriber<BaseResponse<StoryWriteStory>> responseSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<StoryWriteStory>>() {
                @Override
                public void onNext(BaseResponse<StoryWriteStory> response) {
                    if (response.getData() != null) {
                        story = StoryWriteStory.storyWriteStory2StoryWriteHasHeadStory(response.getData());
                        // A loaded scene list replaces scenes, gets the add-scene placeholder
                        // appended, and its first scene is selected and shown.
                        if (story.getStoryWriteSceneList() != null && story.getStoryWriteSceneList().size() > 0) {
                            scenes=story.getStoryWriteSceneList();
                            sceneAdapter.setScenes(scenes);
                            addScenePlaceholder();
                            sceneAdapter.setSelectedScene(scenes.get(0));
                            sceneAdapter.notifyDataSetChanged();
                            refreshSceneContents();
                        }
                        if (story.getStoryRoleList() != null && story.getStoryRoleList().size() > 0) {
                            // Takes the role with position 1 as the protagonist and removes it
                            // from the list, so that only supporting roles reach
                            // supportingRoleAdapter.
                            for (int i = 0; i < story.getStoryRoleList().size(); i++) {
                                StoryRole role = story.getStoryRoleList().get(i);
                                if (role.getPosition() == 1) {
                                    protagonistRole = role;
                                    //remove
                                    story.getStoryRoleList().remove(i);
                                    showProtagonist();
                                }
                            }
                        }
                        if (story.getStoryRoleList() != null && story.getStoryRoleList().size() > 0) {
                            // Real roles are added first, and the placeholder is then put at index
                            // 0 ahead of them.
                            supportingRoleAdapter.addRoles(story.getStoryRoleList());
                        }
                        addRolePlaceholder();
                        //更新字数
                        updateWordCount();
                    }
                }
            });
            // The same subscriber serves both endpoints; isModifyChapter picks which one is
            // called.
            if (isModifyChapter){
                PunchApiClient.getInstance().getWriteChapter(responseSubscriber, chapterId, UserSession.getToken());
            }else{
                PunchApiClient.getInstance().getWriteStoryAndChapter(responseSubscriber, chapterId,UserSession.getToken() );
            }

            subscriptions.add(responseSubscriber);
        } else {
            if (lastChapterId != 0) {
                // New chapter that continues an earlier one: only its role list is copied into
                // story, while the scenes come from initDefaultScene.
                ResponseSubscriber<BaseResponse<StoryWriteStory>> responseSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<StoryWriteStory>>() {
                    @Override
                    public void onNext(BaseResponse<StoryWriteStory> response) {
                        if (response.getData() != null) {
                            StoryWriteHasHeadStory storyWriteHasHeadStory = StoryWriteStory.storyWriteStory2StoryWriteHasHeadStory(response.getData());
                            // Only the role list is taken from the earlier chapter's data; the
                            // rest of story stays as onCreate left it.
                            story.setStoryRoleList(storyWriteHasHeadStory.getStoryRoleList());
                            if (story.getStoryRoleList() != null && story.getStoryRoleList().size() > 0) {
                                for (int i = 0; i < story.getStoryRoleList().size(); i++) {
                                    StoryRole role = story.getStoryRoleList().get(i);
                                    // Same split as the edit path: the position-1 role becomes the
                                    // protagonist and the remaining roles go to the supporting
                                    // list.
                                    if (role.getPosition() == 1) {
                                        protagonistRole = role;
                                        //remove
                                        story.getStoryRoleList().remove(i);
                                        showProtagonist();
                                    }
                                }
                            }
                            if (story.getStoryRoleList() != null && story.getStoryRoleList().size() > 0) {
                                supportingRoleAdapter.addRoles(story.getStoryRoleList());
                            }
                            addRolePlaceholder();
                        }
                    }
                });

                if (isModifyChapter){
                    PunchApiClient.getInstance().getWriteChapter(responseSubscriber, lastChapterId, UserSession.getToken());
                }else{
                    PunchApiClient.getInstance().getWriteStoryAndChapter(responseSubscriber, lastChapterId,UserSession.getToken());
                }
            } else {
                // No earlier chapter, so the supporting list starts with only the add-role
                // placeholder.
                addRolePlaceholder();
            }
            // Runs at once, without waiting for the earlier chapter's roles, so a new chapter
            // always starts with one default scene.
            initDefaultScene();
        }
    }


    //endregion

    //region initData
    @Override
    protected void initData() {
        // WrapContentLinearLayoutManager is used for all three lists.
        contentLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(contentLayoutManager);
        // The adapter gets the activity's MediaPlayer, so entry playback and recording share one
        // player.
        contentAdapter = new StoryWriteHasHeadContentAdapter(this,mediaPlayer);
        rvContent.setAdapter(contentAdapter);

        // Must run before any code that reads sceneAdapter, including updateWordCount and
        // isContentEmpty.
        initSceneList();

        // Supporting roles scroll horizontally, with the add-role placeholder in the first slot.
        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSupportingRole.setLayoutManager(linearLayoutManager);
        rvSupportingRole.addItemDecoration(new BottomLineItemDecoration());
        supportingRoleAdapter = new StoryWriteSupportingRoleSmallAdapter(this);
        rvSupportingRole.setAdapter(supportingRoleAdapter);

        supportingRoleAdapter.setOnItemClickListener(new StoryWriteSupportingRoleSmallAdapter.RoleSmallClickListener() {
            @Override
            public void onItemLongClick(View view, StoryRole role, int position) {
                // oper_type 1 is the placeholder, and tapping it opens the role editor to add a
                // role. A real entry is edited on a long press and becomes the current speaker on
                // a tap.
                if (role.getOper_type() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(StoryWriteHasHeadActivity.this, StoryWriteRoleModifyActivity.class);
                    startActivityForResult(intent, requestCodeAddRole);
                } else {
                    editSupportingRole(role, position);
                }
            }

            @Override
            public void onItemClick(View view, StoryRole role, int position) {
                if (role.getOper_type() == 1) {
                    Intent intent = new Intent();
                    intent.setClass(StoryWriteHasHeadActivity.this, StoryWriteRoleModifyActivity.class);
                    startActivityForResult(intent, requestCodeAddRole);
                } else {
                    selectProtagonist(role);
                }

            }
        });

        // Position 1 is how saveStory and the loaded data mark the protagonist among the roles.
        protagonistRole.setPosition(1);

        contentAdapter.setOperationListener(new StoryWriteHasHeadContentAdapter.OperationListener() {
            @Override
            public void onDelete(View view, StoryWriteContentHasHead content, int position) {
                // The selection is cleared first so no stale selected index points past the
                // shortened list.
                contentAdapter.setSelectedPosition(-1);
                contentAdapter.removeItemAt(position);
                contentAdapter.notifyItemRemoved(position);
                contentAdapter.notifyDataSetChanged();
                // Only text entries (type 0) count toward the word count, so removing an image or
                // voice entry needs no recount.
                if (content.getContent_type() == 0) {
                    updateWordCount();
                }

            }

            @Override
            public void onModify(View view, StoryWriteContentHasHead content, int position) {
                contentAdapter.setSelectedPosition(-1);
                contentAdapter.notifyItemChanged(position);
                Intent intent = new Intent();
                intent.setClass(StoryWriteHasHeadActivity.this, StoryWriteHasHeadContentModifyActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("storyWriteContentHasHead", content);
                intent.putExtra("oper_type", 1);
                // The protagonist is passed only when it has both a name and an avatar, and
                // supporting roles only when more than the placeholder exists.
                if (protagonistRole != null && StringUtils.isNotBlank(protagonistRole.getRole_name())
                        && StringUtils.isNotBlank(protagonistRole.getAvatar())) {
                    intent.putExtra(EXTRA_PROTAGONIST_ROLE, protagonistRole);
                }
                if (supportingRoleAdapter != null && supportingRoleAdapter.getRoles().size() > 1) {
                    intent.putExtra(EXTRA_SUPPORTING_ROLES, supportingRoleAdapter.getRoles());
                }
                startActivityForResult(intent, requestCodeModifyContent);
            }

            @Override
            public void onMoveUp(View view, StoryWriteContentHasHead content, int position) {
                contentAdapter.setSelectedPosition(-1);
                contentAdapter.notifyItemChanged(position);
                Intent intent = new Intent();
                intent.setClass(StoryWriteHasHeadActivity.this, StoryWriteHasHeadContentModifyActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("storyWriteContentHasHead", content);
                intent.putExtra("oper_type", 2);
                intent.putExtra("currentSelelectedRole", currentSelectedRole);
                if (protagonistRole != null && StringUtils.isNotBlank(protagonistRole.getRole_name())
                        && StringUtils.isNotBlank(protagonistRole.getAvatar())) {
                    intent.putExtra(EXTRA_PROTAGONIST_ROLE, protagonistRole);
                }
                if (supportingRoleAdapter != null && supportingRoleAdapter.getRoles().size() > 1) {
                    intent.putExtra(EXTRA_SUPPORTING_ROLES, supportingRoleAdapter.getRoles());
                }
                startActivityForResult(intent, requestCodeEditContent);
            }

            @Override
            public void onMoveDown(View view, StoryWriteContentHasHead content, int position) {
                contentAdapter.setSelectedPosition(-1);
                contentAdapter.notifyItemChanged(position);
                Intent intent = new Intent();
                intent.setClass(StoryWriteHasHeadActivity.this, StoryWriteHasHeadContentModifyActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("oper_type", 3);
                intent.putExtra("storyWriteContentHasHead", content);
                intent.putExtra("currentSelelectedRole", currentSelectedRole);
                if (protagonistRole != null && StringUtils.isNotBlank(protagonistRole.getRole_name())
                        && StringUtils.isNotBlank(protagonistRole.getAvatar())) {
                    intent.putExtra(EXTRA_PROTAGONIST_ROLE, protagonistRole);
                }
                if (supportingRoleAdapter != null && supportingRoleAdapter.getRoles().size() > 1) {
                    intent.putExtra(EXTRA_SUPPORTING_ROLES, supportingRoleAdapter.getRoles());
                }
                startActivityForResult(intent, requestCodeInsertContentBelow);
            }
        });

        // The narrator is the speaker at start. This needs supportingRoleAdapter to exist already,
        // because selectProtagonist clears its selected name.
        selectProtagonist(initialRole);

        // Each permission is requested separately with its own code. Only
        // requestCodeReadStoragePermission has a @PermissionGranted handler in this class.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(this).addRequestCode(1)
                    .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).request();
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(this).addRequestCode(2)
                    .permissions(Manifest.permission.RECORD_AUDIO).request();
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionRequest.with(this).addRequestCode(requestCodeProtagonistLongPress)
                    .permissions(Manifest.permission.MODIFY_AUDIO_SETTINGS).request();
        }

        // A finished recording is converted, uploaded, and added through addVoiceContent.
        btn_record_voice.setAudioFinishRecorderListener(new VoiceRecordListener(this));

        drawerlayout.addDrawerListener(new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Guide 17 shows only while no record of it exists: the drawer is closed, the
                // overlay shown, and the record saved so it never repeats. Tapping the overlay
                // reopens the drawer.
                if (NewUserGuideDao.getInstance().findByGuideCode(17) == null) {
                    drawerlayout.closeDrawer(ll_scene);
                    rl_user_guide_write_add_scene.setVisibility(View.VISIBLE);
                    NewUserGuideDao.getInstance().insertOrUpdate(new NewUserGuidePO(17));
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // In modify mode the right button publishes directly; otherwise it moves on to the publish
        // screen.
        if (isModifyChapter){
            tvRight.setText(R.string.fabu);
        }else{
            tvRight.setText(R.string.xiayibu);
        }

    }
    //endregion

    //region addTextContent
    private void addTextContent(String text) {
        StoryWriteContentHasHead content = new StoryWriteContentHasHead();
        // Every new entry is stamped with the current speaker's avatar, name and position, so
        // later renames must rewrite these copies through replaceRoleInContents.
        content.setRole_img(currentSelectedRole.getAvatar());
        content.setRole_name(currentSelectedRole.getRole_name());
        content.setRole_position(currentSelectedRole.getPosition());
        // content_type is not set here, while image entries set 1 and voice entries set 2.
        content.setContent(text);
        contentAdapter.addContent(content);
        contentAdapter.notifyDataSetChanged();
        etContent.setText("");
        // Scrolls to getItemCount(), one past the last index, which brings the new last entry into
        // view.
        contentLayoutManager.smoothScrollToPosition(rvContent, null, contentAdapter.getItemCount());
        // Guide 18 is offered only for entries by a named supporting role (position 0); narrator
        // entries have a blank name.
        if (content.getRole_position() == 0 && StringUtils.isNotBlank(content.getRole_name())) {
            UserGuideUtils.showGuideWithCallback(rl_user_guide_write_long_click_modify_content,
                    18, new UserGuideUtils.GuideCallback() {

                        @Override
                        public void onGuideShown(View guideView, int guideCode) {
                            hideKeyboard(etContent);
                        }
                    });
        }
        updateWordCount();
    }
    //endregion

    //region updateWordCount
    void updateWordCount() {
        // Adds the lengths of the non-blank text entries (type 0) of all real scenes. For example,
        // entries "ab" and "cde" in two scenes give 5. String.length counts UTF-16 units, so each
        // CJK character counts 1 and spaces count too.
        int wordCount = 0;
        if (sceneAdapter.getScenes() != null && sceneAdapter.getScenes().size() > 0) {
            for (int i = 0; i < sceneAdapter.getScenes().size(); i++) {
                StoryWriteScene scene = sceneAdapter.getScenes().get(i);
                // The add-scene placeholder is skipped, and null scenes and null entries are
                // tolerated.
                if (scene != null && scene.getOper_type() != 1 &&
                        scene.getContentList() != null && scene.getContentList().size() > 0) {
                    for (StoryWriteContentHasHead storyWriteContent : scene.getContentList()) {
                        if (storyWriteContent != null && storyWriteContent.getContent_type() == 0
                                && StringUtils.isNotBlank(storyWriteContent.getContent())) {
                            wordCount += storyWriteContent.getContent().length();
                        }
                    }
                }

            }
        }
        tv_content_word_count.setText("" + wordCount);
    }
    //endregion

    //region addRolePlaceholder
    private void addRolePlaceholder() {
        // Inserted at index 0, which is why applyRoleSelection adds real roles at index 1 and the
        // size > 1 checks mean "has real roles".
        StoryRole placeholderRole = new StoryRole();
        placeholderRole.setOper_type(operTypeNew);
        supportingRoleAdapter.addRoleAt(0, placeholderRole);
        supportingRoleAdapter.notifyDataSetChanged();
    }
    //endregion

    //region addScenePlaceholder
    private void addScenePlaceholder() {
        // Appended without a notify, so callers must refresh the adapter themselves.
        StoryWriteScene scene = new StoryWriteScene();
        scene.setOper_type(operTypeNew);
        sceneAdapter.addScene(scene);
    }


    //endregion

    //region initSceneList
    private void initSceneList() {
        // The scene list scrolls vertically inside the ll_scene drawer.
        WrapContentLinearLayoutManager layoutManager=new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        rv_scene.setLayoutManager(layoutManager);
        sceneAdapter = new StoryWriteSceneAdapter(this);
        rv_scene.setAdapter(sceneAdapter);

        sceneAdapter.setClickListener(new StoryWriteSceneAdapter.SceneClickListener() {
            @Override
            public void onClick(View view) {

            }

            @Override
            public void onItemClick(View view, StoryWriteScene storyWriteScene) {
                // The placeholder opens the scene editor in add mode. Any other scene becomes
                // selected, and its entries and background are shown.
                if (storyWriteScene.getOper_type() == 1) {
                    openSceneEditor();
                } else {
                    sceneAdapter.setSelectedScene(storyWriteScene);
                    sceneAdapter.notifyDataSetChanged();
                    refreshSceneContents();
                }
            }
        });

        sceneAdapter.setEditListener(new StoryWriteSceneAdapter.SceneEditListener() {
            @Override
            public void onReset(View view, StoryWriteScene scene, int position) {
                //重新设置为默认背景图和无声音
                new AlertDialog.Builder(StoryWriteHasHeadActivity.this)
                        .setMessage(R.string.quedingyaochongzhibeijingtuhebeijingyinyuema)
                        .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Resets the picture to the same default URL that
                                // refreshSceneBackground tests for, so the mask is hidden after
                                // the reset.
                                scene.setPic_url("http://images.example/writeDefaultImg.png");
                                scene.setBg_audio_url("");
                                sceneAdapter.notifyItemChanged(position);
                                // The reset scene may be the selected one, so the background is
                                // redrawn.
                                refreshSceneBackground();
                                dialog.dismiss();
                            }
                        }).show();

            }

            @Override
            public void onModify(View view, StoryWriteScene scene, int position) {
                editScene(scene, position);
            }
        });
    }

    //endregion

    //region editScene
    private void editScene(StoryWriteScene scene, int position) {
        // oper_mode 1 opens the editor on an existing scene. The position comes back with the
        // result so updateScene overwrites the same entry.
        Intent intent = new Intent();
        intent.putExtra("oper_mode", 1);
        intent.putExtra("position", position);
        intent.putExtra("storyWriteScene", scene);
        intent.setClass(StoryWriteHasHeadActivity.this, ModifyStorySceneActivity.class);
        startActivityForResult(intent, requestCodeEditScene);
    }
    //endregion

    //region addImageContent
    private void addImageContent(String pic_url, int duration) {
        // Stores the uploaded picture URL as the content, with content_type 1. The duration
        // argument is not stored.
        StoryWriteContentHasHead content = new StoryWriteContentHasHead();
        content.setContent(pic_url);
        content.setContent_type(1);
        content.setRole_img(currentSelectedRole.getAvatar());
        content.setRole_name(currentSelectedRole.getRole_name());
        content.setRole_position(currentSelectedRole.getPosition());
        Logger.debug(TAG, "新增一条图片内容：" + content.toString());
        contentAdapter.addContent(content);
        contentAdapter.notifyDataSetChanged();
        // The word count is not updated because image entries are not counted.
        contentLayoutManager.smoothScrollToPosition(rvContent, null, contentAdapter.getItemCount());
    }
    //endregion

    //region getPathFromUri
    private String getPathFromUri(Uri uri) {
        // Returns the _data column of the first row of the query for this URI.
        Cursor cursor = managedQuery(uri, new String[]{"_data"}, null, null, null);
        int columnIndex = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(columnIndex);
    }
    //endregion

    //region clearContentSelection
    private void clearContentSelection() {
        // -1 means no entry is selected; the list is redrawn only when a selection is actually
        // cleared.
        if (contentAdapter.getSelectedPosition() != -1) {
            contentAdapter.setSelectedPosition(-1);
            contentAdapter.notifyDataSetChanged();
        }
    }
    //endregion

    //region refreshSceneContents
    private void refreshSceneContents() {
        // Requires a selected scene, since getSelectedScene() is dereferenced here without a
        // check.
        contentAdapter.setContents(sceneAdapter.getSelectedScene().getContentList());
        contentAdapter.notifyDataSetChanged();
        refreshSceneBackground();
    }

    /**
     * Exact name match across every entry of every scene in scenes. It is used to refuse deleting
     * a role that still speaks somewhere; blank names never match.
     */
    public boolean hasContentWithRole(String role_name) {
        if (scenes != null && scenes.size() > 0) {
            for (int i = 0; i < scenes.size(); i++) {
                StoryWriteScene scene = scenes.get(i);
                if (scene != null && scene.getContentList() != null && scene.getContentList().size() > 0) {
                    for (int j = 0; j < scene.getContentList().size(); j++) {
                        StoryWriteContentHasHead content = scene.getContentList().get(j);
                        // Entries with a blank role name, such as narrator entries, are skipped.
                        if (content != null && StringUtils.isNotBlank(content.getRole_name()) && content.getRole_name().equals(role_name)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    //endregion

    //region replaceRole
    private boolean replaceRoleInContents(String role_name, String avatar, String old_role_name) {
        // Rewrites the name and avatar of every entry spoken by old_role_name and returns true if
        // any changed, so callers redraw the content list only when needed. old_role_name must not
        // be null because equals is called on it.
        boolean hasChange =false;
        if (scenes != null && scenes.size() > 0) {
            for (int i = 0; i < scenes.size(); i++) {
                StoryWriteScene scene = scenes.get(i);
                if (scene != null && scene.getContentList() != null && scene.getContentList().size() > 0) {
                    for (int j = 0; j < scene.getContentList().size(); j++) {
                        StoryWriteContentHasHead content = scene.getContentList().get(j);
                        if (content != null && old_role_name.equals(content.getRole_name())){
                            content.setRole_name(role_name);
                            content.setRole_img(avatar);
                            hasChange =true;
                        }
                    }
                }
            }
        }
        return hasChange;
    }
    //endregion

    //region hideKeyboard
    private void hideKeyboard(View view) {
        // Hides the keyboard while a guide overlay is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    //endregion

    //region addVoiceContent
    final void addVoiceContent(String mp3Url, float duration) {
        // A blank URL adds nothing. The content is stored as "url#seconds", with the duration
        // truncated to an int and 0 raised to 1: 0.6 becomes 1 and 3.9 becomes 3.
        if (StringUtils.isNotBlank(mp3Url)) {
            StoryWriteContentHasHead content = new StoryWriteContentHasHead();
            int duration_int = new Float(duration).intValue();
            content.setContent(mp3Url
                    + "#" + (duration_int == 0 ? 1 : duration_int));
            content.setContent_type(2);
            content.setRole_img(currentSelectedRole.getAvatar());
            content.setRole_name(currentSelectedRole.getRole_name());
            content.setRole_position(currentSelectedRole.getPosition());
            Logger.debug(TAG, "新增一条音频内容：" + content.toString());
            contentAdapter.addContent(content);
            contentAdapter.notifyDataSetChanged();
            // Voice entries are not text, so the word count is left unchanged.
            contentLayoutManager.smoothScrollToPosition(rvContent, null, contentAdapter.getItemCount());
        }
    }
    //endregion

    //region playAudio
    private void playAudio(String url) {
        // Stops any playback, then reset() clears the old data source so that setDataSource can be
        // called again. prepare() runs synchronously, and the prepared listener starts playback.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                Logger.debug("debug", "mediaPlayer onPrepared" + url);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                Logger.debug("debug", "mediaPlayer onCompletion" + url);
            }
        });
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //endregion

    //region selectSupportingRole
    private void editSupportingRole(StoryRole role, int position) {
        // Records the index for the requestCodeModifyRole result. is_need_del_oper lets the editor
        // offer deletion, and that result is handled in the branch matching resultCode
        // requestCodeSelectPhoto.
        selectedSupportingRoleIndex = position;
        Intent intent = new Intent();
        intent.putExtra("is_need_del_oper", true);
        intent.putExtra("position", role.getPosition());
        intent.putExtra("role_name", role.getRole_name());
        intent.putExtra("avatar", role.getAvatar());
        intent.setClass(StoryWriteHasHeadActivity.this, StoryWriteRoleModifyActivity.class);
        startActivityForResult(intent, requestCodeModifyRole);
    }
    //endregion

    //region selectProtagonist
    private void selectProtagonist(StoryRole role) {
        // Three cases. A named role with position 0 is highlighted by name in the role list; a
        // named role with another position gives the protagonist avatar a 2dp blue border; a blank
        // name borders the narrator avatar. Highlighting by name works because onActivityResult
        // rejects duplicate names.
        currentSelectedRole = role;
        if (StringUtils.isNotBlank(role.getRole_name())) {
            if (currentSelectedRole.getPosition() == 0) {
                supportingRoleAdapter.setSelectedRoleName(role.getRole_name());
                supportingRoleAdapter.notifyDataSetChanged();
                ivProtagonistAvatar.setBorderWidth(DensityUtils.dp2px(this, 0));
                ivAside.setBorderWidth(DensityUtils.dp2px(this, 0));
            } else {
                ivProtagonistAvatar.setBorderColor(getResources().getColor(R.color.common_blue));
                ivProtagonistAvatar.setBorderWidth(DensityUtils.dp2px(this, 2));
                ivAside.setBorderWidth(DensityUtils.dp2px(this, 0));
                supportingRoleAdapter.setSelectedRoleName("");
                supportingRoleAdapter.notifyDataSetChanged();
            }
        } else {
            ivAside.setBorderColor(getResources().getColor(R.color.common_blue));
            ivAside.setBorderWidth(DensityUtils.dp2px(this, 2));
            ivProtagonistAvatar.setBorderWidth(DensityUtils.dp2px(this, 0));
            supportingRoleAdapter.setSelectedRoleName("");
            supportingRoleAdapter.notifyDataSetChanged();
        }
    }
    //endregion

    //region selectPhoto
    private void openPhotoPicker() {
        // The chosen file comes back under requestCodeSelectPhoto as outputFile and outputUri.
        Intent intent = new Intent();
        intent.setClass(StoryWriteHasHeadActivity.this, SelectPhotoActivity.class);
        startActivityForResult(intent, requestCodeSelectPhoto);
    }
    //endregion

    //region onPermissionGranted
    @PermissionGranted(requestCode = requestCodeReadStoragePermission)
    public void onReadStoragePermissionGranted() {
        uploadSelectedImage();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the grant results so that the library can dispatch them to the
        // @PermissionGranted methods.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    //endregion

    void uploadSelectedImage() {
        // Uploads outputFile and adds an image entry when the upload succeeds. The subscription is
        // kept in subscriptions.
        Subscription subscription = QiniuUploader.uploadImage(outputFile, new QiniuUploader.UploadCallback() {

            @Override
            public void onUploadSuccess(String pic_url, int width, int height) {
                Logger.debug("debug", "新增图片内容 pic_url:" + pic_url);
                addImageContent(pic_url, height);
            }
        });
        subscriptions.add(subscription);
    }

    //region onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //新增角色
        if (requestCode == requestCodeAddRole && resultCode == RESULT_OK) {
            // New role: the name must be unused by every supporting role (-1 excludes none) and
            // differ from the protagonist's name; otherwise a toast reports the duplicate.
            String roleName = data.getStringExtra("role_name");
            String avatar = data.getStringExtra("avatar");
            int position = data.getIntExtra("position", 0);
            if (!supportingRoleAdapter.hasOtherRole(roleName, -1) && !isProtagonistNamed(roleName)) {
                applyRoleSelection(roleName, avatar, position);
            } else {
                ToastUtils.showShortToastApp(getResources().getString(R.string.yijingbaohanmingweijuesele, roleName));
            }
        }
        //编辑角色
        else if (requestCode == requestCodeModifyRole && resultCode == RESULT_OK) {
            String roleName = data.getStringExtra("role_name");
            String avatar = data.getStringExtra("avatar");
            int position = data.getIntExtra("position", 0);
            // The old name is read before anything changes, because updateRole needs it to find
            // the entries to rename.
            String old_role_name = supportingRoleAdapter.getRoles().get(selectedSupportingRoleIndex).getRole_name();

            // Excluding the edited role's own index lets the user keep the same name while
            // changing only the avatar.
            if (!supportingRoleAdapter.hasOtherRole(roleName, selectedSupportingRoleIndex) && !isProtagonistNamed(roleName)) {
                updateRole(roleName, avatar, position, old_role_name);
            } else {
                ToastUtils.showShortToastApp(getResources().getString(R.string.yijingbaohanmingweijuesele, roleName));
            }
        } else if (requestCode == requestCodeProtagonistEdit && resultCode == RESULT_OK) {
            // Protagonist edit: only supporting roles are checked for a clash, since the
            // protagonist's own old name may be reused.
            String role_name = data.getStringExtra("role_name");
            String avatar = data.getStringExtra("avatar");
            data.getIntExtra("position", 0);

            if (supportingRoleAdapter.hasOtherRole(role_name, -1)) {
                ToastUtils.showShortToastApp(getResources().getString(R.string.yijingbaohanmingweijuesele, role_name));
            } else {
                // Must run before setRole_name below, because it finds the entries by the
                // protagonist's old name.
                boolean hasChange = replaceRoleInContents(role_name, avatar, protagonistRole.getRole_name());
                if (hasChange) {
                    contentAdapter.notifyDataSetChanged();
                }
                protagonistRole.setAvatar(avatar);
                protagonistRole.setRole_name(role_name);
                showProtagonist();
            }
        }
        //删除角色
        else if (requestCode == requestCodeModifyRole && resultCode == requestCodeSelectPhoto) {
            String roleName = data.getStringExtra("role_name");
            data.getStringExtra("avatar");

            if (hasContentWithRole(roleName)) {
                ToastUtils.showShortToastApp(getResources().getString(R.string.wufashanchujueseyijingcunzaijuesemingweideneirong, roleName));
            } else {
                supportingRoleAdapter.removeRoleByName(roleName);
                supportingRoleAdapter.notifyDataSetChanged();
            }
        }
        //图片内容
        else if (requestCode == requestCodeSelectPhoto && resultCode == RESULT_OK) {
            // Stores the picked file. If READ_EXTERNAL_STORAGE is missing, it is requested and the
            // upload resumes in onReadStoragePermissionGranted; a null file does nothing.
            outputFile = (File) data.getSerializableExtra("outputFile");
            Uri outputUri = data.getParcelableExtra("outputUri");
            Logger.debug("debug", "选择图片回调,outputFile:" + outputFile + ",outputUri:" + outputUri);
            if (outputFile != null) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    PermissionRequest.with(this).addRequestCode(requestCodeReadStoragePermission)
                            .permissions(Manifest.permission.READ_EXTERNAL_STORAGE).request();
                } else {
                    uploadSelectedImage();
                }
            }
        }
        //内容编辑(编辑所有内容类型
        else if (requestCode == requestCodeModifyContent && resultCode == requestCodeAddRole) {
            // Edited entry: it replaces the entry at the position the editor sent back, and the
            // count is recomputed because the text may have changed.
            StoryWriteContentHasHead content = (StoryWriteContentHasHead) data.getSerializableExtra("storyWriteContentHasHead");
            int position = data.getIntExtra("position", 0);
            contentAdapter.updateContent(content, position);
            contentAdapter.notifyItemChanged(position);
            //update word count
            updateWordCount();
        }
        //正文上插下插一条内容
        else if ((requestCode == requestCodeEditContent && resultCode == requestCodeModifyRole) ||
                (requestCode == requestCodeEditContent && resultCode == requestCodeAddRole) ||
                (requestCode == requestCodeEditContent && resultCode == requestCodeProtagonistEdit)) {
            // Insert above: adding at the original position pushes the existing entry down one
            // place.
            StoryWriteContentHasHead content = (StoryWriteContentHasHead) data.getSerializableExtra("storyWriteContentHasHead");
            Logger.debug(TAG, "写作 上插一条内容:" + content);
            int position = data.getIntExtra("position", 0);
            contentAdapter.insertContent(position, content);
            contentAdapter.notifyItemChanged(position);
            contentAdapter.notifyDataSetChanged();
            //update word count
            updateWordCount();
        } else if ((requestCode == requestCodeInsertContentBelow && resultCode == requestCodeModifyRole) ||
                (requestCode == requestCodeInsertContentBelow && resultCode == requestCodeAddRole) ||
                (requestCode == requestCodeInsertContentBelow && resultCode == requestCodeProtagonistEdit)) {
            StoryWriteContentHasHead content = (StoryWriteContentHasHead) data.getSerializableExtra("storyWriteContentHasHead");
            Logger.debug(TAG, "写作 下插一条内容:" + content);
            int position = data.getIntExtra("position", 0);
            // Insert below: editing entry 2 places the new one at 3.
            contentAdapter.insertContent(position + 1, content);
            contentAdapter.notifyItemChanged(position);
            contentAdapter.notifyDataSetChanged();
            //update word count
            updateWordCount();
        }
        //新建场景
        else if (requestCode == requestCodeAddScene && resultCode == RESULT_OK) {
            StoryWriteScene scene = (StoryWriteScene) data.getSerializableExtra("storyWriteScene");
            // Keeps the placeholder last: with two scenes plus the placeholder, getItemCount() is
            // 3 and the new scene goes to index 2.
            sceneAdapter.insertScene(sceneAdapter.getItemCount() - 1, scene);
            sceneAdapter.notifyDataSetChanged();
        }
        //编辑场景
        else if (requestCode == requestCodeEditScene && resultCode == RESULT_OK) {
            StoryWriteScene scene = (StoryWriteScene) data.getSerializableExtra("storyWriteScene");
            int position = data.getIntExtra("position", 0);
            // Replaces the scene at its old position, then redraws the background from the
            // selected scene.
            sceneAdapter.updateScene(position, scene);
            sceneAdapter.notifyItemChanged(position);
            refreshSceneBackground();
        }
        else if (requestCode == requestCodePublish && resultCode == RESULT_OK){
            // The publish screen returns the story it saved, and a non-zero chapter id is adopted
            // so that later saves target that chapter.
            story =(StoryWriteHasHeadStory)data.getSerializableExtra("storyWriteHasHeadStory");
            if (story != null && story.getChapter_id() != 0){
                chapterId = story.getChapter_id();
            }
        }
    }
    //endregion

    //region initDefaultScene
    private void initDefaultScene() {
        // Replaces scenes with a fresh list holding one real scene with the default picture. The
        // placeholder is appended after it and the real scene is selected.
        scenes.clear();
        scenes = new ArrayList<>();
        StoryWriteScene scene = new StoryWriteScene();
        scene.setPic_url("http://images.example/writeDefaultImg.png");
        scenes.add(scene);
        sceneAdapter.setScenes(scenes);
        addScenePlaceholder();
        sceneAdapter.notifyDataSetChanged();
        sceneAdapter.setSelectedScene(scene);
        refreshSceneContents();
    }
    //endregion

    //region refreshSceneBackground
    private void refreshSceneBackground() {
        // A scene with a picture loads it center-cropped, and the mask is hidden only when the
        // picture is the default one under either http or https.
        if (sceneAdapter.getSelectedScene() != null && StringUtils.isNotBlank(sceneAdapter.getSelectedScene().getPic_url())) {
            Glide.with(this).load(sceneAdapter.getSelectedScene().getPic_url())
                    .apply(RequestOptions.centerCropTransform())
                    .apply(RequestOptions.noTransformation().placeholder(R.color.white))
                    .into(iv_content_bg);
            if (sceneAdapter.getSelectedScene().getPic_url().equals("http://images.example/writeDefaultImg.png")
                    || sceneAdapter.getSelectedScene().getPic_url().equals("https://images.example/writeDefaultImg.png")) {
                iv_scene_mask.setVisibility(View.GONE);
            } else {
                iv_scene_mask.setVisibility(View.VISIBLE);
            }
        } else {
            // No selected scene or no picture: the background is cleared to white and the mask
            // hidden.
            Glide.with(this).load(R.color.white)
                    .apply(RequestOptions.centerCropTransform())
                    .apply(RequestOptions.noTransformation().placeholder(R.color.white))
                    .into(iv_content_bg);
            iv_scene_mask.setVisibility(View.GONE);
        }
    }
    //endregion

    //region openSceneEditor
    private void openSceneEditor() {
        // Started without extras, unlike editScene; the result is inserted before the placeholder.
        Intent intent = new Intent();
        intent.setClass(this, ModifyStorySceneActivity.class);
        startActivityForResult(intent, requestCodeAddScene);
    }
    //endregion

    public void showKeywords(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    //region 单击事件
    @OnLongClick(R.id.iv_protagonist)
    boolean onLongClickIvProtagonist() {
        // Only a named protagonist can be edited this way; its result comes back under
        // requestCodeProtagonistEdit.
        if (protagonistRole != null && StringUtils.isNotBlank(protagonistRole.getRole_name())) {
            Intent intent = new Intent();
            intent.putExtra("position", protagonistRole.getPosition());
            intent.putExtra("role_name", protagonistRole.getRole_name());
            intent.putExtra("avatar", protagonistRole.getAvatar());
            intent.setClass(StoryWriteHasHeadActivity.this, StoryWriteRoleModifyActivity.class);
            startActivityForResult(intent, requestCodeProtagonistEdit);
        }

        // Returns false, so the long press is not reported as consumed.
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen leaves view.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release() frees the player, which cannot be used after this.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    @OnClick({R.id.iv_protagonist, R.id.iv_open_scene, R.id.iv_upload_pic, R.id.iv_voice,
                     R.id.iv_aside, R.id.tv_yulan, R.id.tv_right, R.id.rl_content,
                     R.id.iv_keyword, R.id.btn_send, R.id.ll_back})
    public void onViewClicked(View view) {
        // Shared intent; only the branches that start an activity fill it.
        Intent intent = new Intent();
        switch (view.getId()) {

            case R.id.btn_send:
                // Blank input is ignored.
                if (StringUtils.isNotBlank(etContent.getText().toString())) {
                    addTextContent(etContent.getText().toString());
                }
                break;
            //打开左侧场景面板
            case R.id.iv_open_scene:
                if (!drawerlayout.isDrawerOpen(ll_scene)) {
                    drawerlayout.openDrawer(ll_scene);
                }
                break;
            //有角色头像，则切换男女主。没有则进入新建角色
            case R.id.iv_protagonist:
                // With a name and an avatar the protagonist becomes the speaker. Otherwise the
                // role editor opens in add mode with position 1 (set in initData), so
                // applyRoleSelection fills the protagonist.
                if (StringUtils.isNotBlank(protagonistRole.getRole_name()) && StringUtils.isNotBlank(protagonistRole.getAvatar())) {
                    selectProtagonist(protagonistRole);
                } else {
                    intent.putExtra("position", protagonistRole.getPosition());
                    intent.putExtra("role_name", protagonistRole.getRole_name());
                    intent.putExtra("avatar", protagonistRole.getAvatar());
                    intent.setClass(StoryWriteHasHeadActivity.this, StoryWriteRoleModifyActivity.class);
                    startActivityForResult(intent, requestCodeAddRole);
                }

                break;
            //旁白
            case R.id.iv_aside:
                // Selecting the empty initialRole makes new entries narrator entries.
                selectProtagonist(initialRole);
                break;

            case R.id.iv_keyword:
                ivKeyword.setVisibility(View.GONE);
                btn_record_voice.setVisibility(View.GONE);
                ivVoice.setVisibility(View.VISIBLE);
                etContent.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_voice:
                ivVoice.setVisibility(View.GONE);
                etContent.setVisibility(View.GONE);
                ivKeyword.setVisibility(View.VISIBLE);
                btn_record_voice.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_content:
                clearContentSelection();
                break;
            //图片内容
            case R.id.iv_upload_pic:
                openPhotoPicker();
                break;

            //右上角→
            case R.id.tv_right:
                //1检查正文是否为空
                if (isContentEmpty()) {
                    ToastUtils.showShortResToast(R.string.gushineirongbunengweikong);
                    return;
                }
                //2检查角色是否填写完整
                if (hasCompleteRole()) {
                    ToastUtils.showShortResToast(R.string.juesetouxiangbunengweikong);
                    return;
                }
                //如果是修改章节，则直接保存 不跳转
                if (isModifyChapter){
                    // Modify mode saves with status 0 after confirmation. A reward above 0 shows a
                    // dialog and closes the screen when it is dismissed; otherwise a toast appears
                    // and the screen closes.
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.quedingyaolijifabuma)
                            .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                   saveStory(new ResultCallback<BaseResponse<SaveHasHeadStoryData>>() {
                                        @Override
                                        public void onNext(BaseResponse<SaveHasHeadStoryData> saveHasHeadStoryDataBaseResponse) {
                                            if (saveHasHeadStoryDataBaseResponse.getData() != null && saveHasHeadStoryDataBaseResponse.getData().getReward() > 0){
                                                Dialog successDialog = new StoryShareSuccessAddCoinDialog(StoryWriteHasHeadActivity.this, R.style.dialogstyle_share_success,
                                                        saveHasHeadStoryDataBaseResponse.getData().getReward(),StoryShareSuccessAddCoinDialog.TYPE_PUBLISH);
                                                successDialog.show();
                                                successDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {
                                                        finish();
                                                    }
                                                });
                                            }else{
                                                ToastUtils.showShortResToast(R.string.baocungushizhangjiechenggong);
                                                finish();
                                            }
                                        }
                                    }, 0);
                                    dialog.dismiss();
                                }
                            }).show();
                }else{
                    // Passes the story, the scenes (the placeholder included) and the roles to the
                    // publish screen, which returns the saved story under requestCodePublish.
                    intent.putExtra("chapter_id",chapterId);
                    intent.putExtra("event_id",eventId);
                    intent.putExtra("storyWriteHasHeadStory", story);
                    intent.putExtra("storyWriteScenesList", sceneAdapter.getScenes());
                    if (protagonistRole != null && StringUtils.isNotBlank(protagonistRole.getRole_name())) {
                        intent.putExtra("protagonistStoryRole", protagonistRole);
                    }
                    if (supportingRoleAdapter.getRoles() != null && supportingRoleAdapter.getRoles().size() > 0) {
                        intent.putExtra("supportingRoleList", supportingRoleAdapter.getRoles());
                    }
                    intent.setClass(StoryWriteHasHeadActivity.this, StoryWriteHasHeadPublishActivity.class);
                    startActivityForResult(intent, requestCodePublish);
                }

                break;
            //预览
            case R.id.tv_yulan:
                // Preview needs either some content or a role. It saves with status 1 and opens
                // the reader on the chapter id the server returns.
                if (isContentEmpty() && noRolesToSave()) {
                    ToastUtils.showShortResToast(R.string.gushineirongbunengweikong);
                    return;
                }
                saveStory(new ResultCallback<BaseResponse<SaveHasHeadStoryData>>() {

                    @Override
                    public void onNext(BaseResponse<SaveHasHeadStoryData> saveHasHeadStoryDataBaseResponse) {
                        if (saveHasHeadStoryDataBaseResponse == null || saveHasHeadStoryDataBaseResponse.getData() == null) {
                            return;
                        }
                        chapterId = saveHasHeadStoryDataBaseResponse.getData().getChapter_id();
                        //到阅读页面预览
                        Intent intent = new Intent();
                        intent.putExtra("chapter_id", chapterId);
                        intent.setClass(StoryWriteHasHeadActivity.this, StoryReadPreviewActivity.class);
                        startActivity(intent);
                    }
                }, 1);
                break;
            //保存草稿 并返回
            case R.id.ll_back:
                // With nothing to save, back simply closes the screen; otherwise it saves with
                // status 1 and closes only after a non-null response.
                if (isContentEmpty() && noRolesToSave()){
                    finish();
                    return;
                }
                saveStory(new ResultCallback<BaseResponse<SaveHasHeadStoryData>>() {

                    @Override
                    public void onNext(BaseResponse<SaveHasHeadStoryData> saveHasHeadStoryDataBaseResponse) {
                        if (saveHasHeadStoryDataBaseResponse != null) {
                            Logger.debug(TAG, "保存故事成功 " + String.valueOf(saveHasHeadStoryDataBaseResponse.getData()));
                            ToastUtils.showShortResToast(R.string.baocungushicaogaochenggong);
                            if (saveHasHeadStoryDataBaseResponse.getData() != null){
                                chapterId = saveHasHeadStoryDataBaseResponse.getData().getChapter_id();
                            }
                            finish();
                        } else {
                            ToastUtils.showShortResToast(R.string.baocungushicaogaoshibai);
                        }
                    }
                }, 1);
                break;
        }
    }
    //endregion

    //region 保存故事
    private void saveStory(ResultCallback<BaseResponse<SaveHasHeadStoryData>> saveStoryResultCallback, int status) {
        // Builds the role list from the real supporting roles (placeholder skipped) followed by
        // the protagonist when named; this list replaces story's roles on every save.
        ArrayList<StoryRole> storyRoles = new ArrayList<>();
        if (supportingRoleAdapter.getRoles().size() > 1) {
            for (int i = 0; i < supportingRoleAdapter.getRoles().size(); i++) {
                StoryRole role = supportingRoleAdapter.getRoles().get(i);
                if (role.getOper_type() != operTypeNew) {
                    storyRoles.add(role);
                }
            }
        }

        if (protagonistRole != null && StringUtils.isNotBlank(protagonistRole.getRole_name())) {
            storyRoles.add(protagonistRole);
        }
        story.setStoryRoleList(storyRoles);

        // Scenes are copied without the placeholder only when the adapter holds more than the
        // placeholder; otherwise story keeps its previous scene list.
        if (sceneAdapter.getScenes() != null && sceneAdapter.getScenes().size() > 1) {
            ArrayList<StoryWriteScene> scenesNoPlaceholder = new ArrayList<>();
            if (sceneAdapter.getScenes() != null && sceneAdapter.getScenes().size() > 0) {
                for (int i = 0; i < sceneAdapter.getScenes().size(); i++) {
                    StoryWriteScene scene = sceneAdapter.getScenes().get(i);
                    if (scene.getOper_type() != 1) {
                        scenesNoPlaceholder.add(scene);
                    }
                }
            }
            story.setStoryWriteSceneList(scenesNoPlaceholder);
        }

        // A null callback falls back to one that shows a toast and adopts the returned chapter id
        // without closing the screen.
        if (saveStoryResultCallback == null) {
            saveStoryResultCallback = new ResultCallback<BaseResponse<SaveHasHeadStoryData>>() {

                @Override
                public void onNext(BaseResponse<SaveHasHeadStoryData> saveHasHeadStoryDataBaseResponse) {
                    if (saveHasHeadStoryDataBaseResponse != null) {
                        Logger.debug(TAG, "保存故事成功 " + String.valueOf(saveHasHeadStoryDataBaseResponse.getData()));
                        ToastUtils.showShortResToast(R.string.baocungushicaogaochenggong);
                        if (saveHasHeadStoryDataBaseResponse.getData() != null) {
                            chapterId = saveHasHeadStoryDataBaseResponse.getData().getChapter_id();
                        }
                    }
                }
            };
        }

        // Modify mode updates the existing chapter; otherwise the story is saved with the current
        // chapterId, 0 for a chapter not yet saved.
        if (isModifyChapter){
            ResponseSubscriber<BaseResponse<SaveHasHeadStoryData>> responseSubscriber =
                    new ResponseSubscriber<>(saveStoryResultCallback);
            PunchApiClient.getInstance().updateChapterWithHead(responseSubscriber, UserSession.getToken(),
                    story, chapterId, status,eventId);
        }else{
            ResponseSubscriber<BaseResponse<SaveHasHeadStoryData>> responseSubscriber =
                    new ResponseSubscriber<>(saveStoryResultCallback);
            // saveStoryWithHead reads the chapter id from the story object.
            story.setChapter_id(chapterId);
            PunchApiClient.getInstance().saveStoryWithHead(responseSubscriber, UserSession.getToken(),
                    story, chapterId, status,eventId);
        }

    }
    //endregion

    // 用户引导
    //region guideonrlUserGuideWriteSelectRoleClick
    @OnClick(R.id.rl_user_guide_write_select_role)
    void onrlUserGuideWriteSelectRoleClick(){
        // Each guide overlay simply hides itself when tapped.
        rl_user_guide_write_select_role.setVisibility(View.GONE);
    }
    //endregion

    //region guideonrlUserGuideWriteAddRoleClick
    @OnClick(R.id.rl_user_guide_write_add_role)
    void onrlUserGuideWriteAddRoleClick(){
        rl_user_guide_write_add_role.setVisibility(View.GONE);
    }
    //endregion

    //region onrlUserGuideWriteAddSceneClick
    @OnClick(R.id.rl_user_guide_write_add_scene)
    void onrlUserGuideWriteAddSceneClick(){
        // Closing the scene guide opens the drawer it points at, which onDrawerOpened had closed.
        rl_user_guide_write_add_scene.setVisibility(View.GONE);
        if (!drawerlayout.isDrawerOpen(ll_scene)) {
            drawerlayout.openDrawer(ll_scene);
        }
    }
    //endregion

    //region data methods
    private boolean hasCompleteRole() {
        //检查主角
        if (protagonistRole != null && StringUtils.isNotBlank(protagonistRole.getRole_name())
                && StringUtils.isBlank(protagonistRole.getAvatar())) {
            return true;
        } else {
            // The protagonist test above and this loop give the same result: true when a named
            // role has a blank avatar. The placeholder is skipped here.
            if (supportingRoleAdapter.getRoles() != null && supportingRoleAdapter.getRoles().size() > 0) {
                for (int i = 0; i < supportingRoleAdapter.getRoles().size(); i++) {
                    StoryRole storyRole = supportingRoleAdapter.getRoles().get(i);
                    if (storyRole.getOper_type() != operTypeNew && StringUtils.isNotBlank(storyRole.getRole_name())
                            && StringUtils.isBlank(storyRole.getAvatar())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True unless some real scene holds at least one entry; the placeholder and empty lists count
     * as empty.
     */
    private boolean isContentEmpty() {
        if (sceneAdapter.getScenes() != null && sceneAdapter.getScenes().size() > 0) {
            for (int i = 0; i < sceneAdapter.getScenes().size(); i++) {
                StoryWriteScene scene = sceneAdapter.getScenes().get(i);
                if (scene.getOper_type() != operTypeNew) {
                    if (scene.getContentList() != null && scene.getContentList().size() > 0) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private boolean noRolesToSave() {
        // A named protagonist means there is something to save; otherwise only the placeholder
        // (size 1 or less) means nothing.
        if (protagonistRole != null && StringUtils.isNotBlank(protagonistRole.getRole_name())) {
            return false;
        }
        if (supportingRoleAdapter.getRoles() == null || supportingRoleAdapter.getRoles().size() <= 1) {
            return true;
        }
        return false;
    }

    private boolean isProtagonistNamed(final String roleName) {
        // roleName must not be null because equals is called on it.
        return protagonistRole != null && roleName.equals(protagonistRole.getRole_name());
    }

    private void applyRoleSelection(String roleName, String avatar, int position) {
        // Position 0 adds a supporting role at index 1, just after the placeholder, and offers
        // guide 19. Position 1 fills in the protagonist and offers guides 15 and 16. Any other
        // position is ignored.
        if (position == 0) {
            StoryRole role = new StoryRole();
            role.setRole_name(roleName);
            role.setAvatar(avatar);
            role.setPosition(position);
            supportingRoleAdapter.addRoleAt(1, role);
            supportingRoleAdapter.notifyDataSetChanged();
            UserGuideUtils.showGuideWithCallback(rl_user_guide_write_long_click_modify_role,
                    19, new UserGuideUtils.GuideCallback() {

                        @Override
                        public void onGuideShown(View guideView, int guideCode) {
                            hideKeyboard(etContent);
                        }
                    });
        } else if (position == 1) {
            protagonistRole.setAvatar(avatar);
            protagonistRole.setRole_name(roleName);
            showProtagonist();
            UserGuideUtils.showGuideWithCallback(rl_user_guide_write_select_role,
                    15, new UserGuideUtils.GuideCallback() {

                        @Override
                        public void onGuideShown(View guideView, int guideCode) {
                            hideKeyboard(etContent);
                        }
                    });
            UserGuideUtils.showGuideWithCallback(rl_user_guide_write_add_role,
                    16, new UserGuideUtils.GuideCallback() {

                        @Override
                        public void onGuideShown(View guideView, int guideCode) {
                            hideKeyboard(etContent);
                        }
                    });
        }
    }

    private void updateRole(String roleName, String avatar, int position, String old_role_name) {
        // Only supporting roles (position 0) are updated here. The selected name follows the
        // rename so the highlight stays on this role, and the entries are renamed before the
        // adapter item changes.
        if (position == 0) {
            if (old_role_name.equals(supportingRoleAdapter.getSelectedRoleName())) {
                supportingRoleAdapter.setSelectedRoleName(roleName);
            }
            Logger.debug(TAG, "modifyRole role_name:" + roleName + ",avatar:" + avatar + ",old_role_name:" +
                    old_role_name);

            boolean hasChange = replaceRoleInContents(roleName, avatar, old_role_name);

            supportingRoleAdapter.updateRole(selectedSupportingRoleIndex, roleName, avatar);
            supportingRoleAdapter.notifyItemChanged(selectedSupportingRoleIndex);

            if (hasChange) {
                contentAdapter.notifyDataSetChanged();
            }
        }
    }

    private void showProtagonist() {
        // The name is always shown. The avatar is loaded only when non-blank, so a blank avatar
        // leaves the previous image in place.
        tvProtagonistName.setText(protagonistRole.getRole_name());
        if (StringUtils.isNotBlank(protagonistRole.getAvatar())) {
            Glide.with(this).load(protagonistRole.getAvatar())
                    .apply(RequestOptions.noTransformation()
                            .circleCrop()
                            .placeholder(R.mipmap.default_avatar))
                    .into(ivProtagonistAvatar);
        }
    }
    //endregion

}
