/*
 * Binds VideoPlayer's VideoView and buffering ProgressBar to the views with the matching ids in
 * source. Both lookups are required and fail with an error naming the field if the view is
 * missing, and reset sets the two fields back to null.
 */
package com.belrotix.teacher.app.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;

public class VideoPlayer$$ViewInjector implements ButterKnife.Injector<VideoPlayer> {
  public void inject(ButterKnife.Finder finder, final VideoPlayer target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = (VideoView) view;
    view = finder.findRequiredView(source, R.id.video_play_progressBar, "field 'progressBar'");
    target.progressBar = (ProgressBar) view;
  }

  public void reset(VideoPlayer target) {
    target.mVideoView = null;
    target.progressBar = null;
  }
}
