/*
 * Binds the four views LessonRangeActivity uses by field: each is found by resource id in the
 * source and cast to the field's type. inject must run before the activity reads these fields.
 */
package com.belrotix.teacher.app.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class LessonRangeActivity$$ViewInjector implements ButterKnife.Injector<LessonRangeActivity> {
  public void inject(ButterKnife.Finder finder, LessonRangeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView)view; 
    view = finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
    target.tuichu_xinxi_rl = (RelativeLayout)view; 
    view = finder.findRequiredView(source, R.id.confirm_tv, "field 'confirm_tv'");
    target.confirm_tv = (CustomerBrandTextView)view; 
    view = finder.findRequiredView(source, R.id.add_lesson_relayout, "field 'add_lesson_relayout'");
    target.add_lesson_relayout = (RelativeLayout)view; 
  }

  /**
   * Sets every bound field back to null; the activity's views are unusable until inject runs
   * again.
   */
  public void reset(LessonRangeActivity target) {
    target.listview = null; 
    target.tuichu_xinxi_rl = null; 
    target.confirm_tv = null; 
    target.add_lesson_relayout = null; 
  }
}
