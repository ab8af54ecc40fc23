/*
 * Binds the eight views of the identity-setting layout to the same-named fields of
 * IdSettingActivity, and clears those fields again. inject resolves each view by id through the
 * finder, which reports the quoted field name if a view is missing. reset sets every field back to
 * null. ButterKnife.inject(this) in the activity's onCreate drives inject.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;

public class IdSettingActivity$$ViewInjector implements ButterKnife.Injector<IdSettingActivity> {
    /**
     * For an activity, source is the activity itself. Each cast must match the view type declared
     * in the layout, or a ClassCastException follows.
     */
    public void inject(ButterKnife.Finder finder, final IdSettingActivity target, Object source) {
        target.save_layout = (RelativeLayout) finder.findRequiredView(source, R.id.save_layout, "field 'save_layout'");
        target.identity_card_contrary_imv = (ImageView) finder.findRequiredView(source, R.id.identity_card_contrary_imv, "field 'identity_card_contrary_imv'");
        target.up_photo_contrary_imv = (ImageView) finder.findRequiredView(source, R.id.up_photo_contrary_imv, "field 'up_photo_contrary_imv'");
        target.identity_card_front_imv = (ImageView) finder.findRequiredView(source, R.id.identity_card_front_imv, "field 'identity_card_front_imv'");
        target.up_photo_font_imv = (ImageView) finder.findRequiredView(source, R.id.up_photo_font_imv, "field 'up_photo_font_imv'");
        target.up_photo_show_imv = (ImageView) finder.findRequiredView(source, R.id.up_photo_show_imv, "field 'up_photo_show_imv'");
        target.identity_card_show_imv = (ImageView) finder.findRequiredView(source, R.id.identity_card_show_imv, "field 'identity_card_show_imv'");
        target.tuichu_install_rl = (RelativeLayout) finder.findRequiredView(source, R.id.tuichu_install_rl, "field 'tuichu_install_rl'");
    }

    /**
     * After reset the activity's view fields are null, so code that touches them must run only
     * between inject and reset.
     */
    public void reset(IdSettingActivity target) {
        target.save_layout = null;
        target.identity_card_contrary_imv = null;
        target.up_photo_contrary_imv = null;
        target.identity_card_front_imv = null;
        target.up_photo_font_imv = null;
        target.up_photo_show_imv = null;
        target.identity_card_show_imv = null;
        target.tuichu_install_rl = null;
    }
}
