/*
 * Shows one lesson's details for a teacher, fetched from the server by lesson id. onCreate binds
 * the views and calls initData, which reads the intent extras, wires the click handlers and starts
 * loadLessonDetail. The HTTP handler parses the reply and calls showLessonDetail, while the error
 * layout moves between loading, error and hidden states, and tapping it retries the load. A
 * confirm dialog behind input_tv hands the lesson to WeekCalendarActivity to change its time.
 */
package com.belrotix.teacher.app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.bean.OnebyOneLessonDetailBean;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.ui.dialog.CommonDialog;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.util.ViewUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

import org.apache.http.Header;

public class LessonDingDetailActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;

	@InjectView(R.id.class_time_tv)
	CustomerBrandTextView class_time_tv;

	@InjectView(R.id.student_call_phone_tv)
	CustomerBrandTextView student_call_phone_tv;

	@InjectView(R.id.class_type_tv)
	CustomerBrandTextView class_type_tv;

	@InjectView(R.id.student_phone_tv)
	CustomerBrandTextView student_phone_tv;

	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;

	@InjectView(R.id.class_mode_tv)
	CustomerBrandTextView class_mode_tv;

	@InjectView(R.id.lesson_name_tv)
	CustomerBrandTextView lesson_name_tv;

	@InjectView(R.id.order_number_tv)
	CustomerBrandTextView order_number_tv;

	@InjectView(R.id.lesson_type_tv)
	CustomerBrandTextView lesson_type_tv;

	@InjectView(R.id.class_mode_con_tv)
	CustomerBrandTextView class_mode_con_tv;

	@InjectView(R.id.input_tv)
	CustomerBrandTextView input_tv;

	@InjectView(R.id.student_name_tv)
	CustomerBrandTextView student_name_tv;

	@InjectView(R.id.phone_icon)
	ImageView phone_icon;

	@InjectView(R.id.iv_avatar)
	AvatarView iv_avatar;

	/**
	 * Holds the most recently created instance; it is set in onCreate and not cleared on destroy.
	 */
	public static LessonDingDetailActivity instance;

	public String lessonId = "";

	private String studentPhone = "";

	OnebyOneLessonDetailBean lessonDetail = new OnebyOneLessonDetailBean();

	private String lessonType;

	private String lessonState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.onebyone_lesson_detail);
		instance = this;
		setActionBarTitle("一对一课程详情");
		// Must follow setContentView so the views exist, and must precede initData, which uses the
		// bound fields.
		ButterKnife.inject(this);
		initData();
		// Registers with AppManager; onDestroy removes it again through finishActivity.
		AppManager.getInstance().addActivity(this);
	}

	private void initData() {
		lessonType = getIntent().getStringExtra("lessonType");
		lessonState = getIntent().getStringExtra("lessonState");
		// The lessonState and lessonType extras are required, since a missing one throws
		// NullPointerException here. Before the detail arrives, input_tv shows for state "2" with
		// type "1"; showLessonDetail later adds the modify-state check.
		if (lessonState.equals("2")&&lessonType.equals("1")) {
			input_tv.setVisibility(View.VISIBLE);
		}else{
			input_tv.setVisibility(View.GONE);
		}
		lessonId = getIntent().getStringExtra("lessonId");
		studentPhone = getIntent().getStringExtra("studentPhone");
		back_layout.setOnClickListener(this);
		student_call_phone_tv.setOnClickListener(this);
		phone_icon.setOnClickListener(this);
		input_tv.setOnClickListener(this);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadLessonDetail();
			}
		});
		loadLessonDetail();
	}

	protected void loadLessonDetail() {
		// 2: loading state
		mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
		// The loading state is set first. An empty id then shows a toast and closes the screen,
		// and no network shows the error layout, which stays tappable to retry.
		if (StringUtils.isEmpty(lessonId)) {
			AppContext.showToast("没有此课程信息，请刷新课程列表");
			finish();
		} else {
			if (TDevice.hasInternet()) {
				YHXApi.getLessonInfo(responseHandler, lessonId);
			} else {
				// 1: error state
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			}
		}
	}

	/**
	 * Every failure path ends in the error layout: an empty body, a non-success result, a null
	 * parsed detail, or any exception thrown while showing the detail.
	 */
	public final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		};

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			try {
				Log.i("responseString", "str == " + responseString);
				if (StringUtils.isEmpty(responseString)) {
					// The throw after this call is caught below, which calls onFailure a second
					// time; both calls leave the same error state.
					onFailure(statusCode, headers, responseString, null);
					throw new RuntimeException("load ad error");
				}
				Result res = JsonUtils.parseResult(responseString);
				if (res.isSuccess()) {
					// The same response string is parsed twice: first as a generic Result for the
					// success flag and message, then as the lesson detail.
					lessonDetail = JsonUtils.parseOneByOneLessonDetail(responseString);
					if (lessonDetail != null) {
						// 4: hide the error layout
						mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
						showLessonDetail();
					} else {
						onFailure(statusCode, headers, responseString, null);
					}
				} else {
					AppContext.showToast(res.getMessage());
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				}
			} catch (Exception e) {
				e.printStackTrace();
				onFailure(statusCode, headers, responseString, e);
			}
		};
	};

	final void showLessonDetail() {
		if(lessonType.equals("1")){
			lesson_type_tv.setText("一对一");
			class_mode_con_tv.setText("授课方式:");
			class_type_tv.setText("一对一");
			class_mode_tv.setText(lessonDetail.getTeachMode());
		}else{
			lesson_type_tv.setText("班课");
			class_mode_con_tv.setText("上课地址:");
			class_type_tv.setText("班课");
			class_mode_tv.setText(lessonDetail.getAddress());
		}
		// The time-change entry shows only when lessonState is "2", lessonType is "1" and the
		// server reports a modify state of 1. For example, state "2", type "1" and modify state 0
		// hide it.
		if (lessonState.equals("2")&&lessonType.equals("1")&&lessonDetail.getModifyState()==1) {
			input_tv.setVisibility(View.VISIBLE);
		}else{
			input_tv.setVisibility(View.GONE);
		}
		iv_avatar.setAvatarUrl(lessonDetail.getAvatar());
		String name = lessonDetail.getStudentName();
		// an 11-digit name is a phone number and is shown masked
		if (StringUtils.isNumeric(name)) {
			if (name.length()==11) {
				student_name_tv.setText(StringUtils.hidePhoneNumber(name));
			}else{
				student_name_tv.setText(name);
			}
		}else{
			student_name_tv.setText(name);
		}
		lesson_name_tv.setText(getIntent().getStringExtra("lessonName"));
		order_number_tv.setText(lessonDetail.getOrderNumber());
		// Start and end times come from the grade and lesson-name fields parsed as longs, with an
		// empty value giving 0. A non-numeric value throws NumberFormatException, which onSuccess
		// catches and turns into the error layout.
		long time_start =  Long.parseLong(StringUtils.isEmpty(lessonDetail.getGrade()) ? "0" : lessonDetail.getGrade());
		long time_end = Long.parseLong(StringUtils.isEmpty(lessonDetail.getLessonName()) ? "0" : lessonDetail.getLessonName());
		// The end time is shown without a date, so the text takes the form yyyy.MM.dd HH:mm -
		// HH:mm.
		class_time_tv.setText(StringUtils.formatTime(time_start, "yyyy.MM.dd HH:mm") + " - " + StringUtils.formatTime(time_end, "HH:mm"));
		student_phone_tv.setText(studentPhone);
		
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
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.student_call_phone_tv:
		case R.id.phone_icon:
			// Dials whatever student_phone_tv holds, which is the studentPhone extra once
			// showLessonDetail has run.
			ViewUtils.callPhone(this, student_phone_tv.getText().toString());
			break;
		case R.id.input_tv:
			final CommonDialog dialog = DialogHelper.getConfirmDialog(this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setTitle(null);
			dialog.setMessage("注意：\r\n\r\n您只能修改一次该课程的上课时间！");
			dialog.setButtonTextColor(Color.parseColor("#303030"), Color.parseColor("#303030"));
			// The negative button gets a null listener; only the positive one opens the time
			// editor, through Mylistener.
			dialog.setNegativeButton("暂不", null);
			dialog.setPositiveButton("去修改", new Mylistener());
			dialog.show();
			break;
		}
	}
	
	/**
	 * Starts WeekCalendarActivity in modify mode, passing the lesson id under the key lesson_id
	 * rather than lessonId, then dismisses the dialog.
	 */
	class Mylistener implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			Intent intent = new Intent();
			intent.setClass(LessonDingDetailActivity.this, WeekCalendarActivity.class);
			intent.putExtra("lessonType", lessonType);
			intent.putExtra("lesson_id", lessonId);
			intent.putExtra("isModify", true);
			startActivity(intent);
			dialog.dismiss();
		}
		
	}

}
