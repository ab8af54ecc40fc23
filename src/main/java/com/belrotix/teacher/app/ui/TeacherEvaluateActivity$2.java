package com.belrotix.teacher.app.ui;

import android.content.Intent;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;

import org.apache.http.Header;

/**
 * Handles the evaluateStudent response. Every path dismisses the wait dialog.
 */
class TeacherEvaluateActivity$2 extends TextHttpResponseHandler {
    final TeacherEvaluateActivity activity;

    TeacherEvaluateActivity$2(TeacherEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        activity.dismissWaitDialog();
        // An empty body is treated as a failure, so the user gets the failure toast.
        if (StringUtils.isEmpty(response)) {
            onFailure(statusCode, headers, response, null);
            return;
        }
        Result result = JsonUtils.parseResult(response);
        if (result.isSuccess()) {
            AppContext.showToast("提交评论成功");
            // Both broadcasts go out before finish, so receivers are told about the new evaluation
            // even though this screen closes.
            activity.sendBroadcast(new Intent("com.belrotix.teacherapp.action.UPDATE_LESSON_EVAT"));
            activity.sendBroadcast(new Intent("com.belrotix.teacherapp.action.UPDATE_LESSON_DONED"));
            activity.finish();
            return;
        } else {
            // When the server rejects the evaluation, the screen stays open with the text kept, so
            // the teacher can submit again.
            AppContext.showToast(result.getMessage());
            return;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
        AppContext.showToast("提交评论失败");
        activity.dismissWaitDialog();
    }
}
