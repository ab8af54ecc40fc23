/*
 * Lets a teacher type feedback and send it to the server. Whether text was entered is tracked
 * through a text listener. The back button and the back key ask for confirmation before leaving
 * only when the text was edited and is not empty. Submitting rejects blank input, shows a wait
 * dialog and sends the text with the logged-in user's id. An asynchronous response handler then
 * closes the dialog and either finishes the screen or shows the server's message. The activity
 * registers itself with AppManager when created and removes itself when destroyed.
 */
package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import org.apache.http.Header;

public class FeedBackActivity extends BaseActivity implements OnClickListener, DialogControl {
	@InjectView(R.id.comment_edit)
	CustomerBrandEditText editComment;
	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout rlFanhui;
	@InjectView(R.id.tijiao_tv2)
	CustomerBrandTextView tvTijiao2;
	/**
	 * Set true by the text watcher and never reset, so it only means the field was edited at some
	 * point.
	 */
	boolean textChanged;
	/**
	 * Gates both showWaitDialog and dismissWaitDialog; no code in this class sets it to false.
	 */
	private boolean loadingEnabled = true;
	/**
	 * Created lazily on first show and set to null after a successful dismiss, so the next show
	 * builds a new dialog.
	 */
	private WaitDialog loadingDialog;
	/**
	 * Receives the sendSuggestion reply; both callbacks close the wait dialog first so it cannot
	 * stay on screen.
	 */
	private final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
		@Override
		public void onFailure(int errCode, Header[] headers, String errBody, Throwable error) {
			dismissWaitDialog();
			AppContext.showToast(R.string.feedback_commit_fail_text);
		}

		@Override
		public void onSuccess(int errCode, Header[] headers, String respBody) {
			Result baseBean = JsonUtils.parseResult(respBody);
			dismissWaitDialog();
			// On success the screen closes; otherwise the typed text is kept so the user can
			// resubmit after reading the server's message.
			if (baseBean.isSuccess()) {
				AppContext.showToast(R.string.feedback_commit_success_text);
				finish();
			} else {
				AppContext.showMessage(baseBean.getMessage());
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setPageName("意见反馈");
		// Must run after setContentView so the views exist, and before initListeners, which
		// dereferences the injected fields.
		ButterKnife.inject(this);
		initListeners();
		// Paired with finishActivity in onDestroy so the manager does not keep a destroyed
		// activity.
		AppManager.getInstance().addActivity(this);
	}

	private void initListeners() {
		loadingEnabled = true;
		rlFanhui.setOnClickListener(this);
		tvTijiao2.setOnClickListener(this);
		editComment.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only ever flips to true, so callers also check that the text is non-empty before
				// asking to confirm.
				textChanged = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tuichu_xinxi_rl:
                // Example: typing "a" then deleting it leaves textChanged true but the text is "",
                // so the screen finishes without a dialog.
                if(textChanged && !StringUtils.isEmpty(editComment.getText().toString())){
                    showQuitDialog("温馨提示");
                }else {
                    finish();
                }

                break;
            case R.id.tijiao_tv2:
                submitFeedback();
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isOnKey = false;
        // Requiring a repeat count of 0 makes a held back key act once instead of opening a dialog
        // on every repeat.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if(textChanged && !StringUtils.isEmpty(editComment.getText().toString())){
                showQuitDialog("温馨提示");
            }else {
                finish();
            }
            // Returning true consumes the key so the default back handling does not also finish
            // the activity.
            isOnKey = true;
        } else {
            isOnKey = super.onKeyDown(keyCode, event);
        }
        return isOnKey;
    }

    /**
     * Inflates a custom layout into a dark AlertDialog whose cancel button only dismisses it and
     * whose OK button finishes the activity and then dismisses the dialog.
     */
    private void showQuitDialog(String title) {
        LayoutInflater mInflate = LayoutInflater.from(FeedBackActivity.this);
        RelativeLayout mDialog = (RelativeLayout) mInflate.inflate(R.layout.setting_quit_dialog_layout, null);

        CustomerBrandTextView textTitle = (CustomerBrandTextView) mDialog.findViewById(R.id.dialog_title_text);
        textTitle.setText(title);
        final AlertDialog d = new AlertDialog.Builder(FeedBackActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
        // Zero spacing lets the custom layout fill the dialog.
        d.setView(mDialog, 0, 0, 0, 0);
        d.show();

        CustomerBrandButton mCancel = (CustomerBrandButton) mDialog.findViewById(R.id.dialog_cancel);
        mCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        CustomerBrandButton mOK = (CustomerBrandButton) mDialog.findViewById(R.id.dialog_ok);
        mOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                d.dismiss();
            }
        });

    }

    private void submitFeedback() {
        String comment = editComment.getText().toString();
        // Trimming makes whitespace-only input count as empty, but the untrimmed text is what gets
        // sent.
        if (comment == null || comment.trim().equals("")) {
            AppContext.showMessage("请输入你的反馈意见再提交！");
            return;
        }

        showWaitDialog(getString(R.string.feedback_loading_text));
		// The request completes asynchronously into responseHandler, which is what eventually
		// dismisses the wait dialog.
		YHXApi.sendSuggestion(AppContext.getInstance().loadUser().getUserId(), comment,
				1, responseHandler);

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
    public WaitDialog showWaitDialog() {
        return showWaitDialog(R.string.loading);
    }

    @Override
    public WaitDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public WaitDialog showWaitDialog(String message) {
        if (loadingEnabled) {
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.getWaitDialog(this, message);
            }
            // Checked again because DialogHelper may not have produced a dialog; in that case null
            // is returned.
            if (loadingDialog != null) {
                loadingDialog.setMessage(message);
                loadingDialog.show();
            }
            return loadingDialog;
        }
        return null;
    }

    @Override
    public void dismissWaitDialog() {
        if (loadingEnabled) {
            if (loadingDialog != null) {
                // If dismiss throws, the stack trace is printed and the reference is kept, so a
                // later show reuses that dialog.
                try {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }
    }

}
