package com.belrotix.teacher.app.fragment;

import android.view.View;

import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;

/**
 * 教学中心输入框的焦点变化监听
 */
class OnebyOneFragment$9 implements View.OnFocusChangeListener
{
	final OnebyOneFragment fragment;

	OnebyOneFragment$9(OnebyOneFragment onebyonefragment)
	{
		fragment = onebyonefragment;
	}

	/**
	 * Gaining focus checks the school box. Losing focus with an empty field unchecks it, which
	 * fires $7 and dims the field, so a box stays checked only while its field has focus or holds
	 * text.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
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
