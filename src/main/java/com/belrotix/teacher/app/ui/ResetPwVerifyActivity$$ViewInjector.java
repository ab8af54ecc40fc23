/*
 * Binds the five views of ResetPwVerifyActivity's layout to its fields by ID when
 * ButterKnife.inject runs in that activity's onCreate, and nulls them again in reset.
 */
package com.belrotix.teacher.app.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandButton;
import com.belrotix.teacher.app.view.CustomerBrandEditText;

public class ResetPwVerifyActivity$$ViewInjector implements ButterKnife.Injector<ResetPwVerifyActivity> {
    public void inject(ButterKnife.Finder finder, final ResetPwVerifyActivity target, Object source) {
        View view;
        // Each lookup goes through findRequiredView, which fails with the quoted field description
        // if the ID is missing, so after a normal return all five fields are set.
        view = finder.findRequiredView(source, R.id.phone_number_edit, "field 'phone_number_edit'");
        target.phone_number_edit = (CustomerBrandEditText) view;
        view = finder.findRequiredView(source, R.id.next_btn, "field 'next_btn'");
        target.next_btn = (CustomerBrandButton) view;
        view = finder.findRequiredView(source, R.id.verify_code_et, "field 'verify_code_et'");
        target.verify_code_et = (CustomerBrandEditText) view;
        view = finder.findRequiredView(source, R.id.back_layout, "field 'back_layout'");
        target.back_layout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.get_verifycode_btn, "field 'get_verifycode_btn'");
        target.get_verifycode_btn = (CustomerBrandButton) view;
    }

    public void reset(ResetPwVerifyActivity target) {
        target.phone_number_edit = null;
        target.next_btn = null;
        target.verify_code_et = null;
        target.back_layout = null;
        target.get_verifycode_btn = null;
    }
}
