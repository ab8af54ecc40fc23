package com.belrotix.teacher.app.ui;

import android.view.View;

/**
 * Closes the screen with no confirmation.
 */
class WithdrawActivity$5 implements View.OnClickListener {
  final WithdrawActivity activity;

  WithdrawActivity$5(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
