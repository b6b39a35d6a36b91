/*
 * Shows a chapter preview as a story that reveals one content item at a time, with scene
 * backgrounds, looping background music, per-item audio and video calls. initData fetches the
 * chapter, then loadStoryContents builds the list view and fetches the items into contentList.
 * Every reveal request (taps, item clicks, load-more) is posted to handler as appendMessageId, and
 * appendStoryContentItemToList inserts contentList[currentPoint] above a trailing blank item and
 * advances currentPoint, guarded by isAddingContent and isReadEnd. Once storage permission is
 * granted, the sources of type-2 items are handed to a bound download service. A proximity sensor
 * switches the audio mode while effect audio plays, and the lifecycle methods pause, stop and
 * release the two MediaPlayers.
 */
package com.torlavan.punch.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torlavan.punch.R;
import com.torlavan.punch.adapter.StoryCommentAdapter;
import com.torlavan.punch.adapter.StoryContentAdapter;
import com.torlavan.punch.api.PunchApiClient;
import com.torlavan.punch.api.ResponseSubscriber;
import com.torlavan.punch.api.ResultCallback;
import com.torlavan.punch.api.response.BaseResponse;
import com.torlavan.punch.model.Story;
import com.torlavan.punch.model.StoryComment;
import com.torlavan.punch.model.StoryContent;
import com.torlavan.punch.service.DownloadStoryMusicService;
import com.torlavan.punch.utils.StoryReadSceneModeUtils;
import com.torlavan.punch.utils.StringUtils;
import com.torlavan.punch.utils.ToastUtils;
import com.torlavan.punch.utils.UserSession;
import com.torlavan.punch.view.BottomLineItemDecoration;
import com.torlavan.punch.view.LoadMoreListener;
import com.torlavan.punch.view.RecyclerViewUtils;
import com.torlavan.punch.view.ScrollSpeedLinearLayoutManger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import logging.Logger;

import permission.PermissionRequest;
import permission.PermissionGranted;

/**
 * 文章预览页面
 */
public class StoryReadPreviewActivity extends BaseActivity implements SensorEventListener
{
    /**
     * Tag passed as the first argument of every Logger call in this class; playBgMusic uses "debug"
     * instead.
     */
    private final String logTag="StoryReadActivity";
    /**
     * Same key as the literal that initData reads with getIntExtra; a missing extra gives chapter
     * 0.
     */
    public static final String EXTRA_CHAPTER_ID = "chapter_id";
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv)
    RecyclerView mRv;
    /**
     * Set once a reveal runs past the last item; after that appendStoryContentItemToList returns
     * at once and scrolling no longer toggles the bars.
     */
    boolean isReadEnd;
    /**
     * True only for the span of one append; appendStoryContentItemToList returns early while it is
     * set.
     */
    boolean isAddingContent;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rl_title_bar;
    @BindView(R.id.tv_progress_bar)
    TextView tv_progress_bar;
    @BindView(R.id.iv_scene_bg)
    ImageView iv_scene_bg;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R.id.rl_content)
    RelativeLayout rl_content;
    @BindView(R.id.iv_author_head)
    ImageView iv_author_head;
    @BindView(R.id.tv_author_nickname)
    TextView tv_author_nickname;
    @BindView(R.id.ll_author_info)
    LinearLayout ll_author_info;
    @BindView(R.id.iv_scene_mask)
    ImageView iv_scene_mask;
    @BindView(R.id.iv_scene_bg_music_play_mode)
    ImageView iv_scene_bg_music_play_mode;
    /**
     * Created in initRecyclerView, so it is null until the chapter request succeeds; it holds the
     * revealed items plus one trailing blank item.
     */
    private StoryContentAdapter contentAdapter;
    /** 音频下载服务*/
    private DownloadStoryMusicService musicService;
    /** 背景音乐*/
    private String bgAudioUrl;
    /** 背景音乐是否暂停*/
    private boolean bgMusicPaused;
    private int chapterId;
    private final int requestStoragePermission=1;
    /**
     * Starts empty so reveal requests made before the fetch do nothing; loadStoryContents replaces
     * it with the server list, which may be null, hence the null checks elsewhere.
     */
    List<StoryContent> contentList=new ArrayList<>();
    /** 当前读到的StoryContent位置*/
    int currentPoint = 0;
    /**
     * Only message code the handler acts on; every other code is ignored.
     */
    final int appendMessageId=10;//追加一行
    ScrollSpeedLinearLayoutManger layoutManager;
    /**
     * Replaced by the fetched chapter in initData before loadStoryContents builds the adapter, so
     * the adapter receives the fetched instance.
     */
    Story story=new Story();
    /** 待下载的语音列表*/
    ArrayList<CharSequence> soundList = new ArrayList<>();
    //媒体播放器
    MediaPlayer effectPlayer = new MediaPlayer();
    /**
     * Plays the looping scene music; also shared with the adapter and released in onDestroy.
     */
    MediaPlayer bgMusicPlayer = new MediaPlayer();
    //音频管理
    AudioManager audioManager = null;
    //传感器管理
    SensorManager sensorManager = null;
    //距离传感器
    Sensor proximitySensor = null;
    //电源管理
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;

    Map<String, String> pendingParams = new HashMap<>();

    /**
     * Reveal requests are queued here so each append runs on the main thread one after another;
     * the adapter receives this handler too.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==appendMessageId){
                appendStoryContentItemToList();
            }
        }
    };

    Handler idleHandler= new Handler();

    /**
     * Keeps the text before the first '#' of each type-2 item's content, e.g. "a#b" gives "a" and
     * "a" stays "a"; soundList is appended to and not cleared here.
     */
    private void collectSoundList() {
        if(contentList!=null&&contentList.size()>0) {
            for (StoryContent content : contentList) {
                if (content.getContent_type() == 2) {
                    String sound = content.getContent();
                    sound = sound.split("#")[0];
                    soundList.add(sound);
                }
            }
        }
    }

    private void sendAppendMessage() {
        handler.sendEmptyMessage(appendMessageId);
    }

    //追加新行
    private void appendStoryContentItemToList() {
        Logger.debug(logTag, "appendStoryContentItemToList is_add_stoty_content_ing:"+isAddingContent+",is_read_end:"+isReadEnd);
        if (isReadEnd||isAddingContent) {//已经读完，正在新增元素不进行已下操作
            return;
        }

        if (contentList == null || contentList.size() <= 0) {
            return;
        }

        // When the adapter holds more than 8 rows, counting the trailing blank, each append hides
        // the title bar; scrolling shows it again.
        if(contentAdapter.getItemCount()>8&&rl_title_bar.getVisibility()!=View.GONE){
            hideTitleBar();
        }
        isAddingContent = true;
        if(contentList.size()>currentPoint) {
            Logger.debug(logTag, "新增一行," + "contentList.size():" + contentList.size() + ",current_point:" + currentPoint);

            // An item with a background image starts a new scene: the background changes and its
            // bg_audio becomes the music source, and bgMusicPaused is cleared so playBgMusic
            // reloads from the new source instead of resuming the old track.
            if(StringUtils.isNotBlank(contentList.get(currentPoint).getBg_img())){
                loadSceneBg(contentList.get(currentPoint).getBg_img());
                bgMusicPaused=false;
                bgAudioUrl=contentList.get(currentPoint).getBg_audio();
                playBgMusic();
            }

            refreshTheme();
            // Inserted at itemCount-1, just before the trailing blank item: with 3 shown items
            // plus the blank (count 4) the new item goes to index 3 and the blank moves to 4.
            contentAdapter.insertContent(contentList.get(currentPoint), contentAdapter.getItemCount()-1);
            contentAdapter.notifyItemRangeChanged(contentAdapter.getItemCount()-1, 1);
            // Position currentPoint+1 is the blank row below the new item after the insert;
            // stacking from the end keeps the newest rows at the bottom.
            layoutManager.scrollToPosition(currentPoint + 1);
            layoutManager.setStackFromEnd(true);
            // Called before currentPoint is advanced, so the bar counts items shown before this
            // one; it reaches full width only in the end-of-list branch.
            updateProgressBar();
            //如果是视频立即开始视频通话
            if(contentList.get(currentPoint).getContent_type()==3){
                if(StringUtils.isNotBlank(contentList.get(currentPoint).getContent())){
                    Intent intent = new Intent();
                    intent.setClass(StoryReadPreviewActivity.this, VideoCallActivity.class);
                    intent.putExtra("nickname",contentList.get(currentPoint).getRole_name());
                    intent.putExtra("video_url", contentList.get(currentPoint).getContent());
                    startActivity(intent);
                }else{
                    ToastUtils.showShortResToast(R.string.shipingeshibuzhengque);
                }
            }
            currentPoint++;
        }else if (currentPoint == contentList.size()) {
            updateProgressBar();
            isReadEnd = true;
            showTitleBar();
            tv_progress_bar.setVisibility(View.GONE);
            currentPoint++;
        }
        isAddingContent = false;
    }

    /**
     * Mode 1 shows the "on" icon and mode 2 the "off" icon; any other value leaves the icon
     * unchanged.
     */
    private void refreshBgMusicModeIcon() {
        if(StoryReadSceneModeUtils.getSceneBgMusicMode()==1){
            iv_scene_bg_music_play_mode.setImageResource(R.mipmap.reading_bg_music_on);
        }else if(StoryReadSceneModeUtils.getSceneBgMusicMode()==2){
            iv_scene_bg_music_play_mode.setImageResource(R.mipmap.reading_bg_music_off);
        }
    }

    private void hideTitleBar() {
        rl_title_bar.setVisibility(View.GONE);
    }

    /**
     * Trailing marker item that every insert goes in front of; it must exist before the first
     * append so that index itemCount-1 lands above it.
     */
    private void addBottomWhiteItem() {
        StoryContent content = new StoryContent();
        content.setIs_bottom_white(true);
        contentAdapter.addContent(content);
    }

    private void refreshTheme() {
        applyTheme();
    }

    private void initRecyclerView() {
        layoutManager = new ScrollSpeedLinearLayoutManger(this);
        // 1 is RecyclerView's vertical orientation.
        layoutManager.setOrientation(1);
        layoutManager.setNormalScrollSpeed();
        mRv.setLayoutManager(layoutManager);
        mRv.addItemDecoration(new BottomLineItemDecoration());
        contentAdapter = new StoryContentAdapter(this,story,effectPlayer,handler,bgMusicPlayer);
        mRv.setAdapter(contentAdapter);

        contentAdapter.setCommentListener(new StoryCommentAdapter.OnCommentDeleteListener() {
            @Override
            public void onDelete(int pos, StoryComment comment) {
            }
        });

        contentAdapter.setItemListener(new StoryContentAdapter.ItemClickListener() {

            @Override
            public void onItemLongClick(View v) {
            }

            @Override
            public void onItemClick(View v, StoryContent content, StoryContentAdapter.ViewHolder viewHolder, int pos) {
                // Type 2 plays the item's audio through the adapter, type 3 reopens the video
                // call, type 4 toggles the inline video, and a click on any other type reveals the
                // next item.
                if(content.getContent_type()==2){
                    contentAdapter.playAudio(content,viewHolder,pos,null);
                }else if(content.getContent_type()==3){
                    contentAdapter.openVideoCall(content);
                }else if(content.getContent_type()==4){
                    if(viewHolder.fsvv_videoview.isPlaying()){
                        viewHolder.fsvv_videoview.pause();
                    }else{
                        viewHolder.fsvv_videoview.start();
                    }
                }else{
                    handler.sendEmptyMessage(appendMessageId);
                }
            }
        });
        mRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.debug(logTag, "mRv onScrolled dx:" + dx + ",dy:" + dy);
                // Before the end, any vertical scroll shows the title bar; scrolling down (dy > 0)
                // also shows the progress bar and scrolling up hides it.
                if (dy != 0&& !isReadEnd) {
                    if (dy > 0) {
                        tv_progress_bar.setVisibility(View.VISIBLE);
                        StoryReadPreviewActivity.this.showTitleBar();
                    } else {
                        tv_progress_bar.setVisibility(View.GONE);
                        StoryReadPreviewActivity.this.showTitleBar();
                    }
                }
            }
        });
        addBottomWhiteItem();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs from initView and again on every append; the background follows the first item, using
     * the head colour when it has a role image or the story has has_avatar 1, and is left
     * unchanged while the list is empty.
     */
    void applyTheme() {
        iv_back.setImageResource(R.mipmap.reading_back);
        if(contentList!=null&&contentList.size()>0) {
            if (StringUtils.isNotBlank(contentList.get(0).getRole_img())) {
                rl_parent.setBackgroundResource(R.color.bg_read_story_head);
            } else if(story!=null&&story.getHas_avatar()==1){
                rl_parent.setBackgroundResource(R.color.bg_read_story_head);
            }else{
                rl_parent.setBackgroundResource(R.color.bg_read_story_normal);
            }
        }
        tv_author_nickname.setTextColor(getResources().getColor(R.color.story_reading_nickname_noraml));
    }

    /**
     * The service is bound rather than started, and onServiceConnected begins the download;
     * nothing is bound when the chapter has no type-2 items.
     */
    void startDownloadService(){
        //开始下载音频
        collectSoundList();
        if(soundList!=null&&soundList.size()>0) {
            Logger.debug(logTag,"startDownloadService");
            Intent startIntent = new Intent(this, DownloadStoryMusicService.class);
            startIntent.putCharSequenceArrayListExtra("soundList", soundList);
            bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the service to return its LocalBinder from onBind.
            DownloadStoryMusicService.LocalBinder binder = (DownloadStoryMusicService.LocalBinder) service;
            musicService = binder.getService();
            Logger.info(logTag,"onServiceConnected..");
            binder.startDownload();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            musicService = null;
        }
    };

    /** 重新计算进度条长度*/
    void updateProgressBar() {
        // Width is the revealed fraction times the screen width, floored: 3 of 8 items on a
        // 1080-pixel screen gives 0.375 × 1080 = 405; at a ratio of exactly 1 the full width is
        // set directly.
        int currentItemPosition=currentPoint;
        int itemCount=contentList.size();
        int screenWidth=getWindowManager().getDefaultDisplay().getWidth();
        double ratio=(double)currentItemPosition/(double)itemCount;
        double progEnd=ratio*(double)screenWidth;
        progEnd= Math.floor(progEnd);
        if(ratio==1){
            tv_progress_bar.setWidth(screenWidth);
        }else{
            tv_progress_bar.setWidth(new Double(progEnd).intValue());
        }
    }


    /**
     * The first item is revealed as soon as contents arrive, and storage permission is requested
     * at the same time; only a grant leads to the audio download.
     */
    private void loadStoryContents() {
        initRecyclerView();
        ResponseSubscriber subscriber = new ResponseSubscriber<BaseResponse<List<StoryContent>>>(new ResultCallback<BaseResponse<List<StoryContent>>>() {
            @Override
            public void onNext(BaseResponse<List<StoryContent>> response) {
                // The success flag is not checked here; a null list makes later appends return
                // early.
                contentList = response.getData();
                sendAppendMessage();
                PermissionRequest.with(StoryReadPreviewActivity.this).addRequestCode(requestStoragePermission).permissions("android.permission.WRITE_EXTERNAL_STORAGE").request();
            }
        });
        PunchApiClient.getInstance().getPreviewContent(subscriber, chapterId, UserSession.getToken());
        subscriptions.add(subscriber);
    }


    /**
     * True when the visible extent plus the scroll offset reaches the total scroll range, i.e. the
     * view is at its end; false for null.
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange();
    }

    @OnClick(R.id.iv_back)
    void onIvBackClick() {
        finish();
    }

    /**
     * Taps on the list or its container reveal the next item.
     */
    @OnClick(R.id.rv)
    void onRvClick() {
        handler.sendEmptyMessage(appendMessageId);
    }

    @OnClick(R.id.rl_content)
    void onRvContentClick() {
        handler.sendEmptyMessage(appendMessageId);
    }

    /**
     * Setting bgMusicPaused makes the next playBgMusic resume with start() instead of reloading
     * the source.
     */
    private void pauseBgMusic() {
        if(bgMusicPlayer.isPlaying()) {
            bgMusicPaused=true;
            bgMusicPlayer.pause();
        }
    }

    /**
     * A blank URL stops the music, and mode 2 leaves the player untouched; the volume is 0.1 while
     * effect audio is playing and 0.5 otherwise.
     */
    private void playBgMusic() {
        if(StringUtils.isBlank(bgAudioUrl)){
            stopBgMusic();
            return;
        }
        if(StoryReadSceneModeUtils.getSceneBgMusicMode()==2){
            return;
        }
        if(effectPlayer.isPlaying()){
            bgMusicPlayer.setVolume(0.1f,0.1f);
        }else{
            bgMusicPlayer.setVolume(0.5f,0.5f);
        }


        // A paused player resumes from its position; otherwise the current bgAudioUrl is loaded
        // from the start.
        if(bgMusicPaused) {
            bgMusicPlayer.start();
        }else{
            bgMusicPaused=false;
            bgMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if(bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.stop();
            }
            // Listeners are set again on every reload; onPrepared starts playback once
            // prepareAsync finishes.
            bgMusicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Logger.debug("debug","mediaPlayer onPrepared"+bgAudioUrl);
                    bgMusicPlayer.start();
                }
            });

            bgMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    Logger.debug("debug","mediaPlayer onCompletion"+bgAudioUrl);
                }
            });

            try {
                // reset clears the previous source so setDataSource can be called again. Looping
                // is set, then prepareAsync loads in the background and onPrepared starts playback.
                // On IOException the error is only printed and nothing plays.
                bgMusicPlayer.reset();
                bgMusicPlayer.setDataSource(bgAudioUrl);
                bgMusicPlayer.setLooping(true);
                bgMusicPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void showTitleBar() {
        rl_title_bar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so the sensor is only listened to while the
        // page is in the foreground.
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        // Resumes music that onStop paused, or loads the current scene's track.
        playBgMusic();
    }

    float sensorValue;

    @Override
    public void onSensorChanged(SensorEvent event) {
        sensorValue = event.values[0];
        // A reading equal to the sensor's maximum range counts as nothing near; any nearer reading
        // changes the mode only while an effect is playing.
        if (sensorValue == proximitySensor.getMaximumRange()) {
            //切换到扬声器模式播放
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            //如果正在播放，则切换为听筒模式
            if(effectPlayer.isPlaying()) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping an effect also resets the adapter's playing state; background music is paused,
        // not stopped, so onResume can resume it.
        if(effectPlayer.isPlaying()){
            effectPlayer.stop();
            contentAdapter.resetPlayingAudio();
        }
        if(bgMusicPlayer.isPlaying()){
            pauseBgMusic();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (effectPlayer != null && effectPlayer.isPlaying()) {
            effectPlayer.stop();
        }
        if (effectPlayer != null) {
            effectPlayer.release();
        }
        if (bgMusicPlayer != null && bgMusicPlayer.isPlaying()) {
            bgMusicPlayer.stop();
        }
        if (bgMusicPlayer != null) {
            bgMusicPlayer.release();
        }
        // Mirrors the bind condition: soundList is non-empty only after startDownloadService has
        // bound the service.
        if(soundList!=null&&soundList.size()>0) {
            unbindService(serviceConnection);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_read_preview);
        // Views must be bound before initView, which touches them.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);//获取传感manager
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);//距离传感器

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, logTag);

        applyTheme();
        refreshBgMusicModeIcon();
        // Reveals the next item only when the list is scrolled to its end and cannot scroll
        // further down.
        RecyclerViewUtils.setLoadMoreListener(mRv, new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isSlideToBottom(mRv) && (!mRv.canScrollVertically(1))) {
                    handler.sendEmptyMessage(appendMessageId);
                }
            }
        });
    }

    @Override
    protected void initData() {
        chapterId = getIntent().getIntExtra("chapter_id", 0);
        ResponseSubscriber subscriber = new ResponseSubscriber<BaseResponse<Story>>(new ResultCallback<BaseResponse<Story>>() {
            @Override
            public void onNext(BaseResponse<Story> response) {
                // A failed or empty response leaves the page without content, because
                // loadStoryContents is never reached.
                if(!response.isSuccess()){
                    return;
                }
                if(response.getData()==null){
                     return;
                }
                StoryReadPreviewActivity.this.story = response.getData();

                tv_author_nickname.setText(story.getAuthor());
                if(StringUtils.isNotBlank(story.getAuthor_avatar())) {
                    Glide.with(StoryReadPreviewActivity.this).load(story.getAuthor_avatar())
                            .apply(RequestOptions.noTransformation().circleCrop().placeholder(R.mipmap.default_avatar)).into(iv_author_head);
                }

                loadStoryContents();
            }
        });

        PunchApiClient.getInstance().getPreviewChapter(subscriber,chapterId);
        subscriptions.add(subscriber);
    }
    void loadSceneBg(String imgUrl) {
        // A blank URL or either of the two fixed URLs hides both the background and its mask; any
        // other URL is loaded center-cropped with a white placeholder and both views are shown.
        if(StringUtils.isNotBlank(imgUrl)&& !"http://img.example/writeDefaultImg.png".equals(imgUrl)&& !"https://img.example/writeDefaultImg.png".equals(imgUrl)){
            Glide.with(StoryReadPreviewActivity.this).load(imgUrl).apply(RequestOptions.centerCropTransform()).apply(RequestOptions.noTransformation().placeholder(R.color.white)).into(iv_scene_bg);
            iv_scene_bg.setVisibility(View.VISIBLE);
            iv_scene_mask.setVisibility(View.VISIBLE);
        }else{
            iv_scene_bg.setVisibility(View.GONE);
            iv_scene_mask.setVisibility(View.GONE);
        }
    }

    /**
     * Called for requestStoragePermission, the same code used when asking for storage permission in
     * loadStoryContents.
     */
    @PermissionGranted(requestCode = requestStoragePermission)
    public void onPermissionGranted() {
        startDownloadService();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarding the result lets the permission library call the @PermissionGranted method for
        // a matching grant.
        PermissionRequest.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Only a playing track is stopped; a paused player stays paused and bgMusicPaused is left as
     * it is.
     */
    private void stopBgMusic() {
        if(bgMusicPlayer.isPlaying()){
            bgMusicPlayer.stop();
        }
    }
    @OnClick(R.id.iv_scene_bg_music_play_mode)
    void onIvSceneBgMusicPlayModeClick() {
        // Toggles between modes 1 and 2; any other stored value is left unchanged, and then
        // neither branch below runs.
        int bgMusicPlayMode=StoryReadSceneModeUtils.getSceneBgMusicMode();
        if(bgMusicPlayMode==1){
            StoryReadSceneModeUtils.setSceneBgMusicMode(2);
        }else if(bgMusicPlayMode==2){
            StoryReadSceneModeUtils.setSceneBgMusicMode(1);
        }

        refreshBgMusicModeIcon();

        if(StoryReadSceneModeUtils.getSceneBgMusicMode()==1){
            playBgMusic();
        }else if(StoryReadSceneModeUtils.getSceneBgMusicMode()==2){
            // Switching to mode 2 pauses a playing track, so switching back to mode 1 resumes it
            // instead of reloading it.
            if(bgMusicPlayer.isPlaying()){
                pauseBgMusic();
            }else{
                stopBgMusic();
            }
        }
    }
}
