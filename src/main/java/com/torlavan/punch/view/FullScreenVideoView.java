/*
 * Plays video sized to the full space its parent grants rather than to the video's aspect ratio.
 * It also reports start and pause calls to an optional listener, which setVideoViewCallback
 * stores; each callback fires after the base VideoView has acted.
 */
package com.torlavan.punch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize returns the spec size under EXACTLY or AT_MOST and 0
        // under UNSPECIFIED, so no aspect ratio is kept.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void pause() {
        super.pause();
        if (callback != null) {
            callback.onPause();
        }
    }

    private VideoViewCallback callback;

    @Override
    public void start() {
        super.start();
        if (callback != null) {
            callback.onStart();
        }
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    public interface VideoViewCallback {
        void onStart();

        void onPause();
    }
}
