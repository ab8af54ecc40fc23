package com.belrotix.teacher.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LessonFragment$1
        extends BroadcastReceiver
{
    final LessonFragment fragment;

    LessonFragment$1(LessonFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals("com.belrotix.teacherapp.action.LOGOUT")) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            fragment.unlogin_layout.setVisibility(0);
        } else if (action.equals("com.belrotix.teacherapp.action.USER_CHANGE")) {
            fragment.unlogin_layout.setVisibility(8);
            fragment.mErrorLayout.setErrorType(2);
            // loadState is static, so this reset also affects the load state seen by the scroll
            // and refresh handlers.
            LessonFragment.loadState = 0;
            fragment.loadData(false);
        }
    }
}
