package com.belrotix.teacher.app.ui;

import android.content.Intent;
import android.view.View;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.util.StringUtils;

class CoverAbstractActivity$2
	implements View.OnClickListener
{

	@Override
	public void onClick(View view)
	{
		// An empty abstract is rejected. Otherwise the text is broadcast under "shortAbstract",
		// the same key this screen reads on open.
		if (StringUtils.isEmpty(activity.lesson_description_edit.getText().toString()))
		{
			AppContext.showToast("封面简介不能为空!");
		} else
		{
			Intent intent = new Intent("com.belrotix.teacherapp.action.SHORTUSERINFORMATION");
			intent.putExtra("shortAbstract", activity.lesson_description_edit.getText().toString());
			activity.sendBroadcast(intent);
			activity.finish();
		}
	}

	final CoverAbstractActivity activity;

	CoverAbstractActivity$2(CoverAbstractActivity activity)
	{
		this.activity = activity;
	}
}
