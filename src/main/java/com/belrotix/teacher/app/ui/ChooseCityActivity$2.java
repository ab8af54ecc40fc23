package com.belrotix.teacher.app.ui;

import android.view.View;

class ChooseCityActivity$2 implements View.OnClickListener {
	final ChooseCityActivity activity;

	ChooseCityActivity$2(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pageIndex = 0;
		ChooseCityActivity.loadMode = 1;
		activity.mErrorLayout.setErrorType(2);
		activity.loadData();
	}
}
