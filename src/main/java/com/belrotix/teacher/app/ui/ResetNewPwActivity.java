/*
 * Second step of password reset: takes the phone number and code passed in by
 * ResetPwVerifyActivity, checks the new password typed twice, and sends all three to the server.
 * The commit button is enabled only while both fields have text. A tap runs the checks and, if
 * they pass, shows the wait dialog and starts the request, whose handler closes the dialog. On
 * success both this page and the verify page are finished through their static instance fields.
 */
package com.belrotix.teacher.app.ui;

import android.os.Bundle;
import android.text.Editable;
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
import com.belrotix.teacher.app.view.CustomerBrandButton;
import com.belrotix.teacher.app.view.CustomerBrandEditText;

import org.apache.http.Header;

/**
 * 设置新密码
 */
public class ResetNewPwActivity extends BaseActivity implements View.OnClickListener, DialogControl {
    @InjectView(R.id.again_new_pw_et)
    CustomerBrandEditText again_new_pw_et;
    @InjectView(R.id.new_pw_et)
    CustomerBrandEditText new_pw_et;
    /**
     * Points at the most recently created page; set in onCreate.
     */
    public static ResetNewPwActivity instance = null;
    private String phoneNum = "";
    private String verifyCode = "";
    @InjectView(R.id.commit_btn)
    CustomerBrandButton commit_btn;

    @InjectView(R.id.back_layout)
    RelativeLayout back_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_new_pw_layout);
        setPageName("设置新密码");
        instance = this;
        ButterKnife.inject(this);
        AppManager.getInstance().addActivity(this);
        initViews();
    }

    /**
     * 初始化,绑定点击事件
     */
    private void initViews() {
        // Both extras are put by ResetPwVerifyActivity.submitVerify; if the page is started
        // without them, each becomes null, replacing the empty defaults.
        phoneNum = getIntent().getStringExtra("phoneNum");
        verifyCode = getIntent().getStringExtra("verifyCode");
        // One watcher instance serves both fields, since it rereads both fields on every change.
        textChange change = new textChange();
        new_pw_et.addTextChangedListener(change);
        again_new_pw_et.addTextChangedListener(change);
        commit_btn.setOnClickListener(this);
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
        // Pairs with addActivity in onCreate.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.commit_btn:
                resetPassword();
                break;
        }
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // Both inputs are trimmed, so ' abc123' and 'abc123 ' count as equal, and the trimmed
        // value is what gets sent.
        String newPw = new_pw_et.getText().toString().trim();
        String againPw = again_new_pw_et.getText().toString().trim();
        // Checks run in order and stop at the first failure, focusing the field at fault: new
        // 'abc123' with again 'abc12' fails the second length check before equality is tested.
        if (StringUtils.isEmpty(newPw)) {
            AppContext.showToastShort("新密码不能为空");
            new_pw_et.requestFocus();
        } else if (newPw.trim().length() < 6) {
            AppContext.showToastShort("新密码不能少于6位");
            new_pw_et.requestFocus();
        } else if (StringUtils.isEmpty(againPw)) {
            AppContext.showToastShort("新密码不能为空");
            again_new_pw_et.requestFocus();
        } else if (againPw.trim().length() < 6) {
            AppContext.showToastShort("新密码不能少于6位");
            again_new_pw_et.requestFocus();
        } else if (!newPw.equals(againPw)) {
            AppContext.showToastShort("两次输入的密码不一致！");
            again_new_pw_et.requestFocus();
        } else {
            showWaitDialog("正在重置密码...");
            // The wait dialog stays up until responseHandler dismisses it in either callback.
            YHXApi.resetPassword(phoneNum, newPw, verifyCode, responseHandler);
        }
    }

    /**
     * Handles the reset request: a non-empty body is parsed into a Result and either ends the flow
     * or shows the server's message; an empty body is passed to onFailure with a null Throwable.
     */
    private final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int arg0, Header[] arg1, String t) {
            dismissWaitDialog();
            if (!StringUtils.isEmpty(t)) {
                Result rsp = JsonUtils.parseResult(t);
                if (rsp.isSuccess()) {
                    AppContext.showToast("密码重置成功,请用新密码登录!");
                    // Finishes the earlier verify page too, so the whole reset flow closes.
                    ResetPwVerifyActivity.instance.finish();
                    ResetNewPwActivity.this.finish();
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

    /**
     * Single cached dialog: showWaitDialog reuses it and only replaces the message, while
     * dismissWaitDialog drops it so the next show creates a fresh one.
     */
    private WaitDialog waitDialog;
    private boolean dialogEnabled = true;

    @Override
    public WaitDialog showWaitDialog() {
        // The overloads funnel into showWaitDialog(String): no argument uses R.string.loading, and
        // a resource id is resolved with getString.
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
                // Logged and swallowed; waitDialog then keeps its reference because the assignment
                // after dismiss is skipped.
                e.printStackTrace();
            }
        }
    }

    /**
     * Enables the commit button only while both fields are non-empty by raw length, so a field
     * holding only spaces counts as filled and is caught later by the checks in resetPassword.
     */
    class textChange implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            boolean Sign2 = new_pw_et.getText().length() > 0;
            boolean Sign3 = again_new_pw_et.getText().length() > 0;

            if (Sign2 & Sign3) {
                commit_btn.setEnabled(true);
                commit_btn.setBackgroundResource(R.drawable.shape_login);
            } else {
                commit_btn.setEnabled(false);
                commit_btn.setBackgroundResource(R.drawable.shape_unlogin);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
