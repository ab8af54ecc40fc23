/*
 * Binds AptitudeSetActivity's save row, upload image, exit row and certificate preview by id
 * through the finder, each cast to its field type, and reset nulls the same four fields.
 * findRequiredView fails with the quoted field name if an id is missing, so
 * activity_aptitude_setting must hold all four ids.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;

public class AptitudeSetActivity$$ViewInjector implements ButterKnife.Injector<AptitudeSetActivity> {

    public void inject(ButterKnife.Finder finder, final AptitudeSetActivity target, Object source) {
        target.save_layout = (RelativeLayout) finder.findRequiredView(source, R.id.save_layout, "field 'save_layout'");
        target.up_photo_font_imv = (ImageView) finder.findRequiredView(source, R.id.up_photo_font_imv, "field 'up_photo_font_imv'");
        target.tuichu_install_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_install_rl, "field 'tuichu_install_rl'");
        target.identity_card_front_imv = (ImageView) finder.findRequiredView(source, R.id.identity_card_front_imv, "field 'identity_card_front_imv'");
    }

    public void reset(AptitudeSetActivity target) {
        target.save_layout = null;
        target.up_photo_font_imv = null;
        target.tuichu_install_rl = null;
        target.identity_card_front_imv = null;
    }

}
