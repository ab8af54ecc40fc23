/*
 * Binds the eight view fields of LessonNoArrangeAdapter.ViewHolder to the views with matching ids
 * inside a list-item layout, and clears them again. ButterKnife.inject in the holder's constructor
 * reaches inject here, so every field is filled before getRealView touches it. The casts must
 * match the widget types declared in the layout.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class LessonNoArrangeAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<LessonNoArrangeAdapter.ViewHolder>
{
  /**
   * Each lookup goes through findRequiredView. If the layout lacks any of these ids, ButterKnife
   * throws with the quoted field name in its message rather than leaving a null field.
   */
  public void inject(ButterKnife.Finder finder, LessonNoArrangeAdapter.ViewHolder target, Object source)
  {
    target.class_progress_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.class_progress_tv, "field 'class_progress_tv'"));
    target.lesson_noarrange_item_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.lesson_noarrange_item_layout, "field 'lesson_noarrange_item_layout'"));
    target.student_name_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.student_name_tv, "field 'student_name_tv'"));
    target.lesson_type_tv = ((ImageView)finder.findRequiredView(source, R.id.lesson_type_tv, "field 'lesson_type_tv'"));
    target.iv_avatar = ((AvatarView)finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'"));
    target.class_time_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.class_time_tv, "field 'class_time_tv'"));
    target.lesson_name_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'"));
    target.phone_num_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.phone_num_tv, "field 'phone_num_tv'"));
  }
  
  /**
   * Sets every field back to null, so the holder no longer keeps the row's views.
   */
  public void reset(LessonNoArrangeAdapter.ViewHolder target)
  {
    target.class_progress_tv = null;
    target.lesson_noarrange_item_layout = null;
    target.student_name_tv = null;
    target.lesson_type_tv = null;
    target.iv_avatar = null;
    target.class_time_tv = null;
    target.lesson_name_tv = null;
    target.phone_num_tv = null;
  }
}
