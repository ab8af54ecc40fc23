// Stand-in for the Yixia demo's touch video view: the framework VideoView plus tap/double-tap/long-press events, video size and layout fitting.
package com.yixia.camera.demo.ui.record.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/** Every member the callers use by a short name hands on to the plain one. */
public class VideoViewTouch extends VideoView {

    /**
     * Told of taps on the video. Implement either the plain names or the short ones (a = click,
     * b = long click, c = double click); the view calls the short ones, which default to the plain.
     */
    public interface OnTouchEventListener {
        default void onLongClick() {
        }

        default void onDoubleClick() {
        }

        /** A single tap; true when it was handled. */
        default boolean onClick() {
            return false;
        }

        default boolean a() {
            return onClick();
        }

        default void b() {
            onLongClick();
        }

        default void c() {
            onDoubleClick();
        }
    }

    private final GestureDetector gestureDetector;
    private MediaPlayer.OnPreparedListener preparedListener;
    private OnTouchEventListener touchListener;
    private int videoWidth;
    private int videoHeight;
    private int originalWidth;
    private int originalHeight;
    private boolean originalSaved;

    public VideoViewTouch(Context context) {
        this(context, null);
    }

    public VideoViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.c();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (touchListener != null) {
                    touchListener.b();
                }
            }
        });
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoWidth = mp.getVideoWidth();
                videoHeight = mp.getVideoHeight();
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
    }

    /** The listener runs after the view has noted the video's size. */
    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        this.touchListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** A tap: tells the touch listener (a()). */
    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (touchListener != null) {
            handled |= touchListener.a();
        }
        return handled;
    }

    /** The video's width in pixels, known once it is prepared (0 before). */
    public int getVideoWidth() {
        return videoWidth;
    }

    /** The video's height in pixels, known once it is prepared (0 before). */
    public int getVideoHeight() {
        return videoHeight;
    }

    /** Sizes the view to the video's aspect ratio within the parent's width and height. */
    public void initVideoLayout() {
        ViewGroup.LayoutParams params = getLayoutParams();
        View parent = getParent() instanceof View ? (View) getParent() : null;
        if (params == null || videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        saveOriginalSize(params);
        int maxWidth = parent != null && parent.getWidth() > 0 ? parent.getWidth() : getWidth();
        int maxHeight = parent != null && parent.getHeight() > 0 ? parent.getHeight() : getHeight();
        if (maxWidth <= 0) {
            return;
        }
        int width = maxWidth;
        int height = width * videoHeight / videoWidth;
        if (maxHeight > 0 && height > maxHeight) {
            height = maxHeight;
            width = height * videoWidth / videoHeight;
        }
        params.width = width;
        params.height = height;
        setLayoutParams(params);
    }

    /** For a video of unknown size: lets the view fill its parent. */
    public void resetVideoSize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        saveOriginalSize(params);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    /** Puts back the size the view had before it was fitted or reset. */
    public void restoreVideoSize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null || !originalSaved) {
            return;
        }
        params.width = originalWidth;
        params.height = originalHeight;
        setLayoutParams(params);
    }

    private void saveOriginalSize(ViewGroup.LayoutParams params) {
        if (!originalSaved) {
            originalWidth = params.width;
            originalHeight = params.height;
            originalSaved = true;
        }
    }

    // The short names.

    public void a(String path) {
        setVideoPath(path);
    }

    public void a(MediaPlayer.OnPreparedListener listener) {
        setOnPreparedListener(listener);
    }

    public void a(MediaPlayer.OnCompletionListener listener) {
        setOnCompletionListener(listener);
    }

    public void a(OnTouchEventListener listener) {
        setOnTouchEventListener(listener);
    }

    public void a(int msec) {
        seekTo(msec);
    }

    public int f() {
        return getDuration();
    }

    public void g() {
        start();
    }

    public int i() {
        return getCurrentPosition();
    }

    public boolean j() {
        return isPlaying();
    }

    public void p() {
        pause();
    }

    public int s() {
        return getVideoWidth();
    }

    public int t() {
        return getVideoHeight();
    }

    public void v() {
        initVideoLayout();
    }

    public void x() {
        resetVideoSize();
    }
}
