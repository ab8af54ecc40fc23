package com.belrotix.teacher.app.ui;

import android.os.Handler;
import android.os.Message;

import com.belrotix.teacher.app.bean.SetLessonTimeBean;
import com.belrotix.teacher.app.util.StringUtils;

import java.util.ArrayList;

/**
 * Resizes the lesson list to the current count and reloads the adapter.
 */
class SetLessonTimeActivity$3 extends Handler {
    final SetLessonTimeActivity outerActivity;

    SetLessonTimeActivity$3(SetLessonTimeActivity activity) {
        super();
        outerActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                String num = msg.getData().getString("lessonNum");
                // Empty text means zero lessons.
                if (StringUtils.isEmpty(num)) {
                    outerActivity.lessonNum = 0;
                } else {
                    // Throws NumberFormatException if the text is not an integer.
                    outerActivity.lessonNum = Integer.parseInt(num);
                }

                if (outerActivity.lessonNum > 0) {
                    if (outerActivity.lessons == null) {
                        outerActivity.lessons = new ArrayList<SetLessonTimeBean>();
                    }

                    // An empty list is filled with count blank entries.
                    if (outerActivity.lessons.isEmpty()) {
                        for(int i = 0; i < outerActivity.lessonNum; ++i) {
                            SetLessonTimeBean beans = new SetLessonTimeBean();
                            beans.setStartTime("");
                            beans.setEndTime("");
                            outerActivity.lessons.add(beans);
                        }
                    } else if (outerActivity.lessonNum > outerActivity.lessons.size()) {
                        for(int i = outerActivity.lessons.size(); i < outerActivity.lessonNum; ++i) {
                            SetLessonTimeBean beans = new SetLessonTimeBean();
                            beans.setStartTime("");
                            beans.setEndTime("");
                            outerActivity.lessons.add(beans);
                        }
                    } else if (outerActivity.lessonNum < outerActivity.lessons.size()) {
                        for(int i = outerActivity.lessons.size() - 1; i > outerActivity.lessonNum - 1; --i) {
                            outerActivity.lessons.remove(i);
                        }
                    }
                } else {
                    // A count of zero or less empties the list.
                    outerActivity.lessons.clear();
                }

                // The adapter is cleared and given the same list again after every count change.
                outerActivity.adapter.clear();
                outerActivity.adapter.setData(outerActivity.lessons);
            default:
        }
    }
}
