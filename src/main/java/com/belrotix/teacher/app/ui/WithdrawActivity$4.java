package com.belrotix.teacher.app.ui;

import android.view.View;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.util.StringUtils;

/**
 * Next button handler. It checks the amount against the balance captured in initViews before
 * requesting a code.
 */
class WithdrawActivity$4 implements View.OnClickListener {
  final WithdrawActivity activity;
  private final String balance;

  WithdrawActivity$4(WithdrawActivity activity, String balance) {
    this.activity = activity;
    this.balance = balance;
  }

  @Override
  public void onClick(View v) {
    activity.name = activity.name_edtv.getText().toString();
    activity.cardNo = activity.pay_edtv.getText().toString();
    activity.money = activity.withdraw_money_edtv.getText().toString();

    // Empty fields do nothing. Amounts compare as floats, so "100.5" against a balance of "100"
    // shows the insufficient-balance toast.
    if (StringUtils.isEmpty(activity.name) || StringUtils.isEmpty(activity.cardNo)
        || StringUtils.isEmpty(activity.money)) {
    } else if (Float.parseFloat(activity.money) > Float.parseFloat(balance)) {
      AppContext.showToast("余额不足");
    } else if (activity.money.equals("0") || activity.money.equals("0.") || activity.money.equals("0.0") || activity.money.equals("0.00")) {
      AppContext.showToast("提现金额无效");
    } else {
      activity.requestCode();
    }
  }
}
