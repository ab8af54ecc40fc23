package com.belrotix.teacher.app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back closes the code dialog through dismissPasswordDialog, so the timer stops too. Repeated key
 * events are passed on.
 */
class WithdrawActivity$8 implements android.content.DialogInterface.OnKeyListener {
  final WithdrawActivity activity;

  WithdrawActivity$8(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode,
      android.view.KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK
        && event.getRepeatCount() == 0) {
      activity.dismissPasswordDialog();
      return true;
    }
    return false;
  }
}
