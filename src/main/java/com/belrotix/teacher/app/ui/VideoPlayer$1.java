package com.belrotix.teacher.app.ui;

// 每500毫秒根据准备状态刷新缓冲进度条
class VideoPlayer$1 implements Runnable {
    final VideoPlayer player;

    VideoPlayer$1(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (!player.mVideoView.isPlaying()) {
            if (player.prepared) {
                player.progressBar.setVisibility(8);
            } else {
                player.progressBar.setVisibility(0);
            }
        } else if (player.prepared) {
            player.progressBar.setVisibility(8);
        } else {
            player.progressBar.setVisibility(0);
        }
        // Reschedules itself every 500 ms until onDestroy removes it.
        player.handler.postDelayed(player.progressRunnable, 500L);
    }
}
