package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;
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
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.view.CustomerBrandButton;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import java.util.Timer;

import jungly.gridpasswordview.GridPasswordView;
import jungly.gridpasswordview.PasswordType;

/**
 * Withdrawal form with name, payout account and amount, followed by a verification-code dialog
 * that submits the request. It also hosts its own wait dialog through DialogControl.
 */
public class WithdrawActivity extends BaseActivity implements DialogControl {
    /**
     * Set in onCreate and never cleared in this class. WithdrawActivity$3 uses it as the Context
     * when opening the details screen.
     */
    public static WithdrawActivity instance = null;

    /**
     * Filled from the three fields by the Next button handler at click time.
     */
    String name, cardNo, money;
    private WaitDialog waitDialog;
    /**
     * Never reassigned, so wait-dialog calls are never skipped.
     */
    private boolean dialogsEnabled = true;
    private Timer countdownTimer;

    @InjectView(R.id.withdraw_money_edtv)
    CustomerBrandEditText withdraw_money_edtv;
    @InjectView(R.id.tuichu_xinxi_rl)
    RelativeLayout tuichu_xinxi_rl;
    @InjectView(R.id.name_edtv)
    CustomerBrandEditText name_edtv;
    @InjectView(R.id.pay_edtv)
    CustomerBrandEditText pay_edtv;
    @InjectView(R.id.next_tv)
    CustomerBrandButton next_tv;

    AlertDialog passwordDialog;
    CustomerBrandTextView dialogTitleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        setActionBarTitle("余额提现");
        instance = this;
        ButterKnife.inject(this);
        AppManager.getInstance().addActivity(this);
        initViews();
    }

    private void initViews() {
        // The balance as the caller passed it. It serves as the hint and, through
        // WithdrawActivity$4, as the upper bound for the amount.
        String money = getIntent().getStringExtra("money");
        withdraw_money_edtv.setHint("当前余额" + money + "元");
        // Shared by name and account. With no EditText it only toggles the Next button.
        textChange textChange = new textChange();
        name_edtv.addTextChangedListener(textChange);
        pay_edtv.addTextChangedListener(textChange);
        // This watcher also reformats the amount field itself.
        textChange textChange1 = new textChange(withdraw_money_edtv);
        withdraw_money_edtv.addTextChangedListener(textChange1);
        next_tv.setOnClickListener(new WithdrawActivity$4(this, money));

        tuichu_xinxi_rl.setOnClickListener(new WithdrawActivity$5(this));
    }

    /**
     * Enables Next only when all three fields are non-empty. For the amount field it also keeps
     * the input in money form.
     */
    class textChange implements TextWatcher {
        private EditText editText;

        public textChange(EditText editText) {
            this.editText = editText;
        }

        public textChange() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean sign = name_edtv.getText().length() > 0;
            boolean zhifubao = pay_edtv.getText().length() > 0;
            boolean money = withdraw_money_edtv.getText().length() > 0;

            if (sign && zhifubao && money) {
                next_tv.setEnabled(true);
                next_tv.setBackgroundResource(R.drawable.shape_yellow);
                next_tv.setTextColor(getResources().getColor(R.color.black));
            } else {
                next_tv.setEnabled(false);
                next_tv.setBackgroundResource(R.drawable.shape_unlogin);
                next_tv.setTextColor(getResources().getColor(R.color.color_797877));
            }

            // Amount formatting only applies to the watcher bound to an edit text
            if (editText == null) {
                return;
            }

            // Truncates to two decimals, so "12.345" becomes "12.34". setText runs this watcher
            // again with the shorter text.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    editText.setText(s);
                    editText.setSelection(s.length());
                }
            }
            // A bare "." becomes "0.", with the cursor after the dot.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                editText.setText(s);
                editText.setSelection(2);
            }
            // Leading zero not followed by a dot is cut back to it: "05" becomes "0", while "0.5"
            // is kept.
            if (s.toString().startsWith("0")
                    && s.toString().trim().length() > 1) {
                if (!s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * WithdrawActivity$3 sets this false after result code 90011. The error dialog's button then
     * finishes the screen instead of reopening the code dialog.
     */
    boolean canRetry = true;

    /**
     * While countdown is above 0, reopens the code dialog without asking for a new code. Otherwise
     * arms a 60-second countdown before the reply arrives, then requests a code.
     */
    protected void requestCode() {
        String openid = AppContext.getInstance().loadUser().getOpenid();
        if (countdown > 0) {
            showPasswordDialog();
        } else {
            // 显示等待框
            showWaitDialog("验证码获取中...");
            countdown = 60;
            YHXApi.sendVerifyCode(openid, "withdraw", sendCodeHandler);
        }
    }

    /**
     * Seconds left for the current code. WithdrawActivity$6 decrements it each tick and
     * WithdrawActivity$1 displays it.
     */
    int countdown = 0;

    /**
     * Created with the activity, so ticks posted from the Timer thread update views on the UI
     * thread.
     */
    Handler handler = new WithdrawActivity$1(this);

    private final TextHttpResponseHandler sendCodeHandler = new WithdrawActivity$2(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes the dialog, stops the timer and clears the references so late ticks find no title
     * view. A second call does nothing.
     */
    final void dismissPasswordDialog() {
        if (passwordDialog != null) {
            passwordDialog.dismiss();
            countdownTimer.cancel();

            passwordDialog = null;
            dialogTitleView = null;
            countdownTimer = null;
        }
    }

    /**
     * Builds a new dialog and timer on every call. The timer fires at once, then every 1000 ms.
     */
    protected void showPasswordDialog() {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(this)
                .inflate(R.layout.setting_withdraw_input_dialog_layout,
                        null);
        dialogTitleView = (CustomerBrandTextView) root.findViewById(R.id.dialog_title_text);
        TextView cancelView = (TextView) root.findViewById(R.id.cancel_tv);
        TextView showMsgView = (TextView) root.findViewById(R.id.show_msg_tv);
        final GridPasswordView passwordView = (GridPasswordView) root
                .findViewById(R.id.gpv_length);
        passwordView.a(true);
        showMsgView.setText("¥" + withdraw_money_edtv.getText());

        // Must be set whenever passwordDialog is, because dismissPasswordDialog cancels it without
        // a null check.
        countdownTimer = new Timer();
        countdownTimer.schedule(new WithdrawActivity$6(this), 0, 1000);

        passwordDialog = new AlertDialog.Builder(this,
                AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
        passwordDialog.setView(root, 0, 0, 0, 0);
        passwordDialog.setOnShowListener(new WithdrawActivity$7(this, passwordView));
        passwordDialog.setOnKeyListener(new WithdrawActivity$8(this));
        passwordDialog.show();

        cancelView.setOnClickListener(new WithdrawActivity$9(this));

        passwordView.a(PasswordType.NUMBER);
        passwordView.a(new WithdrawActivity$10(this, passwordView));
    }

    final TextHttpResponseHandler withdrawHandler = new WithdrawActivity$3(this);

    /**
     * OK closes this dialog, the code dialog and the screen. Cancel closes only this dialog.
     */
    protected void showCancelPayDialog(String dialogContent) {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.setting_cancel_pay_dialog_layout, null);
        CustomerBrandTextView playText = (CustomerBrandTextView) root.findViewById(R.id.dialog_title_text);
        CustomerBrandTextView cancelView = (CustomerBrandTextView) root.findViewById(R.id.dialog_cancel);
        CustomerBrandTextView okView = (CustomerBrandTextView) root.findViewById(R.id.dialog_ok);

        playText.setText(dialogContent);

        final AlertDialog dialog = new AlertDialog.Builder(this,
                AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
        dialog.setView(root, 0, 0, 0, 0);
        dialog.show();

        okView.setOnClickListener(new WithdrawActivity$11(this, dialog));

        cancelView.setOnClickListener(new WithdrawActivity$12(this, dialog));
    }

    /**
     * Single button labelled cancelStr. What it does depends on canRetry at click time.
     */
    final void showErrorDialog(String dialogContent, String cancelStr) {
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.setting_show_error_dialog_layout, null);
        CustomerBrandTextView playText = (CustomerBrandTextView) root.findViewById(R.id.dialog_title_text);
        CustomerBrandTextView cancelView = (CustomerBrandTextView) root.findViewById(R.id.dialog_cancel);

        cancelView.setText(cancelStr);
        playText.setText(dialogContent);

        final AlertDialog dialog = new AlertDialog.Builder(this,
                AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
        dialog.setView(root, 0, 0, 0, 0);
        dialog.show();

        cancelView.setOnClickListener(new WithdrawActivity$13(this, dialog));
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
    public void dismissWaitDialog() {
        // The reference is cleared only if dismiss() returns normally.
        if (dialogsEnabled && waitDialog != null) {
            try {
                waitDialog.dismiss();
                waitDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public WaitDialog getWaitDialog() {
        // Always null, so the current wait dialog is not exposed.
        return null;
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(String text) {
        // Reuses one wait dialog and only updates its message on later calls.
        if (dialogsEnabled) {
            if (waitDialog == null) {
                waitDialog = DialogHelper.createWaitDialog(this, text);
            }
            if (waitDialog != null) {
                waitDialog.setMessage(text);
                waitDialog.show();
            }
            return waitDialog;
        }
        return null;
    }
}
