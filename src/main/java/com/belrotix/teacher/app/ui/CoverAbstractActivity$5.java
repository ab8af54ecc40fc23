package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.view.View;

class CoverAbstractActivity$5
	implements View.OnClickListener
{

	@Override
	public void onClick(View view)
	{
		// Confirm discards the edits: the screen finishes without broadcasting, then the dialog is
		// closed.
		activity.finish();
		dialog.dismiss();
	}

	final CoverAbstractActivity activity;
	private final AlertDialog dialog;

	CoverAbstractActivity$5(CoverAbstractActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
}
