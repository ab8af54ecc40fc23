package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Reopens the code dialog when canRetry is true. Otherwise closes the error dialog and the screen.
 */
class WithdrawActivity$13 implements View.OnClickListener {
  final WithdrawActivity activity;
  private final AlertDialog dialog;

  WithdrawActivity$13(WithdrawActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    if (activity.canRetry) {
      // Builds a fresh dialog and timer each time.
      activity.showPasswordDialog();
      dialog.dismiss();
    } else {
      dialog.dismiss();
      activity.finish();
    }
  }
}
