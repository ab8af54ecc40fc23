package com.belrotix.teacher.app.ui;

import android.media.MediaPlayer;

/**
 * Closes the player screen when the video finishes.
 */
class VideoPlayer$2 implements MediaPlayer.OnCompletionListener {
    final VideoPlayer player;

    VideoPlayer$2(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        player.finish();
    }
}
