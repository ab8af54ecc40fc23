package com.belrotix.teacher.app.ui;

import android.view.View;

/**
 * A tap on the error layout repeats the profile load.
 */
class PersonageSettingActivity$4 implements View.OnClickListener {
    final PersonageSettingActivity activity;

    PersonageSettingActivity$4(PersonageSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.getPageName();
    }
}
