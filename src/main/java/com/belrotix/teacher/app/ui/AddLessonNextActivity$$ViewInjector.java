/*
 * Binds AddLessonNextActivity's exit row and pager by id through the finder, failing if either
 * view is missing, and reset sets both fields back to null; the pager field comes from the id
 * pager.
 */
package com.belrotix.teacher.app.ui;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;

public class AddLessonNextActivity$$ViewInjector implements ButterKnife.Injector<AddLessonNextActivity> {

    public void inject(ButterKnife.Finder finder, final AddLessonNextActivity target, Object source) {
        target.tuichu_xinxi_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_xinxi_rl, "field 'tuichu_xinxi_rl'");
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    }

    public void reset(AddLessonNextActivity target) {
        target.tuichu_xinxi_rl = null;
        target.mViewPager = null;
    }

}
