/*
 * Binds the views of OnebyOneFragment's inflated layout to its package-private fields, and later
 * clears them. inject looks up each view by resource id in source through the Finder, casts it to
 * the field's declared type and assigns it; reset sets the same fields back to null.
 * ButterKnife.inject(this, rootView) in OnebyOneFragment.onCreateView drives inject, so the
 * fragment's view fields are usable only after that call.
 */
package com.belrotix.teacher.app.fragment;

import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class OnebyOneFragment$$ViewInjector implements ButterKnife.Injector<OnebyOneFragment> {
  /**
   * findRequiredView fails when an id is absent from source, and uses the quoted field text in its
   * error message, so every id here must exist in the layout the fragment inflates. The cast must
   * also match the view's real class, or a ClassCastException follows.
   */
  public void inject(ButterKnife.Finder finder, final OnebyOneFragment target, Object source) {
    target.choose_type3_box = (CheckBox) finder.findRequiredView(source, R.id.choose_type3_box, "field 'choose_type3_box'");
    target.show_student_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_student_tv, "field 'show_student_tv'");
    target.lesson_shool_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.lesson_shool_edit, "field 'lesson_shool_edit'");
    target.choose_type1_box = (CheckBox) finder.findRequiredView(source, R.id.choose_type1_box, "field 'choose_type1_box'");
    target.publish_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.publish_tv, "field 'publish_tv'");
    target.show_shool_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_shool_tv, "field 'show_shool_tv'");
    target.class_number_edt = (CustomerBrandEditText) finder.findRequiredView(source, R.id.class_number_edt, "field 'class_number_edt'");
    // Here and for shcoolRl and teacherRl the field name differs from the id name, so renaming
    // either one means changing both this line and the matching @InjectView annotation in the
    // fragment.
    target.studentRl = (RelativeLayout) finder.findRequiredView(source, R.id.student_rl, "field 'studentRl'");
    target.shcoolRl = (RelativeLayout) finder.findRequiredView(source, R.id.shcool_rl, "field 'shcoolRl'");
    target.lesson_student_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.lesson_student_edit, "field 'lesson_student_edit'");
    target.class_hour_money_tv3 = (CustomerBrandTextView) finder.findRequiredView(source, R.id.class_hour_money_tv3, "field 'class_hour_money_tv3'");
    target.show_teacher_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_teacher_tv, "field 'show_teacher_tv'");
    target.lesson_teacher_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.lesson_teacher_edit, "field 'lesson_teacher_edit'");
    target.class_hour_money_tv1 = (CustomerBrandTextView) finder.findRequiredView(source, R.id.class_hour_money_tv1, "field 'class_hour_money_tv1'");
    target.choose_type2_box = (CheckBox) finder.findRequiredView(source, R.id.choose_type2_box, "field 'choose_type2_box'");
    target.class_hour_money_tv2 = (CustomerBrandTextView) finder.findRequiredView(source, R.id.class_hour_money_tv2, "field 'class_hour_money_tv2'");
    target.teacherRl = (RelativeLayout) finder.findRequiredView(source, R.id.teacher_rl, "field 'teacherRl'");
  }

  /**
   * Clears every field that inject sets, so the fragment no longer refers to views of a layout it
   * has dropped; any field read after this is null.
   */
  public void reset(OnebyOneFragment target) {
    target.choose_type3_box = null;
    target.show_student_tv = null;
    target.lesson_shool_edit = null;
    target.choose_type1_box = null;
    target.publish_tv = null;
    target.show_shool_tv = null;
    target.class_number_edt = null;
    target.studentRl = null;
    target.shcoolRl = null;
    target.lesson_student_edit = null;
    target.class_hour_money_tv3 = null;
    target.show_teacher_tv = null;
    target.lesson_teacher_edit = null;
    target.class_hour_money_tv1 = null;
    target.choose_type2_box = null;
    target.class_hour_money_tv2 = null;
    target.teacherRl = null;
  }
}
