/*
 * Binds the lesson-time screen's four views by resource id into SetLessonTimeActivity's fields
 * through the ButterKnife finder, which fails when a required id is missing. inject has to run
 * after the content view exists, as onCreate does after setContentView. reset sets the same fields
 * back to null so the activity no longer refers to them.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class SetLessonTimeActivity$$ViewInjector implements ButterKnife.Injector<com.belrotix.teacher.app.ui.SetLessonTimeActivity> {
    public void inject(ButterKnife.Finder finder, final com.belrotix.teacher.app.ui.SetLessonTimeActivity target, Object source) {
        target.conforim_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.conforim_tv, "field 'conforim_tv'");
        target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
        target.mListView = (ListView) finder.findRequiredView(source, R.id.listview, "field 'mListView'");
        target.lesson_number_tv = (CustomerBrandTextView) finder.findRequiredView(source, R.id.lesson_number_tv,
                "field 'lesson_number_tv'");
    }

    public void reset(com.belrotix.teacher.app.ui.SetLessonTimeActivity target) {
        target.conforim_tv = null;
        target.back_layout = null;
        target.mListView = null;
        target.lesson_number_tv = null;
    }
}
