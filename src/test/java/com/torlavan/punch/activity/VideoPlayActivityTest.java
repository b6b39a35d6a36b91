/*
 * Checks the full-screen story player, which is started with a URL and a seek position. It must
 * begin playing at that position and toggle between pause and play when the screen and the play
 * button are tapped. When expanded it must finish and hand the position back as its result.
 * Playback is simulated by ShadowMediaPlayer, so positions change only as the test clock moves.
 */
package com.torlavan.punch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.torlavan.punch.AppTestCase;
import com.torlavan.punch.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public class VideoPlayActivityTest extends AppTestCase {

    @Before
    public void clicksWorkAndVideosPlay() {
        // Every source reports 5000 ms and prepares with no delay, so 1200 ms is a valid seek
        // target and playback starts during setup().
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** The story video plays from where the inline player was, pauses on a tap and hands its position back. */
    @Test
    public void playsFromThePositionAndReturnsIt() {
        // The extras the reader's video line passes.
        Intent intent = new Intent().putExtra("video_url", "http://127.0.0.1/files/clip.mp4").putExtra("seek_to_position", 1200);
        // setup() runs create, start and resume, which is where the seek and playback begin.
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        VideoView video = activity.findViewById(R.id.videoview);
        assertTrue(video.isPlaying());
        // No test time has passed since the seek, so the position is still exactly the requested
        // 1200.
        assertEquals(1200, video.getCurrentPosition());

        // A tap on the whole screen pauses playback and shows the play button.
        activity.findViewById(R.id.rl_parent).performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_video_oper).getVisibility());
        activity.findViewById(R.id.iv_video_oper).performClick();
        // Runs whatever the play-button click posted to the main looper, such as restarting
        // playback and hiding the button, without advancing the clock.
        ShadowLooper.idleMainLooper();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_video_oper).getVisibility());

        activity.findViewById(R.id.iv_video_expand).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The position handed back is still 1200 because the test clock never moved while the
        // video was playing.
        assertEquals(1200, shadowOf(activity).getResultIntent().getIntExtra("seek_to_position", 0));
    }
}
