/*
 * Binds the ten views LessonTypeActivity uses, four check boxes, four labels, ensure_tv and
 * tuichu_xinxi_rl, by finding each by resource id in the source and casting it to its field's
 * type. reset sets the same ten fields back to null. Each field is set in inject and cleared in
 * reset, so a new one needs both.
 */
package com.belrotix.teacher.app.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class LessonTypeActivity$$ViewInjector implements ButterKnife.Injector<LessonTypeActivity> {
  /**
   * findRequiredView fails when an id is absent, naming the field in its message, so the layout
   * must hold all ten ids.
   */
  public void inject(ButterKnife.Finder finder, LessonTypeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.interest_checkb, "field 'interest_checkb'");
    target.interest_checkb = (CheckBox)view; 
    view = finder.findRequiredView(source, R.id.profession_tv, "field 'profession_tv'");
    target.profession_tv = (CustomerBrandTextView)view; 
    view = finder.findRequiredView(source, R.id.enlighten_checkb, "field 'enlighten_checkb'");
    target.enlighten_checkb = (CheckBox)view; 
    view = finder.findRequiredView(source, R.id.grading_tv, "field 'grading_tv'");
    target.grading_tv = (CustomerBrandTextView)view; 
    view = finder.findRequiredView(source, R.id.ensure_tv, "field 'ensure_tv'");
    target.ensure_tv = (CustomerBrandTextView)view; 
    view = finder.findRequiredView(source, R.id.profession_checkb, "field 'profession_checkb'");
    target.profession_checkb = (CheckBox)view; 
    view = finder.findRequiredView(source, R.id.grading_checkb, "field 'grading_checkb'");
    target.grading_checkb = (CheckBox)view; 
    view = finder.findRequiredView(source, R.id.enlighten_tv, "field 'enlighten_tv'");
    target.enlighten_tv = (CustomerBrandTextView)view; 
    view = finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
    target.tuichu_xinxi_rl = (RelativeLayout)view; 
    view = finder.findRequiredView(source, R.id.interest_tv, "field 'interest_tv'");
    target.interest_tv = (CustomerBrandTextView)view; 
  }

  /**
   * After this the activity's view fields stay null until inject runs again.
   */
  public void reset(LessonTypeActivity target) {
    target.interest_checkb = null; 
    target.profession_tv = null; 
    target.enlighten_checkb = null; 
    target.grading_tv = null; 
    target.ensure_tv = null; 
    target.profession_checkb = null; 
    target.grading_checkb = null; 
    target.enlighten_tv = null; 
    target.tuichu_xinxi_rl = null; 
    target.interest_tv = null; 
  }
}
