/*
 * Binds SigninActivity's back row, two custom input fields and two custom text views by resource
 * id. Field names differ from ids here, for example phoneNumberEdit comes from number_edit and
 * phonePwdEdit from pwd_et. Each lookup uses findRequiredView, so a missing id fails at injection,
 * and reset nulls all five fields.
 */
package com.belrotix.teacher.app.ui;

import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class SigninActivity$$ViewInjector implements ButterKnife.Injector<SigninActivity>
{
    public void inject(ButterKnife.Finder finder, final SigninActivity obj, Object view)
    {
        obj.tuichu_install_rl = ((RelativeLayout) finder.findRequiredView(view, R.id.tuichu_install_rl, "field 'tuichu_install_rl'"));
        obj.phoneNumberEdit = ((CustomerBrandEditText) finder.findRequiredView(view, R.id.number_edit, "field 'phoneNumberEdit'"));
        obj.nextTv = ((CustomerBrandTextView) finder.findRequiredView(view, R.id.next_tv, "field 'nextTv'"));
        obj.agreementTv = ((CustomerBrandTextView) finder.findRequiredView(view, R.id.agreement_text, "field 'agreementTv'"));
        obj.phonePwdEdit = ((CustomerBrandEditText) finder.findRequiredView(view, R.id.pwd_et, "field 'phonePwdEdit'"));
    }

    /**
     * Nulls every field set by inject, so the activity keeps no view references after reset.
     */
    public void reset(SigninActivity obj)
    {
        obj.tuichu_install_rl = null;
        obj.phoneNumberEdit = null;
        obj.nextTv = null;
        obj.agreementTv = null;
        obj.phonePwdEdit = null;
    }
}
