/*
 * Binds the enroll row holder's avatar, time, phone icon, name and phone number fields to the
 * views with matching ids in the source, and nulls all five on reset. A missing id makes
 * findRequiredView fail, naming the quoted field. Each cast assumes the layout uses the matching
 * widget class.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class EnrollStudentsAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<EnrollStudentsAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final EnrollStudentsAdapter.ViewHolder target, Object source) {
    target.iv_avatar = (AvatarView) finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.enroll_time_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.enroll_time_tv, "field 'enroll_time_tv'");
    target.phone_icon = (ImageView) finder.findRequiredView(source, R.id.phone_icon, "field 'phone_icon'");
    target.student_name_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.student_name_tv, "field 'student_name_tv'");
    target.phone_num_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.phone_num_tv, "field 'phone_num_tv'");
  }

  public void reset(EnrollStudentsAdapter.ViewHolder target) {
    target.iv_avatar = null;
    target.enroll_time_tv = null;
    target.phone_icon = null;
    target.student_name_tv = null;
    target.phone_num_tv = null;
  }
}
