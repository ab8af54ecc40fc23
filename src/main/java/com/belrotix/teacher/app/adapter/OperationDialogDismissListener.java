/*
 * Closes the server-message dialog shown by LessonOperationHandler when its OK button is tapped.
 * Nothing else happens.
 */
package com.belrotix.teacher.app.adapter;

import android.app.AlertDialog;
import android.view.View;

class OperationDialogDismissListener implements View.OnClickListener {
	final LessonOperationHandler owner;
	private final AlertDialog dialog;

	OperationDialogDismissListener(LessonOperationHandler owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
