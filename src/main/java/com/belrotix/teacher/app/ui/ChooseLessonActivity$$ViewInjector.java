/*
 * Binds ChooseLessonActivity's eight view fields to views in its inflated layout, and clears them
 * again later. inject looks up each view by its resource id through the supplied Finder and casts
 * it to the field's declared type. reset sets the same eight fields back to null. inject has to
 * run after the layout is set, because every lookup is required.
 */
package com.belrotix.teacher.app.ui;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.view.MyGridView;

public class ChooseLessonActivity$$ViewInjector implements ButterKnife.Injector<ChooseLessonActivity> {
  /**
   * Each lookup is required, so ButterKnife stops injection with an error carrying the quoted
   * field description if an id is missing. select_list_shape is declared as a plain View, so it
   * needs no cast.
   */
  public void inject(ButterKnife.Finder finder, final com.belrotix.teacher.app.ui.ChooseLessonActivity target, Object source) {
    target.select_list_right = (MyGridView) finder.findRequiredView(source, R.id.select_list_right, "field 'select_list_right'");
    target.select_list_shape = finder.findRequiredView(source, R.id.select_list_shape, "field 'select_list_shape'");
    target.close_list_btn_lay = (RelativeLayout) finder.findRequiredView(source, R.id.close_list_btn_lay, "field 'close_list_btn_lay'");
    target.select_list_only_left = (ListView) finder.findRequiredView(source, R.id.select_list_only_left, "field 'select_list_only_left'");
    target.tuichu_xinxi_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
    target.mErrorLayout = (EmptyLayout) finder.findRequiredView(source, R.id.error_layout, "field 'mErrorLayout'");
    target.select_list_left = (ListView) finder.findRequiredView(source, R.id.select_list_left, "field 'select_list_left'");
    target.select_list_layout = (LinearLayout) finder.findRequiredView(source, R.id.select_list_layout, "field 'select_list_layout'");
  }

  /**
   * Clears exactly the fields that inject assigned, so the activity holds no view references
   * afterwards.
   */
  public void reset(com.belrotix.teacher.app.ui.ChooseLessonActivity target) {
    target.select_list_right = null;
    target.select_list_shape = null;
    target.close_list_btn_lay = null;
    target.select_list_only_left = null;
    target.tuichu_xinxi_rl = null;
    target.mErrorLayout = null;
    target.select_list_left = null;
    target.select_list_layout = null;
  }
}
