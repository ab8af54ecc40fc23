/*
 * Fills the six text-view fields of a LessonCompletedDetailAdapter.ViewHolder from an inflated row
 * and nulls them again on reset. Each view is found through the ButterKnife finder by its resource
 * id and cast to CustomerBrandTextView.
 */
package com.belrotix.teacher.app.adapter;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class LessonCompletedDetailAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<LessonCompletedDetailAdapter.ViewHolder> {
  public void inject(ButterKnife.Finder finder, final LessonCompletedDetailAdapter.ViewHolder target, Object source) {
    // findRequiredView fails with a message naming the field when the id is absent, so
    // lesson_completed_detail_list_item must define all six ids.
    target.eva_score_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.eva_score_tv, "field 'eva_score_tv'");
    target.lesson_name_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_name_tv,
        "field 'lesson_name_tv'");
    target.eva_score_con_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.eva_score_con_tv,
        "field 'eva_score_con_tv'");
    target.lesson_sequence_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_sequence_tv,
        "field 'lesson_sequence_tv'");
    target.eva_content_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.eva_content_tv,
        "field 'eva_content_tv'");
    target.class_time_con_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.class_time_con_tv,
        "field 'class_time_con_tv'");
  }

  /**
   * Clears every view reference so the holder holds nothing until the next inject.
   */
  public void reset(LessonCompletedDetailAdapter.ViewHolder target) {
    target.eva_score_tv = null;
    target.lesson_name_tv = null;
    target.eva_score_con_tv = null;
    target.lesson_sequence_tv = null;
    target.eva_content_tv = null;
    target.class_time_con_tv = null;
  }
}
