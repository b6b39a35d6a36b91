/*
 * Plays a video full-screen from a URL and an optional start position passed in the intent. The
 * user can pause, resume, or send the current position back to the caller. onCreate binds the
 * views and sets the tap-to-toggle handler, then loadData reads the extras and setupVideo seeks
 * and starts playback. A FullScreenVideoView callback shows the mask and play icon on pause and
 * hides them on start. The expand icon returns RESULT_OK with the position, while the video ending
 * just closes the screen with no result.
 */
package com.torlavan.punch.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;
import com.torlavan.punch.view.FullScreenVideoView;

public class VideoPlayActivity extends BaseActivity {
    String videoUrl;
    @BindView(R.id.videoview)
    FullScreenVideoView videoView;
    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R.id.iv_video_oper)
    ImageView iv_video_oper;
    @BindView(R.id.iv_video_mask)
    ImageView iv_video_mask;
    /**
     * Extra keys shared with callers. VideoCallPlayActivity reads the URL under this same key.
     */
    public static final String EXTRA_VIDEO_URL = "video_url";
    public static final String EXTRA_SEEK_POSITION = "seek_to_position";
    /**
     * Start offset in milliseconds, as VideoView.seekTo and getCurrentPosition use; 0 means play
     * from the beginning.
     */
    private int seekPosition; // 记录当前播放位置

    private void setupVideo() {
        Uri uri = Uri.parse(videoUrl);
        videoView.setVisibility(View.VISIBLE);
        videoView.setMediaController(new MediaController(this));


        videoView.setVideoURI(uri);
        MediaController mc = new MediaController(this);
        mc.setVisibility(View.INVISIBLE);
        videoView.setMediaController(mc);

        // For example, an extra of 15000 seeks to 15 s before start, while the default 0 skips
        // seeking.
        if (seekPosition != 0) { // 如果有开始时间，则 seek 到那个时间
            videoView.seekTo(seekPosition);
        }
        videoView.start();
        videoView.requestFocus();

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing without setResult returns no position to the caller; the zoom
                // transition is applied right after finish.
                finish();
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
            }
        });
        // Keeps the mask and play icon in step with the player state: shown while paused, gone
        // while playing.
        videoView.setVideoViewCallback(new FullScreenVideoView.VideoViewCallback() {
            @Override
            public void onStart() {
                iv_video_mask.setVisibility(View.GONE);
                iv_video_oper.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
                iv_video_mask.setVisibility(View.VISIBLE);
                iv_video_oper.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void loadData() {
        videoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        //视频播放位置
        seekPosition = getIntent().getIntExtra(EXTRA_SEEK_POSITION, 0);
        setupVideo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);

        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        // 点击切换播放和暂停
        rl_parent.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A tap on the root pauses when playing and resumes otherwise, so the same gesture
                // both stops and restarts playback.
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // 暂停时点击继续播放
    @OnClick(R.id.iv_video_oper)
    void onIvVideoOperClick() {
        // The play icon is visible only while paused, so this click resumes from the paused
        // position.
        videoView.start();
    }

    /**
     * Sends the position back to the caller so it can continue playback in another view.
     */
    @OnClick(R.id.iv_video_expand)
    void onVideoExpandClick() {
        Intent intent = new Intent();
        // Position in milliseconds, for example 42000 at 42 s, under the same key loadData reads,
        // so passing it back in here resumes at that point.
        intent.putExtra(EXTRA_SEEK_POSITION, videoView.getCurrentPosition());
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
}
