/*
 * Shows a bottom-sheet style menu of actions for one story chapter: edit, publish, share, delete
 * and cancel. onCreate binds the views and then initData reads the chapter id, status, index and
 * name from the launching Intent. initData uses status to decide which action rows are visible.
 * The click handler then either opens the writing screen, opens the share window, or asks for
 * confirmation and deletes the chapter through the API. Every path except an unconfirmed delete
 * ends by finishing this activity.
 */
package com.torlavan.punch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.utils.ActivityStackUtils;
import com.torlavan.punch.utils.ShareTextUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.UserSession;

public class UserStoryOperDialogActivity extends BaseHasTitleActivity {

    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.rl_publish)
    RelativeLayout rlPublish;
    @BindView(R.id.rl_publish_share)
    RelativeLayout rlPublishShare;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;
    @BindView(R.id.tv_story_name)
    TextView tv_story_name;
    @BindView(R.id.btn_cancel)
    Button btnCancel;

    /**
     * These values are filled from the Intent extras named by the EXTRA_ keys below. A missing
     * extra leaves the int fields at 0 and storyName null.
     */
    int chapterId;
    int status;
    int index;
    String storyName;
    public static final String EXTRA_STORY_NAME = "story_name";
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    public static final String EXTRA_STATUS = "status";
    public static final String EXTRA_INDEX = "index";
    String text;
    String imageUrl;
    String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_story_oper_dialog);
        // Binding must come before initData, because initData writes straight into the bound
        // TextView and RelativeLayouts.
        ButterKnife.bind(this);
        initData();

        initView();
    }

    /**
     * Left empty. All visibility setup happens in initData.
     */
    @Override protected void initView() {
    }

    @OnClick(R.id.rl)
    public void onRlClick() {
        finish();
    }

    /**
     * Zero-argument handler wired only to the cancel button. The View-taking overload further down
     * handles the action rows.
     */
    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void initData() {
        chapterId = getIntent().getIntExtra(EXTRA_CHAPTER_ID, 0);
        status = getIntent().getIntExtra(EXTRA_STATUS, 0);
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        // Assigns storyName inside the check. The share branch later reads the field, so it must
        // be set even when blank.
        if (StringUtils.isNotBlank((storyName = getIntent().getStringExtra(EXTRA_STORY_NAME)))) {
            tv_story_name.setText(storyName);
        } else {
            tv_story_name.setText("");
        }

        // A chapterId of 0 means no chapter id was passed. The rows then keep whatever visibility
        // the layout declares.
        if (chapterId != 0) {
            // Status 0 shows share and delete and hides publish.
            if (status == 0) {
                rlPublishShare.setVisibility(View.VISIBLE);
                rlPublish.setVisibility(View.GONE);
                rl_delete.setVisibility(View.VISIBLE);
            }else if (status == 4){
                rlPublish.setVisibility(View.VISIBLE);
                rl_delete.setVisibility(View.VISIBLE);
                rlPublishShare.setVisibility(View.VISIBLE);
            }else {
                rlPublishShare.setVisibility(View.VISIBLE);
                rlPublish.setVisibility(View.GONE);
                rl_delete.setVisibility(View.GONE);
            }

        }
    }

    /**
     * The edit row and the publish row run identical code. Both open StoryWriteHasHeadActivity
     * with the chapter id and an is_modify_chapter flag.
     */
    @OnClick({R.id.rl_bianji, R.id.rl_delete, R.id.rl_publish, R.id.rl_publish_share})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_bianji:
                // The flag is inverted from index. An index of 1 sends false, and any other index,
                // including the default 0, sends true.
                if (index == 1) {
                    intent.putExtra("is_modify_chapter",false);
                } else {
                    intent.putExtra("is_modify_chapter",true);
                }
                intent.putExtra("chapter_id", chapterId);
                intent.setClass(this, StoryWriteHasHeadActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_delete:
                new AlertDialog.Builder(this)
                        .setMessage(R.string.quedingyaoshanchuma)
                        .setNegativeButton(R.string.quxiao, new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(R.string.queding, new DialogInterface.OnClickListener() {
                            // On confirmation it sends the delete request with the session token
                            // and chapterId. The dialog is dismissed right away without waiting
                            // for the response.
                            @Override public void onClick(DialogInterface dialog, int which) {
                                //  删除
                                PunchApiClient.getInstance()
                                        .deleteWriteStory(new ResponseSubscriber<>(
                                                new ResultCallback<BaseResponse>() {

                                                    @Override
                                                    public void onNext(BaseResponse baseResponse) {
                                                        // Only a successful response reports RESULT_OK and
                                                        // closes the menu. On failure the menu stays open
                                                        // with no result set.
                                                        if (baseResponse.isSuccess()) {

                                                            setResult(RESULT_OK);
                                                            finish();
                                                            // With index 1, StoryModifyActivity is also closed
                                                            // through the activity stack, so the user does not
                                                            // land back on the deleted chapter's edit screen.
                                                            if (index == 1){
                                                                ActivityStackUtils.finishActivity(StoryModifyActivity.class);
                                                            }
                                                        }
                                                    }
                                                }), UserSession.getToken(), chapterId);
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case R.id.rl_publish:
                if (index == 1) {
                    intent.putExtra("is_modify_chapter",false);
                } else {
                    intent.putExtra("is_modify_chapter",true);
                }
                intent.putExtra("chapter_id", chapterId);
                intent.setClass(this, StoryWriteHasHeadActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_publish_share:
                // The share text, titles and descriptions are built from the story name, the
                // chapterId link and the signed-in user's nickname. This call assumes
                // UserSession.getUser() is non-null.
                intent.putExtra("text",ShareTextUtils.getStorySinaShareText(storyName, "http://app.storyshare.example/share/?id=" + chapterId,UserSession.getUser().getNickname()));
                intent.putExtra("imageUrl", imageUrl);
                // The URL passed to the share window is the same chapterId link with a shared=1
                // query parameter added.
                String result = "http://app.storyshare.example/share/?id="+chapterId + "&shared=1";
                intent.putExtra("url", result);
                intent.putExtra("name", storyName);
                intent.putExtra("title_qq", ShareTextUtils.getStoryShareTitle(storyName, UserSession.getUser().getNickname()));
                intent.putExtra("description_qq", ShareTextUtils.getStoryShareDesc());
                intent.putExtra("title_wechat", ShareTextUtils.getStoryShareTitle(storyName, UserSession.getUser().getNickname()));
                intent.putExtra("description_wechat", ShareTextUtils.getStoryShareDesc());
                intent.putExtra("story_chapter_id",chapterId);
                intent.putExtra("name", storyName);
                intent.putExtra("author_avatar", UserSession.getAvatar());
                intent.setClass(this, ShareWindowActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
