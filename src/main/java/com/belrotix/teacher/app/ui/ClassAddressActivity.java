/*
 * Screen for entering a class address of at most 50 characters, with a live remaining-character
 * counter and a handler for the save reply. onCreate inflates the layout, binds the views, then
 * initViews wires the click listeners and an AddressLengthWatcher that reads maxLength and the
 * bound views straight from the activity. The complete button only reaches saveAddress when the
 * field is non-empty, and SaveAddressHandler reports the outcome, finishing with RESULT_OK on
 * success. As DialogControl it keeps one WaitDialog, created lazily and dropped on dismiss.
 */
package com.belrotix.teacher.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.bean.User;
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassAddressActivity extends BaseActivity implements OnClickListener, DialogControl{


	protected static final String TAG = ClassAddressActivity.class.getSimpleName();
	public static final int DEFAULT_FLAG = 0;

	@InjectView(R.id.complete_tv)
	CustomerBrandTextView complete_tv;

	@InjectView(R.id.input_address_edit)
	CustomerBrandEditText input_address_edit;
	@InjectView(R.id.tuichu_xinxi_rl)
	RelativeLayout tuichu_xinxi_rl;
	@InjectView(R.id.show_number_tv)
	CustomerBrandTextView show_number_tv;

	private WaitDialog waitDialog;
	/**
	 * When false, showDialog returns null and dismissDialog does nothing.
	 */
	private boolean dialogEnabled = true;


	/**
	 * Upper bound on the address length; it is the counter's starting value and is subtracted from
	 * the current length by the watcher.
	 */
	int maxLength = 50;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_address);
		setActionBarTitle("设置上课地址");
		// Must follow setContentView so the ids can be found, and precede initViews, which
		// dereferences the bound fields.
		ButterKnife.inject(this);

		initViews();
		// Registered with AppManager here and removed again in onDestroy.
		AppManager.getInstance().addActivity(this);

	}


	private void initViews() {
		tuichu_xinxi_rl.setOnClickListener(this);
		complete_tv.setOnClickListener(this);

		show_number_tv.setText(maxLength+"");
		input_address_edit.addTextChangedListener(new AddressLengthWatcher(this));


	}


	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tuichu_xinxi_rl:
			finish();
			break;
		case R.id.complete_tv:
			// Only a non-empty address reaches saveAddress; otherwise a toast is shown and the
			// screen stays open.
			if (!StringUtils.isEmpty(input_address_edit.getText().toString())){
				saveAddress();
			}else {
				AppContext.showToast("上课地址不能为空");
			}
			break;
		default:
			break;
		}
	}

	private void saveAddress() {
	}

	/**
	 * One SaveAddressHandler tied to this activity, so its callbacks can dismiss this screen's
	 * dialog and finish it.
	 */
	TextHttpResponseHandler responseHandler = new SaveAddressHandler(this);

	@Override
	public WaitDialog showLoadingDialog() {
		return showDialogRes(R.string.loading);
	}

	@Override
	public WaitDialog showDialogRes(int resId) {
		return showDialog(getString(resId));
	}

	/**
	 * Creates the WaitDialog on first use and reuses it afterwards, updating its message on each
	 * call; the second null check covers DialogHelper returning null, in which case null is
	 * returned.
	 */
	@Override
	public WaitDialog showDialog(String message) {
		if (dialogEnabled) {
			if (null == waitDialog) {
				waitDialog = DialogHelper.getWaitDialog(this, message);
			}
			if (null != waitDialog) {
				waitDialog.setMessage(message);
				waitDialog.show();
			}
			return waitDialog;
		}
		return null;
	}

	@Override
	public void dismissDialog() {
		if (dialogEnabled) {
			if (waitDialog != null) {
				try {
					waitDialog.dismiss();
					waitDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * Callbacks for the save request; both paths dismiss the wait dialog first.
	 */
	static class SaveAddressHandler extends TextHttpResponseHandler {

		final ClassAddressActivity activity;

		SaveAddressHandler(ClassAddressActivity activity) {
			this.activity = activity;
		}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseBody) {
				activity.dismissDialog();
				Result res = null;
				JSONObject object = null;
				try {
					// Both parses share one try: if getJSONObject("data") throws after parseResult
					// succeeded, res is kept and object stays null, so no extra result toast
					// appears.
					res = JsonUtils.parseResult(responseBody);
					object = new JSONObject(responseBody).getJSONObject("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (res != null) {
					// On success the user is reloaded and stored back, RESULT_OK is returned to
					// the caller, the update action is broadcast and the screen closes.
					if (res.isSuccess()) {
						User user = AppContext.getInstance().loadUser();
						AppContext.getInstance().updateUser(user);
						Intent intent = new Intent();
						activity.setResult(Activity.RESULT_OK , intent);
						activity.sendBroadcast(new Intent("com.belrotix.teacherapp.action.UPDATA"));
						activity.finish();
					} else {
						AppContext.showToast(res.getMessage());
					}
					// Runs for success and failure alike: a non-empty "result" string inside data
					// is shown as an extra toast.
					if (object != null && !StringUtils.isEmpty(object.toString())) {
						String  result = object.optString("result").trim();
						if (!StringUtils.isEmpty(result)) {
							AppContext.showToast(result);
						}
					}

				} else {
					// A body that could not be parsed into a Result is handled as a failure, with
					// a null error.
					onFailure(statusCode, headers, responseBody, null);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseBody, Throwable error) {
				activity.dismissDialog();
				AppContext.showToast("设置失败，请稍后重试！");
			}
	}

	/**
	 * Keeps the counter current and trims input past maxLength, reading and writing the activity's
	 * views directly.
	 */
	static class AddressLengthWatcher
		implements TextWatcher
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Keeps the sequence from the latest change so afterTextChanged can test its length.
			previousText = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// With maxLength 50 and 51 characters typed, the counter first shows -1.
			int i = activity.maxLength - s.length();
			activity.show_number_tv.setText((new StringBuilder()).append(i).append("").toString());
			selectionStart = activity.input_address_edit.getSelectionStart();
			selectionEnd = activity.input_address_edit.getSelectionEnd();
			// Over the limit, the character before the cursor is removed: typing the 51st at the
			// end gives a selection of 51, so delete(50, 51) drops it. setText runs this watcher
			// again, which sets the counter to 0 and trims nothing, as the text now has 50
			// characters.
			if (previousText.length() > activity.maxLength)
			{
				s.delete(selectionStart - 1, selectionEnd);
				i = selectionEnd;
				activity.input_address_edit.setText(s);
				activity.input_address_edit.setSelection(i);
			}
		}

		private CharSequence previousText;
		private int selectionStart;
		private int selectionEnd;
		final ClassAddressActivity activity;

		AddressLengthWatcher(ClassAddressActivity activity)
		{
			this.activity = activity;
		}
	}
}
