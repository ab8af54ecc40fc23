/*
 * Binds the row views of LessonSettingAdapter.ViewHolder to their layout ids through ButterKnife,
 * and clears them again. inject looks up each required view in the given source through the Finder
 * and casts it to the holder field's type, while reset sets the same nineteen fields back to null.
 */
package com.belrotix.teacher.app.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * ButterKnife picks this injector for LessonSettingAdapter.ViewHolder and runs it when the
 * holder's constructor calls ButterKnife.inject on a freshly inflated row.
 */
public class LessonSettingAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<LessonSettingAdapter.ViewHolder> {
  /**
   * findRequiredView fails, using the quoted description in its message, when an id is absent from
   * the source view, so every id below must exist in the row layout. Each cast also fails if the
   * layout declares a different view class than the field expects, for example a TextView where
   * CustomerBrandTextView is needed.
   */
  public void inject(ButterKnife.Finder finder, final LessonSettingAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.eva_layout, "field 'eva_layout'");
    target.eva_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.class_publish_off_tv, "field 'class_publish_off_tv'");
    target.class_publish_off_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.class_publish_on_tv, "field 'class_publish_on_tv'");
    target.class_publish_on_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.estimated_time_tv, "field 'estimated_time_tv'");
    target.estimated_time_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.onebyone_layout, "field 'onebyone_layout'");
    target.onebyone_layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
    target.lesson_name_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.teacher_center_tv, "field 'teacher_center_tv'");
    target.teacher_center_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.student_door_tv, "field 'student_door_tv'");
    target.student_door_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.people_number_tv, "field 'people_number_tv'");
    target.people_number_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.teacher_door_tv, "field 'teacher_door_tv'");
    target.teacher_door_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.lesson_address_tv, "field 'lesson_address_tv'");
    target.lesson_address_tv = (CustomerBrandTextView) view;
    // The description string names the field price_show_tView rather than the id price_show_tv, so
    // an error for this lookup points at the holder field.
    view = finder.findRequiredView(source, R.id.price_show_tv, "field 'price_show_tView'");
    target.price_show_tView = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.class_lesson_name_tv, "field 'class_lesson_name_tv'");
    target.class_lesson_name_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.class_lesson_type_tv, "field 'class_lesson_type_tv'");
    target.class_lesson_type_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.publish_on_tv, "field 'publish_on_tv'");
    target.publish_on_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.class_lesson_person_limit_tv, "field 'class_lesson_person_limit_tv'");
    target.class_lesson_person_limit_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.publish_off_tv, "field 'publish_off_tv'");
    target.publish_off_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.lesson_type_tv, "field 'lesson_type_tv'");
    target.lesson_type_tv = (CustomerBrandTextView) view;
  }

  /**
   * Drops every view reference the holder keeps; the holder must go through inject again before
   * any of these fields can be used.
   */
  public void reset(LessonSettingAdapter.ViewHolder target) {
    target.eva_layout = null;
    target.class_publish_off_tv = null;
    target.class_publish_on_tv = null;
    target.estimated_time_tv = null;
    target.onebyone_layout = null;
    target.lesson_name_tv = null;
    target.teacher_center_tv = null;
    target.student_door_tv = null;
    target.people_number_tv = null;
    target.teacher_door_tv = null;
    target.lesson_address_tv = null;
    target.price_show_tView = null;
    target.class_lesson_name_tv = null;
    target.class_lesson_type_tv = null;
    target.publish_on_tv = null;
    target.layout = null;
    target.class_lesson_person_limit_tv = null;
    target.publish_off_tv = null;
    target.lesson_type_tv = null;
  }
}
