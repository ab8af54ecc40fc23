package com.belrotix.teacher.app.ui;

import android.view.View;

/**
 * Closes the code dialog and stops its countdown timer.
 */
class WithdrawActivity$9 implements View.OnClickListener {
  final WithdrawActivity activity;

  WithdrawActivity$9(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dismissPasswordDialog();
  }
}
