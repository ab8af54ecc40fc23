/*
 * Binds the four views of ResetNewPwActivity's layout to its fields by ID when ButterKnife.inject
 * runs in that activity's onCreate, and clears them again in reset.
 */
package com.belrotix.teacher.app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandButton;
import com.belrotix.teacher.app.view.CustomerBrandEditText;

public class ResetNewPwActivity$$ViewInjector implements ButterKnife.Injector<ResetNewPwActivity> {
    public void inject(ButterKnife.Finder finder, final ResetNewPwActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the ID is absent from the
        // layout, so after a normal return every field is non-null.
        view = finder.findRequiredView(source, R.id.again_new_pw_et, "field 'again_new_pw_et'");
        target.again_new_pw_et = (CustomerBrandEditText) view;
        view = finder.findRequiredView(source, R.id.new_pw_et, "field 'new_pw_et'");
        target.new_pw_et = (CustomerBrandEditText) view;
        view = finder.findRequiredView(source, R.id.commit_btn, "field 'commit_btn'");
        target.commit_btn = (CustomerBrandButton) view;
        view = finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
        target.back_layout = (RelativeLayout) view;
    }

    public void reset(ResetNewPwActivity target) {
        target.again_new_pw_et = null;
        target.new_pw_et = null;
        target.commit_btn = null;
        target.back_layout = null;
    }
}
