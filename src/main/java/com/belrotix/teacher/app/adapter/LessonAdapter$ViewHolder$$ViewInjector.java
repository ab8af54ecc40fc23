/*
 * Fills the nine view fields of a LessonAdapter.ViewHolder from an inflated lesson row and clears
 * them again. inject finds each view by its resource id through the ButterKnife finder and casts
 * it to the declared type: six text views, a round image and several RelativeLayout sections.
 * reset nulls the same nine fields.
 */
package com.belrotix.teacher.app.adapter;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.RoundImageView;

public class LessonAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<LessonAdapter.ViewHolder> {
  /**
   * Each findRequiredView call fails with a message naming its field if the id is missing, so
   * list_cell_lesson_item must define all nine ids.
   */
  public void inject(ButterKnife.Finder finder, final LessonAdapter.ViewHolder target, Object source) {
    target.lesson_today = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_today, "field 'lesson_today'");
    target.lesson_state_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_state_tv,
        "field 'lesson_state_tv'");
    target.no_tomorrow_lesson_layout = (RelativeLayout) finder.findRequiredView(source, R.id.no_tomorrow_lesson_layout,
        "field 'no_tomorrow_lesson_layout'");
    target.lesson_date_layout = (RelativeLayout) finder.findRequiredView(source, R.id.lesson_date_layout,
        "field 'lesson_date_layout'");
    target.teacher_name_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.teacher_name_tv,
        "field 'teacher_name_tv'");
    target.tearcher_icon_img = (RoundImageView) finder.findRequiredView(source, R.id.tearcher_icon_img,
        "field 'tearcher_icon_img'");
    target.no_today_lesson_layout = (RelativeLayout) finder.findRequiredView(source, R.id.no_today_lesson_layout,
        "field 'no_today_lesson_layout'");
    target.lesson_item_layout = (RelativeLayout) finder.findRequiredView(source, R.id.lesson_item_layout,
        "field 'lesson_item_layout'");
    target.lesson_time_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_time_tv,
        "field 'lesson_time_tv'");
  }

  /**
   * After reset the holder holds no views until inject is called again.
   */
  public void reset(LessonAdapter.ViewHolder target) {
    target.lesson_today = null;
    target.lesson_state_tv = null;
    target.no_tomorrow_lesson_layout = null;
    target.lesson_date_layout = null;
    target.teacher_name_tv = null;
    target.tearcher_icon_img = null;
    target.no_today_lesson_layout = null;
    target.lesson_item_layout = null;
    target.lesson_time_tv = null;
  }
}
