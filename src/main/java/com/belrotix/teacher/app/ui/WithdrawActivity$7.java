package com.belrotix.teacher.app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import jungly.gridpasswordview.GridPasswordView;

/**
 * Opens the soft keyboard for the code view once the dialog is on screen and the view is attached
 * to a window.
 */
class WithdrawActivity$7 implements DialogInterface.OnShowListener {
  final WithdrawActivity activity;
  private final GridPasswordView passwordView;

  WithdrawActivity$7(WithdrawActivity activity, GridPasswordView passwordView) {
    this.activity = activity;
    this.passwordView = passwordView;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // 显示软件盘
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(passwordView, InputMethodManager.SHOW_IMPLICIT);
  }
}
