package com.belrotix.teacher.app.ui;

import android.view.View;

class CoverAbstractActivity$3
	implements View.OnClickListener
{

	@Override
	public void onClick(View view)
	{
		// Same rule as the Back key: confirm only when modified.
		if (activity.modified)
			activity.showExitDialog("温馨提示");
		else
			activity.finish();
	}

	final CoverAbstractActivity activity;

	CoverAbstractActivity$3(CoverAbstractActivity activity)
	{
		this.activity = activity;
	}
}
