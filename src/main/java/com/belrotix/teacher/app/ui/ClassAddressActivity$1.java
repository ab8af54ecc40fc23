package com.belrotix.teacher.app.ui;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.bean.User;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the reply to the address request. Every outcome first closes the wait dialog.
 */
class ClassAddressActivity$1 extends TextHttpResponseHandler {

	final ClassAddressActivity activity;

	ClassAddressActivity$1(ClassAddressActivity activity) {
		this.activity = activity;
	}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseBody) {
			activity.dismissDialog();
			Result res = null;
			JSONObject object = null;
			// If parsing throws, res stays null and the reply is handled as a failure below. If
			// only "data" is missing, res may be set while object stays null.
			try {
				res = JsonUtils.parseResult(responseBody);
				object = new JSONObject(responseBody).getJSONObject("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (res != null) {
				// On success, reloads and re-stores the user, returns RESULT_OK, broadcasts UPDATA
				// so listeners can refresh, and then finishes.
				if (res.isSuccess()) {
					User user = AppContext.getInstance().loadUser();
					AppContext.getInstance().updateUser(user);
					Intent intent = new Intent();
					activity.setResult(Activity.RESULT_OK , intent);
					activity.sendBroadcast(new Intent("com.belrotix.teacherapp.action.UPDATA"));
					activity.finish();
				} else {
					AppContext.showToast(res.getMessage());
				}
				// A non-empty "result" inside data is toasted whether or not the request
				// succeeded.
				if (object != null && !StringUtils.isEmpty(object.toString())) {
					String  result = object.optString("result").trim();
					if (!StringUtils.isEmpty(result)) {
						AppContext.showToast(result);
					}
				}

			} else {
				// Reported as a failure with a null error. The second dismissDialog does nothing
				// because waitDialog is already null.
				onFailure(statusCode, headers, responseBody, null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseBody, Throwable error) {
			activity.dismissDialog();
			AppContext.showToast("设置失败，请稍后重试！");
		}
}
