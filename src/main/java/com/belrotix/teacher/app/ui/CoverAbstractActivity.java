package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.view.CustomerBrandButton;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * Edits the short cover abstract: at most maxLength characters, with no line breaks. The result is
 * returned by broadcast, and leaving with unsaved edits asks for confirmation first.
 */
public class CoverAbstractActivity extends BaseActivity {

	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;
	@InjectView(R.id.show_number_tv)
	CustomerBrandTextView show_number_tv;
	@InjectView(R.id.lesson_description_edit)
	CustomerBrandEditText lesson_description_edit;
	@InjectView(R.id.confirm_layout)
	RelativeLayout confirm_layout;
	
	int maxLength = 20;
	int selectionStart;
	int selectionEnd;
	
	/**
	 * Set by the text watcher on any edit, and never reset.
	 */
	boolean modified; // 是否更改
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cover_abstract);
		setActionBarTitle("封面简介");
		ButterKnife.inject(this);
		initViews();
		AppManager.getInstance().addActivity(this);
	}

	private void initViews() {
		Intent intent = getIntent();
		String string = intent.getStringExtra("shortAbstract");
		lesson_description_edit.setText(string);
		// The counter starts from the prefilled text. For example, an 8-character abstract shows
		// 12.
		show_number_tv.setText((maxLength-lesson_description_edit.getText().length()) + ""); 
		// Added after prefilling, so the initial setText does not mark the text as modified.
		lesson_description_edit.addTextChangedListener(new CoverAbstractActivity$1(this));
		
		confirm_layout.setOnClickListener(new CoverAbstractActivity$2(this));
		back_layout.setOnClickListener(new CoverAbstractActivity$3(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 means holding Back acts only once. The key is consumed in both
		// branches.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (modified) {
				showExitDialog("温馨提示");
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	final void showExitDialog(String message) {
		RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.setting_quit_dialog_layout, null);
		final CustomerBrandTextView dialogTitleTv = (CustomerBrandTextView)dialogView.findViewById(R.id.dialog_title_text);
		dialogTitleTv.setText(message);
		final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		// Zero spacing lets the custom layout fill the dialog.
		dialog.setView(dialogView, 0, 0, 0, 0);
		dialog.show();
		CustomerBrandButton dialog_cancel = (CustomerBrandButton) dialogView.findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(new CoverAbstractActivity$4(this, dialog));
		CustomerBrandButton dialog_ok = (CustomerBrandButton) dialogView.findViewById(R.id.dialog_ok);
		dialog_ok.setOnClickListener(new CoverAbstractActivity$5(this, dialog));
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



}
