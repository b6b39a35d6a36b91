/*
 * Runs a chat-style story reader. It fetches a chapter's details and its list of lines, then
 * reveals the lines one at a time into a RecyclerView as the user taps, scrolls to the bottom, or
 * lets a timer auto-read. The adapter ends with a placeholder item, and new lines are inserted
 * just before it. Once currentPosition passes the last line, the placeholder is swapped for an
 * author-info item built from the recommended story and the comments. Scene images and looping
 * music follow the latest line that carries them. Lifecycle callbacks pause and resume music and
 * auto-reading, and report progress and reading time to the server.
 */
package com.torlavan.punch.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryCommentAdapter;
import com.torlavan.punch.adapter.StoryContentAdapter;
import com.torlavan.punch.api.ActivityApiRequest;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.api.response.UserChasingData;
import com.torlavan.punch.api.response.UserDigCoinData;
import com.torlavan.punch.db.dao.NewUserGuideDao;
import com.torlavan.punch.model.NewUserGuidePO;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.model.StoryComment;
import com.torlavan.punch.model.StoryContent;
import com.torlavan.punch.model.StoryReadPeriodEnum;
import com.torlavan.punch.model.StoryTag;
import com.torlavan.punch.service.DownloadStoryMusicService;
import com.torlavan.punch.utils.ActivityStackUtils;
import com.torlavan.punch.utils.AudioPathUtils;
import com.torlavan.punch.utils.ShareTextUtils;
import com.torlavan.punch.utils.StatusBarUtils;
import com.torlavan.punch.utils.StoryAutoReadUtils;
import com.torlavan.punch.utils.StoryReadBgModeUtils;
import com.torlavan.punch.utils.StoryReadSceneModeUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserGuideUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.BottomLineItemDecoration;
import com.torlavan.punch.view.ScrollSpeedLinearLayoutManger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import logging.Logger;

import permission.PermissionGranted;
import permission.PermissionRequest;

/**
 * 故事阅读
 */
public class StoryReadActivity extends BaseHasTitleActivity implements SensorEventListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; requestShare
     * is public and is used as StoryReadActivity.requestShare by the share click.
     */
    public static final int requestVideoPlay = 109;
    public static final int requestShare = 110;
    /**
     * Message codes handled by messageHandler; the public ones can be posted by any holder of the
     * handler, which setupContentList passes to the adapter.
     */
    public static final int msgAppendLine = 10;
    public static final int msgStartAutoRead = 13;
    public static final int msgStopAutoRead = 14;
    public static final String extraChapterId = "chapter_id";
    private final String TAG = "StoryReadActivity";

    /**
     * Code of the storage permission request; its grant reaches onStoragePermissionGranted, which
     * starts the scene music download.
     */
    private final int requestStoragePermission = 1;
    private final int requestStoryTag = 105;
    private final int requestAuthorTag = 106;
    private final int requestVideoCall = 107;
    private final int requestShowPic = 108;
    /**
     * More messageHandler codes: AutoReadTask posts msgAutoReadNextLine, while stopAutoRead and
     * pauseAutoRead post msgShowPlayIcon or msgHideAutoRead to update the auto-read controls.
     */
    public final int msgAutoReadNextLine = 15;
    public final int msgShowPlayIcon = 11;
    public final int msgHideAutoRead = 12;
    //Views
    PopupWindow moreMenu;
    LinearLayout moreLayout;
    @BindView(R.id.tv_progress_bar)
    TextView tv_progress_bar;
    /**
     * Views inside the more-menu popup, looked up in initTopDialog rather than bound by
     * ButterKnife; applyTheme and toggleChasing use them, so initTopDialog has to run before
     * either.
     */
    TextView lightModeText;
    TextView chasingText;
    ImageView lightModeIcon;
    ImageView chasingIcon;
    ScrollSpeedLinearLayoutManger layoutManager;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rl_gudie_click)
    RelativeLayout rl_gudie_click;
    @BindView(R.id.rl_gudie_long_click)
    RelativeLayout rl_gudie_long_click;
    @BindView(R.id.iv_auto_play)
    ImageView iv_auto_play;
    @BindView(R.id.ll_auto_read)
    LinearLayout ll_auto_read;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_auto_read_speed_1x)
    TextView tv_auto_read_speed_1x;
    @BindView(R.id.tv_auto_read_speed_2x)
    TextView tv_auto_read_speed_2x;
    @BindView(R.id.tv_auto_read_speed_3x)
    TextView tv_auto_read_speed_3x;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    View popupView;
    ImageView moreArrow;
    TextView moreDivider;
    @BindView(R.id.tv_fav_count)
    TextView tv_fav_count;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_night_mode)
    ImageView iv_night_mode;
    @BindView(R.id.iv_chapter_list)
    ImageView iv_chapter_list;
    @BindView(R.id.iv_scene_bg)
    ImageView iv_scene_bg;
    @BindView(R.id.iv_scene_change_bg)
    ImageView iv_scene_change_bg;
    @BindView(R.id.iv_scene_mask)
    ImageView iv_scene_mask;
    @BindView(R.id.iv_scene_bg_music_play_mode)
    ImageView iv_scene_bg_music_play_mode;
    @BindView(R.id.tv_author_nickname)
    TextView tv_author_nickname;
    @BindView(R.id.tv_author_nickname2)
    TextView tv_author_nickname2;
    @BindView(R.id.iv_author_head)
    ImageView iv_author_head;
    @BindView(R.id.iv_author_head2)
    ImageView iv_author_head2;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.tv_share_count)
    TextView tv_share_count;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    @BindView(R.id.ll_author_info)
    LinearLayout ll_author_info;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R.id.rl_guide_click_bg)
    RelativeLayout rl_guide_click_bg;
    @BindView(R.id.rl_guide_open_night_mode_bg)
    RelativeLayout rl_guide_open_night_mode_bg;
    @BindView(R.id.rl_user_guide_story_read_add_tag)
    RelativeLayout rl_user_guide_story_read_add_tag;
    @BindView(R.id.iv_fav)
    ImageView ivFav;
    /**
     * Favourite count taken from the first content line, changed locally by one on each successful
     * favourite toggle and shown capped at 99.
     */
    int favCount;
    @BindView(R.id.rl_user_guide_story_read_audio_off)
    RelativeLayout rl_user_guide_story_read_audio_off;
    //Data vars
    List<StoryContent> contentList = new ArrayList<>();
    private StoryContentAdapter contentAdapter;
    /**
     * Set once the reader has gone past the last line or was restored at the end; it blocks
     * further appends and auto-reading, and it marks the last adapter item as the author-info
     * item.
     */
    boolean readFinished;
    /**
     * Index in contentList of the next line to reveal, so it also equals the number of lines
     * shown; after the end it becomes contentList.size() + 1, which reportReadProgress treats as
     * 100%.
     */
    int currentPosition = 0;
    /**
     * Filled by getRecommendedStory and put into the author-info item; loadStoryData fetches it
     * again when restoring a saved position before it has arrived.
     */
    Story recommendedStory;
    Story story = new Story();
    /**
     * Audio URLs to download, filled by collectSoundUrls; whether it is non-empty decides both
     * bindService and the matching unbindService in onDestroy.
     */
    ArrayList<CharSequence> soundUrls = new ArrayList<>();
    /**
     * Both players are handed to the adapter, which plays voice lines on voicePlayer; this class
     * plays looping scene music on bgMusicPlayer and releases both in onDestroy.
     */
    MediaPlayer voicePlayer = new MediaPlayer();
    MediaPlayer bgMusicPlayer = new MediaPlayer();
    private int chapterId;
    /**
     * True while auto-read is on; pauseAutoRead leaves it set so onResume can restart the timer,
     * and the handler ignores timer messages once it is false.
     */
    boolean autoReading;
    /**
     * Set for the whole of appendNextLine; AutoReadTask reads it from the timer thread and skips a
     * run while a line is being added.
     */
    boolean addingContent;
    private DownloadStoryMusicService musicService;
    /**
     * When the download service binds, this keeps its instance and tells it to start downloading
     * the list that came in the bind intent.
     */
    ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            DownloadStoryMusicService.LocalBinder binder = (DownloadStoryMusicService.LocalBinder) iBinder;
            musicService = binder.getService();
            Logger.info(TAG, "onServiceConnected..");
            binder.startDownload();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };
    @BindView(R.id.iv_guide_open_night_mode)
    ImageView iv_guide_open_night_mode;
    /**
     * Records of guides already shown, read by codes 2, 3 and 6 in initView; a null record means
     * that guide has not been shown yet, and showUserGuides fills it in when it shows one.
     */
    NewUserGuidePO guideClickPo;
    NewUserGuidePO guideLongPressPo;
    NewUserGuidePO guideNightModePo;
    AudioManager audioManager = null;
    SensorManager sensorManager = null;
    Sensor proximitySensor = null;
    float sensorValue;
    /**
     * Flags for this activity instance, so that the share reward and the first-favourite reward
     * are each requested at most once while it lives.
     */
    boolean shareRewarded;
    boolean favRewarded;
    /**
     * Set at the end of onCreate and used in onDestroy to work out the seconds spent reading.
     */
    Date enterTime;
    /**
     * True from playVideo until the video result comes back; while it is set, onStop lowers the
     * scene music instead of pausing it.
     */
    boolean videoPlaying;
    /**
     * A cancelled TimerTask cannot be scheduled again, so startAutoRead replaces this with a new
     * instance each time; the Timer runs as a daemon thread and is cancelled in onDestroy.
     */
    private AutoReadTask autoReadTask = new AutoReadTask();
    Timer autoReadTimer = new Timer(true);
    /**
     * Tag names chosen in SelectStoryTagActivity; while one is set, the matching tag callback no
     * longer opens the picker.
     */
    private String storyTagName;
    private String authorTagName;
    /**
     * Latest comment page from getChapterComments; the first element's total is shown as the
     * count, and the whole list goes into the author-info item.
     */
    List<StoryComment> comments = new ArrayList<>();
    /**
     * The current scene music source, and whether bgMusicPlayer was paused on it. Callers clear
     * bgAudioPaused before setting a new URL, so that playBgMusic loads the new track instead of
     * resuming the old one.
     */
    private String bgAudioUrl;
    private boolean bgAudioPaused;
    /**
     * Handler on the main looper, since the activity is built on the main thread. Timer runs and
     * adapter events reach the views only through the messages it handles here.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgAppendLine) {
                appendNextLine();
            } else if (msg.what == msgAutoReadNextLine) {
                // Timer-driven lines are appended only while autoReading is still set, so a tick
                // that finishes after stop or destroy has no effect.
                if (autoReading) {
                    Logger.debug("StoryReadActivity", "handleMessage WHAT_ADD_CONTENT_LINE_AUTO_READ,is_auto_reading :" + autoReading);
                    appendNextLine();
                }
            } else if (msg.what == msgShowPlayIcon) {
                iv_auto_play.setImageResource(R.mipmap.play_auto);
            } else if (msg.what == msgHideAutoRead) {
                ll_auto_read.setVisibility(View.GONE);
            } else if (msg.what == msgStartAutoRead) {
                startAutoRead();
            } else if (msg.what == msgStopAutoRead) {
                ll_auto_read.setVisibility(View.GONE);
                stopAutoRead();
            }
        }
    };
    Handler idleHandler = new Handler();
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    @OnClick(R.id.iv_auto_play)
    void onIvAutoPlayClick() {
        // The play/pause button toggles auto-read; stopAutoRead then posts the play icon back
        // through the handler.
        if (autoReading) {
            stopAutoRead();
        } else {
            startAutoRead();
        }
    }

    @OnClick(R.id.iv_back)
    void onIvBackClick() {
        finish();
    }


    @OnClick(R.id.iv_chapter_list)
    void onIvChapterListClick() {
        // Opens the chapter list for this story, passing its id and type.
        Intent intent = new Intent();
        intent.putExtra("story_id", story.getId());
        intent.putExtra("story_type", story.getType());
        intent.setClass(this, StoryAllChapterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.iv_night_mode)
    void onIvNightModeClick() {
        toggleNightMode();
    }


    @OnClick(R.id.iv_scene_bg_music_play_mode)
    void onIvSceneBgMusicPlayModeClick() {
        // Flips scene music between mode 1 (on) and mode 2 (off), stored through
        // StoryReadSceneModeUtils, and refreshes the icon. Turning it on calls playBgMusic, which
        // resumes a paused track. Turning it off pauses a playing track so it can be resumed
        // later, and otherwise stops the player.
        int mode = StoryReadSceneModeUtils.getSceneBgMusicMode();
        if (mode == 1) {
            StoryReadSceneModeUtils.setSceneBgMusicMode(2);
        } else if (mode == 2) {
            StoryReadSceneModeUtils.setSceneBgMusicMode(1);
        }
        updateThemeIcons();

        if (StoryReadSceneModeUtils.getSceneBgMusicMode() == 1) {
            playBgMusic();
        } else if (StoryReadSceneModeUtils.getSceneBgMusicMode() == 2) {
            if (bgMusicPlayer.isPlaying()) {
                pauseBgMusic();
            } else {
                stopBgMusic();
            }
        }
    }

    @OnClick(R.id.rv)
    void onRvClick() {
        // Tapping the list or the content area appends one line through the handler;
        // appendNextLine ignores the tap once reading is finished or while a line is being added.
        messageHandler.sendEmptyMessage(msgAppendLine);
    }

    @OnClick(R.id.rl_content)
    void onRvContentClick() {
        messageHandler.sendEmptyMessage(msgAppendLine);
    }

    @OnClick(R.id.ll_author_info)
    void onLlAuthorInfoClick() {
        openAuthorCenter();
    }

    @OnClick(R.id.ll_author_info2)
    void onLlAuthorInfo2Click() {
        // The second author block opens the author page and also dismisses the night-mode guide
        // overlay.
        openAuthorCenter();
        rl_guide_open_night_mode_bg.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_to_comment_list)
    void onRlToCommentListClick() {
        openCommentList();
    }


    /**
     * Sets the music and more-menu icons for day mode (1) or night mode (2); any other stored
     * value leaves the icons as they are.
     */
    private void updateThemeIcons() {
        //日间
        if (StoryReadBgModeUtils.getBgMode() == 1) {
            //1：开
            if (StoryReadSceneModeUtils.getSceneBgMusicMode() == 1) {
                iv_scene_bg_music_play_mode.setImageResource(R.mipmap.reading_bg_music_on);
            } else if (StoryReadSceneModeUtils.getSceneBgMusicMode() == 2) {
                iv_scene_bg_music_play_mode.setImageResource(R.mipmap.reading_bg_music_off);
            }
            iv_more.setImageResource(R.mipmap.reading_bg_more);
        } else if (StoryReadBgModeUtils.getBgMode() == 2) {//夜间模式下
            //1：开
            if (StoryReadSceneModeUtils.getSceneBgMusicMode() == 1) {
                iv_scene_bg_music_play_mode.setImageResource(R.mipmap.midnight_reading_bg_music_on);
            } else if (StoryReadSceneModeUtils.getSceneBgMusicMode() == 2) {
                iv_scene_bg_music_play_mode.setImageResource(R.mipmap.midnight_reading_bg_music_off);
            }
            iv_more.setImageResource(R.mipmap.midnight_reading_bg_more_night);
        }
    }

    /**
     * Reading layout: the thin progress bar replaces the bottom action bar; scrolling back up in
     * onScrolled reverses this.
     */
    private void showProgressBar() {
        tv_progress_bar.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
    }

    private void hideTitleBar() {
        rl_title_bar.setVisibility(View.GONE);
    }

    private void showTitleBar() {
        rl_title_bar.setVisibility(View.VISIBLE);
    }

    private void updateCommentCount(BaseResponse<List<StoryComment>> baseResponse) {
        // The total is read from the first comment, so a null or empty page shows 0; the list is
        // also kept for the author-info item.
        comments = baseResponse.getData();
        if (null != comments && comments.size() > 0) {
            tv_comment_count.setText("" + comments.get(0).getTotal());
        } else {
            tv_comment_count.setText("0");
        }
    }

    private void restoreReadPosition(int current_read_content_index) {
        String bg_url = "";
        String bg_audio_url = "";
        //先将之前阅读过的内容加载出来
        for (int i = 0; i < current_read_content_index && i < contentList.size(); i++) {
            StoryContent storyContent = contentList.get(i);
            if (storyContent != null) {
                //获取与当前阅读点最近的场景信息
                if (StringUtils.isNotBlank(storyContent.getBg_img())) {
                    bg_url = storyContent.getBg_img();
                    bg_audio_url = storyContent.getBg_audio();
                }
                contentAdapter.insertContent(storyContent, contentAdapter.getItemCount() - 1);
            }
        }
        Logger.debug("debug", "sceneBgImg:" + bg_url);
        if (StringUtils.isNotBlank(bg_url)) {
            changeSceneBg(bg_url);
        }
        if (StringUtils.isNotBlank(bg_audio_url)) {
            // Clearing the paused flag makes playBgMusic load this URL rather than resume whatever
            // was paused.
            bgAudioPaused = false;
            bgAudioUrl = bg_audio_url;
            playBgMusic();
        }

        Logger.debug("StoryReadActivity", "initContentsToRecyclerView position:" + current_read_content_index + ",contentList.size():" + contentList.size());
        //当前游标到底了
        if (current_read_content_index == contentList.size()) {
            //显示底部相关信息
            readFinished = true;
            contentAdapter.removeContent(contentAdapter.getItemCount() - 1);
            addAuthorInfoItem();//加载作者信息条目
            contentAdapter.notifyDataSetChanged();
            currentPosition = current_read_content_index;
            layoutManager.scrollToPosition(current_read_content_index - 1);//加载上次阅读游标
            // setStackFromEnd(true) lays the list out from its bottom, so the newest line stays
            // near the lower edge.
            layoutManager.setStackFromEnd(true);
            ll_bottom.setVisibility(View.VISIBLE);
            showTitleBar();
            tv_progress_bar.setVisibility(View.GONE);
        } else {
            contentAdapter.notifyDataSetChanged();
            currentPosition = current_read_content_index;
            layoutManager.scrollToPosition(current_read_content_index + 1);//加载上次阅读游标
            layoutManager.setStackFromEnd(true);
        }
        //更新进度条
        updateProgressBar();
    }

    /**
     * Appends the blank placeholder that closes the list; later lines are inserted at
     * getItemCount() - 1 in front of it, and finishing removes it for the author-info item.
     */
    private void addWhiteBottomItem() {
        StoryContent storyContent = new StoryContent();
        storyContent.setIs_bottom_white(true);
        contentAdapter.addContent(storyContent);
    }


    private void refreshTheme() {
        applyTheme();
    }

    /**
     * Builds the list: layout manager, divider, an adapter that shares both players and the
     * handler, the comment-delete, item and scroll listeners, and finally the placeholder. It must
     * run before any insert or restore, which is why loadStoryData calls it first.
     */
    private void setupContentList() {
        //先指定rv的orientation
        layoutManager = new ScrollSpeedLinearLayoutManger(this);
        layoutManager.setOrientation(LinearLayout.VERTICAL);
        layoutManager.setSlowScrollSpeed();
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new BottomLineItemDecoration());
        contentAdapter = new StoryContentAdapter(this, story, voicePlayer, messageHandler, bgMusicPlayer);
        mRv.setAdapter(contentAdapter);
        contentAdapter.setCommentListener(new StoryCommentAdapter.OnCommentDeleteListener() {
            @Override
            public void onDelete(final int position, StoryComment comment) {
                // After a comment is deleted, refetches the comment page. On success it updates
                // the count and rebuilds the last adapter item as a fresh author-info item holding
                // the new list.
                ResponseSubscriber<BaseResponse<List<StoryComment>>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<StoryComment>>>() {
                    @Override
                    public void onNext(BaseResponse<List<StoryComment>> listBaseResponse) {
                        if (listBaseResponse.isSuccess()) {
                            comments = listBaseResponse.getData();
                            if (null != comments && comments.size() > 0) {
                                tv_comment_count.setText("" + comments.get(0).getTotal());
                            } else {
                                tv_comment_count.setText("0");
                            }
                            contentAdapter.removeContent(contentAdapter.getItemCount() - 1);
                            addAuthorInfoItem();
                            contentAdapter.notifyDataSetChanged();
                        }
                    }
                });
                PunchApiClient.getInstance().getChapterComments(subscriber, chapterId, 4, 1, UserSession.getToken(), 1);
                subscriptions.add(subscriber);
            }
        });
        contentAdapter.setItemListener(new StoryContentAdapter.ItemClickListener() {
            @Override
            public void onItemLongClick(View rootView) {
                // Long-pressing a line starts auto-read unless the chapter is finished or
                // auto-read is already running.
                if (!readFinished) {
                    //非阅读完毕，执行自动阅读
                    if (!autoReading) {
                        startAutoRead();
                    }
                }
            }

            @Override
            public void onItemClick(View rootView, StoryContent content, StoryContentAdapter.ViewHolder holder, int layoutPosition) {
                // A tap first ends auto-read if it is running; otherwise it switches to the
                // reading layout unless the chapter is finished. Then the line's type decides: 2
                // plays its audio in place, 3 opens its video call again, 4 does nothing here, and
                // any other type advances to the next line.
                if (autoReading) {
                    stopAutoRead();
                    ll_auto_read.setVisibility(View.GONE);

                } else {
                    //已阅读完毕时无需显示进度条
                    if (!readFinished) {
                        showProgressBar();
                    }
                    ll_auto_read.setVisibility(View.GONE);
                }
                if (content.getContent_type() == 2) {
                    contentAdapter.playAudio(content, holder, layoutPosition, null);
                } else if (content.getContent_type() == 3) {
                    contentAdapter.openVideoCall(content);
                } else if (content.getContent_type() != 4) {//其他类型
                    messageHandler.sendEmptyMessage(msgAppendLine);
                }
            }
        });

        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling comes to rest (state 0) with the last item visible, the list at
                // its lower end and no further downward scroll possible, the user has pulled to
                // the bottom. Auto-read then stops and one more line is appended. For example, 15
                // items with last visible position 14 pass the position check.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();

                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // 可见的项目数
                int visibleItemCount = recyclerView.getChildCount();

                Logger.debug(TAG, "totalItemCount:" + totalItemCount + ",lastVisibleItemPosition:" + lastVisibleItemPosition + ",visibleItemCount:" + visibleItemCount);
                if (newState == 0
                        && lastVisibleItemPosition == totalItemCount - 1
                        && visibleItemCount > 0
                        && isAtBottom(recyclerView)
                        && !recyclerView.canScrollVertically(1)) {
                    //到达recyclerview底部
                    if (autoReading) {
                        stopAutoRead();
                    }
                    messageHandler.sendEmptyMessage(msgAppendLine);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy == 0 is skipped, which covers the onScrolled(0, 0) call RecyclerView makes
                // after a layout such as scrollToPosition, so appending lines never cancels
                // auto-read. Real movement stops auto-read. Before the end, a positive dy hides
                // the title and shows the progress bar, and a negative dy brings back the title
                // and the bottom bar.
                super.onScrolled(recyclerView, dx, dy);
                Logger.debug(TAG, "mRv onScrolled dx:" + dx + ",dy:" + dy);
                if (dy != 0) {
                    if (autoReading) {
                        stopAutoRead();
                    }
                    if (iv_auto_play.getVisibility() == View.VISIBLE) {
                        ll_auto_read.setVisibility(View.GONE);
                    }
                    //未阅读完毕时才需要显示进度条和title
                    if (!readFinished) {
                        if (dy > 0) {
                            hideTitleBar();
                            showProgressBar();

                        } else {
                            tv_progress_bar.setVisibility(View.GONE);
                            ll_bottom.setVisibility(View.VISIBLE);
                            showTitleBar();
                        }
                    }
                }
            }
        });

        //添加一个白底的item
        addWhiteBottomItem();
    }

    //设置标签点击监听事件
    private void setupTagListeners() {
        // Both callbacks send the user to login or phone binding first when needed. onTagAddClick
        // opens the picker in show_mode 0 for a story tag, and onTagRemove opens it in show_mode 1
        // for an author tag. Each opens it only while no tag of that kind has been chosen here;
        // the choice comes back in onActivityResult.
        contentAdapter.setTagListener(new StoryContentAdapter.TagClickListener() {
            @Override
            public void onTagAddClick(int position, StoryContent content) {
                if (!UserSession.isLoggedIn()) {
                    openLogin();
                    return;
                }
                //未绑定手机号，跳转到绑定手机号
                if (StringUtils.isBlank(UserSession.getPhone())) {
                    openBindPhone();
                    return;
                }
                if (StringUtils.isBlank(storyTagName)) {
                    Intent intent = new Intent();
                    intent.putExtra("show_mode", 0);
                    if (story != null) {
                        intent.putExtra("category_id", story.getCategory_id());
                    }
                    intent.setClass(StoryReadActivity.this, SelectStoryTagActivity.class);
                    startActivityForResult(intent, requestStoryTag);
                }
            }

            @Override
            public void onTagRemove(int position, StoryContent content) {
                if (!UserSession.isLoggedIn()) {
                    openLogin();
                    return;
                }
                //未绑定手机号，跳转到绑定手机号
                if (StringUtils.isBlank(UserSession.getPhone())) {
                    openBindPhone();
                    return;
                }
                if (StringUtils.isBlank(authorTagName)) {
                    Intent intent = new Intent();
                    intent.putExtra("show_mode", 1);
                    if (story != null) {
                        intent.putExtra("category_id", story.getCategory_id());
                    }
                    intent.setClass(StoryReadActivity.this, SelectStoryTagActivity.class);
                    startActivityForResult(intent, requestAuthorTag);
                }
            }
        });
    }

    /**
     * Tears down in order: clears auto-read, stops and releases both players, and cancels the
     * timer. The service is unbound only on the same condition under which downloadSceneMusic
     * bound it. Last, the time spent reading is reported if the user is logged in.
     */
    @Override
    protected void onDestroy() {
        // A timer run already inside waitForAutoRead still posts msgAutoReadNextLine; with
        // autoReading cleared the handler drops it instead of using the released players.
        autoReading = false;
        if (voicePlayer != null) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
            }
            voicePlayer.release();
        }
        if (bgMusicPlayer != null) {
            if (bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.stop();
            }
            bgMusicPlayer.release();
        }
        if (autoReadTimer != null) {
            autoReadTimer.cancel();
            autoReadTimer.purge();//清除计时器队列
        }
        if (soundUrls != null && soundUrls.size() > 0) {
            unbindService(musicConnection);
        }
        //更新阅读时长
        Date currentTime = new Date();
        currentTime.getTime();
        enterTime.getTime();
        // Seconds since onCreate, rounded down, with a floor of 1: 125500 ms reports 125, and 400
        // ms reports 1 rather than 0.
        long readMilliSeconds = currentTime.getTime() - enterTime.getTime();
        long readSeconds = readMilliSeconds / 1000;
        if (readSeconds == 0) {
            readSeconds = 1;
        }
        Logger.debug(TAG, "阅读时长：进入时间：" + enterTime + ",离开时间:" + currentTime + ",阅读时长(秒)：" + readSeconds);
        if (UserSession.isLoggedIn()) {
            ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                @Override
                public void onNext(BaseResponse baseResponse) {

                }
            });
            PunchApiClient.getInstance().reportReadDuration(subscriber, UserSession.getToken(), chapterId, readSeconds);
        }
        super.onDestroy();
    }

    /**
     * Called from the chapter-detail callback in initView once story is set. It sets up the list,
     * then sends three requests: the line list, the recommended story and the comments. Their
     * answers may arrive in any order. The line-list callback depends on the other two only when
     * resuming, and it fetches them again, in sequence, if they have not arrived.
     */
    private void loadStoryData() {
        setupContentList();
        setupTagListeners();
        ResponseSubscriber<BaseResponse<List<StoryContent>>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<StoryContent>>>() {
            @Override
            public void onNext(BaseResponse<List<StoryContent>> baseResponse) {
                // The fetched list replaces contentList completely; the favourite state and count
                // come from its first line, not from the chapter details.
                contentList = baseResponse.getData();
                refreshTheme();
                if (null != contentList && contentList.size() > 0) {
                    story.setIs_fav(contentList.get(0).getIs_fav());
                    favCount = contentList.get(0).getFav_count();
                    tv_fav_count.setText("" + favCount);
                    updateFavCountText();
                    //更新收藏图标状态
                    if (story.getIs_fav() == 1) {
                        ivFav.setImageResource(R.mipmap.reading_fav_click);
                    } else {
                        ivFav.setImageResource(R.mipmap.reading_fav);
                    }
                }
                //更新追番信息
                if (story.isChasing()) {
                    chasingText.setText(R.string.quxiaozhuifan);
                } else {
                    chasingText.setText(R.string.woyaozhuifan);
                }
                // A saved place of 0 starts with the first line; any other place replays the
                // earlier lines through restoreReadPosition.
                if (story.getPlace() == 0) {//阅读进度为最开始，直接加载第一行
                    scheduleNextLine();
                } else {
                    if (recommendedStory == null || (comments == null || comments.size() == 0)) {//如果刚进来是滚动到了上次阅读的位置，则先获取故事简介等信息，再在callback里restoreReadPosition
                        //先获取故事详情
                        ResponseSubscriber<BaseResponse<Story>> recommendSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<Story>>() {
                            @Override
                            public void onNext(BaseResponse<Story> storyBaseResponse) {
                                // The comments request starts only after the recommended story
                                // arrives, and restoring waits for both, so a chapter restored as
                                // finished builds its author-info item with both present.
                                recommendedStory = storyBaseResponse.getData();
                                //获取评论信息
                                ResponseSubscriber<BaseResponse<List<StoryComment>>> commentsSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<StoryComment>>>() {
                                    @Override
                                    public void onNext(BaseResponse<List<StoryComment>> listBaseResponse) {
                                        updateCommentCount(listBaseResponse);
                                        restoreReadPosition(story.getPlace());
                                    }
                                });
                                PunchApiClient.getInstance().getChapterComments(commentsSubscriber, chapterId, 4, 1, UserSession.getToken(), 0);
                                subscriptions.add(commentsSubscriber);
                            }
                        });
                        PunchApiClient.getInstance().getRecommendedStory(recommendSubscriber, chapterId, UserSession.getToken());
                        subscriptions.add(recommendSubscriber);
                    } else {
                        // Both were already loaded, so the position is restored at once.
                        restoreReadPosition(story.getPlace());
                    }
                }
                //申请存储权限
                PermissionRequest.with(StoryReadActivity.this).addRequestCode(requestStoragePermission).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request();
            }
        });
        PunchApiClient.getInstance().getStoryContent(subscriber, chapterId, UserSession.getToken());
        subscriptions.add(subscriber);
        //先获取故事详情
        ResponseSubscriber<BaseResponse<Story>> recommendSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<Story>>() {
            @Override
            public void onNext(BaseResponse<Story> storyBaseResponse) {
                StoryReadActivity.this.recommendedStory = storyBaseResponse.getData();
            }
        });
        // These two parallel requests only fill recommendedStory and comments for later use; they
        // do not start restoring.
        PunchApiClient.getInstance().getRecommendedStory(recommendSubscriber, chapterId, UserSession.getToken());
        subscriptions.add(recommendSubscriber);

        //获取评论信息
        ResponseSubscriber<BaseResponse<List<StoryComment>>> commentsSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<StoryComment>>>() {
            @Override
            public void onNext(BaseResponse<List<StoryComment>> listBaseResponse) {
                updateCommentCount(listBaseResponse);
            }
        });
        PunchApiClient.getInstance().getChapterComments(commentsSubscriber, chapterId, 4, 1, UserSession.getToken(), 0);
        subscriptions.add(commentsSubscriber);

    }


    /**
     * Pauses only a player that is playing, and marks it paused, so the next playBgMusic calls
     * start() to resume rather than reloading.
     */
    private void pauseBgMusic() {
        if (bgMusicPlayer.isPlaying()) {
            bgAudioPaused = true;
            bgMusicPlayer.pause();
        }

    }

    /**
     * Stops the player only when it is playing, and leaves bgAudioPaused as it is.
     */
    private void stopBgMusic() {
        if (bgMusicPlayer.isPlaying()) {
            bgMusicPlayer.stop();
        }
    }

    /**
     * Checks in order: with no URL the music stops, and in mode 2 (off) nothing happens. Otherwise
     * the volume is set, 0.1 under a playing voice line or 0.5 otherwise. A paused track then
     * resumes; any other case resets the player and loads the new source.
     */
    private void playBgMusic() {
        if (StringUtils.isBlank(bgAudioUrl)) {
            stopBgMusic();
            return;
        }
        int mode = StoryReadSceneModeUtils.getSceneBgMusicMode();
        if (mode == 2) {
            return;
        }
        //如果正在播放语音，则压低场景声音
        if (voicePlayer.isPlaying()) {
            bgMusicPlayer.setVolume(0.1f, 0.1f);
        } else {
            bgMusicPlayer.setVolume(0.5f, 0.5f);
        }

        if (bgAudioPaused) {
            bgMusicPlayer.start();
        } else {
            bgAudioPaused = false;
            bgMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.stop();
            }

            bgMusicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    Logger.debug("debug", "mediaPlayer onPrepared" + bgAudioUrl);
                    bgMusicPlayer.start();
                }
            });

            bgMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Logger.debug("debug", "mediaPlayer onCompletion" + bgAudioUrl);

                }
            });
            try {
                // reset returns the player to its idle state, so setDataSource is allowed even
                // after an earlier track.
                bgMusicPlayer.reset();
                // Text after a '#' is dropped for the local-file lookup; if AudioPathUtils maps
                // the URL to a local path, the file is played from disk, otherwise the full URL is
                // streamed.
                String local_path = AudioPathUtils.replaceAudioUrlWithLocal(this, bgAudioUrl.split("#")[0]);
                if (StringUtils.isNotBlank(local_path)) {
                    bgMusicPlayer.setDataSource(local_path);
                    Logger.debug(TAG, "播放场景音乐使用本地音频文件:" + local_path);
                } else {
                    bgMusicPlayer.setDataSource(bgAudioUrl);
                }
                bgMusicPlayer.setLooping(true);
                // prepareAsync returns at once; the prepared listener starts playback when the
                // source is ready, including a remote one.
                bgMusicPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on each onResume. It replaces the story field with fresh chapter details and updates
     * the share count, and leaves both unchanged on a failed or empty answer.
     */
    private void refreshStoryDetail() {
        //获取故事详情
        ResponseSubscriber<BaseResponse<Story>> detailSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<Story>>() {
            @Override
            public void onNext(BaseResponse<Story> storyBaseResponse) {
                if (storyBaseResponse.isSuccess() && storyBaseResponse.getData() != null) {
                    StoryReadActivity.this.story = storyBaseResponse.getData();
                    tv_share_count.setText("" + story.getShared_count());
                }
            }
        });
        PunchApiClient.getInstance().getChapterDetail(detailSubscriber, chapterId, UserSession.getToken());
        subscriptions.add(detailSubscriber);

    }

    /**
     * Also runs on each onResume, so comment counts changed on other screens show up. An empty or
     * failed page changes nothing, and the author-info item is rebuilt only when reading has
     * finished.
     */
    private void refreshComments() {
        //获取评论信息
        ResponseSubscriber<BaseResponse<List<StoryComment>>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<List<StoryComment>>>() {
            @Override
            public void onNext(BaseResponse<List<StoryComment>> listBaseResponse) {
                if (listBaseResponse.isSuccess() && listBaseResponse.getData() != null && listBaseResponse.getData().size() > 0) {
                    comments = listBaseResponse.getData();
                    tv_comment_count.setText("" + listBaseResponse.getData().get(0).getTotal());
                    if (readFinished) {
                        contentAdapter.removeContent(contentAdapter.getItemCount() - 1);
                        addAuthorInfoItem();
                        contentAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        PunchApiClient.getInstance().getChapterComments(subscriber, chapterId, 4, 1, UserSession.getToken(), 1);
        subscriptions.add(subscriber);

    }

    /**
     * Only the text is capped; favCount keeps the real value, so 150 shows "99", and one
     * unfavourite makes it 149, which still shows "99".
     */
    private void updateFavCountText() {
        if (favCount > 99) {//超过99只显示99
            tv_fav_count.setText("99");
        } else {
            tv_fav_count.setText("" + favCount);
        }
    }

    /**
     * True when the visible extent plus the offset reaches the full range: a range of 5000, an
     * extent of 1800 and an offset of 3200 give 5000 >= 5000, so the list is at its bottom. A null
     * view gives false.
     */
    public static boolean isAtBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        int scrollRange = recyclerView.computeVerticalScrollRange();
        int scrollExtent = recyclerView.computeVerticalScrollExtent();
        int scrollOffset = recyclerView.computeVerticalScrollOffset();
        return (scrollExtent + scrollOffset) >= scrollRange;
    }


    /**
     * Runs on the timer thread and sleeps for the time needed to read the line about to be
     * revealed, contentList[currentPosition]. A type 0 line waits its length times the read
     * period, at least 1600 ms; other types wait 1600 ms, and positions past the end do not wait.
     * With a period of 100, a 30-character line waits 3000 ms, and a 10-character line is raised
     * to 1600.
     */
    private void waitForAutoRead() {
        if (currentPosition < contentList.size()) {
            Logger.debug(TAG, "自动阅读，延时加载");
            StoryContent content = contentList.get(currentPosition);
            //如果是对话，则等待时间为读完的时间
            int waitTime = 1600;
            if (content.getContent_type() == 0) {
                waitTime = content.getContent().length() * StoryAutoReadUtils.getReadPeriod();
                if (waitTime < 1600) {
                    waitTime = 1600;
                }
                Logger.debug(TAG, "自动阅读，延时加载 内容：" + content.getContent() + ",内容长度：" + content.getContent().length() + ",等待时长:" + waitTime);
            }
            try {
                Thread.sleep(waitTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads chapter_id, which is 0 when absent, and fetches the chapter details. Only a
     * successful, non-empty answer fills the author views, loads the guide records and continues
     * to loadStoryData.
     */
    @Override
    protected void initView() {
        //先获取章节详情
        chapterId = getIntent().getIntExtra("chapter_id", 0);
        ResponseSubscriber<BaseResponse<Story>> detailSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<Story>>() {
            @Override
            public void onNext(BaseResponse<Story> storyBaseResponse) {
                if (storyBaseResponse.isSuccess() && storyBaseResponse.getData() != null) {
                    StoryReadActivity.this.story = storyBaseResponse.getData();
                    //先展示作者信息
                    tv_author_nickname.setText(story.getAuthor());
                    tv_author_nickname2.setText(story.getAuthor());

                    tv_share_count.setText("" + story.getShared_count());
                    if (StringUtils.isNotBlank(story.getAuthor_avatar())) {
                        Glide.with(StoryReadActivity.this).load(story.getAuthor_avatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(iv_author_head);
                        Glide.with(StoryReadActivity.this).load(story.getAuthor_avatar()).apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(iv_author_head2);
                    }
                    guideClickPo = NewUserGuideDao.getInstance().findByGuideCode(2);
                    guideLongPressPo = NewUserGuideDao.getInstance().findByGuideCode(3);
                    guideNightModePo = NewUserGuideDao.getInstance().findByGuideCode(6);

                    //获取章节内容
                    loadStoryData();
                }
            }
        });
        PunchApiClient.getInstance().getChapterDetail(detailSubscriber, chapterId, UserSession.getToken());
        subscriptions.add(detailSubscriber);

    }

    /**
     * Runs before initView in onCreate. It marks the stored auto-read speed, looks up the audio,
     * sensor and power services, builds the popup menu whose views applyTheme needs, and sets the
     * theme icons.
     */
    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void initData() {
        Logger.debug(TAG, "StoryAutoReadUtils.getReadPeriod():" + StoryAutoReadUtils.getReadPeriod());
        if (StoryAutoReadUtils.getReadPeriod() == StoryReadPeriodEnum.LEVEL_1X.getPeriod()) {
            tv_auto_read_speed_1x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_selected_bg);
        } else if (StoryAutoReadUtils.getReadPeriod() == StoryReadPeriodEnum.LEVEL_2X.getPeriod()) {
            tv_auto_read_speed_2x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_selected_bg);
        } else if (StoryAutoReadUtils.getReadPeriod() == StoryReadPeriodEnum.LEVEL_3X.getPeriod()) {
            tv_auto_read_speed_3x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_selected_bg);
        }
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        //距离传感器
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "StoryReadActivity");
        initTopDialog();
        updateThemeIcons();
        UserGuideUtils.showGuideOnce(rl_user_guide_story_read_audio_off, 22);
    }

    private void openAuthorCenter() {
        Intent intent = new Intent();
        intent.putExtra("user_id", story.getAuthor_id());
        intent.setClass(StoryReadActivity.this, OtherUserCenterActivity.class);
        startActivity(intent);
    }


    /**
     * Builds the end-of-chapter item from the current recommendedStory, comments and first-line
     * favourite count, and appends it at the very end; callers remove the placeholder or the
     * earlier author item first.
     */
    private void addAuthorInfoItem() {
        StoryContent storyContent = new StoryContent();
        storyContent.setIs_bottom_author_info(true);
        storyContent.setStoryRecommend(recommendedStory);
        if (contentList != null && contentList.size() > 0) {
            storyContent.setFav_count(contentList.get(0).getFav_count());
        }
        storyContent.setStoryCommentList(comments);
        contentAdapter.addContent(storyContent);
    }

    private void scheduleNextLine() {
        messageHandler.sendEmptyMessage(msgAppendLine);
    }

    /**
     * Reveals contentList[currentPosition] and advances; it runs only through messageHandler on
     * the main thread. The readFinished and addingContent checks drop requests that arrive after
     * the end or while a line is being added. Once the position has reached the end, the same call
     * finishes the chapter instead.
     */
    private void appendNextLine() {
        Logger.debug(TAG, "appendStoryContentItemToList is_add_stoty_content_ing:" + addingContent + ",is_read_end:" + readFinished);
        if (readFinished || addingContent) {
            return;
        } else if (contentList == null || contentList.size() == 0) {
            return;
        }
        //内容超过8条时隐藏标题栏
        if (contentAdapter.getItemCount() > 8) {
            // With more than 8 items in the list, the title bar is hidden to give the lines room.
            if (rl_title_bar.getVisibility() != View.GONE) {
                hideTitleBar();
            }
        }
        if (currentPosition > 0 && contentList.size() > currentPosition) {
            int parity = currentPosition % 2;
        }
        addingContent = true;
        if (contentList.size() > currentPosition) {
            Logger.debug(TAG, "新增一行,contentList.size():" + contentList.size() + ",current_point:" + currentPosition);
            //在自动阅读模式下
            if (autoReading) {
                // In auto-read, a picture (type 1) opens full screen and closes itself. Audio
                // (type 2) or video (type 4) ends auto-read and hands playback to the adapter
                // through setAutoPlay(true).
                if (contentList.get(currentPosition).getContent_type() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("pic_url", contentList.get(currentPosition).getContent());
                    intent.setClass(this, ShowPicActivity.class);
                    intent.putExtra(ShowPicActivity.AUTO_CLOSE_KEY, true);
                    startActivityForResult(intent, requestShowPic);
                    overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                } else if (contentList.get(currentPosition).getContent_type() == 2
                        || contentList.get(currentPosition).getContent_type() == 4) {
                    autoReadTask.cancel();
                    autoReading = false;
                    contentAdapter.setAutoPlay(true);
                }
            } else {
                // Outside auto-read, the adapter is told not to start media by itself.
                contentAdapter.setAutoPlay(false);
            }

            //切换场景
            if (StringUtils.isNotBlank(contentList.get(currentPosition).getBg_img())) {
                // A line with a background image starts a new scene, and its bg_audio replaces the
                // current track; a blank one stops the music through playBgMusic.
                changeSceneBg(contentList.get(currentPosition).getBg_img());
                //播放场景音乐
                bgAudioPaused = false;
                bgAudioUrl = contentList.get(currentPosition).getBg_audio();
                playBgMusic();
            }
            // Inserted in front of the trailing placeholder.
            contentAdapter.insertContent(contentList.get(currentPosition), contentAdapter.getItemCount() - 1);
            //仅刷新新添加的条目
            contentAdapter.notifyItemRangeChanged(contentAdapter.getItemCount() - 1, 1);
            // currentPosition + 1 is the placeholder's index just after the new line, while the
            // adapter holds only lines plus the placeholder.
            layoutManager.scrollToPosition(currentPosition + 1);
            layoutManager.setStackFromEnd(true);
            // Called before currentPosition++, so the position + 1 in updateProgressBar counts the
            // line just added.
            updateProgressBar();
            //显示引导消息
            showUserGuides();
            //视频通话消息
            if (contentList.get(currentPosition).getContent_type() == 3) {
                //如果是视频通话,且内容需要视频通话
                if (StringUtils.isNotBlank(contentList.get(currentPosition).getContent())) {
                    // A type 3 line with content opens the video call and tells it whether
                    // auto-read was on, so onActivityResult can turn auto-read back on; auto-read
                    // stops after the branch either way.
                    Intent intent = new Intent();
                    intent.setClass(this, VideoCallActivity.class);
                    intent.putExtra("nickname", contentList.get(currentPosition).getRole_name());
                    intent.putExtra("video_url", contentList.get(currentPosition).getContent());
                    intent.putExtra("is_auto_reading", autoReading);
                    startActivityForResult(intent, requestVideoCall);
                } else {
                    ToastUtils.showShortResToast(R.string.shipingeshibuzhengque);
                }
                stopAutoRead();
            }
            // Video lines open the player only outside auto-read; in auto-read, the branch above
            // has already cleared autoReading, so they open here too.
            if (contentList.get(currentPosition).getContent_type() == 4) {
                //视频消息，非自动阅读时播放
                if (!autoReading) {
                    playVideo(contentList.get(currentPosition));
                }

            }
            currentPosition++;
        } else {
            // Reached once every line is shown. It marks the chapter finished, stops auto-read,
            // shows the bottom bar and title, and replaces the placeholder with the author-info
            // item. currentPosition then moves to size + 1.
            if (currentPosition == contentList.size()) {//已读到最后一行
                updateProgressBar();

                //加载作者头像信息
                readFinished = true;
                if (autoReading) {
                    stopAutoRead();
                }
                ll_bottom.setVisibility(View.VISIBLE);
                showTitleBar();
                tv_progress_bar.setVisibility(View.GONE);

                //加载作者信息条目
                contentAdapter.removeContent(contentAdapter.getItemCount() - 1);

                addAuthorInfoItem();
                contentAdapter.notifyItemRangeChanged(contentAdapter.getItemCount() - 1, 1);

                layoutManager.scrollToPosition(currentPosition);
                currentPosition++;
                // The add-tag guide is shown only the first time any chapter is finished, by guide
                // code 23.
                UserGuideUtils.showGuideOnce(rl_user_guide_story_read_add_tag, 23);
            }
        }
        addingContent = false;
    }


    private void openBindPhone() {
        Intent intent = new Intent();
        intent.setClass(StoryReadActivity.this, BindMobilePhoneActivity.class);
        startActivity(intent);
    }

    private void openCommentList() {
        Intent intent = new Intent();
        intent.putExtra("chapter_id", story.getChapterId());
        intent.putExtra("story_id", story.getId());
        intent.setClass(StoryReadActivity.this, StoryCommentListActivity.class);
        startActivity(intent);
    }

    /**
     * Sets videoPlaying so that onStop lowers the scene music instead of pausing it while
     * VideoPlayActivity is in front.
     */
    private void playVideo(StoryContent storyContent) {
        videoPlaying = true;
        Intent intent = new Intent();
        intent.putExtra("video_url", storyContent.getContent());
        intent.setClass(StoryReadActivity.this, VideoPlayActivity.class);
        startActivityForResult(intent, requestVideoPlay);
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }


    @OnClick(R.id.iv_more)
    void onIvMoreClick() {
        // The more-menu button opens the popup below itself, or closes it when it is already open.
        if (moreMenu.isShowing()) {
            moreMenu.dismiss();
        } else {
            moreMenu.showAsDropDown(iv_more, 0, 0);
        }
    }

    private void openLogin() {
        Intent intent = new Intent();
        intent.setClass(StoryReadActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Sends follow or unfollow depending on story.isChasing(), and changes the flag and the menu
     * text only in the success callback. The menu closes right away, and a logged-out user is sent
     * to login instead.
     */
    private void toggleChasing() {
        if (!UserSession.isLoggedIn()) {
            openLogin();
        } else if (story.isChasing()) {
            ActivityApiRequest<BaseResponse<UserChasingData>> subscriber = new ActivityApiRequest<>(new ResultCallback<BaseResponse<UserChasingData>>() {
                @Override
                public void onNext(BaseResponse<UserChasingData> userChasingDataBaseResponse) {
                    ToastUtils.showShortResToast(R.string.yiquxiaozhuifan);
                    story.setChasing(false);
                    chasingText.setText(R.string.woyaozhuifan);
                }
            }, StoryReadActivity.this);
            PunchApiClient.getInstance().unfollowStory(subscriber, story.getId(), UserSession.getToken());
            subscriptions.add(subscriber);
        } else {
            ActivityApiRequest<BaseResponse<UserChasingData>> subscriber = new ActivityApiRequest<>(new ResultCallback<BaseResponse<UserChasingData>>() {
                @Override
                public void onNext(BaseResponse<UserChasingData> userChasingDataBaseResponse) {
                    ToastUtils.showShortResToast(R.string.zhuifanchenggong);
                    story.setChasing(true);
                    chasingText.setText(R.string.quxiaozhuifan);
                }
            }, StoryReadActivity.this);
            PunchApiClient.getInstance().followStory(subscriber, story.getId(), UserSession.getToken());
            subscriptions.add(subscriber);
        }
        moreMenu.dismiss();
    }


    /**
     * Swaps the stored modes 1 and 2; any other value is left as it is, but the theme is applied
     * again anyway.
     */
    void toggleNightMode() {
        int mode = StoryReadBgModeUtils.getBgMode();
        if (mode == 1) {
            StoryReadBgModeUtils.setBgMode(2);
        } else if (mode == 2) {
            StoryReadBgModeUtils.setBgMode(1);
        }
        applyTheme();
        updateThemeIcons();
    }

    /**
     * Recolours the screen and the popup for the stored mode; ll_author_info's background has to
     * be a GradientDrawable, because it is recoloured in place.
     */
    void applyTheme() {
        //刷新背景颜色
        int bg_mode = StoryReadBgModeUtils.getBgMode();
        GradientDrawable myGrad = (GradientDrawable) ll_author_info.getBackground();

        if (bg_mode == 1) {//日间
            iv_back.setImageResource(R.mipmap.reading_back);
            myGrad.setColor(getResources().getColor(R.color.white));
            iv_night_mode.setImageResource(R.mipmap.reading_light_off);
            lightModeIcon.setImageResource(R.mipmap.reading_dialog_night);
            lightModeText.setText(R.string.yejianmoshi);
            lightModeText.setTextColor(getResources().getColor(R.color.common_text_color));
            moreLayout.setBackgroundResource(R.drawable.shape_story_read_top_dialog_bg);
            chasingIcon.setImageResource(R.mipmap.reading_dialog_zhuifan);
            chasingText.setTextColor(getResources().getColor(R.color.common_text_color));
            moreDivider.setBackgroundColor(getResources().getColor(R.color.story_reading_dividing_day));
            moreArrow.setImageResource(R.mipmap.home_tab_arrow);
            iv_chapter_list.setImageResource(R.mipmap.reading_chapter_list_day);
            //主题背景颜色
            if (null != contentList && contentList.size() > 0) {
                // In day mode, the page colour depends on whether the first line has a role image
                // or the story has an avatar; with no lines loaded, the colour is left unchanged.
                if (StringUtils.isNotBlank(contentList.get(0).getRole_img())) {
                    rl_parent.setBackgroundResource(R.color.bg_read_story_head);
                } else if (story != null && story.getHas_avatar() == 1) {
                    rl_parent.setBackgroundResource(R.color.bg_read_story_head);
                } else {
                    rl_parent.setBackgroundResource(R.color.bg_read_story_normal);
                }
            }
            tv_author_nickname.setTextColor(getResources().getColor(R.color.story_reading_nickname_noraml));
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.story_reading_bottom_bg_day));

        } else if (bg_mode == 2) {
            iv_back.setImageResource(R.mipmap.reading_back_night);
            myGrad.setColor(getResources().getColor(R.color.story_reading_bottom_bg_night));
            iv_night_mode.setImageResource(R.mipmap.reading_light_on);
            lightModeIcon.setImageResource(R.mipmap.reading_dialog_day);
            lightModeText.setText(R.string.rijianmoshi);
            lightModeText.setTextColor(getResources().getColor(R.color.white));
            moreLayout.setBackgroundResource(R.drawable.shape_story_read_top_dialog_bg_night);
            chasingIcon.setImageResource(R.mipmap.reading_dialog_zhuifan_white);
            chasingText.setTextColor(getResources().getColor(R.color.white));
            moreDivider.setBackgroundColor(getResources().getColor(R.color.story_reading_dividing_night));
            moreArrow.setImageResource(R.mipmap.home_tab_arrow_night);
            iv_chapter_list.setImageResource(R.mipmap.reading_chapter_list_night);
            rl_parent.setBackgroundResource(R.color.bg_read_story_night);
            tv_author_nickname.setTextColor(getResources().getColor(R.color.white));
            ll_bottom.setBackgroundColor(getResources().getColor(R.color.story_reading_bottom_bg_night));
        }
        // The author-info item is bound again so it picks up the new colours.
        if (readFinished) {
            contentAdapter.notifyItemChanged(contentAdapter.getItemCount() - 1);
        }
    }

    /**
     * Shows bg_url as the full-screen scene behind the list with a fade, turns the page black and
     * tells the adapter there is an image. A blank URL, or either of the two fixed default-image
     * URLs, hides the scene layers instead.
     */
    void changeSceneBg(String bg_url) {
        Logger.debug("debug", "changeSceneBg bg_url:" + bg_url);
        if (StringUtils.isNotBlank(bg_url) && !"http://images.example/writeDefaultImg.png".equals(bg_url) && !"https://images.example/writeDefaultImg.png".equals(bg_url)) {
            Logger.debug("debug", "开始changeSceneBg bg_url:" + bg_url);
            Glide.with(getApplicationContext()).load(bg_url).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.noTransformation().placeholder(R.color.black)).into(iv_scene_bg);
            contentAdapter.setHasBgImage(true);
            rl_parent.setBackgroundResource(R.color.black);

            //淡入淡出效果
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.gradually);
            // The change layer is shown while the gradually animation runs and hidden when it
            // ends.
            iv_scene_mask.setVisibility(View.VISIBLE);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    iv_scene_change_bg.setVisibility(View.VISIBLE);
                    iv_scene_bg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    iv_scene_change_bg.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            iv_scene_change_bg.startAnimation(animation);
        } else {
            iv_scene_bg.setVisibility(View.GONE);
            iv_scene_mask.setVisibility(View.GONE);
            contentAdapter.setHasBgImage(false);
        }
    }

    /**
     * Inflates the more-menu popup, wires the chasing and night-mode entries, and keeps their icon
     * and text views for applyTheme. The fourth PopupWindow argument makes it focusable, and it
     * closes on touches outside it.
     */
    void initTopDialog() {
        popupView = getLayoutInflater().inflate(R.layout.layout_story_read_top_dialog, null);
        moreLayout = popupView.findViewById(R.id.ll_more);
        moreArrow = popupView.findViewById(R.id.iv_more_arrow);

        //追番开关
        LinearLayout zfLayout = popupView.findViewById(R.id.ll_zhuifan);
        zfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChasing();
            }
        });
        chasingIcon = zfLayout.findViewById(R.id.iv_zhuifan);
        chasingText = zfLayout.findViewById(R.id.tv_zhuifan);

        //夜间模式开关
        LinearLayout lightModeLayout = popupView.findViewById(R.id.ll_light_mode);
        lightModeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNightMode();
                moreMenu.dismiss();
            }
        });
        lightModeIcon = lightModeLayout.findViewById(R.id.iv_light_mode);
        lightModeText = lightModeLayout.findViewById(R.id.tv_dialog_night_mode);

        moreDivider = moreLayout.findViewById(R.id.tv_more_dividing);

        moreMenu = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        moreMenu.setOutsideTouchable(true);
        moreMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Ignored once the chapter is finished. Schedules a fresh AutoReadTask to run at once and then
     * every 1000 ms; each run waits out the next line's reading time before posting it.
     */
    void startAutoRead() {
        if (!readFinished) {
            autoReading = true;
            Logger.debug(TAG, "即将进入自动阅读模式..阅读速度：" + StoryAutoReadUtils.getReadPeriod());
            // The earlier task is cancelled before the field is replaced, so only the newest task
            // stays scheduled.
            autoReadTask.cancel();
            autoReadTask = new AutoReadTask();
            autoReadTimer.schedule(autoReadTask, 0, 1000);
            ll_auto_read.setVisibility(View.VISIBLE);
            showProgressBar();
            iv_auto_play.setImageResource(R.mipmap.pause_auto);
        }
    }

    //得到所有音效资源url
    private void collectSoundUrls() {
        // Adds the part before '#' of every line's bg_audio and of every type 2 line's content.
        // Duplicates are kept, and a second call appends the same URLs again.
        if (null != contentList && contentList.size() > 0) {
            for (StoryContent content : contentList) {
                if (StringUtils.isNotBlank(content.getBg_audio())) {
                    String url = content.getBg_audio().split("#")[0];
                    Logger.debug(TAG, "下载场景音乐：" + url);
                    soundUrls.add(url);
                }
                if (content.getContent_type() == 2) {
                    String url = content.getContent().split("#")[0];
                    soundUrls.add(url);
                }
            }
        }
    }


    //restore bg music volume
    void restoreBgVolume() {
        // Back to the normal 0.5 that playBgMusic uses; onResume calls this to undo duckBgMusic.
        if (null != bgMusicPlayer) {
            bgMusicPlayer.setVolume(0.5f, 0.5f);
        }
    }

    //duck bg music volume
    void duckBgMusic() {
        // Lowers the scene music to 0.2 so it keeps playing quietly while a video is in front.
        if (null != bgMusicPlayer) {
            bgMusicPlayer.setVolume(0.2f, 0.2f);
        }
    }

    //开始下载服务
    void downloadSceneMusic() {
        //下载音频文件到本地
        collectSoundUrls();
        // Binds the download service, creating it if needed, only when at least one URL was
        // collected; musicConnection starts the download once bound, and onDestroy unbinds on the
        // same condition.
        if (soundUrls != null && soundUrls.size() > 0) {
            Logger.debug(TAG, "startDownloadService");
            Intent intent = new Intent(StoryReadActivity.this, DownloadStoryMusicService.class);
            intent.putCharSequenceArrayListExtra("soundList", soundUrls);
            bindService(intent, musicConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Ends auto-read completely: it cancels the task, clears autoReading and stops auto-play in
     * the adapter. The controls are updated through the handler, showing the play icon while
     * reading or hiding the bar once finished. Unlike pauseAutoRead, this is not undone by
     * onResume.
     */
    void stopAutoRead() {
        Logger.debug(TAG, "停止自动阅读");
        autoReadTask.cancel();
        if (readFinished) {
            messageHandler.sendEmptyMessage(msgHideAutoRead);
        } else {
            messageHandler.sendEmptyMessage(msgShowPlayIcon);
        }
        autoReading = false;
        if (contentAdapter != null) {
            contentAdapter.setAutoPlay(false);
        }
    }

    /**
     * Dispatches on the request code. Tag results need RESULT_OK and carry a StoryTag. The story
     * tag is sent with the chapter id and an author id of 0; the author tag is sent with the
     * author id and a chapter id of 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestStoryTag && resultCode == RESULT_OK) {
            final StoryTag storyTag = (StoryTag) data.getSerializableExtra("story_tag");
            storyTagName = storyTag.getName();
            if (story != null) {
                ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        story.setStory_tag_custom(storyTagName);
                        // Gives the updated story to the adapter and redraws every row.
                        contentAdapter.setStory(story);
                        contentAdapter.notifyDataSetChanged();
                    }
                });
                PunchApiClient.getInstance().addTag(subscriber, UserSession.getToken(), storyTag.getName(), 0, story.getChapterId());
                subscriptions.add(subscriber);
            }

        } else if (requestCode == requestAuthorTag && resultCode == RESULT_OK) {
            final StoryTag storyTag = (StoryTag) data.getSerializableExtra("story_tag");
            authorTagName = storyTag.getName();
            if (story != null) {
                ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        story.setAuthor_tag_custom(authorTagName);
                        contentAdapter.setStory(story);
                        contentAdapter.notifyDataSetChanged();
                    }
                });
                PunchApiClient.getInstance().addTag(subscriber, UserSession.getToken(), storyTag.getName(), story.getAuthor_id(), 0);

                subscriptions.add(subscriber);
            }
        } else if (requestCode == requestVideoCall) {
            // A video call that reports auto-read was on sets autoReading again; onResume, which
            // runs after this, then restarts the timer.
            if (data != null) {
                boolean is_auto_reading = data.getBooleanExtra("is_auto_reading", false);
                if (is_auto_reading) {
                    autoReading = is_auto_reading;
                }
            }
        } else if (requestCode == requestShowPic) {

        } else if (requestCode == requestVideoPlay) {
            // Coming back from the video player ends auto-read and seeks the adapter's video to
            // the position the player reported.
            videoPlaying = false;
            ll_auto_read.setVisibility(View.GONE);
            stopAutoRead();
            if (data != null) {
                int position = data.getIntExtra("seek_to_position", 0);
                contentAdapter.seekVideo(position);
            }
        } else if (requestCode == requestShare) {
            // A successful share by a logged-in user asks, once per activity instance, for the
            // share coin reward (type 3).
            if (resultCode == RESULT_OK) {//分享成功后
                if (UserSession.isLoggedIn()) {
                    if (!shareRewarded) {
                        shareRewarded = true;
                        //获取奖励，上报服务器
                        ResponseSubscriber<BaseResponse<UserDigCoinData>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<UserDigCoinData>>() {
                            @Override
                            public void onNext(BaseResponse<UserDigCoinData> listBaseResponse) {
                                if (listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                                    listBaseResponse.getData().getReward();
                                }
                            }
                        });
                        PunchApiClient.getInstance().digCoin(subscriber, UserSession.getToken(), 3, chapterId);
                        subscriptions.add(subscriber);
                    }
                }
            }
        }
    }

    /**
     * Adds the activity to the stack list only once, then binds the views. initData has to come
     * before initView, because the content callbacks use the popup views it creates. Setting
     * enterTime starts the reading-time count.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ActivityStackUtils.activities.contains(this)) {
            ActivityStackUtils.addActivity(this);
        }
        setContentView(R.layout.activity_story_read);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarColor(this, R.color.black);
        StatusBarUtils.setStatusBarTranslucent(this);
        initData();
        initView();
        enterTime = new Date();
    }

    @OnClick(R.id.rl_guide_click_bg)
    void onRlGuideClick() {

    }


    @OnLongClick(R.id.rl_content)
    boolean onRlContentLongClick() {
        // Returning false leaves the long press unconsumed, so the content area's click handler
        // also runs when the finger lifts.
        if (!readFinished) {
            //非阅读完毕，执行自动阅读
            if (!autoReading) {
                startAutoRead();
            }
        }
        return false;
    }

    @OnLongClick(R.id.rl_gudie_long_click)
    boolean onRlGuideLongClickLongClick() {
        // A long press on the guide overlay starts auto-read and closes the guide.
        if (!readFinished) {
            //非阅读完毕，执行自动阅读
            if (!autoReading) {
                startAutoRead();
            }
        }
        rl_guide_click_bg.setVisibility(View.GONE);
        return false;
    }

    @OnClick(R.id.iv_guide_open_night_mode)
    void onIvGuideOpenNightModeClick() {
        rl_guide_open_night_mode_bg.setVisibility(View.GONE);
        toggleNightMode();
    }

    @OnClick(R.id.rl_guide_open_night_mode)
    void onRlGuideOpenNightModeClick() {
        rl_guide_open_night_mode_bg.setVisibility(View.GONE);
    }


    @OnClick(R.id.rl_gudie_click)
    void onRlGuideClickClick() {
        // Tapping the click guide appends a line and closes the overlay.
        messageHandler.sendEmptyMessage(msgAppendLine);
        rl_guide_click_bg.setVisibility(View.GONE);
    }

    /**
     * Runs on the Timer's background thread; it does not touch views, and only sleeps and posts
     * msgAutoReadNextLine for the main thread.
     */
    private class AutoReadTask extends TimerTask {
        @Override
        public void run() {
            if (!readFinished && !addingContent) {
                Logger.debug(TAG, "autoReadrTask run");
                waitForAutoRead();//模拟读完时间
                messageHandler.sendEmptyMessage(msgAutoReadNextLine);//读完
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Stops voice playback and resets the adapter's playing row. Scene music is lowered if a video
     * is in front, and paused otherwise so it can resume. Auto-read is paused but stays on for
     * onResume. Progress is reported when logged in and lines are loaded.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != this.voicePlayer) {
            if (voicePlayer.isPlaying()) {
                voicePlayer.stop();
                contentAdapter.resetPlayingAudio();//重置正在播放状态的holder
            }
        }
        if (null != this.bgMusicPlayer) {
            if (bgMusicPlayer.isPlaying()) {
                if (videoPlaying) {
                    duckBgMusic();
                } else {
                    pauseBgMusic();
                }
            }
        }
        if (autoReading) {
            pauseAutoRead();
        }
        if (UserSession.isLoggedIn() && contentList != null && contentList.size() > 0) {
            reportReadProgress();
        }
    }

    /**
     * Cancels the task but keeps autoReading set, so onResume restarts auto-read; the controls are
     * updated as in stopAutoRead.
     */
    void pauseAutoRead() {
        Logger.debug(TAG, "暂停自动阅读");
        autoReadTask.cancel();
        if (readFinished) {
            messageHandler.sendEmptyMessage(msgHideAutoRead);
        } else {
            messageHandler.sendEmptyMessage(msgShowPlayIcon);
        }
    }

    void saveReadSpeed(String readSpeed) {
    }

    @OnClick(R.id.tv_auto_read_speed_1x)
    void onTvAutoReadSpeed1xClick() {
        // Stores a new speed and moves the highlight only when it differs; the next
        // waitForAutoRead reads the new period, so a running auto-read changes pace without
        // restarting.
        StoryReadPeriodEnum readPeriodEnum = StoryReadPeriodEnum.LEVEL_1X;
        saveReadSpeed(readPeriodEnum.getName());
        if (StoryAutoReadUtils.getReadPeriod() != readPeriodEnum.getPeriod()) {
            tv_auto_read_speed_1x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_selected_bg);
            tv_auto_read_speed_2x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_default_bg);
            tv_auto_read_speed_3x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_default_bg);
            StoryAutoReadUtils.setReadPeriod(readPeriodEnum);
        }
    }

    @OnClick(R.id.tv_auto_read_speed_2x)
    void onTvAutoReadSpeed2xClick() {
        StoryReadPeriodEnum readPeriodEnum = StoryReadPeriodEnum.LEVEL_2X;
        saveReadSpeed(readPeriodEnum.getName());
        if (StoryAutoReadUtils.getReadPeriod() != readPeriodEnum.getPeriod()) {
            tv_auto_read_speed_1x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_default_bg);
            tv_auto_read_speed_2x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_selected_bg);
            tv_auto_read_speed_3x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_default_bg);
            StoryAutoReadUtils.setReadPeriod(readPeriodEnum);
        }
    }

    @OnClick(R.id.tv_auto_read_speed_3x)
    void onTvAutoReadSpeed3xClick() {
        StoryReadPeriodEnum readPeriodEnum = StoryReadPeriodEnum.LEVEL_3X;
        saveReadSpeed(readPeriodEnum.getName());
        if (StoryAutoReadUtils.getReadPeriod() != readPeriodEnum.getPeriod()) {
            tv_auto_read_speed_1x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_default_bg);
            tv_auto_read_speed_2x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_default_bg);
            tv_auto_read_speed_3x.setBackgroundResource(R.drawable.shape_story_read_speed_btn_selected_bg);
            StoryAutoReadUtils.setReadPeriod(readPeriodEnum);
        }
    }

    /**
     * Sends the place and the percentage read: currentPosition 5 of 20 gives 25%, 0 is raised to
     * 1%, and past the end (size + 1) gives 100% with place clamped to size. onStop calls it only
     * with a non-empty list, so the divisor is never zero.
     */
    void reportReadProgress() {
        int percent = 0;
        int place;
        if (currentPosition > contentList.size()) {
            percent = 100;
            place = contentList.size();
        } else {
            Float percentFloat = Float.valueOf(currentPosition) / Float.valueOf(contentList.size()) * 100;
            place = currentPosition;
            percent = percentFloat.intValue();
            Logger.debug(TAG, "percent_f:" + percentFloat + ",percent:" + percent);
        }
        if (percent == 0) {
            percent = 1;
        }
        ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {

            }
        });
        PunchApiClient.getInstance().reportChapterProgress(subscriber, UserSession.getToken(), chapterId, place, percent);
    }

    /**
     * Requests the reading coin reward (type 1) for this chapter when logged in; the answer is not
     * used.
     */
    private void digReadCoin() {
        if (UserSession.isLoggedIn()) {
            ResponseSubscriber<BaseResponse<UserDigCoinData>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<UserDigCoinData>>() {
                @Override
                public void onNext(BaseResponse<UserDigCoinData> response) {

                }
            });
            PunchApiClient.getInstance().digCoin(subscriber, UserSession.getToken(), 1, chapterId);
            subscriptions.add(subscriber);
        }
    }


    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // A reading equal to the sensor's maximum range is treated as nothing nearby and restores
        // normal audio mode; anything closer switches to in-communication mode, but only while a
        // voice line is playing.
        sensorValue = sensorEvent.values[0];
        if (sensorValue == proximitySensor.getMaximumRange()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            if (this.voicePlayer.isPlaying()) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    /**
     * The sensor listener is registered here and unregistered in onPause. This also refreshes
     * comments and chapter details, resumes or reloads scene music, restores its volume, and
     * restarts auto-read if onStop or a video-call result left it on.
     */
    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        refreshComments();
        refreshStoryDetail();
        playBgMusic();
        restoreBgVolume();
        if (autoReading) {
            startAutoRead();
        }
    }

    /**
     * Width in proportion to the lines shown: on a 1080 px screen, currentPosition 4 of 20 gives
     * position 5, 5/20 = 0.25 and a width of 270 px. A ratio of exactly 1 uses the full screen
     * width.
     */
    void updateProgressBar() {
        int position = currentPosition + 1;
        int total = contentList.size();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        double floor = Math.floor(screenWidth * ((double) position / total));
        if (((double) position / total) == 1) {
            tv_progress_bar.setWidth(screenWidth);
        } else {
            tv_progress_bar.setWidth(new Double(floor).intValue());
        }
    }


    /**
     * Called before currentPosition is incremented, so position 1 means the second line was just
     * added. The click guide shows there, the night-mode guide at the third line, and the
     * long-press guide at the eleventh unless auto-reading. Each writes its record with a
     * timestamp in seconds, so it is not shown again.
     */
    private void showUserGuides() {
        if (currentPosition == 1 && guideClickPo == null) {//第一次进来阅读文章
            rl_guide_click_bg.setVisibility(View.VISIBLE);
            rl_gudie_click.setVisibility(View.VISIBLE);
            //插入操作指南记录
            guideClickPo = new NewUserGuidePO(2, new Date().getTime() / 1000);
            NewUserGuideDao.getInstance().insertOrUpdate(guideClickPo);
        }
        if (currentPosition == 2 && guideNightModePo == null) {//第一次进来阅读文章
            rl_guide_open_night_mode_bg.setVisibility(View.VISIBLE);
            //插入操作指南记录
            guideNightModePo = new NewUserGuidePO(6, new Date().getTime() / 1000);
            NewUserGuideDao.getInstance().insertOrUpdate(guideNightModePo);
        }

        if (currentPosition == 10 && guideLongPressPo == null) {//第十行显示长按引导页
            if (!autoReading) {
                rl_guide_click_bg.setVisibility(View.VISIBLE);
                rl_gudie_long_click.setVisibility(View.VISIBLE);
                //插入操作指南记录
                guideLongPressPo = new NewUserGuidePO(3, new Date().getTime() / 1000);
                NewUserGuideDao.getInstance().insertOrUpdate(guideLongPressPo);
            }
        }
    }

    @PermissionGranted(requestCode = requestStoragePermission)
    public void onStoragePermissionGranted() {
        // Once storage access is granted, the scene and voice audio are downloaded through the
        // bound service.
        downloadSceneMusic();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the result to PermissionRequest, which calls the method annotated for that
        // request code.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


    @OnClick(R.id.rl_share)
    void onRlShareClick() {
        // Builds one intent carrying texts for every share target, and waits for the result under
        // requestShare so that a success can claim the reward.
        Intent intent = new Intent();
        intent.putExtra("text", ShareTextUtils.getStorySinaShareText(story.getName(), "http://app.example/share/?id=" + chapterId, story.getAuthor()));
        intent.putExtra("imageUrl", story.getImg());
        intent.putExtra("url", "http://app.example/share/?id=" + chapterId);
        intent.putExtra("name", story.getName());
        //qq分享时使用
        intent.putExtra("story_chapter_id", chapterId);
        intent.putExtra("title_qq", ShareTextUtils.getStoryShareTitle(story.getName(), story.getAuthor()));
        intent.putExtra("description_qq", ShareTextUtils.getStoryShareDesc());
        //微信、朋友圈分享时使用
        intent.putExtra("title_wechat", ShareTextUtils.getStoryShareTitle(story.getName(), story.getAuthor()));
        intent.putExtra("description_wechat", ShareTextUtils.getStoryShareDesc());

        intent.putExtra("share_type", 1);
        intent.putExtra("name", story.getName());
        intent.putExtra("author_avatar", story.getAuthor_avatar());
        intent.setClass(this, SharePicUrlWindowActivity.class);
        startActivityForResult(intent, StoryReadActivity.requestShare);
    }

    @OnClick(R.id.rl_pay)
    void onRlPayClick() {
        // Tipping requires login; a logged-out user is sent to the login screen.
        if (UserSession.isLoggedIn()) {
            Intent intent = new Intent();
            intent.putExtra("chapter_id", chapterId);
            intent.setClass(this, TippingActivity.class);
            startActivity(intent);
        } else {
            openLogin();
        }
    }


    @OnClick(R.id.rl_fav_count)
    void onRlFavoriteClick() {
        // Toggles the favourite on the server; is_fav, the count and the icon change only after a
        // successful answer. The first successful add in this instance also requests the favourite
        // coin reward (type 4).
        if (UserSession.isLoggedIn()) {
            Logger.debug("debug", "收藏,当前收藏状态story.getIs_fav：" + story.getIs_fav() + ",story.getChapterId():" + story.getChapterId());
            if (story.getIs_fav() == 1) {
                ResponseSubscriber<BaseResponse<Story>> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<Story>>() {
                    @Override
                    public void onNext(BaseResponse<Story> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            Logger.debug("debug", "取消收藏成功");
                            story.setIs_fav(0);
                            favCount--;
                            updateFavCountText();
                            //更新收藏图标状态
                            ivFav.setImageResource(R.mipmap.reading_fav);
                        }
                    }
                });
                PunchApiClient.getInstance().removeStoryFavorite(subscriber, story.getChapterId(), UserSession.getToken());
                subscriptions.add(subscriber);
            } else {
                ResponseSubscriber<BaseResponse> subscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        if (baseResponse.isSuccess()) {
                            Logger.debug("debug", "收藏成功");
                            story.setIs_fav(1);
                            favCount++;
                            updateFavCountText();
                            //更新收藏图标状态
                            ivFav.setImageResource(R.mipmap.reading_fav_click);

                            if (!favRewarded) {
                                favRewarded = true;
                                //获取奖励，上报服务器
                                ResponseSubscriber<BaseResponse<UserDigCoinData>> digCoinSubscriber = new ResponseSubscriber<>(new ResultCallback<BaseResponse<UserDigCoinData>>() {
                                    @Override
                                    public void onNext(BaseResponse<UserDigCoinData> listBaseResponse) {
                                        if (listBaseResponse.isSuccess() && listBaseResponse.getData() != null) {
                                            listBaseResponse.getData().getReward();
                                        }
                                    }
                                });
                                PunchApiClient.getInstance().digCoin(digCoinSubscriber, UserSession.getToken(), 4, chapterId);
                                subscriptions.add(digCoinSubscriber);
                            }
                        }
                    }
                });
                PunchApiClient.getInstance().addStoryFavorite(subscriber, story.getChapterId(), UserSession.getToken());
                subscriptions.add(subscriber);
            }
        } else {
            openLogin();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so proximity events arrive only while the
        // screen is in front.
        sensorManager.unregisterListener(this);
    }
}
