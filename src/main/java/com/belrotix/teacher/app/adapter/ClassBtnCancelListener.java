/*
 * Click handler for the cancel button of the confirmation dialog that ClassBtnClickListener
 * builds. It only dismisses that dialog and sends no request.
 */
package com.belrotix.teacher.app.adapter;

import android.app.AlertDialog;
import android.view.View;

class ClassBtnCancelListener implements View.OnClickListener {
	final ClassBtnClickListener owner;
	private final AlertDialog dialog;

	ClassBtnCancelListener(ClassBtnClickListener owner, AlertDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
