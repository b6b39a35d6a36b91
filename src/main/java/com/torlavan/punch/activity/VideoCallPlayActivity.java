/*
 * Plays a video as if it were an incoming call, then plays a hang-up sound and closes. onCreate
 * binds the views, and initViews builds the SoundPool, loads the hang-up sample and sets the tap
 * handler. Only after that does loadData read the URL and start playback, because the completion
 * path calls hangUp, which needs soundPool and voiceId. The operation bar ll_oper is hidden two
 * seconds after creation, and taps on the root toggle it through the shared controlsVisible flag.
 * hangUp runs from the button or when the video ends, and onStop and onDestroy stop the stream ID
 * it saved.
 */
package com.torlavan.punch.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.view.FullScreenVideoView;

public class VideoCallPlayActivity extends BaseActivity {

    @BindView(R.id.videoview)
    FullScreenVideoView videoView;
    @BindView(R.id.ll_oper)
    LinearLayout ll_oper;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    String videoUrl;
    /**
     * Created in initViews and released in onDestroy, so it is usable only between those two
     * calls.
     */
    SoundPool soundPool ; //声明一个SoundPool
    /**
     * Sample ID returned by load; play takes this ID, not the raw resource.
     */
    int voiceId;  //　创建某个声音对应的音频ID
    /**
     * Stream ID of the last hang-up sound. It stays 0 until hangUp runs, so onStop before any
     * hang-up passes 0 to stop.
     */
    int voiceStreamId;

    /**
     * Starts true and is set false by the two-second hide posted in onCreate; the tap handler
     * flips it and then shows or hides the bar to match.
     */
    boolean controlsVisible = true;

    /**
     * Plays the sample at 0.8 volume on both channels, priority 1, no loop and normal rate. It
     * delays finish by 1000 ms so the sound is heard first; the onStop that follows finish then
     * stops that stream.
     */
    private void hangUp() {
        //播放挂断音效
        voiceStreamId = soundPool.play(voiceId,0.8f,0.8f,1,0,1);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 1000);
    }

    private void hideOperation() {
        ll_oper.setVisibility(View.GONE);
    }

    /**
     * Two MediaControllers are set, and the invisible one stays attached, so the VideoView has a
     * controller but no control bar shows. When playback completes it calls hangUp, so the call
     * ends together with the video.
     */
    private void playVideo() {
        Uri uri = Uri.parse(videoUrl);
        videoView.setVisibility(View.VISIBLE);
        videoView.setMediaController(new MediaController(this));


        videoView.setVideoURI(uri);
        MediaController mc = new MediaController(this);
        mc.setVisibility(View.INVISIBLE);
        videoView.setMediaController(mc);
        videoView.start();
        videoView.requestFocus();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                hangUp();
            }
        });
    }

    /**
     * Every call posts its own two-second hide, and earlier posts are not cancelled. A hide queued
     * by an earlier tap can therefore close the bar sooner than two seconds after the latest show.
     */
    private void showOperation() {
        ll_oper.setVisibility(View.VISIBLE);
        // 2 秒后自动隐藏操作栏
        new Handler().postDelayed(new Runnable() {
            public void run() {
                controlsVisible = false;
                hideOperation();
            }
        }, 2000);
    }

    @Override
    protected void loadData() {
        // The URL key is shared with VideoPlayActivity, so callers can pass the same extra to
        // either screen.
        videoUrl = getIntent().getStringExtra(VideoPlayActivity.EXTRA_VIDEO_URL);
        playVideo();
    }

    @Override
    protected void initViews() {
        // Allows up to 10 sounds at once on the music stream; the last argument is the quality
        // value.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); //参数1：允许同时播放的音效总数，参数2：声音类型，参数3：声音的品质
        // load returns the sample ID at once and loads the sound from the raw resource into memory
        // for later play calls.
        voiceId = soundPool.load(getApplicationContext(), R.raw.wx_call_close, 1);
        // 点击切换操作栏的显示
        rl_parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The flag is flipped first, so a tap while the bar is shown hides it, and a tap
                // while it is hidden shows it and starts a new auto-hide.
                controlsVisible = !controlsVisible;
                if (controlsVisible) {
                    showOperation();
                } else {
                    hideOperation();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call_play);
        ButterKnife.bind(this);
        initViews();
        // Must follow initViews, because playback completion calls hangUp, which uses soundPool.
        loadData();
        // 2秒之后隐藏操作栏
        new Handler().postDelayed(new Runnable() {
            public void run() {
                controlsVisible = false;
                hideOperation();
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the hang-up stream before release, so no sound outlives the activity.
        soundPool.stop(voiceStreamId);
        soundPool.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        soundPool.stop(voiceStreamId);
    }

    @OnClick(R.id.iv_hangup)
    public void onViewClicked() {
        hangUp();
    }

}
