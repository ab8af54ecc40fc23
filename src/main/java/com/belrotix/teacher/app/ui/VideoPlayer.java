/*
 * Plays one video given by URI, with a MediaController for user control and a progress bar shown
 * while the video loads or buffers. The prepared and buffering-info listeners set a shared
 * prepared flag, and a runnable checks it every 500 ms to show or hide the bar. Playback starts in
 * onStart. onPause remembers the position and stops, and onResume reloads the URI and seeks back.
 * The activity finishes when playback completes.
 */
package com.belrotix.teacher.app.ui;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseActivity;

public class VideoPlayer extends BaseActivity implements
        MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {

    // log 标识
    public static final String TAG = "VideoPlayer";
    @InjectView(R.id.video_view) VideoView mVideoView;  //播放器控件 VideoView
    @InjectView(R.id.video_play_progressBar) ProgressBar progressBar;//缓冲

    private MediaController mediaController; // 控制条控件
    private String videoPath;
    private int savedPosition = -1;  //暂停时的位置
    private Uri videoUri;

    /**
     * True once the player is prepared or buffering has ended, and false while loading or
     * buffering. It is written in onCreate and by the listeners, and read by the polling runnable.
     */
    boolean prepared=false;
    Handler handler=new Handler();
    Runnable progressRunnable=new BufferProgressUpdater(this);

    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_view);
		 setActionBarTitle("视频播放");
        ButterKnife.inject(this);
        AppManager.getInstance().addActivity(this);
        // The intent is expected to carry the "viderUri" extra. It is parsed once and reused by
        // onStart and onResume.
        videoPath = getIntent().getStringExtra("viderUri");
        videoUri = Uri.parse(videoPath);

        mediaController=new MediaController(this);
        mVideoView.setMediaController(mediaController);
        progressBar.setVisibility(View.VISIBLE);
        prepared=false;

        mVideoView.setOnCompletionListener(new FinishOnCompletionListener(this));
        mVideoView.setOnPreparedListener(new PreparedListener(this));
        mVideoView.setOnInfoListener(new BufferingInfoListener(this));
        // The first check is posted through the view, so it runs once the view is attached; later
        // checks are reposted through handler.
        mVideoView.post(progressRunnable);
    }

    @Override
    public void onStart() {
        // 设置视频地址,也可以设置在布局文件里面
        mVideoView.setVideoURI(videoUri);
        // 开始播放
        mVideoView.start();
        // On a first launch, onResume finds savedPosition at -1 and leaves this playback alone.
        super.onStart();
    }

    @Override
    public void onPause() {
        // The position is saved before stopPlayback releases the player. onResume sets the video
        // again, seeks back to it, restarts playback and resets the value to -1.
        savedPosition = mVideoView.getCurrentPosition();
        mVideoView.stopPlayback();
        super.onPause();
    }

    @Override
    public void onResume() {
        // 回到暂停时的位置
        if (savedPosition >= 0) {
            // The URI is set again because stopPlayback released the player. Pausing at 42000 ms,
            // for example, reopens the video, seeks to 42000 and plays.
            mVideoView.setVideoURI(videoUri);
            mVideoView.seekTo(savedPosition);
            mVideoView.start();
            savedPosition = -1;
        }
        
        super.onResume();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        // Stops the 500 ms loop; without this, the runnable would keep reposting itself after the
        // activity is gone.
        handler.removeCallbacks(progressRunnable);
    }

    /*
     * 播放错误 监听器
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false; // 如果一个错误没有被onErrorListener处理，那么onCompletionListener也会被调用。
    }

    /*
     * 播放完成监听器
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
       finish();
    }

    // 每500毫秒根据准备状态刷新缓冲进度条
    static class BufferProgressUpdater implements Runnable {
        final VideoPlayer player;

        BufferProgressUpdater(VideoPlayer player) {
            this.player = player;
        }

        @Override
        public void run() {
            // Both branches come down to the prepared flag: whatever isPlaying returns, the bar is
            // hidden when prepared and shown otherwise.
            if (!player.mVideoView.isPlaying()) {
                if (player.prepared) {
                    player.progressBar.setVisibility(View.GONE);
                } else {
                    player.progressBar.setVisibility(View.VISIBLE);
                }
            } else if (player.prepared) {
                player.progressBar.setVisibility(View.GONE);
            } else {
                player.progressBar.setVisibility(View.VISIBLE);
            }
            player.handler.postDelayed(player.progressRunnable, 500L);
        }
    }

    static class FinishOnCompletionListener implements MediaPlayer.OnCompletionListener {
        final VideoPlayer player;

        FinishOnCompletionListener(VideoPlayer player) {
            this.player = player;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Registered on the VideoView in onCreate, so the screen closes as soon as the video
            // ends.
            player.finish();
        }
    }

    static class PreparedListener implements MediaPlayer.OnPreparedListener {
        final VideoPlayer player;

        PreparedListener(VideoPlayer player) {
            this.player = player;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            player.progressBar.setVisibility(View.GONE);
            // Setting the flag keeps the checking runnable from showing the bar again on its next
            // pass.
            player.prepared = true;
        }
    }

    static class BufferingInfoListener implements MediaPlayer.OnInfoListener {
        final VideoPlayer player;

        BufferingInfoListener(VideoPlayer player) {
            this.player = player;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // 701 is the code this listener logs as buffering start; it marks the player as not
            // ready and shows the bar.
            if (what == 701) {
                System.out.println("MEDIA_INFO_BUFFERING_START");
                player.prepared = false;
                player.progressBar.setVisibility(View.VISIBLE);
            } else if (what == 702) {
                player.prepared = true;
                // On 702, logged as buffering end, the bar is hidden here only while playing.
                // Otherwise the checking runnable hides it within 500 ms, since prepared is now
                // true.
                if (mp.isPlaying()) {
                    System.out.println("MEDIA_INFO_BUFFERING_END");
                    player.progressBar.setVisibility(View.GONE);
                }
            }
            return true;
        }
    }
}
