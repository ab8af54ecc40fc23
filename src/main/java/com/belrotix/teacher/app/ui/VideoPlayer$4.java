package com.belrotix.teacher.app.ui;

import android.media.MediaPlayer;

class VideoPlayer$4 implements MediaPlayer.OnInfoListener {
    final VideoPlayer player;

    VideoPlayer$4(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // 701 and 702 are the buffering start and end codes. Start clears prepared and shows the
        // bar. End sets prepared but hides the bar only while playing; otherwise the polling
        // runnable hides it.
        if (what == 701) {
            System.out.println("MEDIA_INFO_BUFFERING_START");
            player.prepared = false;
            player.progressBar.setVisibility(0);
        } else if (what == 702) {
            player.prepared = true;
            if (mp.isPlaying()) {
                System.out.println("MEDIA_INFO_BUFFERING_END");
                player.progressBar.setVisibility(8);
            }
        }
        // Returning true marks every info event as handled.
        return true;
    }
}
