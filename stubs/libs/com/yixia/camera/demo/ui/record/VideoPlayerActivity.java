// Stand-in for the Yixia demo's full-screen video player: plays the file in extra "path" in a framework VideoView.
package com.yixia.camera.demo.ui.record;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yixia.camera.demo.ui.widget.SurfaceVideoView;

/**
 * Extras: path (the video file), capture (a cover image shown until the video is ready; may be
 * empty), videoSeekToTime (ms to start at), isShowTitle (show a bar with a back button).
 * A tap on the video pauses or resumes it.
 */
public class VideoPlayerActivity extends Activity {

    private SurfaceVideoView videoView;
    private ImageView coverView;
    private int seekTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("path");
        String capture = getIntent().getStringExtra("capture");
        seekTo = getIntent().getIntExtra("videoSeekToTime", 0);
        boolean showTitle = getIntent().getBooleanExtra("isShowTitle", false);
        float dp = getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        videoView = new SurfaceVideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        coverView = new ImageView(this);
        coverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (capture != null && capture.length() > 0) {
            coverView.setImageBitmap(BitmapFactory.decodeFile(capture));
        }
        root.addView(coverView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        if (showTitle) {
            TextView back = new TextView(this);
            back.setText("返回");
            back.setTextColor(Color.WHITE);
            back.setTextSize(16);
            back.setGravity(Gravity.CENTER_VERTICAL);
            back.setPadding((int) (12 * dp), 0, (int) (12 * dp), 0);
            back.setBackgroundColor(0x80000000);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            root.addView(back, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (48 * dp), Gravity.TOP));
        }

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                coverView.setVisibility(View.GONE);
                if (seekTo > 0) {
                    videoView.seekTo(seekTo);
                }
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                seekTo = 0;
            }
        });
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        };
        videoView.setOnClickListener(toggle);
        coverView.setOnClickListener(toggle);

        setContentView(root);
        if (path != null && path.length() > 0) {
            videoView.setVideoPath(path);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            seekTo = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }
}
