/*
 * First step of password reset: the user enters a phone number, asks the server to text a code,
 * and moves on to ResetNewPwActivity with the number and code. Both buttons run the same three
 * phone checks, and the code is not checked with the server here but forwarded for the reset
 * request. An SMS receiver, registered in onCreate and removed in onDestroy, scans each incoming
 * message for a six-digit code, stores it in verifyCode and posts to a Handler that fills the code
 * field and refreshes the next button. One watcher on both fields drives that button's state as
 * the user types.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TimeCountUtil;
import com.belrotix.teacher.app.view.CustomerBrandButton;
import com.belrotix.teacher.app.view.CustomerBrandEditText;

import org.apache.http.Header;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResetPwVerifyActivity extends BaseActivity implements View.OnClickListener, DialogControl {
    @InjectView(R.id.phone_number_edit)
    CustomerBrandEditText phone_number_edit;
    @InjectView(R.id.next_btn) CustomerBrandButton next_btn;
    @InjectView(R.id.verify_code_et)
    CustomerBrandEditText verify_code_et;
    @InjectView(R.id.back_layout)
    RelativeLayout back_layout;
    /**
     * Set in onCreate so ResetNewPwActivity can finish this page after a successful reset.
     */
    public static ResetPwVerifyActivity instance = null;

    @InjectView(R.id.get_verifycode_btn)
    CustomerBrandButton get_verifycode_btn;

    /**
     * Kept for the whole life of the page: created in registerSmsReceiver and passed to
     * unregisterReceiver in onDestroy.
     */
    private BroadcastReceiver smsReceiver;

    /**
     * Written by the SMS receiver and read by the Handler in registerSmsReceiver; holds the last
     * code found.
     */
    String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pw_verify_layout);
        setPageName("忘记密码");
        instance = this;
        ButterKnife.inject(this);
        AppManager.getInstance().addActivity(this);
        initListeners();
        // Registered after the watchers are attached, so a code filled in from an SMS also passes
        // through textChange.
        registerSmsReceiver();//注册短信接收器
    }

    /**
     * 绑定点击事件
     */
    private void initListeners() {
        ResetPwVerifyActivity.textChange change = new ResetPwVerifyActivity.textChange();
        phone_number_edit.addTextChangedListener(change);
        verify_code_et.addTextChangedListener(change);
        next_btn.setOnClickListener(this);
        get_verifycode_btn.setOnClickListener(this);
        back_layout.setOnClickListener(this);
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
        // Matches the registration made from onCreate.
        unregisterReceiver(smsReceiver);//注销短信接收器
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.get_verifycode_btn:
                requestVerifyCode();
                break;
            case R.id.next_btn:
                submitVerify();
                break;
        }
    }

    /**
     * 下一步
     */
    private void submitVerify() {
        // The trimmed number is validated and forwarded here. requestVerifyCode trims it in the
        // same way.
        String phoneNum = phone_number_edit.getText().toString().trim();
        // Checks stop at the first failure and focus the phone field; a 10-character entry fails
        // the length check before isMobileNumber is reached.
        if (StringUtils.isEmpty(phoneNum)) {
            AppContext.showToast(R.string.tip_please_input_username);
            phone_number_edit.requestFocus();
        } else if (phoneNum.trim().length() != 11) {
            AppContext.showToast(R.string.tip_please_input_11);
            phone_number_edit.requestFocus();
        } else if (!StringUtils.isMobileNumber(phoneNum)) {
            AppContext.showToast(R.string.tip_please_input_correct);
            phone_number_edit.requestFocus();
        } else {
            String code = verify_code_et.getText().toString().trim();
            // Length is checked only from below: '12345' is rejected, while '123456' and '1234567'
            // both pass and are forwarded.
            if (StringUtils.isEmpty(code)) {
                AppContext.showToastShort("验证码不能为空");
                verify_code_et.requestFocus();
            } else if (code.length() < 6) {
                AppContext.showToastShort("验证码必须为6位");
                verify_code_et.requestFocus();
            } else {
                // Both extras are read by ResetNewPwActivity.initViews, and this page stays open
                // beneath it.
                Intent intent = new Intent();
                intent.setClass(ResetPwVerifyActivity.this, ResetNewPwActivity.class);
                intent.putExtra("phoneNum",phoneNum);
                intent.putExtra("verifyCode",code);
                startActivity(intent);
            }
        }
    }

    /**
     * 请求发送验证码
     */
    private void requestVerifyCode() {
        String phoneNum = phone_number_edit.getText().toString().trim();
        if (StringUtils.isEmpty(phoneNum)) {
            AppContext.showToast(R.string.tip_please_input_username);
            phone_number_edit.requestFocus();
        } else if (phoneNum.trim().length() != 11) {
            AppContext.showToast(R.string.tip_please_input_11);
            phone_number_edit.requestFocus();
        } else if (!StringUtils.isMobileNumber(phoneNum)) {
            AppContext.showToast(R.string.tip_please_input_correct);
            phone_number_edit.requestFocus();
        } else {
            //验证码获取按钮倒计时
            TimeCountUtil timeCountUtil = new TimeCountUtil(ResetPwVerifyActivity.this, 60000L, 1000L, get_verifycode_btn);
            // Countdown runs 60000 ms with 1000 ms ticks and starts before the request, so it runs
            // whether or not the request succeeds.
            timeCountUtil.start();
            showWaitDialog(R.string.progress_get_code);
            // The 'reset' argument is passed unchanged to sendVerifyCode; responseHandler
            // dismisses the wait dialog in both callbacks.
            YHXApi.sendVerifyCode(phoneNum, "reset", this.responseHandler);
        }
    }

    /**
     * A non-empty body is parsed into a Result and reported with either a fixed toast or the
     * server's message; an empty body goes to onFailure with a null Throwable.
     */
    private final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, String t) {
            dismissWaitDialog();
            if (!StringUtils.isEmpty(t)) {
                Result rsp = JsonUtils.parseResult(t);
                if (rsp.isSuccess()) {
                    AppContext.showToast("验证码已发送，请等待...");
                } else {
                    AppContext.showToast(rsp.getMessage());
                }
            } else {
                onFailure(arg0, arg1, t, null);
            }
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            dismissWaitDialog();
            AppContext.showToast("验证码获取失败，请稍后重试！");
        }
    };

    // region-dialog
    private WaitDialog waitDialog;

    private boolean dialogEnabled = true;

    /**
     * Same single cached dialog as in ResetNewPwActivity: the overloads funnel into
     * showWaitDialog(String), which creates the dialog once through DialogHelper and afterwards
     * only updates its message.
     */
    @Override
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        dialogEnabled = true;
        if (dialogEnabled) {

            if (waitDialog == null) {
                waitDialog = DialogHelper.getWaitDialog(
                        this, message);
            }

            if (waitDialog != null) {

                waitDialog.setMessage(message);
                waitDialog.show();
            }

            return waitDialog;
        }
        return null;
    }

    @Override
    public void dismissWaitDialog() {
        if (dialogEnabled && waitDialog != null) {
            try {
                waitDialog.dismiss();
                waitDialog = null;
            } catch (Exception e) {
                // Logged and swallowed; waitDialog keeps its reference because the assignment
                // after dismiss is skipped.
                e.printStackTrace();
            }
        }
    }

    private void registerSmsReceiver() {
        //用于验证码填充
        Handler mHandler = new Handler() {
            // Runs on the thread that called registerSmsReceiver, the main thread from onCreate.
            // setText here also fires textChange, after which the next button's enabled state and
            // background are set again without changing its text color.
            public void handleMessage(Message msg) {
                verify_code_et.setText(verifyCode);
                boolean hasPhone = phone_number_edit.getText().length() > 0;
                boolean hasCode = verify_code_et.getText().length() > 0;
                if (hasPhone & hasCode) {
                    next_btn.setEnabled(true);
                    next_btn.setBackgroundResource(R.drawable.shape_yellow);
                } else {
                    next_btn.setEnabled(false);
                    next_btn.setBackgroundResource(R.drawable.shape_unlogin);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Highest priority, so this receiver is ordered first among receivers of the SMS
        // broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        smsReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                    // Each PDU in the broadcast's 'pdus' extra is decoded into its own SmsMessage
                    // and scanned on its own.
                    Object[] pdus = (Object[]) intent.getExtras().get("pdus");
                    for (Object pdu : pdus) {
                        SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdu);
                        String sender = sms.getOriginatingAddress();
                        String content = sms.getMessageBody();
                        // Only a message with an empty sender address is skipped; any other
                        // message is scanned.
                        if (!TextUtils.isEmpty(sender)) {
                            //在这里拿到发送方的号码和短信的内容,然后若符合条件就操作
                            String code = extractVerifyCode(content);
                            // An empty result means no code was found, so the field is left as it
                            // is; when several PDUs carry codes, the Handler reads verifyCode
                            // later, so the last code found wins.
                            if (!TextUtils.isEmpty(code)) {
                                verifyCode = code;
                                mHandler.sendEmptyMessage(1);
                            }
                        }
                    }
                }
            }
        };
        ResetPwVerifyActivity.this.registerReceiver(smsReceiver, filter);
    }

    /**
     * 从短信内容中提取验证码
     *
     * @param content
     */
    final String extractVerifyCode(String content){
        // Matches exactly six digits with no digit directly before or after them, and the loop
        // keeps the last match. For example, 'code 123456, ref 654321' yields '654321', while
        // '1234567' and text with no digits both yield ''.
        Pattern p= Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])");
        Matcher m=p.matcher(content);
        String  verify="";
        while(m.find()){
            verify = m.group();
        }
        return verify;
    }

    /**
     * Shared by both fields: the next button gets the yellow background and white text, and is
     * enabled, only while both fields hold at least one character, spaces included.
     */
    class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            boolean hasPhone = phone_number_edit.getText().length() > 0;
            boolean hasCode = verify_code_et.getText().length() > 0;
            if (hasPhone & hasCode) {
                next_btn.setEnabled(true);
                next_btn.setBackgroundResource(R.drawable.shape_yellow);
                next_btn.setTextColor(getResources().getColor(R.color.white));
            } else {
                next_btn.setEnabled(false);
                next_btn.setBackgroundResource(R.drawable.shape_unlogin);
                next_btn.setTextColor(getResources().getColor(R.color.color_797877));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
