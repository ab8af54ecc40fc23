package com.belrotix.teacher.app.fragment;

import android.view.View;

import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;

/**
 * 老师上门输入框的焦点改变监听事件
 */
class OnebyOneFragment$6 implements View.OnFocusChangeListener
{
	final OnebyOneFragment fragment;

	OnebyOneFragment$6(OnebyOneFragment onebyonefragment)
	{
		fragment = onebyonefragment;
	}

	/**
	 * Gaining focus checks the teacher box. Losing focus with an empty field unchecks it, which
	 * fires $4 and dims the field, so a box stays checked only while its field has focus or holds
	 * text.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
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
