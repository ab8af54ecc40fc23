package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.view.View;

/**
 * OK in the cancel-pay dialog closes both dialogs and leaves the screen.
 */
class WithdrawActivity$11 implements View.OnClickListener {
  final WithdrawActivity activity;
  private final AlertDialog dialog;

  WithdrawActivity$11(WithdrawActivity activity, AlertDialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    // passwordDialog must be non-null when this runs.
    activity.passwordDialog.dismiss();
    activity.finish();
  }
}
