/*
 * Fills the four view fields of an EvaluationOverListAdapter.ViewHolder from an inflated row and
 * clears them again. inject looks up each field by its resource id through the ButterKnife finder
 * and casts it to the field's type, and reset sets the same four fields back to null.
 */
package com.belrotix.teacher.app.adapter;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class EvaluationOverListAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<EvaluationOverListAdapter.ViewHolder> {
  /**
   * findRequiredView fails with an error that names the field when the id is absent from source,
   * so the row layout must contain all four ids before any field is assigned.
   */
  public void inject(ButterKnife.Finder finder, final EvaluationOverListAdapter.ViewHolder target, Object source) {
    target.comment_discourses_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.comment_discourses_tv,
        "field 'comment_discourses_tv'");
    target.evaluation_time_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.evaluation_time_tv,
        "field 'evaluation_time_tv'");
    target.user_head_img = (AvatarView) finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
    target.user_phonenum_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.user_phonenum_tv,
        "field 'user_phonenum_tv'");
  }

  /**
   * Drops the holder's view references, so every field is null until inject runs again.
   */
  public void reset(EvaluationOverListAdapter.ViewHolder target) {
    target.comment_discourses_tv = null;
    target.evaluation_time_tv = null;
    target.user_head_img = null;
    target.user_phonenum_tv = null;
  }
}
