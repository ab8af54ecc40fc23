/*
 * Second teacher registration screen. It shows the phone number passed in by the previous screen
 * and lets the user pick a gender and type a name and an SMS verification code. It submits these
 * with the MD5 of the passed-in password. onCreate injects the views, starts an SMS listener that
 * fills the code field automatically, and reads the intent extras. The finish button goes through
 * submitRegister to YHXApi, whose answer arrives in registerResponseHandler; on success the user
 * is logged in through AppContext and finishRegistration closes this screen and the earlier login
 * and signup screens.
 */
package com.belrotix.teacher.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.bean.LoginUserBean;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.Md5Encrypt;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import org.apache.http.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册第2个页面
 */
public class SigninNextActivity extends BaseActivity implements
		View.OnClickListener, DialogControl {

	/** **************** 布局元素 *********** */
	@InjectView(R.id.finish_tv)
	CustomerBrandTextView finishTv;
	@InjectView(R.id.choose_man_tv)
	TextView choose_man_tv;
	@InjectView(R.id.tuichu_install_rl)
	RelativeLayout tuichu_install_rl;
	@InjectView(R.id.choose_man_layout)
	RelativeLayout choose_man_layout;
	@InjectView(R.id.name_edit)
	CustomerBrandEditText nameEdit;
	@InjectView(R.id.choose_man_imv)
	ImageView choose_man_imv;
	@InjectView(R.id.choose_women_imv)
	ImageView choose_women_imv;
	@InjectView(R.id.choose_women_tv)
	TextView choose_women_tv;
	@InjectView(R.id.choose_women_layout)
	RelativeLayout choose_women_layout;
	@InjectView(R.id.show_phone_namber_tv)
	CustomerBrandTextView phoneNamber;
	@InjectView(R.id.verification_code_edit)
	CustomerBrandEditText verification_code_edit;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
	 */
	private BroadcastReceiver smsReceiver;
	/**
	 * Written by the SMS receiver and read by its handler when it fills the code field; holds the
	 * last code found.
	 */
	String smsCode;
	/**
	 * 2 means nothing is picked yet and blocks submission. The layout clicks set 0 for the man
	 * choice and 1 for the woman choice, and the number is sent as text.
	 */
	private int gender = 2;
	private boolean dialogEnabled = true;
	/** **************** 注册提交 ******************* */
	private final TextHttpResponseHandler registerResponseHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {

			// Records whether the login has already happened. An exception thrown after that
			// point, for instance while starting MainActivity or closing screens, then only closes
			// this screen instead of reporting a network error.
			boolean loggedIn = false;
			try {
				// 解析result
				Result res = JsonUtils.parseResult(responseString);
				// A success result whose body yields no user is treated like a network failure.
				if (res.isSuccess()) {
					LoginUserBean user = JsonUtils
							.parseLoginUser(responseString);
					if (user != null) {
						// The user is stored with the phone number that came in the intent extras.
						user.getUser().setPhone(phoneNumber);
						AppContext.getInstance().login(user.getUser());
						loggedIn = true;
						dismissWaitDialog();
						AppContext.showToast("注册成功");
						// MainActivity is started, with handStart 0, only when this screen was
						// launched with isStartApp true.
						if (isStartApp) {
							Intent intent = new Intent();
							intent.setClass(SigninNextActivity.this,
									MainActivity.class);
							intent.putExtra("handStart", 0);
							startActivity(intent);
						}
						finishRegistration();
					} else {
						onFailure(statusCode, headers, responseString, null);
					}

				} else {
					// 注册失败时清除用户缓存
					AppContext.getInstance().clearUser();
					dismissWaitDialog();
					// A server-side failure shows the server's own message rather than the network
					// tip.
					AppContext.showToast(res.getMessage());

				}

			} catch (Exception e) {
				e.printStackTrace();
				if (loggedIn) {
					dismissWaitDialog();
					finish();
				} else {
					onFailure(statusCode, headers, responseString, e);
				}
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			// Also reached from onSuccess, with a null throwable when no user parses or with the
			// caught exception.
			dismissWaitDialog();
			AppContext.showToast(R.string.tip_login_error_for_network);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_signin_next);
		setActionBarTitle("注册-完善");
		// Must follow setContentView so the ids can be found, and precede loadIntentExtras, which
		// sets listeners on the injected views.
		ButterKnife.inject(this);
		AppManager.getInstance().addActivity(this);
		registerSmsReceiver();
		loadIntentExtras();

	}

	private void loadIntentExtras() {
		// isStartApp defaults to false when the extra is absent, while phoneNumber and
		// loginPassword stay null.
		isStartApp = getIntent().getBooleanExtra("isStartApp", false);
		tuichu_install_rl.setOnClickListener(this);
		finishTv.setOnClickListener(this);
		choose_man_layout.setOnClickListener(this);
		choose_women_layout.setOnClickListener(this);
		Intent intent = getIntent();
		phoneNumber = intent.getStringExtra("phoneNumber");
		loginPassword = intent.getStringExtra("loginPw");
		phoneNamber.setText(StringUtils.formatPhoneNumber(phoneNumber));
	}

	boolean isStartApp;
	String phoneNumber;// 手机号
	private String loginPassword;// 密码

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getInstance().finishActivity(this);
		// Pairs with registerReceiver in registerSmsReceiver; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(smsReceiver);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tuichu_install_rl:
			finish();
			break;
		case R.id.finish_tv:
			submitRegister();
			break;
		case R.id.choose_man_layout:
			// When nothing is picked (2), tapping man only highlights the man choice. When woman
			// is picked (1), it also greys the woman choice. When man is already picked (0),
			// nothing changes.
			if (gender == 2) {
				choose_man_layout.setBackgroundColor(getResources().getColor(
						R.color.white));
				choose_man_imv.setImageResource(R.drawable.choose_man_icon);
				choose_man_tv.setTextColor(getResources().getColor(
						R.color.black));
				gender = 0;
			} else if (gender == 1) {
				choose_man_layout.setBackgroundColor(getResources().getColor(
						R.color.white));
				choose_man_imv.setImageResource(R.drawable.choose_man_icon);
				choose_man_tv.setTextColor(getResources().getColor(
						R.color.black));

				choose_women_layout.setBackgroundColor(getResources().getColor(
						R.color.color_eeeeee));
				choose_women_imv
						.setImageResource(R.drawable.unchoose_women_icon);
				choose_women_tv.setTextColor(getResources().getColor(
						R.color.color_b6b6b6));
				gender = 0;
			}
			break;
		case R.id.choose_women_layout:
			// Mirrors the man case: from man (0) it also greys the man choice, from nothing (2) it
			// only highlights woman, and with woman already picked (1) nothing changes.
			if (gender == 0) {
				choose_women_layout.setBackgroundColor(getResources().getColor(
						R.color.white));
				choose_women_imv.setImageResource(R.drawable.choose_women_icon);
				choose_women_tv.setTextColor(getResources().getColor(
						R.color.black));

				choose_man_layout.setBackgroundColor(getResources().getColor(
						R.color.color_eeeeee));
				choose_man_imv.setImageResource(R.drawable.unchoose_man_icon);
				choose_man_tv.setTextColor(getResources().getColor(
						R.color.color_b6b6b6));
				gender = 1;
			} else if (gender == 2) {
				choose_women_layout.setBackgroundColor(getResources().getColor(
						R.color.white));
				choose_women_imv.setImageResource(R.drawable.choose_women_icon);
				choose_women_tv.setTextColor(getResources().getColor(
						R.color.black));
				gender = 1;
			}

			break;

		default:
			break;
		}
	}

	/** *************** 注册老师信息 *************** */
	private void submitRegister() {
		String teacherName = nameEdit.getText().toString();
		String yanzhengCode = verification_code_edit.getText().toString();

		// Only gender, name and code are checked here; the phone number and password from the
		// intent are sent as they are.
		if (gender == 2 || StringUtils.isEmpty(teacherName)
				|| (StringUtils.isEmpty(yanzhengCode))) {
			AppContext.showToast("请完整填写信息");
		} else {
			showWaitDialog(R.string.progress_register);
			// The password is sent as its MD5 digest and the gender as "0" or "1".
			// registerResponseHandler calls dismissWaitDialog on every path.
			YHXApi.registerTeacher(phoneNumber,
					Md5Encrypt.encrypt(loginPassword), teacherName,
					yanzhengCode, gender + "", TDevice.getDeviceId(this),
					registerResponseHandler);
		}
	}

	final void finishRegistration() {
		// Receivers of this action learn that the logged-in user changed. Then the static
		// instances of the login and first signup screens are closed along with this one.
		Intent intent = new Intent("com.belrotix.teacherapp.action.USER_CHANGE");
		sendBroadcast(intent);
		LoginTeacherActivity.instance.finish();
		SigninActivity.instance.finish();
		finish();
	}

	/**
	 * 等待对话框
	 * 
	 * @see com.belrotix.teacher.app.ui.dialog.DialogControl#showWaitDialog()
	 */
	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	/**
	 * 将资源中的消息显示在等待对话框中
	 * 
	 * @see com.belrotix.teacher.app.ui.dialog.DialogControl#showWaitDialog(int)
	 */
	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	/**
	 * 显示自定义消息的等待对话框
	 * 
	 * @see com.belrotix.teacher.app.ui.dialog.DialogControl#showWaitDialog(java.lang.String)
	 */
	@Override
	public WaitDialog showWaitDialog(String message) {
		WaitDialog dialog = null;
		dialogEnabled = true;
		if (dialogEnabled) {
			// The dialog is built once and reused, with its message replaced on each call. It is
			// built again only after dismissWaitDialog has cleared it.
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(this, message);
			}
			if (waitDialog != null) {
				waitDialog.setMessage(message);
				waitDialog.show();
			}
			dialog = waitDialog;
		}
		return dialog;
	}

	/**
	 * 隐藏等待对话框
	 * 
	 * @see com.belrotix.teacher.app.ui.dialog.DialogControl#dismissWaitDialog()
	 */
	@Override
	public void dismissWaitDialog() {
		if (dialogEnabled) {
			if (waitDialog != null) {
				try {
					waitDialog.dismiss();
					// Clearing the reference makes the next showWaitDialog build a fresh dialog.
					// If dismiss throws, the old reference is kept.
					waitDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private WaitDialog waitDialog;

	/**
	 * 监听短信，自动填入验证码
	 */
	private void registerSmsReceiver() {
		// Created on the main thread during onCreate, so handleMessage runs there. The receiver
		// only stores the code and signals this handler, which then sets the field's text.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				verification_code_edit.setText(smsCode);
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// Maximum priority places this receiver ahead of lower-priority receivers of the SMS
		// broadcast.
		filter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(
						"android.provider.Telephony.SMS_RECEIVED")) {
					// Each PDU is parsed as its own message. Messages with an empty sender are
					// skipped, and a later PDU holding a code overwrites smsCode.
					Object[] pdus = (Object[]) intent.getExtras().get("pdus");
					for (Object pdu : pdus) {
						SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
						String body = sms.getMessageBody();
						String sender = sms.getOriginatingAddress();
						if (!TextUtils.isEmpty(sender)) {
							String code = extractVerificationCode(body);
							if (!TextUtils.isEmpty(code)) {
								smsCode = code;
								handler.sendEmptyMessage(1);
							}
						}
					}

				}
			}
		};
		registerReceiver(smsReceiver, filter);
	}

	/**
	 * 取短信中最后一个独立的6位数字
	 */
	final String extractVerificationCode(String message) {
		// The lookarounds accept only a run of exactly six digits. For "code 123456, ref 1234567,
		// id 654321", the seven-digit run yields nothing and the loop keeps the last match,
		// 654321. With no match the result is "", which the receiver ignores.
		Pattern p = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
		Matcher m = p.matcher(message);
		String code = "";
		while (m.find()) {
			code = m.group();
		}
		return code;
	}

}
