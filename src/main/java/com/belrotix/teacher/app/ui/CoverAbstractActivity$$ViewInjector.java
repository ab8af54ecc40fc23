/*
 * Binds the back and confirm layouts, the counter and the description field onto
 * CoverAbstractActivity when ButterKnife.inject runs in its onCreate. findRequiredView fails when
 * an id is missing from the source, so all four ids must exist in activity_cover_abstract.
 */
package com.belrotix.teacher.app.ui;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * Class CoverAbstractActivity$$ViewInjector
 */
public class CoverAbstractActivity$$ViewInjector implements ButterKnife.Injector<CoverAbstractActivity> {
  public void inject(ButterKnife.Finder finder, final CoverAbstractActivity target, Object source) {
    target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
    target.show_number_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_number_tv, "field 'show_number_tv'");
    target.lesson_description_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.lesson_description_edit, "field 'lesson_description_edit'");
    target.confirm_layout = (RelativeLayout) finder.findRequiredView(source, R.id.confirm_layout, "field 'confirm_layout'");
  }

  /**
   * Sets all four bound fields back to null, the inverse of inject.
   */
  public void reset(CoverAbstractActivity target) {
    target.back_layout = null;
    target.show_number_tv = null;
    target.lesson_description_edit = null;
    target.confirm_layout = null;
  }
}
