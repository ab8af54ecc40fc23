/*
 * Fills SetLessonTimeAdapter.ViewHolder's two text fields from a source view by id. Each lookup is
 * required and carries the field name for its error message, and reset sets both fields back to
 * null.
 */
package com.belrotix.teacher.app.adapter;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class SetLessonTimeAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<SetLessonTimeAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final SetLessonTimeAdapter.ViewHolder target, Object source) {
    target.lesson_name_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
    target.lesson_time_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_time_tv, "field 'lesson_time_tv'");
  }

  public void reset(SetLessonTimeAdapter.ViewHolder target) {
    target.lesson_name_tv = null;
    target.lesson_time_tv = null;
  }
}
