package com.belrotix.teacher.app.ui;

import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread. It posts message 0 before decrementing, so each tick can display the
 * value before it drops.
 */
class WithdrawActivity$6 extends TimerTask {
  final WithdrawActivity activity;

  WithdrawActivity$6(WithdrawActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Message message = new Message();
    message.what = 0;
    activity.handler.sendMessage(message);
    activity.countdown--;
  }
}
