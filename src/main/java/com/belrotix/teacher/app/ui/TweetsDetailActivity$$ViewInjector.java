/*
 * Binds the view fields of TweetsDetailActivity to views in its inflated layout, and clears them
 * again. inject looks up each id through the ButterKnife finder, casts the result to the field's
 * declared type and stores it on the target. reset nulls the same set of fields, one assignment
 * per field that inject sets. The two methods must stay in step: a field added to one and not the
 * other is either never bound or never released.
 */
package com.belrotix.teacher.app.ui;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;

public class TweetsDetailActivity$$ViewInjector implements ButterKnife.Injector<com.belrotix.teacher.app.ui.TweetsDetailActivity>{
  /**
   * findRequiredView fails when the id is not in the layout instead of returning null, and the
   * quoted field name is used in that error. Each cast requires the layout view to be of that
   * class, or a ClassCastException is thrown here. The assignments do not depend on each other, so
   * their order does not matter.
   */
  public void inject(ButterKnife.Finder finder, final com.belrotix.teacher.app.ui.TweetsDetailActivity target, Object source){
    target.tweetsLocation = (com.belrotix.teacher.app.view.CustomerBrandTextView) finder.findRequiredView(source, R.id.publish_tweets_location, "field 'tweetsLocation'");
    target.circle_progress = (com.yixia.camera.demo.ui.record.views.CircleProgressView) finder.findRequiredView(source, R.id.circle_progress, "field 'circle_progress'");
    target.favourTemp = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.favour_temp, "field 'favourTemp'");
    target.play_video_small_btn = (android.widget.ImageView) finder.findRequiredView(source, R.id.play_video_small_btn, "field 'play_video_small_btn'");
    target.play_progress = (com.yixia.camera.demo.ui.record.views.ProgressView) finder.findRequiredView(source, R.id.play_progress, "field 'play_progress'");
    target.linkContent = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.link_content, "field 'linkContent'");
    // The field name and the id differ here: topLayout comes from the friend_circle view. The
    // activity uses it as the anchor when it shows the reply input popup at the bottom of the
    // screen.
    target.topLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.friend_circle, "field 'topLayout'");
    target.video_view_img = (android.widget.ImageView) finder.findRequiredView(source, R.id.video_view_img, "field 'video_view_img'");
    // No cast is needed because praiseLine is declared as a plain View.
    target.praiseLine = finder.findRequiredView(source, R.id.praise_line, "field 'praiseLine'");
    target.favourName = (com.belrotix.teacher.app.view.CustomerBrandTextView) finder.findRequiredView(source, R.id.favour_name, "field 'favourName'");
    target.videoview = (com.yixia.camera.demo.ui.record.views.VideoViewTouch) finder.findRequiredView(source, R.id.videoview, "field 'videoview'");
    target.tuichu_install_rl = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.tuichu_install_rl, "field 'tuichu_install_rl'");
    // tweetsGridviewImage is bound to the image_content id, which is the grid that shows the
    // tweet's photos.
    target.tweetsGridviewImage = (com.belrotix.teacher.app.view.MyGridView) finder.findRequiredView(source, R.id.image_content, "field 'tweetsGridviewImage'");
    target.video_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.video_layout, "field 'video_layout'");
    target.contentText = (com.belrotix.teacher.app.view.CustomerBrandTextView) finder.findRequiredView(source, R.id.content_text, "field 'contentText'");
    target.video_control_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.video_control_layout, "field 'video_control_layout'");
    target.head_avatar = (com.belrotix.teacher.app.widget.AvatarView) finder.findRequiredView(source, R.id.iv_avatar, "field 'head_avatar'");
    target.replyIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.reply_icon, "field 'replyIcon'");
    // delText is bound to the delete id, and the activity's onClick switch dispatches on
    // R.id.delete, so both must keep using the same id.
    target.delText = (com.belrotix.teacher.app.view.CustomerBrandTextView) finder.findRequiredView(source, R.id.delete, "field 'delText'");
    target.mErrorLayout = (com.belrotix.teacher.app.ui.empty.EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.class_name = (com.belrotix.teacher.app.view.CustomerBrandTextView) finder.findRequiredView(source, R.id.class_name, "field 'class_name'");
    target.play_status = (android.widget.ImageView) finder.findRequiredView(source, R.id.play_status, "field 'play_status'");
    target.play_video_total_time_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.play_video_total_time_tv, "field 'play_video_total_time_tv'");
    target.replyContent = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'");
    target.zoom_video_btn = (android.widget.ImageView) finder.findRequiredView(source, R.id.zoom_video_btn, "field 'zoom_video_btn'");
    target.name = (com.belrotix.teacher.app.view.CustomerBrandTextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.play_video_time_tv = (android.widget.TextView) finder.findRequiredView(source, R.id.play_video_time_tv, "field 'play_video_time_tv'");
    target.linkDescription = (com.belrotix.teacher.app.view.CustomerBrandTextView) finder.findRequiredView(source, R.id.link_description, "field 'linkDescription'");
    target.replyList = (cn.ralrator.friend.MyListView) finder.findRequiredView(source, R.id.reply_list, "field 'replyList'");
    target.share_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.share_layout, "field 'share_layout'");
    target.linkIcon = (android.widget.ImageView) finder.findRequiredView(source, R.id.link_icon, "field 'linkIcon'");
    target.sendDate = (com.belrotix.teacher.app.view.CustomerBrandTextView) finder.findRequiredView(source, R.id.date, "field 'sendDate'");
  }

  /**
   * After this call every bound field is null. Code that still runs afterwards sees null, which is
   * why the video tick handler in the activity checks play_progress and videoview for null before
   * it uses them.
   */
  public void reset(com.belrotix.teacher.app.ui.TweetsDetailActivity target) {
    target.tweetsLocation = null;
    target.circle_progress = null;
    target.favourTemp = null;
    target.play_video_small_btn = null;
    target.play_progress = null;
    target.linkContent = null;
    target.topLayout = null;
    target.video_view_img = null;
    target.praiseLine = null;
    target.favourName = null;
    target.videoview = null;
    target.tuichu_install_rl = null;
    target.tweetsGridviewImage = null;
    target.video_layout = null;
    target.contentText = null;
    target.video_control_layout = null;
    target.head_avatar = null;
    target.replyIcon = null;
    target.delText = null;
    target.mErrorLayout = null;
    target.class_name = null;
    target.play_status = null;
    target.play_video_total_time_tv = null;
    target.replyContent = null;
    target.zoom_video_btn = null;
    target.name = null;
    target.play_video_time_tv = null;
    target.linkDescription = null;
    target.replyList = null;
    target.share_layout = null;
    target.linkIcon = null;
    target.sendDate = null;
  }
}
