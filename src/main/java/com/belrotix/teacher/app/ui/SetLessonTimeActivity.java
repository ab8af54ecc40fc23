/*
 * Lets the user set a time for each lesson and sends the joined times back by broadcast. The
 * lesson count starts from the "lesson_long_edt" intent extra. It and every later change to
 * lesson_number_tv are sent as messages to LessonCountHandler, which grows or shrinks the lessons
 * list and hands it to the adapter. Each row's time arrives as a "setlessontime" broadcast handled
 * by LessonTimeReceiver, which writes it into the bean at the given position. The confirm button
 * checks that every lesson has a time, then broadcasts the count and the comma-joined times.
 */
package com.belrotix.teacher.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.SetLessonTimeAdapter;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.bean.SetLessonTimeBean;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import java.util.ArrayList;

public class SetLessonTimeActivity extends BaseActivity implements View.OnClickListener {
    protected SetLessonTimeAdapter adapter;
    @InjectView(R.id.conforim_tv)
    CustomerBrandTextView conforim_tv;
    @InjectView(R.id.back_layout)
    RelativeLayout back_layout;
    // 内容 listview
    @InjectView(R.id.listview)
    ListView mListView;
    @InjectView(R.id.lesson_number_tv)
    CustomerBrandTextView lesson_number_tv;
    /**
     * Parsed lesson count kept by LessonCountHandler; it is 0 for empty text, and it is sent with
     * the confirm broadcast.
     */
    int lessonNum;
    /**
     * One bean per lesson; only endTime is filled in by the receiver and read on confirm.
     */
    ArrayList<SetLessonTimeBean> lessons = new ArrayList<SetLessonTimeBean>();
    private final BroadcastReceiver receiver = new LessonTimeReceiver(this);
    private TextWatcher watcher = new LessonCountWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_lesson_time);
        setActionBarTitle("添加课程");
        ButterKnife.inject(this);
        initData();
        AppManager.getInstance().addActivity(this);
        // 广播接收
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.belrotix.teacherapp.action.setlessontime");
        // Registered here and unregistered in onDestroy, so row times are received only while this
        // screen exists.
        registerReceiver(receiver, filter);
    }
    /**
     * 初始化基础数据
     */
    private void initData() {
        String lessonNums = getIntent().getStringExtra("lesson_long_edt");
        lesson_number_tv.setText(lessonNums);
        // The initial count goes through the handler instead of being applied here. The message is
        // handled on the main thread after onCreate returns, and by then the adapter below has
        // been created.
        Message msg = new Message();
        msg.what = 1;
        Bundle bundle = new Bundle();
        bundle.putString("lessonNum", lessonNums);
        msg.setData(bundle);
        handler.sendMessage(msg);
        back_layout.setOnClickListener(this);
        conforim_tv.setOnClickListener(this);
        adapter = createAdapter();
        mListView.setAdapter(adapter);
        adapter.setData(lessons);
        // The watcher is attached after the initial setText, so the starting count is handled
        // once, by the message above.
        lesson_number_tv.addTextChangedListener(watcher);
    }

    protected SetLessonTimeAdapter createAdapter() {
        return new SetLessonTimeAdapter();
    }

    Handler handler = new LessonCountHandler(this);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            finish();
        } else if (v.getId() == R.id.conforim_tv) {
            // Confirm needs at least one lesson and a non-blank time on each; the first gap shows
            // a toast and sends nothing.
            if (lessons == null || lessons.isEmpty()) {
                AppContext.showToast("请先设定课节数与每课节的授课时间");
                return;
            }
            String lessonTime = "";
            for (int i = 0; i < lessons.size(); i++) {
                if (StringUtils.isEmpty(lessons.get(i).getEndTime().trim())) {
                    AppContext.showToast("请设定好所有课节的授课时间");
                    return;
                }
                // Joins end times in row order with commas and no trailing separator; for example,
                // three rows t1, t2 and t3 give "t1,t2,t3".
                if (i == 0)
                    lessonTime = lessonTime + lessons.get(i).getEndTime();
                else
                    lessonTime = lessonTime + "," + lessons.get(i).getEndTime();
            }
            Intent brocast = new Intent("com.belrotix.teacherapp.action.getalllessontime");
            // lessonNum is sent as an int extra, and classTimeList as the joined string.
            brocast.putExtra("lessonNum", lessonNum);
            brocast.putExtra("classTimeList", lessonTime);
            sendBroadcast(brocast);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen directly without any broadcast, so times set here are not sent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().finishActivity(this);
        unregisterReceiver(receiver);
    }

    /**
     * Applies one row's time from a broadcast carrying "position" and "settingTime".
     */
    static class LessonTimeReceiver extends BroadcastReceiver {
        final SetLessonTimeActivity outerActivity;

        LessonTimeReceiver(SetLessonTimeActivity activity) {
            super();
            outerActivity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belrotix.teacherapp.action.setlessontime")) {
                // A missing position reads as 0; a position outside the list, or a missing time,
                // makes the broadcast a no-op.
                int viewTag = intent.getIntExtra("position", 0);
                String settingTime = intent.getStringExtra("settingTime");
                if (outerActivity.lessons == null || viewTag < 0 || viewTag >= outerActivity.lessons.size()
                        || settingTime == null) {
                    return;
                }
                SetLessonTimeBean bean = outerActivity.lessons.get(viewTag);
                bean.setEndTime(settingTime);
                outerActivity.adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Forwards every edit of the lesson count text to LessonCountHandler as a what=1 message, the
     * same form that initData uses.
     */
    static class LessonCountWatcher implements TextWatcher {
        final SetLessonTimeActivity outerActivity;

        LessonCountWatcher(SetLessonTimeActivity activity) {
            outerActivity = activity;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            bundle.putString("lessonNum", editable.toString());
            msg.setData(bundle);
            outerActivity.handler.sendMessage(msg);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
    }

    /**
     * Built in a field initializer while the activity is created on the main thread, so its
     * messages are handled there. It resizes the lessons list to match the new count.
     */
    static class LessonCountHandler extends Handler {
        final SetLessonTimeActivity outerActivity;

        LessonCountHandler(SetLessonTimeActivity activity) {
            super();
            outerActivity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1:
                    String num = msg.getData().getString("lessonNum");
                    // Empty text counts as 0 lessons; other text goes to Integer.parseInt, which
                    // throws NumberFormatException if it is not a whole number.
                    if (StringUtils.isEmpty(num)) {
                        outerActivity.lessonNum = 0;
                    } else {
                        outerActivity.lessonNum = Integer.parseInt(num);
                    }

                    if (outerActivity.lessonNum > 0) {
                        if (outerActivity.lessons == null) {
                            outerActivity.lessons = new ArrayList<SetLessonTimeBean>();
                        }

                        // Resizing keeps existing beans and their times. An empty list gets count
                        // blank beans, a shorter list gets blank beans appended up to the count,
                        // and a longer list is cut from the end.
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
                            // Removes from the tail down to index lessonNum; for example, 5 beans
                            // and a count of 3 removes indexes 4 and 3.
                            for(int i = outerActivity.lessons.size() - 1; i > outerActivity.lessonNum - 1; --i) {
                                outerActivity.lessons.remove(i);
                            }
                        }
                    } else {
                        // A count of 0 or less empties the list.
                        outerActivity.lessons.clear();
                    }

                    // The adapter is cleared and given the same list again so the rows reflect the
                    // new size.
                    outerActivity.adapter.clear();
                    outerActivity.adapter.setData(outerActivity.lessons);
                default:
            }
        }
    }
}
