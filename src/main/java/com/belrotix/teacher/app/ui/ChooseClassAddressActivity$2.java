package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Ok button of the discard dialog: finishes the page, dropping the edits, then dismisses the
 * dialog.
 */
class ChooseClassAddressActivity$2 implements View.OnClickListener {
	final ChooseClassAddressActivity activity;
	private final AlertDialog dialog;

	ChooseClassAddressActivity$2(ChooseClassAddressActivity activity,
			AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		dialog.dismiss();
	}
}
