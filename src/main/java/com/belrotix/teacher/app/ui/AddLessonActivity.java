/*
 * Runs the first step of adding a lesson: the user picks a lesson in ChooseLessonActivity, types a
 * title and a description, and moves on to AddLessonNextActivity. The chosen lesson comes back as
 * a broadcast, which chooseLessonReceiver handles between registration in onCreate and
 * unregistration in onDestroy. Two text watchers strip line breaks and cap the title at 15 and the
 * description at 100 characters, sharing lastInput and the selection fields. hasEdits decides
 * whether the exit row or the back key asks for confirmation, and the next row validates input
 * before passing it on in intent extras.
 */
package com.belrotix.teacher.app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseAuthenActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class AddLessonActivity extends BaseAuthenActivity implements View.OnClickListener {
    @InjectView(R.id.input_title_edtv)
    CustomerBrandEditText input_title_edtv;

    @InjectView(R.id.show_number_tv)
    CustomerBrandTextView show_number_tv;

    @InjectView(R.id.lesson_description_edit)
    CustomerBrandEditText lesson_description_edit;

    @InjectView(R.id.choose_lesson_layout)
    RelativeLayout choose_lesson_layout;

    @InjectView(R.id.tuichu_xinxi_rl)
    RelativeLayout tuichu_xinxi_rl;

    @InjectView(R.id.next_tv)
    CustomerBrandTextView next_tv;

    @InjectView(R.id.show_lesson_tv)
    CustomerBrandTextView show_lesson_tv;

    /**
     * Written by onTextChanged of whichever field changed and read right after by that same
     * watcher's afterTextChanged, so the two watchers can share it without mixing their texts.
     */
    CharSequence lastInput;
    /**
     * The counter shows maxDescriptionLength minus the description length, so an empty field shows
     * 100.
     */
    int maxDescriptionLength = 100;
    int maxTitleLength = 15;
    int selectionStart;
    int selectionEnd;
    private String lessonTitle, lessonLink, lessonDescription;
    /**
     * Filled from the classId extra of the choose-lesson broadcast and sent on unchanged as the
     * lessonId extra; stays empty until a lesson is chosen.
     */
    String lessonId = "";
    /**
     * Set by description edits and by choosing a lesson, but not by title edits; when true,
     * leaving opens the confirmation dialog.
     */
    boolean hasEdits = false;

    public static AddLessonActivity currentInstance;

    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_lesson_first);
        setPageName("课程设置-课程设置-添加课程");
        // Views must be injected before initViews, which attaches listeners to them.
        currentInstance = this;

        ButterKnife.inject(this);
        initViews();

        AppManager.getInstance().addActivity(this);
        // The filter admits only this action, the same string onReceive tests; unregisterReceiver
        // in onDestroy undoes this registration.
        IntentFilter filter = new IntentFilter("com.belrotix.teacherapp.action.CHOOSE_LESSON");
        registerReceiver(chooseLessonReceiver, filter);
    }

    private void initViews() {
        next_tv.setOnClickListener(this);
        choose_lesson_layout.setOnClickListener(this);
        tuichu_xinxi_rl.setOnClickListener(this);
        show_number_tv.setText(maxDescriptionLength + "");
        lesson_description_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastInput = s;
                hasEdits = true;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Walks from the end to the start removing each line break; after a removal
                // Math.min keeps i inside the shorter text. For "a\nb": i=3 keeps b, i=2 removes
                // the break giving "ab", then i=min(1,2)=1 keeps a and the loop ends.
                for (int i = s.length(); i > 0; i = Math.min(i - 1, s.length())) {
                    if (s.subSequence(i - 1, i).toString().equals("\n"))
                        s.replace(i - 1, i, "");
                }
                // With 30 characters typed the counter shows 100 - 30 = 70.
                int currentNum = maxDescriptionLength - s.length();
                show_number_tv.setText(currentNum + "");
                selectionStart = lesson_description_edit.getSelectionStart();
                selectionEnd = lesson_description_edit.getSelectionEnd();
                // Past the limit, the characters from one before the selection start through the
                // selection end are deleted: typing a 101st character at the end gives cursor 101,
                // so the range 100 to 101 removes it and 100 remain.
                if (lastInput.length() > maxDescriptionLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    lesson_description_edit.setText(s);
                    lesson_description_edit.setSelection(tempSelection);
                }
            }
        });
        input_title_edtv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                lastInput = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = s.length(); i > 0; i = Math.min(i - 1, s.length())) {
                    if (s.subSequence(i - 1, i).toString().equals("\n"))
                        s.replace(i - 1, i, "");
                }
                selectionStart = input_title_edtv.getSelectionStart();
                selectionEnd = input_title_edtv.getSelectionEnd();
                // Same overflow trim as the description, against maxTitleLength of 15; this
                // watcher updates no counter.
                if (lastInput.length() > maxTitleLength) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionEnd;
                    input_title_edtv.setText(s);
                    input_title_edtv.setSelection(tempSelection);
                }
            }
        });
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
        unregisterReceiver(chooseLessonReceiver);
        AppManager.getInstance().finishActivity(this);
    }

    // 接收课程选择结果的广播
    private final BroadcastReceiver chooseLessonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String courseName = intent.getStringExtra("name");
            lessonId = intent.getStringExtra("classId");
            if (action.equals("com.belrotix.teacherapp.action.CHOOSE_LESSON")) {
                show_lesson_tv.setText(courseName);
                hasEdits = true;
            }
        }
    };

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.tuichu_xinxi_rl:
                if (hasEdits) {
                    setAddLessonEixt("温馨提示");
                } else {
                    AddLessonActivity.this.finish();
                }
                break;
            // Started without asking for a result; the choice returns through chooseLessonReceiver
            // instead.
            case R.id.choose_lesson_layout:
                intent = new Intent();
                intent.setClass(AddLessonActivity.this, ChooseLessonActivity.class);
                startActivity(intent);
                break;
            case R.id.next_tv:
                // openCamera only validates the inputs and stores lessonTitle and
                // lessonDescription; on success the values go out under the keys
                // AddLessonNextActivity.initData reads. imageBase64 is not declared in this class,
                // so it is inherited.
                if (openCamera()) {
                    intent = new Intent();
                    bundle = new Bundle();
                    bundle.putString("lessonTitle", lessonTitle);
                    bundle.putString("lessonLink", lessonLink);
                    bundle.putString("lessonId", lessonId);
                    bundle.putString("lessonDescription", lessonDescription);
                    bundle.putString("imgFileBase64Str", imageBase64);
                    intent.putExtras(bundle);
                    intent.setClass(AddLessonActivity.this, AddLessonNextActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean iskeyDown = false;
        // Only the first back event is handled here, with the same confirm-or-finish choice as the
        // exit row, and is consumed by returning true; repeated back events and other keys go to
        // the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            iskeyDown = true;
            if (hasEdits) {
                setAddLessonEixt("温馨提示");
            } else {
                AddLessonActivity.this.finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return iskeyDown;
    }

    /**
     * 显示放弃添加课程的确认对话框
     */
    private void setAddLessonEixt(String createAccount) {
        // Inflates the dialog layout, shows the given title and wraps it in a dark-themed dialog
        // with no spacing around the view; Cancel only dismisses, while OK finishes the activity
        // and then dismisses.
        RelativeLayout dialogSchoolView = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.setting_quit_addlesson_dialog_layout, null);
        CustomerBrandTextView dialog_title_text = (CustomerBrandTextView) dialogSchoolView
                .findViewById(R.id.dialog_title_text);
        dialog_title_text.setText(createAccount);
        final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
        dialog.setView(dialogSchoolView, 0, 0, 0, 0);
        dialog.show();
        ((Button) dialogSchoolView.findViewById(R.id.dialog_cancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ((Button) dialogSchoolView.findViewById(R.id.dialog_ok)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AddLessonActivity.this.finish();
                dialog.dismiss();
            }
        });
    }

    @SuppressLint("ShowToast")
    private boolean openCamera() {
        // Checks in order that a lesson was chosen, that the title is filled and that the
        // description is filled; the first failure shows a toast, focuses the field for the two
        // text checks and returns false.
        if (StringUtils.isEmpty(show_lesson_tv.getText().toString())) {
            AppContext.showToast("请选择教学科目");
            return false;
        }

        lessonTitle = input_title_edtv.getText().toString();
        if (StringUtils.isEmpty(lessonTitle)) {
            AppContext.showToast("请输入标题");
            input_title_edtv.requestFocus();
            return false;
        }

        lessonDescription = lesson_description_edit.getText().toString();
        if (StringUtils.isEmpty(lessonDescription)) {
            AppContext.showToast("请描述您的课程");
            lesson_description_edit.requestFocus();
            return false;
        }

        return true;
    }
}
