package com.belrotix.teacher.app.ui;

import com.qiniu.android.storage.UpCancellationSignal;

class AddClassLessonTwoActivity$7 implements UpCancellationSignal
{

	final AddClassLessonTwoActivity activity;

	AddClassLessonTwoActivity$7(AddClassLessonTwoActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Always false, so the cover upload is never cancelled.
	 */
	public boolean isCancelled()
	{
		return false;
	}
}
