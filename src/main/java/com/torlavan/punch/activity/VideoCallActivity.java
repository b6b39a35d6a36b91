/*
 * Simulates an incoming video call screen. It shows the caller's nickname, animates trailing dots,
 * and loops a ringtone until the user answers or hangs up. Answering, or the automatic answer in
 * auto-reading mode, stops the ring and opens VideoCallPlayActivity for a result. When that
 * returns, this screen finishes with RESULT_OK and reports whether auto-reading was on. Hanging up
 * plays a hang-up sound and finishes the same way after one second. The hangUp flag is shared
 * between the click handler and the delayed auto-answer task, so the two cannot both fire.
 */
package com.torlavan.punch.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torlavan.punch.R;

public class VideoCallActivity extends BaseActivity {
    public static final String EXTRA_IS_AUTO_READING = "is_auto_reading";
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_hangup)
    ImageView ivHangup;
    @BindView(R.id.iv_answer)
    ImageView ivAnswer;
    @BindView(R.id.tv_dot)
    TextView tv_dot;

    String videoUrl;
    String nickname;
    int callState = 1;
    int chapterId;
    private boolean autoReading;
    private int requestCode = 100;
    /**
     * Set on any tap of answer or hang-up. The delayed auto-answer task checks it to avoid opening
     * the player a second time.
     */
    boolean hangUp;
    SoundPool soundPool;
    int ringSoundId, hangupSoundId, streamId;
    ValueAnimator dotAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_call);
        ButterKnife.bind(this);
        // initViews reads autoReading from the Intent, so it has to run before loadData, which
        // branches on it.
        initViews();
        loadData();
    }

    @Override
    protected void loadData() {
        nickname = getIntent().getStringExtra("nickname");
        videoUrl = getIntent().getStringExtra("video_url");
        chapterId = getIntent().getIntExtra("chapter_id", 0);
        tvNickname.setText(nickname);
        // In auto-reading mode the call answers itself after 3000 ms, unless it was answered or
        // hung up by then.
        if (autoReading) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hangUp) {
                        openVideoPlayer();
                    }
                }
            }, 3000);
        }
    }

    @Override
    protected void initViews() {
        autoReading = getIntent().getBooleanExtra(EXTRA_IS_AUTO_READING, false);
        startDotAnimation();

        // A pool of up to 10 streams on the music stream. Both clips load asynchronously, so
        // play() cannot be called on them yet.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        ringSoundId = soundPool.load(getApplicationContext(), R.raw.wx_call, 1);
        hangupSoundId = soundPool.load(getApplicationContext(), R.raw.wx_call_close, 1);
        // Once the ring has loaded, starts it looping (loop -1) at 0.8 volume.
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Only the ring clip starts on load. The hang-up clip is played later by the
                // hang-up tap.
                if (sampleId == ringSoundId) {
                    streamId = soundPool.play(ringSoundId, 0.8f, 0.8f, 1, -1, 1.0f);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the infinitely repeating dot animator, which would otherwise keep updating tv_dot
        // after the screen is gone.
        dotAnimator.cancel();
        soundPool.stop(streamId);
        soundPool.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Silences the ring when the screen is no longer visible, for example when the player
        // activity covers it.
        soundPool.stop(streamId);
    }

    @OnClick({R.id.iv_hangup, R.id.iv_answer})
    public void onViewClicked(View view) {
        // Runs before the branch, so both answering and hanging up stop the auto-answer timer from
        // acting.
        markHangUp();
        switch (view.getId()) {
            case R.id.iv_hangup:
                soundPool.stop(streamId);
                // Loop 0 plays the hang-up clip once. The 1000 ms delay gives it time to be heard
                // before the activity finishes.
                soundPool.play(hangupSoundId, 0.8f, 0.8f, 1, 0, 1.0f);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult();
                    }
                }, 1000);
                break;
            case R.id.iv_answer:
                openVideoPlayer();
                break;
        }
    }

    void startDotAnimation() {
        // Cycles from 1 to 4 over 1500 ms and then restarts. Values 1 to 3 show one, two or three
        // dots. The value 4 appears only at the end of a cycle and matches no branch, so three
        // dots stay shown until the next restart.
        dotAnimator = ValueAnimator.ofInt(1, 4).setDuration(1500);

        dotAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                if (value == 1) {
                    tv_dot.setText(".");
                } else if (value == 2) {
                    tv_dot.setText("..");
                } else if (value == 3) {
                    tv_dot.setText("...");
                }
            }
        });
        dotAnimator.setRepeatCount(ValueAnimator.INFINITE);
        dotAnimator.setRepeatMode(ValueAnimator.RESTART);
        dotAnimator.start();
    }


    void markHangUp() {
        hangUp = true;
    }

    private void openVideoPlayer() {
        // Stops and releases the pool before leaving, so the ring does not keep playing while the
        // video is shown.
        soundPool.stop(streamId);
        soundPool.release();
        Intent intent = new Intent();
        intent.putExtra("video_url", videoUrl);
        intent.setClass(this, VideoCallPlayActivity.class);
        startActivityForResult(intent, requestCode);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra(EXTRA_IS_AUTO_READING, autoReading);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the player, including a cancel, ends this screen through
        // finishWithResult.
        if (requestCode == this.requestCode) {
            finishWithResult();
        }
    }
}
