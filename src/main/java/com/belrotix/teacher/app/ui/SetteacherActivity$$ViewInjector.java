/*
 * Binds the four views of SetteacherActivity's layout into its package-visible fields by resource
 * id and clears them again on reset. Each lookup goes through findRequiredView, so a layout
 * lacking any of these ids fails at inject time, not at first use.
 */
package com.belrotix.teacher.app.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;

public class SetteacherActivity$$ViewInjector implements ButterKnife.Injector<SetteacherActivity>
{
    public void inject(ButterKnife.Finder finder, final SetteacherActivity obj, Object view)
    {
        obj.identity_card_front_imv = ((ImageView) finder.findRequiredView(view, R.id.identity_card_front_imv, "field 'identity_card_front_imv'"));
        obj.save_layout = ((RelativeLayout) finder.findRequiredView(view, R.id.save_layout, "field 'save_layout'"));
        obj.tuichu_install_rl = ((RelativeLayout) finder.findRequiredView(view, R.id.tuichu_install_rl, "field 'tuichu_install_rl'"));
        obj.up_photo_teacher_imv = ((ImageView) finder.findRequiredView(view, R.id.up_photo_teacher_imv, "field 'up_photo_teacher_imv'"));
    }

    /**
     * Sets each field bound in inject back to null, leaving the activity without live view
     * references until the next inject.
     */
    public void reset(SetteacherActivity obj)
    {
        obj.identity_card_front_imv = null;
        obj.save_layout = null;
        obj.tuichu_install_rl = null;
        obj.up_photo_teacher_imv = null;
    }
}
