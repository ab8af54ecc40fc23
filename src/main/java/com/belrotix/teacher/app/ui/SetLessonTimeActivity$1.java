package com.belrotix.teacher.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrotix.teacher.app.bean.SetLessonTimeBean;

class SetLessonTimeActivity$1 extends BroadcastReceiver {
    final SetLessonTimeActivity outerActivity;

    SetLessonTimeActivity$1(SetLessonTimeActivity activity) {
        super();
        outerActivity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.belrotix.teacherapp.action.setlessontime")) {
            // A missing position defaults to 0. An out-of-range position or a missing time is
            // ignored.
            int viewTag = intent.getIntExtra("position", 0);
            String settingTime = intent.getStringExtra("settingTime");
            if (outerActivity.lessons == null || viewTag < 0 || viewTag >= outerActivity.lessons.size()
                    || settingTime == null) {
                return;
            }
            SetLessonTimeBean bean = outerActivity.lessons.get(viewTag);
            // Only the end time of the chosen lesson changes; the list is then redrawn.
            bean.setEndTime(settingTime);
            outerActivity.adapter.notifyDataSetChanged();
        }

    }
}
