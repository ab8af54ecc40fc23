package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.view.View;

class AddClassLessonTwoActivity$9
	implements android.view.View.OnClickListener
{

	final AddClassLessonTwoActivity activity;
	private final AlertDialog dialog;

	AddClassLessonTwoActivity$9(AddClassLessonTwoActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	/**
	 * Discards the edits by finishing the screen, then closes the dialog.
	 */
	public void onClick(View view)
	{
		activity.finish();
		dialog.dismiss();
	}
}
