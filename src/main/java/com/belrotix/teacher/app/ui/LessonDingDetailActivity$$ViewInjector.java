/*
 * Binds the detail screen's view fields to views found by resource id, and later clears them.
 * inject looks up each required view in the source, casts it to the field's declared type and
 * stores it on the target. reset sets the same fields back to null. The activity triggers inject
 * through ButterKnife.inject after its layout is set, so every id must exist in that layout.
 */
package com.belrotix.teacher.app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class LessonDingDetailActivity$$ViewInjector implements ButterKnife.Injector<LessonDingDetailActivity> {
  /**
   * Each findRequiredView call fails with an exception carrying its description string when the id
   * is absent from source, so one missing view stops the binding before later fields are set. Each
   * cast must match the widget class declared in the layout, or it throws ClassCastException. The
   * order of the lookups carries no meaning.
   */
  public void inject(ButterKnife.Finder finder, final LessonDingDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.student_call_phone_tv, "field 'student_call_phone_tv'");
    target.student_call_phone_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.mErrorLayout = (EmptyLayout) view;
    view = finder.findRequiredView(source, R.id.class_time_tv, "field 'class_time_tv'");
    target.class_time_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.class_type_tv, "field 'class_type_tv'");
    target.class_type_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.input_tv, "field 'input_tv'");
    target.input_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.order_number_tv, "field 'order_number_tv'");
    target.order_number_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.lesson_type_tv, "field 'lesson_type_tv'");
    target.lesson_type_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
    target.lesson_name_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.class_mode_tv, "field 'class_mode_tv'");
    target.class_mode_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
    target.back_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.student_phone_tv, "field 'student_phone_tv'");
    target.student_phone_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.class_mode_con_tv, "field 'class_mode_con_tv'");
    target.class_mode_con_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.student_name_tv, "field 'student_name_tv'");
    target.student_name_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.phone_icon, "field 'phone_icon'");
    target.phone_icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (AvatarView) view;
  }

  /**
   * Nulls exactly the fifteen fields that inject assigns, releasing the target's view references;
   * any field added to inject needs a matching line here.
   */
  public void reset(LessonDingDetailActivity target) {
    target.student_call_phone_tv = null;
    target.mErrorLayout = null;
    target.class_time_tv = null;
    target.class_type_tv = null;
    target.input_tv = null;
    target.order_number_tv = null;
    target.lesson_type_tv = null;
    target.lesson_name_tv = null;
    target.class_mode_tv = null;
    target.back_layout = null;
    target.student_phone_tv = null;
    target.class_mode_con_tv = null;
    target.student_name_tv = null;
    target.phone_icon = null;
    target.iv_avatar = null;
  }
}
