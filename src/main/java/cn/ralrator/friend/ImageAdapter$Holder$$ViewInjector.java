/*
 * Fills the twelve view fields of ImageAdapter.Holder from views found by resource id in a source
 * view, and clears them again in reset. Holder's constructor calls ButterKnife.inject, which leads
 * into inject here. Each field is cast to the concrete widget type its lookup expects.
 */
package cn.ralrator.friend;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.yixia.camera.demo.ui.record.views.CircleProgressView;
import com.yixia.camera.demo.ui.record.views.ProgressView;
import com.yixia.camera.demo.ui.widget.SurfaceVideoView;

public class ImageAdapter$Holder$$ViewInjector implements ButterKnife.Injector<ImageAdapter.Holder> {
  /**
   * Each lookup goes through findRequiredView, which fails with the given field description when
   * the id is absent. A layout must therefore contain all twelve ids, or creating the holder
   * fails. The imageView field is bound to R.id.image, not to an id that matches its name.
   */
  public void inject(ButterKnife.Finder finder, final ImageAdapter.Holder target, Object source) {
    target.videoview = (SurfaceVideoView) finder.findRequiredView(source, R.id.videoview, "field 'videoview'");
    target.play_video_small_btn = (ImageView) finder.findRequiredView(source, R.id.play_video_small_btn, "field 'play_video_small_btn'");
    target.zoom_video_btn = (ImageView) finder.findRequiredView(source, R.id.zoom_video_btn, "field 'zoom_video_btn'");
    target.play_video_total_time_tv = (TextView) finder.findRequiredView(source, R.id.play_video_total_time_tv, "field 'play_video_total_time_tv'");
    target.play_progress = (ProgressView) finder.findRequiredView(source, R.id.play_progress, "field 'play_progress'");
    target.circle_progress = (CircleProgressView) finder.findRequiredView(source, R.id.circle_progress, "field 'circle_progress'");
    target.play_video_time_tv = (TextView) finder.findRequiredView(source, R.id.play_video_time_tv, "field 'play_video_time_tv'");
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.video_layout = (RelativeLayout) finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
    target.play_status = (ImageView) finder.findRequiredView(source, R.id.play_status, "field 'play_status'");
    target.video_control_layout = (RelativeLayout) finder.findRequiredView(source, R.id.video_control_layout, "field 'video_control_layout'");
    target.circle_progress_layout = (RelativeLayout) finder.findRequiredView(source, R.id.circle_progress_layout, "field 'circle_progress_layout'");
  }

  /**
   * Only sets every injected field back to null so the holder stops referencing its views. The
   * views themselves and the source view are not touched.
   */
  public void reset(ImageAdapter.Holder target) {
    target.videoview = null;
    target.play_video_small_btn = null;
    target.zoom_video_btn = null;
    target.play_video_total_time_tv = null;
    target.play_progress = null;
    target.circle_progress = null;
    target.play_video_time_tv = null;
    target.imageView = null;
    target.video_layout = null;
    target.play_status = null;
    target.video_control_layout = null;
    target.circle_progress_layout = null;
  }
}
