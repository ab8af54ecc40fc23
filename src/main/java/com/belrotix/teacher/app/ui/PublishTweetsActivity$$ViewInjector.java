/*
 * Binds the views of the tweet-publishing screen into its activity's fields, and clears them
 * again. inject finds each view in source by its resource id, casts it to the field's type and
 * stores it on the target. reset nulls the same eleven fields, so the target stops holding the
 * views.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.MyGridView;

public class PublishTweetsActivity$$ViewInjector implements ButterKnife.Injector<com.belrotix.teacher.app.ui.PublishTweetsActivity> {
  /**
   * findRequiredView is given a description string naming the field, used when no view with that
   * id exists; each line pairs one resource id with one target field.
   */
  public void inject(ButterKnife.Finder finder, final com.belrotix.teacher.app.ui.PublishTweetsActivity target, Object source) {
    target.video_layout = (RelativeLayout) finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
    target.publish_btn = (CustomerBrandTextView) finder.findRequiredView(source, R.id.publish_btn, "field 'publish_btn'");
    target.title_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.title_tv, "field 'title_tv'");
    // The resource id and the field name differ here, so the grid is bound by the twwets_gridview
    // id, not by a name match.
    target.mGridView = (MyGridView) finder.findRequiredView(source, R.id.twwets_gridview, "field 'mGridView'");
    target.location_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.location_tv, "field 'location_tv'");
    target.video_img = (ImageView) finder.findRequiredView(source, R.id.video_img, "field 'video_img'");
    target.save_video_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.save_video_tv, "field 'save_video_tv'");
    target.tweets_content_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.tweets_content_edit, "field 'tweets_content_edit'");
    target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
    target.video_location_layout = (RelativeLayout) finder.findRequiredView(source, R.id.video_location_layout, "field 'video_location_layout'");
    target.video_location_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.video_location_tv, "field 'video_location_tv'");
  }

  /**
   * Clears exactly the fields that inject sets, so a field added to inject needs a matching line
   * here.
   */
  public void reset(com.belrotix.teacher.app.ui.PublishTweetsActivity target) {
    target.video_layout = null;
    target.publish_btn = null;
    target.title_tv = null;
    target.mGridView = null;
    target.location_tv = null;
    target.video_img = null;
    target.save_video_tv = null;
    target.tweets_content_edit = null;
    target.back_layout = null;
    target.video_location_layout = null;
    target.video_location_tv = null;
  }
}
