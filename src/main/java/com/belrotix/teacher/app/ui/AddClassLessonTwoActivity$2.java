package com.belrotix.teacher.app.ui;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/** 班课发布的异步信息回调 **/
class AddClassLessonTwoActivity$2 extends TextHttpResponseHandler {

	final AddClassLessonTwoActivity activity;

	AddClassLessonTwoActivity$2(AddClassLessonTwoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Reply to course creation. Success with a non-empty data.class_id starts the cover upload;
	 * every other outcome goes to onFailure.
	 */
	public void onSuccess(int i, Header headers[], String s) {
		Result result;
		try {
			Log.i("responseString", "=========================+" + s);
			// A null body counts as a failure.
			if (s == null) {
				onFailure(i, headers, s, null);
				return;
			}
			result = JsonUtils.parseResult(s);
			if (result.isSuccess()) {
				// 发布课程成功 获取classId
				try {
					JSONObject json = new JSONObject(s);
					if (json != null && json.has("data")) {
						JSONObject data = json.getJSONObject("data");
						activity.classId = data.optString("class_id");
					}
					if (!StringUtils.isEmpty(activity.classId))
						activity.uploadCover();
					else
						onFailure(i, headers, s, null);
				} catch (Exception e1) {
					onFailure(i, headers, s, null);
				}
			} else {
				onFailure(i, headers, s, null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onFailure(i, headers, s, e);
		}
	}

	/**
	 * Hides the wait dialog that was shown before course creation.
	 */
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
		AppContext.showToast("发布班课失败!");
		activity.hideWaitDialog();
	}
}
