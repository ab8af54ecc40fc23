package com.belrotix.teacher.app.ui;

import android.media.MediaPlayer;

/**
 * Hides the bar and marks the media prepared once it can play.
 */
class VideoPlayer$3 implements MediaPlayer.OnPreparedListener {
    final VideoPlayer player;

    VideoPlayer$3(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.progressBar.setVisibility(8);
        player.prepared = true;
    }
}
