/*
 * Binds each view field of AddClassLessonActivity to the view with the matching id in the given
 * source, and clears those same fields again on reset. inject looks up eighteen ids through the
 * Finder, casts each view to the field's declared type and stores it on the target, and reset sets
 * the same eighteen fields back to null. ButterKnife.inject(this) in the activity's onCreate runs
 * inject, so the fields can be used only after that call and until reset runs.
 */
package com.belrotix.teacher.app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class AddClassLessonActivity$$ViewInjector implements ButterKnife.Injector<AddClassLessonActivity> {
  /**
   * findRequiredView throws when an id is not in the source and puts the quoted field description
   * in its message. A layout without one of these ids therefore fails here, during injection,
   * rather than later with a null field inside the activity.
   */
  public void inject(ButterKnife.Finder finder, final com.belrotix.teacher.app.ui.AddClassLessonActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_open_time_tv, "field 'plan_open_time_tv'");
    // Each cast must match the type declared for the field in the activity. If the layout gives an
    // id to a view of another class, this line throws ClassCastException while the screen is being
    // created.
    target.plan_open_time_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.set_open_lesson_time_layout, "field 'set_open_lesson_time_layout'");
    target.set_open_lesson_time_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.input_people_age_edtv, "field 'input_people_age_edtv'");
    target.input_people_age_edtv = (CustomerBrandEditText) view;
    view = finder.findRequiredView(source, R.id.totail_tv, "field 'totail_tv'");
    target.totail_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.count_right_tv, "field 'count_right_tv'");
    target.count_right_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.input_scope_money_edtv, "field 'input_scope_money_edtv'");
    target.input_scope_money_edtv = (CustomerBrandEditText) view;
    view = finder.findRequiredView(source, R.id.show_lesson_tv, "field 'show_lesson_tv'");
    target.show_lesson_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.count_left_tv, "field 'count_left_tv'");
    target.count_left_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.input_money_edtv, "field 'input_money_edtv'");
    target.input_money_edtv = (CustomerBrandEditText) view;
    view = finder.findRequiredView(source, R.id.publish_lesson_next_tv, "field 'publish_lesson_next_tv'");
    target.publish_lesson_next_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.input_address_tv, "field 'input_address_tv'");
    target.input_address_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.yonghu_xieyi_tv, "field 'yonghu_xieyi_tv'");
    target.yonghu_xieyi_tv = (CustomerBrandTextView) view;
    view = finder.findRequiredView(source, R.id.class_address_layout, "field 'class_address_layout'");
    target.class_address_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.choose_lesson_layout, "field 'choose_lesson_layout'");
    target.choose_lesson_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.input_title_edtv, "field 'input_title_edtv'");
    target.input_title_edtv = (CustomerBrandEditText) view;
    view = finder.findRequiredView(source, R.id.show_number_tv, "field 'show_number_tv'");
    // This field is bound as an editable view because the activity declares it as
    // CustomerBrandEditText. The lesson count is typed here and is also changed by the plus and
    // minus buttons.
    target.show_number_tv = (CustomerBrandEditText) view;
    view = finder.findRequiredView(source, R.id.input_most_people_edtv, "field 'input_most_people_edtv'");
    target.input_most_people_edtv = (CustomerBrandEditText) view;
    view = finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
    target.tuichu_xinxi_rl = (RelativeLayout) view;
  }

  /**
   * Drops every view reference that inject stored, so the target no longer holds the views.
   * Afterwards all eighteen fields are null and must not be used until inject runs again.
   */
  public void reset(com.belrotix.teacher.app.ui.AddClassLessonActivity target) {
    target.plan_open_time_tv = null;
    target.set_open_lesson_time_layout = null;
    target.input_people_age_edtv = null;
    target.totail_tv = null;
    target.count_right_tv = null;
    target.input_scope_money_edtv = null;
    target.show_lesson_tv = null;
    target.count_left_tv = null;
    target.input_money_edtv = null;
    target.publish_lesson_next_tv = null;
    target.input_address_tv = null;
    target.yonghu_xieyi_tv = null;
    target.class_address_layout = null;
    target.choose_lesson_layout = null;
    target.input_title_edtv = null;
    target.show_number_tv = null;
    target.input_most_people_edtv = null;
    target.tuichu_xinxi_rl = null;
  }
}
