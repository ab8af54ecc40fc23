/*
 * Shows a one-to-one lesson pricing form where the user ticks up to three teaching modes, enters
 * an hourly price for each ticked mode and a class count, then publishes the course. onCreateView
 * inflates the layout, has ButterKnife fill the view fields and then wires a check listener to
 * each mode box, plus click and focus listeners to each price field. Those listeners keep each box
 * checked, styled and holding the single visible cursor in step with its field. Pressing publish
 * builds a JSON price array from the ticked modes, reads the other course data from the static
 * AddLessonNextActivity.currentInstance and sends it through YHXApi.createCourse while a wait
 * dialog shows. CreateCourseHandler hides the dialog, reports the outcome in toasts and, on
 * success, sends a broadcast and finishes both lesson activities.
 */
package com.belrotix.teacher.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.ui.AddLessonActivity;
import com.belrotix.teacher.app.ui.AddLessonNextActivity;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class OnebyOneFragment extends Fragment implements View.OnClickListener,
		DialogControl
{
	/**
	 * Created lazily by showWaitDialog and set back to null by hideWaitDialog after a dismiss, so
	 * one dialog object is reused while it stays shown.
	 */
	private WaitDialog waitDialog;
	private View rootView;
	/**
	 * Gates both showWaitDialog and hideWaitDialog: when false, show returns null without creating
	 * anything and hide does nothing.
	 */
	private boolean dialogsEnabled = true;
	/**
	 * Each field's type must match the class that OnebyOneFragment$$ViewInjector casts to, and
	 * each id must exist in lesson_onebyone_list_item.
	 */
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
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		rootView = inflater.inflate(R.layout.lesson_onebyone_list_item,
				container, false);
		// Must run before initListeners, since every view field stays null until injection has
		// filled it.
		ButterKnife.inject(this, rootView);
		initListeners(rootView);
		return rootView;
	}

	/**
	 * Each mode gets one check listener on its box and one click and one focus listener on its
	 * price field. Every listener names all three boxes or fields directly for cursor and keyboard
	 * handling, so adding a mode means editing each of these classes.
	 */
	@SuppressLint("NewApi")
	private void initListeners(View v)
	{
		this.publish_tv.setOnClickListener(this);
		// 学生上门授课
		this.choose_type1_box
				.setOnCheckedChangeListener(new StudentVisitCheckListener(this));
		this.lesson_student_edit.setOnClickListener(new StudentPriceClickListener(this));
		this.lesson_student_edit.setOnFocusChangeListener(new StudentPriceFocusListener(this));
		// 老师上门授课
		this.choose_type2_box
				.setOnCheckedChangeListener(new TeacherVisitCheckListener(this));
		this.lesson_teacher_edit.setOnClickListener(new TeacherPriceClickListener(this));
		this.lesson_teacher_edit.setOnFocusChangeListener(new TeacherPriceFocusListener(this));
		// 学校上门授课
		this.choose_type3_box
				.setOnCheckedChangeListener(new SchoolVisitCheckListener(this));
		this.lesson_shool_edit.setOnClickListener(new SchoolPriceClickListener(this));
		this.lesson_shool_edit.setOnFocusChangeListener(new SchoolPriceFocusListener(this));
	}

	@Override
	public void onClick(View v)
	{
		// In the shown code this click listener is registered only on publish_tv, so the default
		// case is a no-op.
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
	 * Validation runs in student, teacher, school order and returns at the first ticked mode with
	 * an empty price, before any dialog or request. Example: student ticked with 50, school ticked
	 * with 80 gives [{"type":"1","typeprice":50},{"type":"3","typeprice":80}].
	 */
	private void publishLesson()
	{
		String teachNumber = class_number_edt.getText().toString();
		String teachPriceJson = "";
		if (choose_type1_box.isChecked())
		{
			String teachPrice = lesson_student_edit.getText().toString();
			// 输入学生上门授课时费规则
			if (StringUtils.isEmpty(teachPrice))
			{
				AppContext.showToast("请输入学生上门授课的课时费");
				return;
			}
			// teachPriceJson is always empty at this point, so a ticked student mode always opens
			// the array with "[".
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
			// Opens the array only when the student mode was not ticked; otherwise this entry is
			// appended after a comma.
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
			// Opens the array only when neither earlier mode was ticked; otherwise the entry
			// follows a comma.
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
		// Reached only after every ticked mode has passed its price check. If no mode is ticked,
		// teachPriceJson is still empty and no request is sent.
		if (!choose_type1_box.isChecked() && !choose_type2_box.isChecked()
				&& !choose_type3_box.isChecked())
		{
			AppContext.showToast("请选择授课方式");
		} else
		{
			// Closes the array opened by the first ticked mode, which is why this happens only in
			// the branch where at least one box is checked.
			teachPriceJson += "]";
			Log.i("teach_price_json", teachPriceJson);
			// The dialog stays up until CreateCourseHandler hides it.
			showWaitDialog("正在发布课程");
			// Lesson description, id, link, base64 image and title come from the static
			// AddLessonNextActivity.currentInstance, so that activity must still be alive when
			// publish is pressed. The class count is passed exactly as typed, with no emptiness
			// check.
			YHXApi.createCourse(AppContext.getInstance().getLoginUser().getUid(), "已废",
					AddLessonNextActivity.currentInstance.lessonDescription,
					"1", String.valueOf(teachNumber),
					AddLessonNextActivity.currentInstance.lessonId, "1",
					AddLessonNextActivity.currentInstance.lessonLink,
					AddLessonNextActivity.currentInstance.imgFileBase64Str, "",
					AddLessonNextActivity.currentInstance.lessonTitle, "1",
					"1", teachPriceJson, "2050-01-01", "", "", "",
					new CreateCourseHandler(this));
		}
	}

	@Override
	public WaitDialog showWaitDialog()
	{
		// Each overload funnels into showWaitDialog(String): this one passes the default loading
		// resource, and the next one resolves a resource id to text.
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
		// Creates the dialog on first use and again after each hide, then always updates the
		// message. A second call while the dialog is showing therefore only changes its text.
		if (dialogsEnabled)
		{
			if (waitDialog == null)
			{
				waitDialog = DialogHelper.getWaitDialog(getActivity(), text);
			}

			// Guards against a null from DialogHelper; in that case nothing is shown and null is
			// returned.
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
		// Both CreateCourseHandler.onFailure and onFinish call this, and the later call does
		// nothing because the first one nulled waitDialog.
		if (dialogsEnabled && waitDialog != null)
		{
			try
			{
				waitDialog.dismiss();
				// Runs only if dismiss returns normally. If dismiss throws, the old reference is
				// kept and the next show reuses it.
				waitDialog = null;
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs both when the user taps the box and when the student price listeners call setChecked on
	 * it.
	 */
	static class StudentVisitCheckListener implements CompoundButton.OnCheckedChangeListener
	{
		final OnebyOneFragment fragment;

		StudentVisitCheckListener(OnebyOneFragment onebyonefragment)
		{
			fragment = onebyonefragment;
		}

		/**
		 * 学生上门授课
		 */
		@Override
		public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
		{
			// Checked: gives the field the active frame and dark text, moves the single visible
			// cursor here from the other two fields, and opens the keyboard on this field.
			if (flag)
			{
				fragment.lesson_student_edit.setBackgroundResource(R.drawable.shape_gray_tframe);
				fragment.lesson_student_edit.setCursorVisible(true);
				fragment.lesson_teacher_edit.setCursorVisible(false);
				fragment.lesson_shool_edit.setCursorVisible(false);
				TDevice.showSoftKeyboard(fragment.lesson_student_edit);
				fragment.lesson_student_edit.setTextColor(fragment.getResources().getColor(R.color.color_303030));
				fragment.class_hour_money_tv1.setTextColor(fragment.getResources().getColor(R.color.color_303030));
				fragment.show_student_tv.setTextColor(fragment.getResources().getColor(R.color.color_303030));
			} else
			{
				fragment.lesson_student_edit.setCursorVisible(false);
				// The keyboard is hidden only when no other mode is still ticked, so unticking one
				// mode while another is ticked leaves the keyboard open.
				if (!fragment.choose_type2_box.isChecked() && !fragment.choose_type3_box.isChecked())
					TDevice.hideSoftKeyboard(fragment.lesson_student_edit);
				fragment.lesson_student_edit.setTextColor(fragment.getResources().getColor(R.color.color_777777));
				fragment.lesson_student_edit.setBackgroundResource(R.drawable.shape_gray_frame);
				fragment.class_hour_money_tv1.setTextColor(fragment.getResources().getColor(R.color.color_a3a3a3));
				fragment.show_student_tv.setTextColor(fragment.getResources().getColor(R.color.color_a3a3a3));
			}
		}
	}

	static class StudentPriceClickListener implements View.OnClickListener
	{
		final OnebyOneFragment fragment;

		StudentPriceClickListener(OnebyOneFragment onebyonefragment)
		{
			fragment = onebyonefragment;
		}

		/**
		 * 学生上门编辑框的点击事件
		 */
		@Override
		public void onClick(View v)
		{
			// Cursor visibility acts as the marker of the active field, so this block runs only
			// when the student field was not already active.
			if (!fragment.lesson_student_edit.isCursorVisible())
			{
				fragment.lesson_student_edit.setCursorVisible(true);
				fragment.lesson_teacher_edit.setCursorVisible(false);
				fragment.lesson_shool_edit.setCursorVisible(false);
				TDevice.showSoftKeyboard(fragment.lesson_student_edit);
			}
			// Tapping the field checks its mode, and StudentVisitCheckListener then applies the active styling.
			if (!fragment.choose_type1_box.isChecked())
			{
				fragment.choose_type1_box.setChecked(true);
			}
		}
	}

	static class StudentPriceFocusListener implements View.OnFocusChangeListener
	{
		final OnebyOneFragment fragment;

		StudentPriceFocusListener(OnebyOneFragment onebyonefragment)
		{
			fragment = onebyonefragment;
		}

		/**
		 * 学生上门输入框的焦点改变的监听事件
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			// Gaining focus checks the student box. Losing focus with an empty field unchecks it,
			// which fires StudentVisitCheckListener and dims the field, so a box stays checked only while its field has focus
			// or holds text.
			if (hasFocus)
			{
				// setChecked(true) fires StudentVisitCheckListener, which already moves the cursor
				// and opens the keyboard. The lines below repeat that work for the case where the
				// box was already checked and no check event fires.
				if (!fragment.choose_type1_box.isChecked())
				{
					fragment.choose_type1_box.setChecked(true);
				}
				fragment.lesson_student_edit.setCursorVisible(true);
				fragment.lesson_teacher_edit.setCursorVisible(false);
				fragment.lesson_shool_edit.setCursorVisible(false);
				TDevice.showSoftKeyboard(fragment.lesson_student_edit);
			} else
			{
				if (StringUtils.isEmpty(fragment.lesson_student_edit.getText().toString()))
					fragment.choose_type1_box.setChecked(false);
				fragment.lesson_student_edit.setCursorVisible(false);
			}
		}
	}

	/**
	 * 老师上门授课
	 */
	static class TeacherVisitCheckListener implements CompoundButton.OnCheckedChangeListener
	{
		final OnebyOneFragment fragment;

		TeacherVisitCheckListener(OnebyOneFragment onebyonefragment)
		{
			fragment = onebyonefragment;
		}

		/**
		 * Teacher-visit counterpart of StudentVisitCheckListener. Checking activates the teacher price field and labels,
		 * moves the only visible cursor there, and opens the keyboard.
		 */
		@Override
		public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
		{
			// Same steps as the student case, with the teacher field, class_hour_money_tv2 and
			// show_teacher_tv.
			if (flag)
			{
				fragment.lesson_teacher_edit.setBackgroundResource(R.drawable.shape_gray_tframe);
				fragment.lesson_teacher_edit.setCursorVisible(true);
				fragment.lesson_student_edit.setCursorVisible(false);
				fragment.lesson_shool_edit.setCursorVisible(false);
				TDevice.showSoftKeyboard(fragment.lesson_teacher_edit);
				fragment.lesson_teacher_edit.setTextColor(fragment.getResources().getColor(R.color.color_303030));
				fragment.class_hour_money_tv2.setTextColor(fragment.getResources().getColor(R.color.color_303030));
				fragment.show_teacher_tv.setTextColor(fragment.getResources().getColor(R.color.color_303030));
			} else
			{
				fragment.lesson_teacher_edit.setCursorVisible(false);
				// Hides the keyboard only when neither the student mode nor the school mode
				// remains ticked.
				if (!fragment.choose_type1_box.isChecked() && !fragment.choose_type3_box.isChecked())
					TDevice.hideSoftKeyboard(fragment.lesson_teacher_edit);
				fragment.lesson_teacher_edit.setTextColor(fragment.getResources().getColor(R.color.color_777777));
				fragment.lesson_teacher_edit.setBackgroundResource(R.drawable.shape_gray_frame);
				fragment.class_hour_money_tv2.setTextColor(fragment.getResources().getColor(R.color.color_a3a3a3));
				fragment.show_teacher_tv.setTextColor(fragment.getResources().getColor(R.color.color_a3a3a3));
			}
		}
	}

	static class TeacherPriceClickListener implements View.OnClickListener
	{

		final OnebyOneFragment fragment;

		TeacherPriceClickListener(OnebyOneFragment onebyonefragment)
		{
			fragment = onebyonefragment;
		}

		/**
		 * 老师上门编辑框的点击事件
		 */
		@Override
		public void onClick(View v)
		{
			// The teacher field already showing a cursor means it is active, so cursor moves and
			// the keyboard request are skipped.
			if (!fragment.lesson_teacher_edit.isCursorVisible())
			{
				fragment.lesson_teacher_edit.setCursorVisible(true);
				fragment.lesson_student_edit.setCursorVisible(false);
				fragment.lesson_shool_edit.setCursorVisible(false);
				TDevice.showSoftKeyboard(fragment.lesson_teacher_edit);
			}
			// Tapping the field checks the teacher mode, and TeacherVisitCheckListener then applies the active styling.
			if (!fragment.choose_type2_box.isChecked())
			{
				fragment.choose_type2_box.setChecked(true);
			}
		}
	}

	/**
	 * 老师上门输入框的焦点改变监听事件
	 */
	static class TeacherPriceFocusListener implements View.OnFocusChangeListener
	{
		final OnebyOneFragment fragment;

		TeacherPriceFocusListener(OnebyOneFragment onebyonefragment)
		{
			fragment = onebyonefragment;
		}

		/**
		 * Gaining focus checks the teacher box. Losing focus with an empty field unchecks it, which
		 * fires TeacherVisitCheckListener and dims the field, so a box stays checked only while its field has focus or holds
		 * text.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if (hasFocus)
			{
				// Ticking here fires TeacherVisitCheckListener; the following lines cover the
				// already-ticked case, where no check event fires.
				if (!fragment.choose_type2_box.isChecked())
				{
					fragment.choose_type2_box.setChecked(true);
				}
				fragment.lesson_teacher_edit.setCursorVisible(true);
				fragment.lesson_student_edit.setCursorVisible(false);
				fragment.lesson_shool_edit.setCursorVisible(false);
				TDevice.showSoftKeyboard(fragment.lesson_teacher_edit);
			} else
			{
				if (StringUtils.isEmpty(fragment.lesson_teacher_edit.getText().toString()))
					fragment.choose_type2_box.setChecked(false);
				fragment.lesson_teacher_edit.setCursorVisible(false);
			}
		}
	}

	/**
	 * 学校上门授课
	 */
	static class SchoolVisitCheckListener implements CompoundButton.OnCheckedChangeListener
	{
		final OnebyOneFragment fragment;

		SchoolVisitCheckListener(OnebyOneFragment onebyonefragment)
		{
			fragment = onebyonefragment;
		}

		/**
		 * School counterpart of StudentVisitCheckListener. Checking activates the school price field and labels, moves the
		 * only visible cursor there, and opens the keyboard.
		 */
		@Override
		public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
		{
			// Same steps as the student case, with the school field, class_hour_money_tv3 and
			// show_shool_tv.
			if (flag)
			{
				fragment.lesson_shool_edit.setBackgroundResource(R.drawable.shape_gray_tframe);
				fragment.lesson_shool_edit.setCursorVisible(true);
				fragment.lesson_student_edit.setCursorVisible(false);
				fragment.lesson_teacher_edit.setCursorVisible(false);
				TDevice.showSoftKeyboard(fragment.lesson_shool_edit);
				fragment.lesson_shool_edit.setTextColor(fragment.getResources().getColor(R.color.color_303030));
				fragment.class_hour_money_tv3.setTextColor(fragment.getResources().getColor(R.color.color_303030));
				fragment.show_shool_tv.setTextColor(fragment.getResources().getColor(R.color.color_303030));
			} else
			{
				fragment.lesson_shool_edit.setCursorVisible(false);
				// Hides the keyboard only when neither the student mode nor the teacher mode
				// remains ticked.
				if (!fragment.choose_type1_box.isChecked() && !fragment.choose_type2_box.isChecked())
					TDevice.hideSoftKeyboard(fragment.lesson_shool_edit);
				fragment.lesson_shool_edit.setTextColor(fragment.getResources().getColor(R.color.color_777777));
				fragment.lesson_shool_edit.setBackgroundResource(R.drawable.shape_gray_frame);
				fragment.class_hour_money_tv3.setTextColor(fragment.getResources().getColor(R.color.color_a3a3a3));
				fragment.show_shool_tv.setTextColor(fragment.getResources().getColor(R.color.color_a3a3a3));
			}
		}
	}

	static class SchoolPriceClickListener implements View.OnClickListener
	{
		final OnebyOneFragment fragment;

		SchoolPriceClickListener(OnebyOneFragment onebyonefragment)
		{
			fragment = onebyonefragment;
		}

		@Override
		public void onClick(View v)
		{
			// 教学中心输入框的点击事件
			if (!fragment.lesson_shool_edit.isCursorVisible())
			{
				// Runs only when the school field was not already the active one, based on its
				// cursor visibility.
				fragment.lesson_shool_edit.setCursorVisible(true);
				fragment.lesson_student_edit.setCursorVisible(false);
				fragment.lesson_teacher_edit.setCursorVisible(false);
				TDevice.showSoftKeyboard(fragment.lesson_shool_edit);
			}
			// Tapping checks the school mode, and SchoolVisitCheckListener then applies the active styling.
			if (!fragment.choose_type3_box.isChecked())
			{
				fragment.choose_type3_box.setChecked(true);
			}
		}
	}

	/**
	 * 教学中心输入框的焦点变化监听
	 */
	static class SchoolPriceFocusListener implements View.OnFocusChangeListener
	{
		final OnebyOneFragment fragment;

		SchoolPriceFocusListener(OnebyOneFragment onebyonefragment)
		{
			fragment = onebyonefragment;
		}

		/**
		 * Gaining focus checks the school box. Losing focus with an empty field unchecks it, which
		 * fires SchoolVisitCheckListener and dims the field, so a box stays checked only while its field has focus or holds
		 * text.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if (hasFocus)
			{
				// Ticking here fires SchoolVisitCheckListener; the following lines cover the
				// already-ticked case, where no check event fires.
				if (!fragment.choose_type3_box.isChecked())
				{
					fragment.choose_type3_box.setChecked(true);
				}
				fragment.lesson_shool_edit.setCursorVisible(true);
				fragment.lesson_student_edit.setCursorVisible(false);
				fragment.lesson_teacher_edit.setCursorVisible(false);
				TDevice.showSoftKeyboard(fragment.lesson_shool_edit);
			} else
			{
				if (StringUtils.isEmpty(fragment.lesson_shool_edit.getText().toString()))
					fragment.choose_type3_box.setChecked(false);
				fragment.lesson_shool_edit.setCursorVisible(false);
			}
		}

	}

	/**
	 * The HTTP library calls onFinish after onSuccess or onFailure, so hideWaitDialog runs twice
	 * per request and the later call finds no dialog.
	 */
	static class CreateCourseHandler extends TextHttpResponseHandler
	{
		final OnebyOneFragment fragment;

		CreateCourseHandler(OnebyOneFragment onebyonefragment)
		{
			fragment = onebyonefragment;
		}

		@Override
		public void onSuccess(final int arg0, Header aheader[], String s)
		{
			fragment.hideWaitDialog();
			Log.i("arg2", (new StringBuilder(" ================ ")).append(s)
					.toString());
			// Only a result that JsonUtils reports as successful goes on to read data.result;
			// otherwise the server's message is shown.
			Result result = JsonUtils.parseResult(s);
			if (result.isSuccess())
			{
				JSONObject jsonobject;
				try
				{
					jsonobject = new JSONObject(s);
					// When the response has no data key, neither toast is shown. When data is
					// present but its string form is empty, the failure toast is shown instead.
					if (jsonobject.has("data"))
					{
						if (!StringUtils.isEmpty(jsonobject.optString("data")))
						{
							// getJSONObject throws when data is not an object, and that case lands
							// in the JSONException branch below.
							String s1 = jsonobject.getJSONObject("data").optString(
									"result").trim();
							// Only the trimmed string "1" counts as published. For example,
							// {"data":{"result":"1"}} takes the success path, while
							// {"data":{"result":"0"}} shows the other toast.
							if (!StringUtils.isEmpty(s1) && s1.equals("1"))
							{
								AppContext.showToast("\u8BFE\u7A0B\u53D1\u5E03\u6210\u529F");
								// Sends an app-wide broadcast with this action, then finishes both
								// lesson-creation activities through their static currentInstance
								// fields, which must both be non-null here.
								Intent intent = new Intent(
										"com.belrotix.teacherapp.action.refreshlessonlist");
								AppContext.getInstance().sendBroadcast(intent);
								AddLessonActivity.currentInstance.finish();
								AddLessonNextActivity.currentInstance.finish();
							} else
							{
								AppContext
										.showToast("\u8BFE\u7A0B\u53D1\u5E03\u5931\u8D25,\u8BF7\u91CD\u65B0\u53D1\u5E03");
							}
						} else
						{
							AppContext
									.showToast("\u8BFE\u7A0B\u53D1\u5E03\u5931\u8D25,\u8BF7\u91CD\u65B0\u53D1\u5E03");
						}
					}
				} catch (JSONException e)
				{
					AppContext.showToast("\u8BFE\u7A0B\u53D1\u5E03\u5931\u8D25,\u8BF7\u91CD\u65B0\u53D1\u5E03");
				}
			} else
			{
				AppContext.showToast(result.getMessage());
				System.out.println((new StringBuilder("error=============="))
						.append(result.getMessage()).toString());
			}
		}

		@Override
		public void onFailure(int i, Header aheader[], String s, Throwable throwable)
		{
			// Shows the same toast as the failed data.result case; onFinish will call
			// hideWaitDialog again afterward, which does nothing.
			AppContext.showToast("\u8BFE\u7A0B\u53D1\u5E03\u5931\u8D25,\u8BF7\u91CD\u65B0\u53D1\u5E03");
			fragment.hideWaitDialog();
		}

		@Override
		public void onFinish()
		{
			fragment.hideWaitDialog();
		}
	}
}
