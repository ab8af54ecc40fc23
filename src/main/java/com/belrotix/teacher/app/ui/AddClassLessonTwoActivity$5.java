package com.belrotix.teacher.app.ui;

import android.content.Intent;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.api.remote.YHXApi;

import org.json.JSONObject;

class AddClassLessonTwoActivity$5 implements UpCompletionHandler {

	final AddClassLessonTwoActivity activity;

	AddClassLessonTwoActivity$5(AddClassLessonTwoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Success broadcasts a list refresh and closes both steps. On failure the already created
	 * course is removed by classId.
	 */
	public void complete(String key, ResponseInfo info, JSONObject response) {
		if (info.isOK()) {
			activity.hideWaitDialog();
			AppContext.showToast("发布班课成功!");
			Intent intent = new Intent("com.belrotix.teacherapp.action.refreshlessonlist");
			activity.sendBroadcast(intent);
			if (AddClassLessonActivity.instance != null)
				AddClassLessonActivity.instance.finish();
			activity.finish();
		} else {
			AppContext.showToast("发布班课失败!");
			activity.hideWaitDialog();
			// 封面上传失败时删除已创建的班课
			YHXApi.deleteCourse(AppContext.getInstance().getLoginUser().getUid(),
					(new StringBuilder()).append(activity.classId).toString(), null);
		}
	}
}
