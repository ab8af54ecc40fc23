/*
 * Binds all six StudentManagerSortAdapter.ViewHolder fields from a source view by id, casting each
 * to its declared widget type. divider_view0 stays a plain View, and tvLetter is read from the
 * catalog id. Every lookup is required, so a layout missing any of these ids fails at inject time
 * with the field name in the message. reset sets every field back to null.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class StudentManagerSortAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<StudentManagerSortAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final StudentManagerSortAdapter.ViewHolder target, Object source) {
    target.username_remark_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.username_remark_tv, "field 'username_remark_tv'");
    target.tvLetter = (CustomerBrandTextView) finder.findRequiredView(source, R.id.catalog, "field 'tvLetter'");
    target.phone_number_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.phone_number_tv, "field 'phone_number_tv'");
    target.student_icon_img = (AvatarView) finder.findRequiredView(source, R.id.student_icon_img, "field 'student_icon_img'");
    target.divider_view0 = finder.findRequiredView(source, R.id.divider_view0, "field 'divider_view0'");
    target.something_student_layout = (RelativeLayout) finder.findRequiredView(source, R.id.something_student_layout, "field 'something_student_layout'");
  }

  public void reset(StudentManagerSortAdapter.ViewHolder target) {
    target.username_remark_tv = null;
    target.tvLetter = null;
    target.phone_number_tv = null;
    target.student_icon_img = null;
    target.divider_view0 = null;
    target.something_student_layout = null;
  }
}
