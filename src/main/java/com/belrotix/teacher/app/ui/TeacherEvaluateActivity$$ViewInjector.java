/*
 * Binds the seven view fields of TeacherEvaluateActivity to views found in a layout, and clears
 * them again. For each field, inject asks the ButterKnife finder for the view with the matching id
 * inside source, casts it to the field's declared type and stores it on the target. reset undoes
 * this by setting every one of those fields to null.
 */
package com.belrotix.teacher.app.ui;

import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class TeacherEvaluateActivity$$ViewInjector implements ButterKnife.Injector<TeacherEvaluateActivity> {
  /**
   * Every lookup is required, so a missing id stops binding with an error naming the field string
   * passed alongside it. A view of the wrong class fails at the cast instead.
   */
  public void inject(ButterKnife.Finder finder, final TeacherEvaluateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comeback_rlayout, "field 'comeback_rlayout'");
    target.comeback_rlayout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.grad_show_tv, "field 'grad_show_tv'");
    target.grad_show_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.commit_msg_tv, "field 'commit_msg_tv'");
    target.commit_msg_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.content_edit, "field 'content_edit'");
    target.content_edit = (CustomerBrandEditText) view;
    view = finder.findRequiredView(source, R.id.evaluate_ratingbar, "field 'evaluate_ratingbar'");
    target.evaluate_ratingbar = (RatingBar) view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
    target.iv_avatar = (AvatarView) view;
    view = finder.findRequiredView(source, R.id.student_name, "field 'student_name'");
    target.student_name = (CustomerBrandTextView) view;
  }

  public void reset(TeacherEvaluateActivity target) {
    target.comeback_rlayout = null;
    target.grad_show_tv = null;
    target.commit_msg_tv = null;
    target.content_edit = null;
    target.evaluate_ratingbar = null;
    target.iv_avatar = null;
    target.student_name = null;
  }
}
