package com.belrotix.teacher.app.ui;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

/**
 * Message 0 refreshes the title with the seconds left. Once countdown reaches 0 it closes the code
 * dialog.
 */
class WithdrawActivity$1 extends Handler {
  final WithdrawActivity activity;

  WithdrawActivity$1(WithdrawActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 0:
        if (activity.countdown > 0) {
          // Null after the dialog is dismissed, since a tick can still arrive.
          if (activity.dialogTitleView != null) {
            activity.dialogTitleView.setText(Html.fromHtml("请输入验证码 ( <font color=\"#ff0000\">"
                + activity.countdown + "</font> )"));
          }
        } else {
            hidePasswordDialog();
        }
        break;
    }
  }

  private void hidePasswordDialog() {
    activity.dismissPasswordDialog();
  }
}
