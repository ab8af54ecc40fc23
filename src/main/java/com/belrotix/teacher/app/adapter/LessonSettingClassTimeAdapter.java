/*
 * Fills the session rows of a lesson on the class-time screen, one LessonSettingClassTimeBean per
 * row, and lets an unscheduled session open WeekCalendarActivity to pick a time. getRealView
 * reuses views through a tagged ViewHolder, parses two time strings from the bean, and switches
 * between a completed-time layout and a set-time button. It relies on state held elsewhere: the
 * owning activity's intent supplies the student name, the public lessonType field supplies the
 * type label, and the static LessonSettingClassTimeActivity.classInfo supplies the class id sent
 * on click.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.LessonSettingClassTimeBean;
import com.belrotix.teacher.app.ui.LessonSettingClassTimeActivity;
import com.belrotix.teacher.app.ui.WeekCalendarActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * 设置上课时间 列表适配器
 */
public class LessonSettingClassTimeAdapter extends ListBaseAdapter<LessonSettingClassTimeBean> {
	/**
	 * 设置课程时间Activity
	 */
	LessonSettingClassTimeActivity activity;

	/**
	 * The activity is kept for its launch intent and as the context for starting
	 * WeekCalendarActivity.
	 */
	public LessonSettingClassTimeAdapter(LessonSettingClassTimeActivity activity) {
		this.activity = activity;
	}

	@SuppressLint({ "InflateParams", "CutPasteId" })
	public String lessonType = "";

	@Override
	protected View getRealView(int position, View convertView, ViewGroup group) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(group.getContext()).inflate(
					R.layout.lesson_setting_classtime_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		try {
			final LessonSettingClassTimeBean bean = data.get(position);
			long endTime = 0;
			long starTime = 0;
			// Both strings must be non-empty numbers. Otherwise both times stay 0 and the
			// row shows "未设置" with the set-time button.
			if (!StringUtils.isEmpty(bean.getEndTime()) && !StringUtils.isEmpty(bean.getRemark())) {
				try {
					endTime = Long.parseLong(bean.getEndTime());
					starTime = Long.parseLong(bean.getRemark());
				} catch (NumberFormatException e) {
					endTime = 0;
					starTime = 0;
				}
			}
			// Only the first row shows view0. Recycled views need the explicit GONE, or a view
			// that once served as the first row would keep showing it.
			if (position == 0) {
				vh.view0.setVisibility(View.VISIBLE);
			} else {
				vh.view0.setVisibility(View.GONE);
			}
			if (lessonType.equals("1")) {
				vh.lesson_type_tv.setText("一对一");
			} else {
				vh.lesson_type_tv.setText("班课");
			}

			vh.lesson_sequence_tv.setText(bean.getSectionNo());
			vh.lesson_name_tv.setText(bean.getStartTime());
			// student_name comes from the intent that started the activity, such as the extra put
			// by LessonNoArrangeAdapter's row click, so it is the same for every row.
			Intent intent = activity.getIntent();
			String student_name = intent.getStringExtra("student_name");
			vh.stdent_name_tv.setText(student_name);
			if (endTime == 0 || starTime == 0) {
				vh.setting_completed_layout.setVisibility(View.GONE);
				vh.setting_time_btn_tv.setVisibility(View.VISIBLE);
				vh.class_time_tv.setText("未设置");
			} else {
				vh.setting_time_btn_tv.setVisibility(View.GONE);
				vh.setting_completed_layout.setVisibility(View.VISIBLE);
				// The value from getEndTime prints first with full date and time, and the value
				// from getRemark prints after the dash as clock time only, giving yyyy.MM.dd
				// HH:mm-HH:mm.
				String starString = StringUtils
						.formatDate(endTime, "yyyy.MM.dd HH:mm");
				String endString = StringUtils.formatDate(starTime,
						"HH:mm");
				vh.class_time_tv.setText(new StringBuilder().append(starString)
						.append("-").append(endString).toString());
			}
			// The listener is set even when the button is hidden. lessonType and classInfo are
			// read when the button is tapped, not when the row is bound, and a null classInfo at
			// that point throws outside this try.
			vh.setting_time_btn_tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(activity, WeekCalendarActivity.class);
					intent.putExtra("lessonType", lessonType);
					intent.putExtra("lesson_id", bean.getDayOfWeek());
					intent.putExtra("class_id",
							LessonSettingClassTimeActivity.classInfo.classId);
					intent.putExtra("lesson_sequence", bean.getSectionNo());
					activity.startActivity(intent);
				}
			});
		} catch (Exception e) {
			// Clearing the listener keeps a recycled row from launching with a previous row's bean
			// after a failed bind.
			Log.e("LessonSettingClassTimeAdapter", "bind row " + position, e);
			vh.setting_time_btn_tv.setOnClickListener(null);
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.view0)
		View view0;
		@InjectView(R.id.lesson_sequence_tv)
		CustomerBrandTextView lesson_sequence_tv;
		@InjectView(R.id.lesson_name_tv)
		CustomerBrandTextView lesson_name_tv;
		@InjectView(R.id.lesson_type_tv)
		CustomerBrandTextView lesson_type_tv;
		@InjectView(R.id.stdent_name_tv)
		CustomerBrandTextView stdent_name_tv;
		@InjectView(R.id.setting_time_btn_tv)
		CustomerBrandTextView setting_time_btn_tv;
		@InjectView(R.id.setting_completed_layout)
		RelativeLayout setting_completed_layout;
		@InjectView(R.id.class_time_tv)
		CustomerBrandTextView class_time_tv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
