package com.belrotix.teacher.app.fragment;

import android.widget.CompoundButton;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.util.TDevice;

/**
 * 老师上门授课
 */
class OnebyOneFragment$4 implements CompoundButton.OnCheckedChangeListener
{
	final OnebyOneFragment fragment;

	OnebyOneFragment$4(OnebyOneFragment onebyonefragment)
	{
		fragment = onebyonefragment;
	}

	/**
	 * Teacher-visit counterpart of $1. Checking activates the teacher price field and labels,
	 * moves the only visible cursor there, and opens the keyboard.
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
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
			// The keyboard is hidden only when neither the student nor the school mode is still
			// checked, so another price entry in progress keeps its keyboard.
			if (!fragment.choose_type1_box.isChecked() && !fragment.choose_type3_box.isChecked())
				TDevice.hideSoftKeyboard(fragment.lesson_teacher_edit);
			fragment.lesson_teacher_edit.setTextColor(fragment.getResources().getColor(R.color.color_777777));
			fragment.lesson_teacher_edit.setBackgroundResource(R.drawable.shape_gray_frame);
			fragment.class_hour_money_tv2.setTextColor(fragment.getResources().getColor(R.color.color_a3a3a3));
			fragment.show_teacher_tv.setTextColor(fragment.getResources().getColor(R.color.color_a3a3a3));
		}
	}
}
