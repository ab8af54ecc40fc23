/*
 * Handles the reply to EvaluateActivity's evaluation request. onSuccess parses the body into a
 * Result and hides the wait dialog. A successful Result shows a toast, sets RESULT_OK with an
 * empty intent, broadcasts the evaluation-update action and finishes the activity; otherwise the
 * server's message is shown. onFailure hides the dialog and shows the commit-failure text, leaving
 * the screen open for another try.
 */
package com.belrotix.teacher.app.ui;

import android.app.Activity;
import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.util.JsonUtils;

import org.apache.http.Header;

class EvaluateResponseHandler extends TextHttpResponseHandler {
    final EvaluateActivity activity;

    EvaluateResponseHandler(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          String responseString) {
        Result res = JsonUtils.parseResult(responseString);
        activity.hideWaitDialog();
        // A successful HTTP reply can still carry a failed Result, in which case the server's
        // message is shown and the screen stays open.
        if (res.isSuccess()) {
            AppContext.showToast(R.string.evaluate_commit_success_text);
            Intent data = new Intent();


            activity.setResult(Activity.RESULT_OK, data);
            activity.sendBroadcast(new Intent("com.belrotix.teacherapp.action.EVALUTE_UPDATE"));
            activity.finish();
        } else {
            AppContext.showToast(res.getMessage());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        activity.hideWaitDialog();
        AppContext.showToast(R.string.feedback_commit_fail_text);
    }
}
