/*
 * Binds four required views from the inflated layout onto the matching fields of
 * ClassAddressActivity when ButterKnife.inject runs in its onCreate. findRequiredView fails when
 * an id is absent from the source, so each of these ids must exist in activity_class_address; the
 * string argument names the field for that failure.
 */
package com.belrotix.teacher.app.ui;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * Class ClassAddressActivity$$ViewInjector
 */
public class ClassAddressActivity$$ViewInjector implements ButterKnife.Injector<ClassAddressActivity> {
  public void inject(ButterKnife.Finder finder, final ClassAddressActivity target, Object source) {
    target.complete_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.complete_tv, "field 'complete_tv'");
    target.input_address_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.input_address_edit, "field 'input_address_edit'");
    target.tuichu_xinxi_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
    target.show_number_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_number_tv, "field 'show_number_tv'");
  }

  /**
   * Sets every bound field back to null, the inverse of inject, so the target no longer holds
   * these views.
   */
  public void reset(ClassAddressActivity target) {
    target.complete_tv = null;
    target.input_address_edit = null;
    target.tuichu_xinxi_rl = null;
    target.show_number_tv = null;
  }
}
