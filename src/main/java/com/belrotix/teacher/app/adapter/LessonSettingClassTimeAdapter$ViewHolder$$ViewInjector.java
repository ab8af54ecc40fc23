/*
 * Binds the eight view fields of LessonSettingClassTimeAdapter.ViewHolder to the views with
 * matching ids in a row layout, and clears them again. It runs from ButterKnife.inject in the
 * holder's constructor, so every field is set before getRealView reads it.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class LessonSettingClassTimeAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<LessonSettingClassTimeAdapter.ViewHolder>
{
  /**
   * A missing id makes findRequiredView throw with the quoted field name. view0 is kept as a plain
   * View, so any widget type may carry that id, but the other seven casts must match the layout.
   */
  public void inject(ButterKnife.Finder finder, LessonSettingClassTimeAdapter.ViewHolder target, Object source)
  {
    target.class_time_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.class_time_tv, "field 'class_time_tv'"));
    target.lesson_sequence_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.lesson_sequence_tv, "field 'lesson_sequence_tv'"));
    target.setting_completed_layout = ((RelativeLayout)finder.findRequiredView(source, R.id.setting_completed_layout, "field 'setting_completed_layout'"));
    target.stdent_name_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.stdent_name_tv, "field 'stdent_name_tv'"));
    target.lesson_name_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'"));
    target.lesson_type_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.lesson_type_tv, "field 'lesson_type_tv'"));
    target.setting_time_btn_tv = ((CustomerBrandTextView)finder.findRequiredView(source, R.id.setting_time_btn_tv, "field 'setting_time_btn_tv'"));
    target.view0 = finder.findRequiredView(source, R.id.view0, "field 'view0'");
  }
  
  /**
   * Nulls each field, so the holder stops referencing the row's views.
   */
  public void reset(LessonSettingClassTimeAdapter.ViewHolder target)
  {
    target.class_time_tv = null;
    target.lesson_sequence_tv = null;
    target.setting_completed_layout = null;
    target.stdent_name_tv = null;
    target.lesson_name_tv = null;
    target.lesson_type_tv = null;
    target.setting_time_btn_tv = null;
    target.view0 = null;
  }
}
