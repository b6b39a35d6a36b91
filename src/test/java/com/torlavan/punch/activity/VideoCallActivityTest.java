package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.concurrent.TimeUnit;

public class VideoCallActivityTest extends AppTestCase {

    private static final String VIDEO = "http://127.0.0.1/files/call.mp4";

    @Before
    public void clicksWorkAndVideosPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    private static Intent ringIntent(boolean autoReading) {
        // The extras the reader passes for a video-call line.
        return new Intent().putExtra("nickname", "Unknown").putExtra("video_url", VIDEO).putExtra("is_auto_reading", autoReading);
    }

    private static VideoCallActivity ring(boolean autoReading) {
        return Robolectric.buildActivity(VideoCallActivity.class, ringIntent(autoReading)).setup().get();
    }

    /** The call rings once; answering plays its video; hanging up returns to the reader with the auto-read flag. */
    @Test
    public void answerPlaysTheCallAndHangUpReturns() {
        VideoCallActivity call = ring(false);
        ShadowSoundPool sounds = shadowOf(call.soundPool);
        sounds.notifyResourceLoaded(R.raw.wx_call, true);
        sounds.notifyResourceLoaded(R.raw.wx_call_close, true);
        assertEquals(1, sounds.getResourcePlaybacks(R.raw.wx_call).size());
        assertEquals("Unknown", ((TextView) call.findViewById(R.id.tv_nickname)).getText().toString());
        call.findViewById(R.id.iv_answer).performClick();
        Intent playIntent = shadowOf(call).getNextStartedActivity();
        assertEquals(VideoCallPlayActivity.class.getName(), playIntent.getComponent().getClassName());
        assertEquals(VIDEO, playIntent.getStringExtra("video_url"));

        VideoCallPlayActivity player = Robolectric.buildActivity(VideoCallPlayActivity.class, playIntent).setup().get();
        assertTrue(((android.widget.VideoView) player.findViewById(R.id.videoview)).isPlaying());
        player.findViewById(R.id.iv_hangup).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(player.isFinishing());

        shadowOf(call).receiveResult(playIntent, Activity.RESULT_CANCELED, null);
        assertTrue(call.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(call).getResultCode());
        assertFalse(shadowOf(call).getResultIntent().getBooleanExtra("is_auto_reading", true));
    }

    /** A call screen that closes stops its endless dot animation, which would otherwise keep the screen alive. */
    @Test
    public void closingTheCallStopsTheDots() {
        // Closed while the dots still run (the host cuts an endless animation short, so before the host's looper runs).
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, ringIntent(false)).create().destroy().get();
        assertFalse(call.dotAnimator.isRunning());
    }

    /** In auto-read the call answers itself after 3 s; a refused call closes after the hang-up tone and opens no video. */
    @Test
    public void autoReadAnswersAndRefusingCloses() {
        // Animations off (as in the developer settings): the endless dot animation would move the test clock on.
        ValueAnimator.setDurationScale(0);
        VideoCallActivity auto = ring(true);
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        assertEquals(null, shadowOf(auto).getNextStartedActivity());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(VideoCallPlayActivity.class.getName(), shadowOf(auto).getNextStartedActivity().getComponent().getClassName());

        VideoCallActivity refused = ring(true);
        refused.findViewById(R.id.iv_hangup).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(refused.isFinishing());
        assertTrue(shadowOf(refused).getResultIntent().getBooleanExtra("is_auto_reading", false));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, shadowOf(refused).getNextStartedActivity());
    }
}
