/*
 * Binds the eight widget fields of the comment row holder to views found by id in a row, and
 * clears them again. The holder's constructor triggers the binding step, and the reset step sets
 * the same eight fields back to null.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class CommentAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<CommentAdapter.ViewHolder> {
  /**
   * Each lookup goes through the finder with the source object, which is the inflated row view
   * here. If an id is absent, findRequiredView fails and uses the quoted field name to identify
   * it. Each cast assumes the layout declares that id with the matching widget type.
   */
  public void inject(ButterKnife.Finder finder, final CommentAdapter.ViewHolder target, Object source) {
    target.teacher_tv_info = (CustomerBrandTextView) finder.findRequiredView(source, R.id.teacher_tv_info, "field 'teacher_tv_info'");
    target.teacher_tv_like = (CustomerBrandTextView) finder.findRequiredView(source, R.id.teacher_tv_like, "field 'teacher_tv_like'");
    target.teacher_tv_name = (CustomerBrandTextView) finder.findRequiredView(source, R.id.teacher_tv_name, "field 'teacher_tv_name'");
    target.teacher_sex_img = (ImageView) finder.findRequiredView(source, R.id.teacher_sex_img, "field 'teacher_sex_img'");
    target.lesson_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_tv, "field 'lesson_tv'");
    target.teacher_tv_distance = (CustomerBrandTextView) finder.findRequiredView(source, R.id.teacher_tv_distance, "field 'teacher_tv_distance'");
    target.tearcher_img = (ImageView) finder.findRequiredView(source, R.id.tearcher_img, "field 'tearcher_img'");
    target.lesson_price_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_price_tv, "field 'lesson_price_tv'");
  }

  /**
   * Drops every reference set by inject, so the holder stops pointing at the row's views.
   */
  public void reset(CommentAdapter.ViewHolder target) {
    target.teacher_tv_info = null;
    target.teacher_tv_like = null;
    target.teacher_tv_name = null;
    target.teacher_sex_img = null;
    target.lesson_tv = null;
    target.teacher_tv_distance = null;
    target.tearcher_img = null;
    target.lesson_price_tv = null;
  }
}
