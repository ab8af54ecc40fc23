// Stand-in for the Yixia demo's playback progress bar: draws how far the linked video view has played.
package com.yixia.camera.demo.ui.record.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Redrawn when the caller invalidates it (the callers do so on a timer while playing). */
public class ProgressView extends View {

    private final Paint trackPaint = new Paint();
    private final Paint playedPaint = new Paint();
    private int max;
    private VideoViewTouch videoView;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(0x66FFFFFF);
        playedPaint.setColor(Color.WHITE);
    }

    /** Sets the length of the video in ms. */
    public void setMax(int max) {
        this.max = max;
    }

    /** The short name for setMax. */
    public void a(int max) {
        setMax(max);
    }

    /** Sets the video view whose position is drawn. */
    public void setVideoView(VideoViewTouch videoView) {
        this.videoView = videoView;
    }

    /** The short name for setVideoView. */
    public void a(VideoViewTouch videoView) {
        setVideoView(videoView);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), trackPaint);
        if (videoView != null && max > 0) {
            int position = Math.max(0, Math.min(videoView.getCurrentPosition(), max));
            canvas.drawRect(0, 0, getWidth() * (float) position / max, getHeight(), playedPaint);
        }
    }
}
