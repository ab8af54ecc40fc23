package com.belrotix.teacher.app.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
     * Lesson count parsed by the handler; 0 when the count text is empty.
     */
    int lessonNum;
    /**
     * One entry per lesson. The handler grows or shrinks it to match the count.
     */
    ArrayList<SetLessonTimeBean> lessons = new ArrayList<SetLessonTimeBean>();
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver receiver = new SetLessonTimeActivity$1(this);
    private TextWatcher watcher = new SetLessonTimeActivity$2(this);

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
        registerReceiver(receiver, filter);
    }
    /**
     * 初始化基础数据
     */
    private void initData() {
        String lessonNums = getIntent().getStringExtra("lesson_long_edt");
        lesson_number_tv.setText(lessonNums);
        // The initial count goes through the handler queue. It is applied after initData returns,
        // when the adapter already exists.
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
        // The watcher is added after setText, so the initial text does not queue a second message.
        lesson_number_tv.addTextChangedListener(watcher);
    }

    protected SetLessonTimeAdapter createAdapter() {
        return new SetLessonTimeAdapter();
    }

    Handler handler = new SetLessonTimeActivity$3(this);

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_layout) {
            finish();
        } else if (v.getId() == R.id.conforim_tv) {
            // At least one lesson is required before confirming.
            if (lessons == null || lessons.isEmpty()) {
                AppContext.showToast("请先设定课节数与每课节的授课时间");
                return;
            }
            // End times joined with commas and no trailing comma. For example, three lessons
            // "9:00", "10:00", "11:00" give "9:00,10:00,11:00".
            String lessonTime = "";
            for (int i = 0; i < lessons.size(); i++) {
                // Any lesson whose end time is blank stops the confirm with a prompt.
                if (StringUtils.isEmpty(lessons.get(i).getEndTime().trim())) {
                    AppContext.showToast("请设定好所有课节的授课时间");
                    return;
                }
                if (i == 0)
                    lessonTime = lessonTime + lessons.get(i).getEndTime();
                else
                    lessonTime = lessonTime + "," + lessons.get(i).getEndTime();
            }
            // Carries the count and the comma-joined times back to the caller.
            Intent brocast = new Intent("com.belrotix.teacherapp.action.getalllessontime");
            brocast.putExtra("lessonNum", lessonNum);
            brocast.putExtra("classTimeList", lessonTime);
            sendBroadcast(brocast);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            // The back key closes this page and returns false.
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
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
    }

}
