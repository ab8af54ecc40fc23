/*
 * Shows the personal-experience screen: it sets the activity_add_personal layout and title,
 * injects views, runs initData, which has an empty body, and registers the activity with
 * AppManager.
 */
package com.belrotix.teacher.app.ui;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseActivity;

public class UndergoActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_personal);
		setActionBarTitle("添加个人经历");
		ButterKnife.inject(this);
		initData();
        AppManager.getInstance().addActivity(this);
	}
	private void initData(){
		
	}
}
