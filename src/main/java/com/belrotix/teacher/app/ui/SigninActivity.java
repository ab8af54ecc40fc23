/*
 * The first step of registration: the user enters a phone number and password and asks for a
 * verification code. A click on the next button runs checkInput, shows a wait dialog and sends the
 * number through YHXApi.sendVerifyCode with responseHandler. If the parsed result is OK, the
 * handler opens SigninNextActivity, passing the number, the password and the isStartApp flag; any
 * other outcome goes to onFailure, which closes the dialog and shows a fixed error toast. The
 * class also implements DialogControl, sharing one WaitDialog field that dismissWaitDialog
 * releases.
 */
package com.belrotix.teacher.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import org.apache.http.Header;

public class SigninActivity extends BaseActivity implements View.OnClickListener, DialogControl {

	@InjectView(R.id.tuichu_install_rl)
	RelativeLayout tuichu_install_rl;
	@InjectView(R.id.number_edit)
	CustomerBrandEditText phoneNumberEdit;
	@InjectView(R.id.pwd_et)
	CustomerBrandEditText phonePwdEdit;
	@InjectView(R.id.next_tv)
	CustomerBrandTextView nextTv;
	@InjectView(R.id.agreement_text)
	CustomerBrandTextView agreementTv;
	private WaitDialog waitDialog;
	String phoneNumber;
	String loginPassword;
	private Intent intent;
	/**
	 * Set to the newest instance in onCreate and never cleared here, so it can still point to a
	 * destroyed activity.
	 */
	public static SigninActivity instance;
	/** 是否启动应用进来的 */
	boolean startApp;
	private boolean showDialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_signin);
		setPageName("注册");
		instance = this;
		ButterKnife.inject(this);
		AppManager.getInstance().addActivity(this);
		initListeners();
	}

	private void initListeners() {
		// Read once here and passed on unchanged to SigninNextActivity; it is false when the
		// launcher did not set it.
		startApp = this.getIntent().getBooleanExtra("isStartApp", false);
		agreementTv.setOnClickListener(this);
		nextTv.setOnClickListener(this);
		tuichu_install_rl.setOnClickListener(this);
	}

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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_tv:
			if (checkInput()) {
				showWaitDialog(R.string.progress_get_code);
				YHXApi.sendVerifyCode(phoneNumber, "", responseHandler);
			}
			break;
		case R.id.tuichu_install_rl:
			finish();
			break;
		case R.id.agreement_text:
			intent = new Intent();
			intent.putExtra("h5", "userAgreement");
			intent.putExtra("title", "晨光课堂用户协议");
			intent.setClass(this, WebViewBrowserActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each showing a toast and focusing
	 * its field: internet, empty number, length not 11, number pattern, empty password. The number
	 * is trimmed but the password is not. For example, "138 0013 8000" keeps its inner spaces, has
	 * length 13 and fails the length check. On success, phoneNumber and loginPassword hold the
	 * values used by the request and the response handler.
	 */
	private boolean checkInput() {
		boolean isPass = false;
		phoneNumber = phoneNumberEdit.getText().toString().trim();
		loginPassword = phonePwdEdit.getText().toString();
		if (!TDevice.hasInternet()) {
			AppContext.showToast(R.string.tip_no_internet);
		} else if (StringUtils.isEmpty(phoneNumber)) {
			AppContext.showToast(R.string.tip_please_input_username);
			phoneNumberEdit.requestFocus();
		} else if (phoneNumber.trim().length() != 11) {
			AppContext.showToast(R.string.tip_please_input_11);
			phoneNumberEdit.requestFocus();
		} else if (!StringUtils.isPhoneNumber(phoneNumber)) {
			AppContext.showToast(R.string.tip_please_input_correct);
			phoneNumberEdit.requestFocus();
		} else if (StringUtils.isEmpty(loginPassword)) {
			AppContext.showToastShort(R.string.tip_please_input_pwd);
			phonePwdEdit.requestFocus();
		} else {
			isPass = true;
		}
		return isPass;
	}

	@Override
	public WaitDialog showWaitDialog() {
		return showWaitDialog(R.string.loading);
	}

	@Override
	public WaitDialog showWaitDialog(int resid) {
		return showWaitDialog(getString(resid));
	}

	@Override
	public WaitDialog showWaitDialog(String text) {
		WaitDialog dialog = null;
		// showDialog is set to true on every call, so the branch below is always taken and
		// dismissWaitDialog's check on it always passes.
		showDialog = true;
		if (showDialog) {
			// Reuses an existing dialog and changes only its message; a new one is made only after
			// dismissWaitDialog has nulled the field.
			if (waitDialog == null) {
				waitDialog = DialogHelper.getWaitDialog(this, text);
			}
			if (waitDialog != null) {
				waitDialog.setMessage(text);
				waitDialog.show();
			}
			dialog = waitDialog;
		}
		return dialog;
	}

	@Override
	public void dismissWaitDialog() {
		if (showDialog && waitDialog != null) {
			try {
				waitDialog.dismiss();
				// The field is nulled only if dismiss returns normally; if it throws, the old
				// dialog stays and is reused by the next show.
				waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Runs after sendVerifyCode completes; both outcomes dismiss the wait dialog first, so it does
	 * not stay open.
	 */
	private final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
		@Override
		public void onSuccess(int i, Header[] headers, String s) {
			dismissWaitDialog();
			if (JsonUtils.parseResult(s).isOk()) {
				Intent intent = new Intent();
				intent.putExtra("isStartApp", startApp);
				intent.putExtra("phoneNumber", phoneNumber);
				intent.putExtra("loginPw", loginPassword);
				intent.setClass(SigninActivity.this, SigninNextActivity.class);
				startActivity(intent);
			} else {
				// A reply that parses as not OK is treated as a failure with a null throwable,
				// giving the same fixed toast as an HTTP or network error.
				onFailure(i, headers, s, null);
			}
		}

		@Override
		public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
			dismissWaitDialog();
			String errorMsg = "验证码获取失败，请稍后重试！";
			AppContext.showToast(errorMsg);

		}
	};

}
