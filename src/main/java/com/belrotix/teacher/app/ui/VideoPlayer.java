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

/**
 * Plays the URI given in the intent and closes the screen when playback completes.
 */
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

    boolean prepared=false;
    Handler handler=new Handler();
    Runnable progressRunnable=new VideoPlayer$1(this);

    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play_view);
		 setActionBarTitle("视频播放");
        ButterKnife.inject(this);
        AppManager.getInstance().addActivity(this);
        // The extra key is spelled "viderUri", and callers must use exactly that. A missing extra
        // makes Uri.parse throw.
        videoPath = getIntent().getStringExtra("viderUri");
        videoUri = Uri.parse(videoPath);

        mediaController=new MediaController(this);
        mVideoView.setMediaController(mediaController);
        progressBar.setVisibility(View.VISIBLE);
        prepared=false;

        mVideoView.setOnCompletionListener(new VideoPlayer$2(this));
        mVideoView.setOnPreparedListener(new VideoPlayer$3(this));
        mVideoView.setOnInfoListener(new VideoPlayer$4(this));
        // Starts the 500 ms polling loop that drives the progress bar. onDestroy removes it.
        mVideoView.post(progressRunnable);
    }

    /**
     * The URI is set and playback started on every start, so returning to the screen loads the
     * video again.
     */
    @Override
    public void onStart() {
        // 设置视频地址,也可以设置在布局文件里面
        mVideoView.setVideoURI(videoUri);
        // 开始播放
        mVideoView.start();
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
        // Without removing the runnable, the polling loop would keep reposting after the screen is
        // gone.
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
}
