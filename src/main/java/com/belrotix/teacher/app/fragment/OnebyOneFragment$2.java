package com.belrotix.teacher.app.fragment;

import android.view.View;

import com.belrotix.teacher.app.util.TDevice;

class OnebyOneFragment$2 implements View.OnClickListener
{
	final OnebyOneFragment fragment;

	OnebyOneFragment$2(OnebyOneFragment onebyonefragment)
	{
		fragment = onebyonefragment;
	}

	/**
	 * 学生上门编辑框的点击事件
	 */
	@Override
	public void onClick(View v)
	{
		// Skips reopening the keyboard when this field already holds the cursor. Only one price
		// field shows a cursor at a time.
		if (!fragment.lesson_student_edit.isCursorVisible())
		{
			fragment.lesson_student_edit.setCursorVisible(true);
			fragment.lesson_teacher_edit.setCursorVisible(false);
			fragment.lesson_shool_edit.setCursorVisible(false);
			TDevice.showSoftKeyboard(fragment.lesson_student_edit);
		}
		// Tapping the field checks its mode, and $1 then applies the active styling.
		if (!fragment.choose_type1_box.isChecked())
		{
			fragment.choose_type1_box.setChecked(true);
		}
	}
}
