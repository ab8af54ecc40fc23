package com.belrotix.teacher.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.ui.AddLessonNextActivity;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * Pricing page for a one-to-one lesson. It holds three checkbox and price-field pairs, one per
 * teaching mode, and a publish button that sends the course with the checked modes' prices.
 */
public class OnebyOneFragment extends Fragment implements View.OnClickListener,
		DialogControl
{
	private WaitDialog waitDialog;
	private View rootView;
	private boolean dialogsEnabled = true;
	@InjectView(R.id.student_rl)
	RelativeLayout studentRl;
	@InjectView(R.id.shcool_rl)
	RelativeLayout shcoolRl;
	@InjectView(R.id.choose_type3_box)
	CheckBox choose_type3_box;
	@InjectView(R.id.show_student_tv)
	CustomerBrandTextView show_student_tv;
	@InjectView(R.id.lesson_shool_edit)
	CustomerBrandEditText lesson_shool_edit;
	@InjectView(R.id.choose_type1_box)
	CheckBox choose_type1_box;
	@InjectView(R.id.publish_tv)
	CustomerBrandTextView publish_tv;
	@InjectView(R.id.show_shool_tv)
	CustomerBrandTextView show_shool_tv;
	@InjectView(R.id.class_number_edt)
	CustomerBrandEditText class_number_edt;
	@InjectView(R.id.lesson_student_edit)
	CustomerBrandEditText lesson_student_edit;
	@InjectView(R.id.class_hour_money_tv3)
	CustomerBrandTextView class_hour_money_tv3;
	@InjectView(R.id.show_teacher_tv)
	CustomerBrandTextView show_teacher_tv;
	@InjectView(R.id.lesson_teacher_edit)
	CustomerBrandEditText lesson_teacher_edit;
	@InjectView(R.id.class_hour_money_tv1)
	CustomerBrandTextView class_hour_money_tv1;
	@InjectView(R.id.choose_type2_box)
	CheckBox choose_type2_box;
	@InjectView(R.id.class_hour_money_tv2)
	CustomerBrandTextView class_hour_money_tv2;
	@InjectView(R.id.teacher_rl)
	RelativeLayout teacherRl;

	/**
	 * 默认构造函数
	 */
	public OnebyOneFragment()
	{
		super();
		dialogsEnabled = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.lesson_onebyone_list_item,
				container, false);
		// Injection must run before initListeners, since the listener fields stay null until
		// ButterKnife fills them.
		ButterKnife.inject(this, rootView);
		initListeners(rootView);
		return rootView;
	}

	@SuppressLint("NewApi")
	private void initListeners(View v)
	{
		this.publish_tv.setOnClickListener(this);
		// 学生上门授课
		this.choose_type1_box
				.setOnCheckedChangeListener(new OnebyOneFragment$1(this));
		this.lesson_student_edit.setOnClickListener(new OnebyOneFragment$2(this));
		this.lesson_student_edit.setOnFocusChangeListener(new OnebyOneFragment$3(this));
		// 老师上门授课
		this.choose_type2_box
				.setOnCheckedChangeListener(new OnebyOneFragment$4(this));
		this.lesson_teacher_edit.setOnClickListener(new OnebyOneFragment$5(this));
		this.lesson_teacher_edit.setOnFocusChangeListener(new OnebyOneFragment$6(this));
		// 学校上门授课
		this.choose_type3_box
				.setOnCheckedChangeListener(new OnebyOneFragment$7(this));
		this.lesson_shool_edit.setOnClickListener(new OnebyOneFragment$8(this));
		this.lesson_shool_edit.setOnFocusChangeListener(new OnebyOneFragment$9(this));
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.publish_tv:
			publishLesson();
			break;

		default:
			break;
		}
	}

	/**
	 * Builds a JSON array with one {"type","typeprice"} entry per checked mode, in the order
	 * student (1), teacher (2), school (3). For example, boxes 1 and 3 checked with 80 and 120
	 * give [{"type":"1","typeprice":80},{"type":"3","typeprice":120}].
	 */
	private void publishLesson()
	{
		String teachNumber = class_number_edt.getText().toString();
		String teachPriceJson = "";
		// A checked mode with an empty price stops the whole publish with a toast, and no request
		// is sent.
		if (choose_type1_box.isChecked())
		{
			String teachPrice = lesson_student_edit.getText().toString();
			// 输入学生上门授课时费规则
			if (StringUtils.isEmpty(teachPrice))
			{
				AppContext.showToast("请输入学生上门授课的课时费");
				return;
			}
			if (StringUtils.isEmpty(teachPriceJson))
			{
				teachPriceJson += "[{\"type\":\"" + "1" + "\","
						+ "\"typeprice\":" + teachPrice + "}";
			} else
			{
				teachPriceJson += ",{\"type\":\"" + "1" + "\","
						+ "\"typeprice\":" + teachPrice + "}";
			}
		}
		if (choose_type2_box.isChecked())
		{
			String teachPrice = lesson_teacher_edit.getText().toString();
			// 输入老师上门授课时费规则
			if (StringUtils.isEmpty(teachPrice))
			{
				AppContext.showToast("请输入老师上门授课的课时费");
				return;
			}
			// The string is still empty here only when box 1 was unchecked. The first checked mode
			// opens the array with "[" and later ones add a leading comma.
			if (StringUtils.isEmpty(teachPriceJson))
			{
				teachPriceJson += "[{\"type\":\"" + "2" + "\","
						+ "\"typeprice\":" + teachPrice + "}";
			} else
			{
				teachPriceJson += ",{\"type\":\"" + "2" + "\","
						+ "\"typeprice\":" + teachPrice + "}";
			}
		}
		if (choose_type3_box.isChecked())
		{
			String teachPrice = lesson_shool_edit.getText().toString();
			// 输入教学中心授课时费规则
			if (StringUtils.isEmpty(teachPrice))
			{
				AppContext.showToast("请输入教学中心授课的课时费");
				return;
			}
			if (StringUtils.isEmpty(teachPriceJson))
			{
				teachPriceJson += "[{\"type\":\"" + "3" + "\","
						+ "\"typeprice\":" + teachPrice + "}";
			} else
			{
				teachPriceJson += ",{\"type\":\"" + "3" + "\","
						+ "\"typeprice\":" + teachPrice + "}";
			}
		}
		// With no mode checked the string stays empty and nothing is sent. Otherwise it already
		// starts with "[", so the closing bracket always matches.
		if (!choose_type1_box.isChecked() && !choose_type2_box.isChecked()
				&& !choose_type3_box.isChecked())
		{
			AppContext.showToast("请选择授课方式");
		} else
		{
			teachPriceJson += "]";
			Log.i("teach_price_json", teachPriceJson);
			// The handler hides this dialog on success, on failure and on finish.
			showWaitDialog("正在发布课程");
			// Description, id, link, image and title are read from the static
			// AddLessonNextActivity.currentInstance, so that activity must still be set when
			// publishing.
			YHXApi.createCourse(AppContext.getInstance().getLoginUser().getUid(), "已废",
					AddLessonNextActivity.currentInstance.lessonDescription,
					"1", String.valueOf(teachNumber),
					AddLessonNextActivity.currentInstance.lessonId, "1",
					AddLessonNextActivity.currentInstance.lessonLink,
					AddLessonNextActivity.currentInstance.imgFileBase64Str, "",
					AddLessonNextActivity.currentInstance.lessonTitle, "1",
					"1", teachPriceJson, "2050-01-01", "", "", "",
					new OnebyOneFragment$10(this));
		}
	}

	/**
	 * Uses the loading string resource as the message.
	 */
	@Override
	public WaitDialog showWaitDialog()
	{
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int resid)
	{
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String text)
	{
		// When dialogsEnabled is false, no dialog is created or shown and null is returned, so
		// callers must allow for null.
		if (dialogsEnabled)
		{
			// One dialog is reused. The message is set on every call so a reused dialog shows the
			// new text.
			if (waitDialog == null)
			{
				waitDialog = DialogHelper.getWaitDialog(getActivity(), text);
			}

			if (waitDialog != null)
			{
				waitDialog.setMessage(text);
				waitDialog.show();
			}

			return waitDialog;
		}
		return null;
	}

	@Override
	public void hideWaitDialog()
	{
		// Clearing the field after dismissal makes the next showWaitDialog build a fresh dialog.
		// If dismiss throws, the error is printed and the field keeps its dialog.
		if (dialogsEnabled && waitDialog != null)
		{
			try
			{
				waitDialog.dismiss();
				waitDialog = null;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
