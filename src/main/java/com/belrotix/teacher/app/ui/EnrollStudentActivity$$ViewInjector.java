/*
 * Binds EnrollStudentActivity's back_layout and listview to their ids through findRequiredView,
 * casting each to its field type. reset nulls both fields again.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;

public class EnrollStudentActivity$$ViewInjector implements ButterKnife.Injector<EnrollStudentActivity> {
    public void inject(ButterKnife.Finder finder, final EnrollStudentActivity target, Object source) {
        target.back_layout = (RelativeLayout) finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
        target.listview = (ListView) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    }

    public void reset(EnrollStudentActivity target) {
        target.back_layout = null;
        target.listview = null;

    }

}
