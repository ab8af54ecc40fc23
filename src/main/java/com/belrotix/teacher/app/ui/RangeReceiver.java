/*
 * Receives one range string and appends it to the LessonRangeActivity it was built with,
 * refreshing that screen's list and marking it changed. A string equal to an existing entry's
 * parent id is rejected with a toast and nothing is added.
 */
package com.belrotix.teacher.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.bean.CityAreaBean;

class RangeReceiver extends BroadcastReceiver {
    final LessonRangeActivity activity;

    RangeReceiver(LessonRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.belrotix.teacherapp.action.LESSONRANGE")) {
            String lessonRangeStr = intent
                    .getStringExtra("lesson_range");
            // Linear scan; e.g. with "A","B" listed, receiving "B" matches at index 1 and returns
            // before any change.
            int length = activity.lessonRanges.size();
            boolean flag = false;
            for (int i = 0; i < length; i++) {

                if (activity.lessonRanges.get(i).getParentId()
                        .equals(lessonRangeStr)) {
                    AppContext.showToast("此授课范围重复了！");
                    flag = true;
                    break;
                }
            }
            if (flag)
                return;
            CityAreaBean bean = new CityAreaBean();
            bean.setParentId(lessonRangeStr);
            activity.lessonRanges.add(bean);
            // Reloads the adapter from lessonRanges; dataChanged then makes leaving ask for
            // confirmation.
            activity.refreshAdapter();
            activity.dataChanged = true;
        }
    }
}
