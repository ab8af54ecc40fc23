package com.belrotix.teacher.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.socialize.utils.Log;

import org.apache.http.Header;

/**
 * Response handler for readTweetNews. The success body is only logged and failures are ignored, so
 * the result never changes the list.
 */
class TweetsNotificationActivity$1 extends TextHttpResponseHandler {
    final TweetsNotificationActivity activity;

    TweetsNotificationActivity$1(TweetsNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        Log.a("readHandler", (new StringBuilder(" ====+++ ")).append(response).toString());
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
    }
}
