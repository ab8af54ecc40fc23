package com.belrotix.teacher.app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining-character label in sync with the address field and trims input longer than
 * maxLength.
 */
class ClassAddressActivity$2
	implements TextWatcher
{

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Stores the text after the change for afterTextChanged to check.
		previousText = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Can go negative. For example, 51 characters with a limit of 50 shows -1.
		int i = activity.maxLength - s.length();
		activity.show_number_tv.setText((new StringBuilder()).append(i).append("").toString());
		selectionStart = activity.input_address_edit.getSelectionStart();
		selectionEnd = activity.input_address_edit.getSelectionEnd();
		if (previousText.length() > activity.maxLength)
		{
			s.delete(selectionStart - 1, selectionEnd);
			i = selectionEnd;
			// setText fires this watcher again.
			activity.input_address_edit.setText(s);
			activity.input_address_edit.setSelection(i);
		}
	}

	private CharSequence previousText;
	private int selectionStart;
	private int selectionEnd;
	final ClassAddressActivity activity;

	ClassAddressActivity$2(ClassAddressActivity activity)
	{
		this.activity = activity;
	}
}
