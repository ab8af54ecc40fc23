package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.view.View;

class AddClassLessonTwoActivity$8
	implements android.view.View.OnClickListener
{

	final AddClassLessonTwoActivity activity;
	private final AlertDialog dialog;

	AddClassLessonTwoActivity$8(AddClassLessonTwoActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Closes the dialog only, keeping the edits and the screen.
	 */
	public void onClick(View view)
	{
		dialog.dismiss();
	}
}
