package com.belrotix.teacher.app.ui;

import com.qiniu.android.storage.UpProgressHandler;

class AddClassLessonTwoActivity$6 implements UpProgressHandler
{

	final AddClassLessonTwoActivity activity;

	AddClassLessonTwoActivity$6(AddClassLessonTwoActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Progress is ignored; no upload percentage is shown.
	 */
	public void progress(String key, double percent)
	{
	}
}
