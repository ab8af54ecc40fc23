package com.belrotix.teacher.app.ui;

import android.os.Bundle;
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
import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * Screen for entering a class address of at most maxLength characters, with a remaining-count
 * label. It also serves as the DialogControl for its own wait dialog.
 */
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
	private boolean dialogEnabled = true;


	/**
	 * Limit read by the text watcher. The counter starts at this value because the field starts
	 * empty.
	 */
	int maxLength = 50;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_address);
		setActionBarTitle("设置上课地址");
		// Must come after setContentView so the views exist, and before initViews, which uses the
		// injected fields.
		ButterKnife.inject(this);

		initViews();
		AppManager.getInstance().addActivity(this);

	}


	private void initViews() {
		tuichu_xinxi_rl.setOnClickListener(this);
		complete_tv.setOnClickListener(this);

		show_number_tv.setText(maxLength+"");
		input_address_edit.addTextChangedListener(new ClassAddressActivity$2(this));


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
		// Pairs with addActivity in onCreate.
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
			// Text that StringUtils.isEmpty rejects shows a toast and is not saved.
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

	TextHttpResponseHandler responseHandler = new ClassAddressActivity$1(this);

	@Override
	public WaitDialog showLoadingDialog() {
		return showDialogRes(R.string.loading);
	}

	@Override
	public WaitDialog showDialogRes(int resId) {
		return showDialog(getString(resId));
	}

	/**
	 * Reuses a single WaitDialog and only updates its message. Returns null without showing
	 * anything while dialogEnabled is false.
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
					// Cleared so the next showDialog builds a new dialog. If dismiss throws, the
					// reference is kept.
					waitDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}


}
