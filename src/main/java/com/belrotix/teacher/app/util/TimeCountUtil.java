package com.belrotix.teacher.app.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The countdown on the "get SMS code" button: while it runs the button is disabled and shows the
 * seconds left; at the end it is enabled again and offers to send a new code.
 */
public class TimeCountUtil extends CountDownTimer {

	private final Activity activity;
	private final TextView button;

	public TimeCountUtil(Activity activity, long millisInFuture, long countDownInterval, TextView button) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (activity.isFinishing()) {
			cancel();
			return;
		}
		button.setEnabled(false);
		button.setClickable(false);
		button.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setText("重新获取验证码");
		button.setEnabled(true);
		button.setClickable(true);
	}
}
