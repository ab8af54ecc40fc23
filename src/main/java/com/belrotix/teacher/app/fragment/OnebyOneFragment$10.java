package com.belrotix.teacher.app.fragment;

import android.content.Intent;
import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.ui.AddLessonActivity;
import com.belrotix.teacher.app.ui.AddLessonNextActivity;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the create-course response. onSuccess, onFailure and onFinish all call hideWaitDialog,
 * so the dialog from publishLesson closes on every path.
 */
class OnebyOneFragment$10 extends TextHttpResponseHandler
{
	final OnebyOneFragment fragment;

	OnebyOneFragment$10(OnebyOneFragment onebyonefragment)
	{
		fragment = onebyonefragment;
	}

	@Override
	public void onSuccess(final int arg0, Header aheader[], String s)
	{
		fragment.hideWaitDialog();
		Log.i("arg2", (new StringBuilder(" ================ ")).append(s)
				.toString());
		// Publishing counts as done only when the Result is a success and data.result equals "1"
		// after trimming. Any other value shows the failure toast.
		Result result = JsonUtils.parseResult(s);
		if (result.isSuccess())
		{
			JSONObject jsonobject;
			try
			{
				// A body without a "data" key shows no toast at all. getJSONObject throws when
				// data is not an object, which lands in the catch with the failure toast.
				jsonobject = new JSONObject(s);
				if (jsonobject.has("data"))
				{
					if (!StringUtils.isEmpty(jsonobject.optString("data")))
					{
						String s1 = jsonobject.getJSONObject("data").optString(
								"result").trim();
						if (!StringUtils.isEmpty(s1) && s1.equals("1"))
						{
							AppContext.showToast("\u8BFE\u7A0B\u53D1\u5E03\u6210\u529F");
							// Asks listeners to refresh the lesson list, then closes both
							// add-lesson screens through their static currentInstance references,
							// which must still be set.
							Intent intent = new Intent(
									"com.belrotix.teacherapp.action.refreshlessonlist");
							AppContext.getInstance().sendBroadcast(intent);
							AddLessonActivity.currentInstance.finish();
							AddLessonNextActivity.currentInstance.finish();
						} else
						{
							AppContext
									.showToast("\u8BFE\u7A0B\u53D1\u5E03\u5931\u8D25,\u8BF7\u91CD\u65B0\u53D1\u5E03");
						}
					} else
					{
						AppContext
								.showToast("\u8BFE\u7A0B\u53D1\u5E03\u5931\u8D25,\u8BF7\u91CD\u65B0\u53D1\u5E03");
					}
				}
			} catch (JSONException e)
			{
				AppContext.showToast("\u8BFE\u7A0B\u53D1\u5E03\u5931\u8D25,\u8BF7\u91CD\u65B0\u53D1\u5E03");
			}
		} else
		{
			// An unsuccessful Result shows the server's own message.
			AppContext.showToast(result.getMessage());
			System.out.println((new StringBuilder("error=============="))
					.append(result.getMessage()).toString());
		}
	}

	@Override
	public void onFailure(int i, Header aheader[], String s, Throwable throwable)
	{
		AppContext.showToast("\u8BFE\u7A0B\u53D1\u5E03\u5931\u8D25,\u8BF7\u91CD\u65B0\u53D1\u5E03");
		fragment.hideWaitDialog();
	}

	@Override
	public void onFinish()
	{
		fragment.hideWaitDialog();
	}
}
