/*
 * Binds ChooseLocationActivity's eight view fields to views in its inflated layout, and clears
 * them again later. inject finds each view by resource id through the supplied Finder and casts it
 * to the field's declared type. reset sets the same fields back to null. inject must run after
 * setContentView, because every lookup is required.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class ChooseLocationActivity$$ViewInjector implements ButterKnife.Injector<com.belrotix.teacher.app.ui.ChooseLocationActivity> {
  /**
   * A missing id stops injection with an error that quotes the field's description. For example,
   * if detail_list is absent, the error names 'detaiList'.
   */
  public void inject(ButterKnife.Finder finder, final com.belrotix.teacher.app.ui.ChooseLocationActivity target, Object source) {
    target.detaiList = (ListView) finder.findRequiredView(source, R.id.detail_list, "field 'detaiList'");
    target.tuichu_xinxi_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.banner_rightbtn_img_layout = (RelativeLayout) finder.findRequiredView(source, R.id.banner_rightbtn_img_layout, "field 'banner_rightbtn_img_layout'");
    target.no_show_layout = (RelativeLayout) finder.findRequiredView(source, R.id.no_show_layout, "field 'no_show_layout'");
    target.no_show_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.no_show_tv, "field 'no_show_tv'");
    target.show_city_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_city_tv, "field 'show_city_tv'");
    target.show_city_layout = (RelativeLayout) finder.findRequiredView(source, R.id.show_city_layout, "field 'show_city_layout'");
  }

  /**
   * Clears exactly the fields that inject assigned, leaving the activity without view references.
   */
  public void reset(com.belrotix.teacher.app.ui.ChooseLocationActivity target) {
    target.detaiList = null;
    target.tuichu_xinxi_rl = null;
    target.mErrorLayout = null;
    target.banner_rightbtn_img_layout = null;
    target.no_show_layout = null;
    target.no_show_tv = null;
    target.show_city_tv = null;
    target.show_city_layout = null;
  }
}
