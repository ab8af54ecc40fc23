/*
 * Binds AddLessonActivity's views: inject looks up each required view by id in source through the
 * finder and stores it, cast to the field's type, in the matching field, and reset sets the same
 * seven fields back to null. ButterKnife.inject(this) in AddLessonActivity.onCreate reaches this
 * class by its name, so the class and field names must stay in step with the activity.
 */
package com.belrotix.teacher.app.ui;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class AddLessonActivity$$ViewInjector implements ButterKnife.Injector<AddLessonActivity> {

    public void inject(ButterKnife.Finder finder, final AddLessonActivity target, Object source) {
        // findRequiredView fails with an error naming the field given as the third argument when
        // the layout lacks the id, so every id here must exist in activity_add_lesson_first.
        target.input_title_edtv = (CustomerBrandEditText) finder.findRequiredView(source, R.id.input_title_edtv, "field 'input_title_edtv'");
        target.show_number_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_number_tv, "field 'show_number_tv'");
        target.lesson_description_edit = (CustomerBrandEditText) finder.findRequiredView(source, R.id.lesson_description_edit, "field 'lesson_description_edit'");
        target.choose_lesson_layout = (RelativeLayout) finder.findRequiredView(source, R.id.choose_lesson_layout, "field 'choose_lesson_layout'");
        target.tuichu_xinxi_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
        target.next_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.next_tv, "field 'next_tv'");
        target.show_lesson_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.show_lesson_tv, "field 'show_lesson_tv'");
    }

    public void reset(AddLessonActivity target) {
        target.input_title_edtv = null;
        target.show_number_tv = null;
        target.lesson_description_edit = null;
        target.choose_lesson_layout = null;
        target.tuichu_xinxi_rl = null;
        target.next_tv = null;
        target.show_lesson_tv = null;
    }

}
