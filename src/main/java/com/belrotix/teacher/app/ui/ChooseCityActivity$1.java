package com.belrotix.teacher.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.util.JsonUtils;

import org.apache.http.Header;

/**
 * Handles the city list response. A success result passes the raw body to the parser task, a
 * failed result shows the error and toasts its message, and a transport failure falls back to the
 * cache.
 */
class ChooseCityActivity$1 extends TextHttpResponseHandler {
	final ChooseCityActivity activity;

	ChooseCityActivity$1(ChooseCityActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 成功处理
	 * 
	 */
	@Override
	public void onSuccess(int httpStatusCode, Header[] headers, String json) {
		// Stored on the activity because updateCityList reads it again later.
		activity.result = JsonUtils.parseResult(json);
		if (activity.result.isSuccess()) {
			activity.mErrorLayout.setErrorType(4);
			activity.parseCityJson(json);
		} else {
			activity.mErrorLayout.setErrorType(1);
			AppContext.showToast(activity.result.getMessage());
		}
	}

	@Override
	public void onFailure(int httpStatusCode, Header[] headers, String content,
			Throwable error) {
		activity.mErrorLayout.setErrorType(1);
		activity.loadFromCache(activity.getPageCacheKey());
	}
}
