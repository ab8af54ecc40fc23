package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the discard dialog: closes the dialog and keeps the page with its edits.
 */
class ChooseClassAddressActivity$1 implements View.OnClickListener {
	final ChooseClassAddressActivity activity;
	private final AlertDialog dialog;

	ChooseClassAddressActivity$1(ChooseClassAddressActivity activity,
			AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
