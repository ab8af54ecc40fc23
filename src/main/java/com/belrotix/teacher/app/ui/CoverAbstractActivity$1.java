package com.belrotix.teacher.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

class CoverAbstractActivity$1
	implements TextWatcher
{

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Any edit sets this, even one that restores the original text.
		activity.modified = true;
		previousText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// strip line breaks from the description
		int len = s.length();
		// Walks from the end so removing a character does not shift positions not yet checked.
		for (int index = len; index > 0; index = Math.min(index - 1, s.length()))
		{
			String sub = s.subSequence(index - 1, index).toString();
			if (sub.equals("\n"))
				s.replace(index - 1, index, "");
		}

		// Counted after line breaks are removed. For example, 18 characters shows 2.
		int i = activity.maxLength - s.length();
		activity.show_number_tv.setText((new StringBuilder()).append(i).append("").toString());
		activity.selectionStart = activity.lesson_description_edit.getSelectionStart();
		activity.selectionEnd = activity.lesson_description_edit.getSelectionEnd();
		if (previousText.length() > activity.maxLength)
		{
			s.delete(activity.selectionStart - 1, activity.selectionEnd);
			i = activity.selectionEnd;
			activity.lesson_description_edit.setText(s);
			activity.lesson_description_edit.setSelection(i);
		}
	}

	private CharSequence previousText;
	final CoverAbstractActivity activity;

	CoverAbstractActivity$1(CoverAbstractActivity activity)
	{
		this.activity = activity;
	}
}
