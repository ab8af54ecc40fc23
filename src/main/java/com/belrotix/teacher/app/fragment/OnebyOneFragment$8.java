package com.belrotix.teacher.app.fragment;

import android.view.View;

import com.belrotix.teacher.app.util.TDevice;

class OnebyOneFragment$8 implements View.OnClickListener
{
	final OnebyOneFragment fragment;

	OnebyOneFragment$8(OnebyOneFragment onebyonefragment)
	{
		fragment = onebyonefragment;
	}

	@Override
	public void onClick(View v)
	{
		// 教学中心输入框的点击事件
		if (!fragment.lesson_shool_edit.isCursorVisible())
		{
			// Opens the keyboard only when the cursor was elsewhere, leaving this the single field
			// with a cursor.
			fragment.lesson_shool_edit.setCursorVisible(true);
			fragment.lesson_student_edit.setCursorVisible(false);
			fragment.lesson_teacher_edit.setCursorVisible(false);
			TDevice.showSoftKeyboard(fragment.lesson_shool_edit);
		}
		// Tapping checks the school mode, and $7 then applies the active styling.
		if (!fragment.choose_type3_box.isChecked())
		{
			fragment.choose_type3_box.setChecked(true);
		}
	}
}
