package com.belrotix.teacher.app.ui;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.api.remote.YHXApi;

import jungly.gridpasswordview.GridPasswordView;

/**
 * Submits the withdrawal once pwd reaches six characters, using the current field values and the
 * user token.
 */
class WithdrawActivity$10 implements GridPasswordView.OnPasswordChangedListener {
  final WithdrawActivity activity;
  private final GridPasswordView passwordView;

  WithdrawActivity$10(WithdrawActivity activity, GridPasswordView passwordView) {
    this.activity = activity;
    this.passwordView = passwordView;
  }

  @Override
  public void b(String pwd) {
  }

  @Override
  public void a(String pwd) {
    if (pwd.length() == 6) {
      String code = passwordView.a();
      activity.showWaitDialog("正在提交...");
      YHXApi.withdrawMoney(activity.pay_edtv.getText().toString(), activity.name_edtv.getText().toString(),
          activity.withdraw_money_edtv.getText().toString(), code, AppContext.getInstance().loadUser().getId(), activity.withdrawHandler);
      activity.dismissPasswordDialog();
    }
  }
}
