package com.belrotix.teacher.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Copies the lesson count and time list from the broadcast into the fragment and marks the time as
 * set.
 */
class OnebyMoreFragment$1 extends BroadcastReceiver {
    final OnebyMoreFragment fragment;

    OnebyMoreFragment$1(OnebyMoreFragment onebyMoreFragment) {
        this.fragment = onebyMoreFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.belrotix.teacherapp.action.getalllessontime")) {
            this.fragment.lessonNum = intent.getIntExtra("lessonNum", 0);
            // getStringExtra returns null when the extra is absent, replacing the "" default.
            this.fragment.classTimeList = intent.getStringExtra("classTimeList");
            this.fragment.lesson_time_tv.setText("上课时间已设定");
        }
    }
}
