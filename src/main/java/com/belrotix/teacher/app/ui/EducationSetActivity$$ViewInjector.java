/*
 * Binds the four views that EducationSetActivity marks with @InjectView to the views in source
 * with matching ids, casting each to its field type. reset sets the same four fields back to null.
 * ButterKnife.inject in the activity's onCreate reaches inject, so the fields are usable only
 * after that call.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;

public class EducationSetActivity$$ViewInjector implements ButterKnife.Injector<EducationSetActivity> {
    public void inject(ButterKnife.Finder finder, final EducationSetActivity target, Object source) {

        // The quoted field name labels the binding in the error findRequiredView raises when the
        // id is absent.
        target.identity_card_front_imv = (ImageView) finder.findRequiredView(source, R.id.identity_card_front_imv, "field 'identity_card_front_imv'");
        target.save_layout = (RelativeLayout) finder.findRequiredView(source, R.id.save_layout, "field 'save_layout'");
        target.tuichu_install_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_install_rl, "field 'tuichu_install_rl'");

        target.up_photo_edu_imv = (ImageView) finder.findRequiredView(source, R.id.up_photo_edu_imv, "field 'up_photo_edu_imv'");
    }

    public void reset(EducationSetActivity target) {
        target.identity_card_front_imv = null;
        target.save_layout = null;
        target.tuichu_install_rl = null;
        target.up_photo_edu_imv = null;
    }

}
