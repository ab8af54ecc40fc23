package com.belrotix.teacher.app.ui;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;

import org.apache.http.Header;

/**
 * Handles the verification-code reply. Only a successful parsed result opens the code dialog; an
 * unsuccessful one shows its message as a toast.
 */
class WithdrawActivity$2 extends TextHttpResponseHandler {
  final WithdrawActivity activity;

  WithdrawActivity$2(WithdrawActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers,
      String responseString) {
    if (!StringUtils.isEmpty(responseString)) {
      Result result = JsonUtils.parseResult(responseString);
      if (result.isSuccess()) {
        activity.dismissWaitDialog();
        activity.showPasswordDialog();
      } else {
        // No code went out: the wait dialog goes and the next tap asks for a code again.
        activity.dismissWaitDialog();
        activity.countdown = 0;
        AppContext.showToast(result.getMessage());
      }
    } else {
      // An empty body goes through the same path as a network failure.
      onFailure(statusCode, headers, responseString, null);
    }
    // Runs for every reply, including empty ones.
    JsonUtils.parseVerification(responseString);
  }

  @Override
  public void onFailure(int statusCode, Header[] headers,
      String responseString, Throwable throwable) {
    activity.dismissWaitDialog();
    activity.countdown = 0;
    AppContext.showToast("验证码获取失败");
  }
}
