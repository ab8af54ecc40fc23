/*
 * Binds the evaluation row holder's time, score text, phone and avatar fields to the views with
 * matching ids in the source, and resets all four to null. findRequiredView fails for an absent
 * id, naming the field in its quoted description. The casts expect each id to be the declared
 * widget type.
 */
package com.belrotix.teacher.app.adapter;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class EvaluaListAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<EvaluaListAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final EvaluaListAdapter.ViewHolder target, Object source) {
    target.evaluation_time_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.evaluation_time_tv, "field 'evaluation_time_tv'");
    target.comment_discourses_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.comment_discourses_tv, "field 'comment_discourses_tv'");
    target.user_phonenum_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.user_phonenum_tv, "field 'user_phonenum_tv'");
    target.user_head_img = (AvatarView) finder.findRequiredView(source, R.id.user_head_img, "field 'user_head_img'");
  }

  public void reset(EvaluaListAdapter.ViewHolder target) {
    target.evaluation_time_tv = null;
    target.comment_discourses_tv = null;
    target.user_phonenum_tv = null;
    target.user_head_img = null;
  }
}
