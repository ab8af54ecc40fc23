package com.belrotix.teacher.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.QiNiuUtil;
import com.belrotix.teacher.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Reply to the upload-token request. A non-empty token is required before the course is created,
 * and it is kept for uploadCover.
 */
class AddClassLessonTwoActivity$4 extends TextHttpResponseHandler {

	final AddClassLessonTwoActivity activity;

	AddClassLessonTwoActivity$4(AddClassLessonTwoActivity activity) {
		this.activity = activity;
	}

	public void onSuccess(int i, Header headers[], String s) {
		try {
			Result result = JsonUtils.parseResult(s);
			if (result.isSuccess()) {
				JSONObject json = new JSONObject(s);
				if (json != null && json.has("data")) {
					JSONObject data = json.getJSONObject("data");
					activity.uploadToken = QiNiuUtil.parseToken(data.optString("token").trim()).toString();
					if (StringUtils.isEmpty(activity.uploadToken)) {
						AppContext.showToast("发布班课失败!");
					} else {
						activity.showWaitDialog("班课发布中...");
						// The course fields come from the first step's screen, through its static
						// instance.
						YHXApi.createCourseFromMap(AddClassLessonActivity.instance.requestParams, activity.publishHandler);
					}
				} else {
					onFailure(i, headers, s, null);
				}
			} else {
				onFailure(i, headers, s, null);
			}
		} catch (Exception exception) {
			onFailure(i, headers, s, exception);
		}
	}

	/**
	 * Shows only a toast; no wait dialog is up at this stage.
	 */
	public void onFailure(int i, Header headers[], String s, Throwable throwable) {
		AppContext.showToast("发布班课失败!");
	}
}
