/*
 * Connects the ten view fields of LessonEvaluateAdapter.ViewHolder to the views with matching ids
 * in a row, and detaches them again. The holder's constructor reaches inject through
 * ButterKnife.inject, and reset clears exactly the fields that inject sets.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class LessonEvaluateAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<LessonEvaluateAdapter.ViewHolder>{
  /**
   * Every lookup is required and is cast to the field's type. A layout that lacks one of these
   * ids, or holds a different view type under it, fails here instead of leaving a null field. The
   * quoted text names the field being bound.
   */
  public void inject(ButterKnife.Finder finder, final LessonEvaluateAdapter.ViewHolder target, Object source) {
    target.phone_num_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.phone_num_tv, "field 'phone_num_tv'");
    target.iv_avatar = (AvatarView) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.lesson_doing_item_layout = (RelativeLayout) finder.findRequiredView(source, R.id.lesson_doing_item_layout, "field 'lesson_doing_item_layout'");
    target.class_time_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.class_time_tv, "field 'class_time_tv'");
    target.lesson_name_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
    target.arrow_img = (ImageView) finder.findRequiredView(source, R.id.arrow_img, "field 'arrow_img'");
    target.phone_icon = (ImageView) finder.findRequiredView(source, R.id.phone_icon, "field 'phone_icon'");
    target.student_name_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.student_name_tv, "field 'student_name_tv'");
    target.lesson_type_tv = (ImageView) finder.findRequiredView(source, R.id.lesson_type_tv, "field 'lesson_type_tv'");
    target.class_btn_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.class_btn_tv, "field 'class_btn_tv'");
  }

  /**
   * Sets all ten fields that inject filled back to null, so the holder no longer references the
   * row's views.
   */
  public void reset(LessonEvaluateAdapter.ViewHolder target) {
    target.phone_num_tv = null;
    target.iv_avatar = null;
    target.lesson_doing_item_layout = null;
    target.class_time_tv = null;
    target.lesson_name_tv = null;
    target.arrow_img = null;
    target.phone_icon = null;
    target.student_name_tv = null;
    target.lesson_type_tv = null;
    target.class_btn_tv = null;
  }
}
