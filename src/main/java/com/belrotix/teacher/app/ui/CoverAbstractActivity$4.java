package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.view.View;

class CoverAbstractActivity$4
	implements View.OnClickListener
{

	@Override
	public void onClick(View view)
	{
		// Cancel only closes the dialog. The screen and its edits remain.
		dialog.dismiss();
	}

	final CoverAbstractActivity activity;
	private final AlertDialog dialog;

	CoverAbstractActivity$4(CoverAbstractActivity activity, AlertDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
}
