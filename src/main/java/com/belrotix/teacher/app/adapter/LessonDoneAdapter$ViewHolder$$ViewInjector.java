/*
 * Connects the seven view fields of LessonDoneAdapter.ViewHolder to the views with matching ids in
 * a row, and detaches them again. The holder's constructor reaches inject through
 * ButterKnife.inject, and reset undoes that work field by field.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class LessonDoneAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<LessonDoneAdapter.ViewHolder>{
  /**
   * Each view is found by id in source through the finder and cast to the field's type. The lookup
   * is required, so an id missing from the layout throws here instead of leaving the field null.
   */
  public void inject(ButterKnife.Finder finder, final LessonDoneAdapter.ViewHolder target, Object source) {
    target.class_progress_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.class_progress_tv, "field 'class_progress_tv'");
    target.end_time_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.end_time_tv, "field 'end_time_tv'");
    target.lesson_type_tv = (ImageView) finder.findRequiredView(source, R.id.lesson_type_tv, "field 'lesson_type_tv'");
    target.start_time_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.start_time_tv, "field 'start_time_tv'");
    target.student_name_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.student_name_tv, "field 'student_name_tv'");
    target.iv_avatar = (AvatarView) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.lesson_done_item_layout = (RelativeLayout) finder.findRequiredView(source, R.id.lesson_done_item_layout, "field 'lesson_done_item_layout'");
  }

  /**
   * Sets every field that inject filled back to null, so the holder keeps no references to the
   * row's views.
   */
  public void reset(LessonDoneAdapter.ViewHolder target) {
    target.class_progress_tv = null;
    target.end_time_tv = null;
    target.lesson_type_tv = null;
    target.start_time_tv = null;
    target.student_name_tv = null;
    target.iv_avatar = null;
    target.lesson_done_item_layout = null;
  }
}
