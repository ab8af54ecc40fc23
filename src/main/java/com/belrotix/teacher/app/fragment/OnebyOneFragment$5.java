package com.belrotix.teacher.app.fragment;

import android.view.View;

import com.belrotix.teacher.app.util.TDevice;

class OnebyOneFragment$5 implements View.OnClickListener
{

	final OnebyOneFragment fragment;

	OnebyOneFragment$5(OnebyOneFragment onebyonefragment)
	{
		fragment = onebyonefragment;
	}

	/**
	 * 老师上门编辑框的点击事件
	 */
	@Override
	public void onClick(View v)
	{
		// Skips reopening the keyboard when this field already holds the cursor. Only one price
		// field shows a cursor at a time.
		if (!fragment.lesson_teacher_edit.isCursorVisible())
		{
			fragment.lesson_teacher_edit.setCursorVisible(true);
			fragment.lesson_student_edit.setCursorVisible(false);
			fragment.lesson_shool_edit.setCursorVisible(false);
			TDevice.showSoftKeyboard(fragment.lesson_teacher_edit);
		}
		// Tapping the field checks the teacher mode, and $4 then applies the active styling.
		if (!fragment.choose_type2_box.isChecked())
		{
			fragment.choose_type2_box.setChecked(true);
		}
	}
}
