package com.belrotix.teacher.app.fragment;

import android.widget.CompoundButton;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.util.TDevice;

/**
 * Reacts to the student-visit checkbox. Checking activates its price field and labels, and
 * unchecking dims them.
 */
class OnebyOneFragment$1 implements CompoundButton.OnCheckedChangeListener
{
	final OnebyOneFragment fragment;

	OnebyOneFragment$1(OnebyOneFragment onebyonefragment)
	{
		fragment = onebyonefragment;
	}

	/**
	 * 学生上门授课
	 */
	@Override
	public void onCheckedChanged(CompoundButton compoundbutton, boolean flag)
	{
		if (flag)
		{
			// Only this price field keeps a visible cursor, and the keyboard opens on it. The
			// other two cursors are hidden.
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
			// The keyboard is hidden only when no other mode is still checked, so unchecking this
			// box does not close the keyboard while another price is being typed.
			if (!fragment.choose_type2_box.isChecked() && !fragment.choose_type3_box.isChecked())
				TDevice.hideSoftKeyboard(fragment.lesson_student_edit);
			fragment.lesson_student_edit.setTextColor(fragment.getResources().getColor(R.color.color_777777));
			fragment.lesson_student_edit.setBackgroundResource(R.drawable.shape_gray_frame);
			fragment.class_hour_money_tv1.setTextColor(fragment.getResources().getColor(R.color.color_a3a3a3));
			fragment.show_student_tv.setTextColor(fragment.getResources().getColor(R.color.color_a3a3a3));
		}
	}
}
