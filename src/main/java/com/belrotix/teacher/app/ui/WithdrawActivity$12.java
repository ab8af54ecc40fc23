package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel in the cancel-pay dialog leaves the code dialog open.
 */
class WithdrawActivity$12 implements View.OnClickListener {
  final WithdrawActivity activity;
  private final AlertDialog dialog;

  WithdrawActivity$12(WithdrawActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
