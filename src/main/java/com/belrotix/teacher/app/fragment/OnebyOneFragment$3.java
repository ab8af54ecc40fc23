package com.belrotix.teacher.app.fragment;

import android.view.View;

import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;

class OnebyOneFragment$3 implements View.OnFocusChangeListener
{
	final OnebyOneFragment fragment;

	OnebyOneFragment$3(OnebyOneFragment onebyonefragment)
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
		// which fires $1 and dims the field, so a box stays checked only while its field has focus
		// or holds text.
		if (hasFocus)
		{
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
