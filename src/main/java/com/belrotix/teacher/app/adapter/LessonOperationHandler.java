/*
 * Receives the replies to the start and end requests sent from the lesson list. onSuccess parses
 * the common result. An ok reply whose data.result is "0" or "1" shows a toast and sends update
 * broadcasts through the fragment's activity. A not-ok reply with a fragment shows the server
 * message in a dialog. Every other reply goes to onFailure, which picks its toast from the
 * adapter's pendingAction.
 */
package com.belrotix.teacher.app.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LessonOperationHandler extends TextHttpResponseHandler {
	final LessonDoingAdapter adapter;

	LessonOperationHandler(LessonDoingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSuccess(int i, Header[] headers, String json) {
		// A body that cannot be parsed is handled as a failed request.
		Result res = JsonUtils.parseResult(json);
		if (res == null) {
			onFailure(i, headers, json, null);
			return;
		}

		if (res.isOk()) {
			try {
				JSONObject obj = new JSONObject(json);
				if (obj.has("data")) {
					JSONObject data = obj.getJSONObject("data");
					if (data != null && data.has("result")) {
						String result = data.optString("result").trim();
						if (!StringUtils.isEmpty(result)) {
							// "0" means the class started, and the code broadcasts
							// UPDATE_LESSON_WAIT and UPDATE_LESSON_DOING.
							if (result.equals("0")) {
								AppContext.showToast("已上课");
								
								if (adapter.fragment != null) {
									Intent intent = new Intent("com.belrotix.teacherapp.action.UPDATE_LESSON_WAIT");
									adapter.fragment.getActivity().sendBroadcast(intent);
									
									Intent intent1 = new Intent("com.belrotix.teacherapp.action.UPDATE_LESSON_DOING");
									adapter.fragment.getActivity().sendBroadcast(intent1);
								}
								// Returning here keeps the fall-through onFailure call below from
								// also showing an error toast.
								return;
							}
							// "1" means the class ended, and the code broadcasts
							// UPDATE_LESSON_DOING and UPDATE_LESSON_EVAT.
							if (result.equals("1")) {
								AppContext.showToast("已下课");
								if (adapter.fragment != null) {
									Intent intent = new Intent("com.belrotix.teacherapp.action.UPDATE_LESSON_DOING");
									adapter.fragment.getActivity().sendBroadcast(intent);
									
									Intent intent1 = new Intent("com.belrotix.teacherapp.action.UPDATE_LESSON_EVAT");
									adapter.fragment.getActivity().sendBroadcast(intent1);
								}
								return;
							}
						}
					}
				}
				// 没有可识别的结果时按失败处理
				onFailure(i, headers, json, null);
			} catch (JSONException e) {
				e.printStackTrace();
				onFailure(i, headers, json, e);
			}
		} else if (adapter.fragment == null) {
			onFailure(i, headers, json, null);
		} else {
			LayoutInflater inflater = LayoutInflater.from(adapter.fragment.getActivity());
			RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.setting_back_error_dialog_layout, null);
			TextView dialog_title_tv = (TextView) layout.findViewById(R.id.dialog_title_text);
			TextView hint_msg_tv = (TextView) layout.findViewById(R.id.hint_msg_tv);
			hint_msg_tv.setText(res.getMessage());
			dialog_title_tv.setText("温馨提示");
			final AlertDialog dialog = new AlertDialog.Builder(adapter.fragment.getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
			dialog.setView(layout, 0, 0, 0, 0);
			dialog.show();
			Button yes_btn = (Button) layout.findViewById(R.id.dialog_ok);
			yes_btn.setOnClickListener(new OperationDialogDismissListener(this, dialog));
		}
	}

	@Override
	public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
		// Only "2" and "3" produce a toast. Any other value of pendingAction, including its
		// initial value, shows nothing.
		if (adapter.pendingAction.equals("2")) {
			AppContext.showToast("上课失败，稍后重新尝试！");
		} else if (adapter.pendingAction.equals("3")) {
			AppContext.showToast("下课失败，稍后重新尝试！");
		}
	}
}
