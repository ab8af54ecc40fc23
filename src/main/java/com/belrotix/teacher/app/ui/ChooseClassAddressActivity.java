/*
 * Lets the user choose where a class is held: the teaching centre's address shown on screen, or a
 * custom address typed into an edit field. Two checkbox images act as a switch stored in
 * selectedOption (0 for the centre address, 1 for the custom one). The edit field is enabled only
 * while option 1 is chosen. Confirming reads the address from the chosen source and, if it is not
 * blank, opens AddClassLessonActivity with it and finishes. Leaving after any switch shows a
 * confirmation dialog first.
 */
package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.base.BaseAuthenActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 *
 * 选择班课的上课地点
 * 
 * 
 */
public class ChooseClassAddressActivity extends BaseAuthenActivity implements
		View.OnClickListener {
	@InjectView(com.belrotix.teacher.app.R.id.ok_tv)
	CustomerBrandTextView ok_tv;
	@InjectView(com.belrotix.teacher.app.R.id.other_select_box_img)
	ImageView other_select_box_img;
	@InjectView(com.belrotix.teacher.app.R.id.back_layout)
	RelativeLayout back_layout;
	/**
	 * 教学中心的上课地址
	 */
	@InjectView(com.belrotix.teacher.app.R.id.teaching_center_address_tv)
	CustomerBrandTextView CustomerBrandTextView;
	@InjectView(com.belrotix.teacher.app.R.id.center_select_box_img)
	ImageView center_select_box_img;
	@InjectView(com.belrotix.teacher.app.R.id.other_teaching_address_edit)
	CustomerBrandEditText other_teaching_address_edit;

	/**
	 * Set on the first switch between options and never cleared, so switching back to the start
	 * still counts as a change.
	 */
	private boolean hasChanged = false;

	private int selectedOption = 0;

	/**
	 * Set from the centre address text in init and read again from the chosen source when ok_tv is
	 * clicked.
	 */
	private String selectedAddress = "";

	/**
	 * Points to the most recently created instance; cleared in onDestroy.
	 */
	public static ChooseClassAddressActivity instance = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(com.belrotix.teacher.app.R.layout.activity_choose_class_address);
		setPageName("选择班课的上课地址");

		instance = this;
		ButterKnife.inject(this);
		init();
		AppManager.getInstance().addActivity(this);
	}

	private void init() {
		// 获取当前教学中心的上课地址
		selectedAddress = CustomerBrandTextView.getText().toString().trim();
		center_select_box_img.setOnClickListener(this);
		other_select_box_img.setOnClickListener(this);
		ok_tv.setOnClickListener(this);
		back_layout.setOnClickListener(this);

		// Option 0 is the starting choice, so the custom address field begins disabled.
		other_teaching_address_edit.setEnabled(false);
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
		// Clears the reference only if it still points here, so a newer instance created in the
		// meantime keeps it.
		if (instance == this) {
			instance = null;
		}
		AppManager.getInstance().removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.belrotix.teacher.app.R.id.back_layout:
			if (hasChanged) {
				uploadToQiniu("温馨提示");
			} else {
				finish();
			}
			break;
		case com.belrotix.teacher.app.R.id.ok_tv:
			// The address is read at confirm time, so edits made after switching are included.
			if (selectedOption == 0) {
				selectedAddress = CustomerBrandTextView.getText().toString()
						.trim();
			} else if (selectedOption == 1) {
				selectedAddress = other_teaching_address_edit.getText()
						.toString().trim();
			}
			// A blank address after trimming shows a toast and keeps the screen open.
			if (StringUtils.isEmpty(selectedAddress.trim())) {
				AppContext.showToast("您还未填写上课地址哦~");
				return;
			}
			// The address is passed on by starting AddClassLessonActivity with the chooseAddress
			// extra, not returned as an activity result.
			Intent toAddClassIntent = new Intent();
			toAddClassIntent.setClass(ChooseClassAddressActivity.this,
					AddClassLessonActivity.class);
			toAddClassIntent.putExtra("chooseAddress", selectedAddress);
			startActivity(toAddClassIntent);
			finish();

			break;
		case com.belrotix.teacher.app.R.id.center_select_box_img:
			// 判断只有不是选中状态的时候才能够进行相应
			if (selectedOption != 0) {
				// Only a real switch sets hasChanged; clicking the box that is already selected
				// changes nothing.
				hasChanged = true;
				selectedOption = 0;

				center_select_box_img
						.setImageResource(com.belrotix.teacher.app.R.drawable.selected_box_icon);
				other_select_box_img
						.setImageResource(com.belrotix.teacher.app.R.drawable.unselected_box_icon);

				// 取消编辑
				other_teaching_address_edit.setEnabled(false);
			}
			break;
		case com.belrotix.teacher.app.R.id.other_select_box_img:
			if (selectedOption != 1) {
				hasChanged = true;
				selectedOption = 1;

				center_select_box_img
						.setImageResource(com.belrotix.teacher.app.R.drawable.unselected_box_icon);
				other_select_box_img
						.setImageResource(com.belrotix.teacher.app.R.drawable.selected_box_icon);

				other_teaching_address_edit.setEnabled(true);
				// 设置光标可见
				other_teaching_address_edit.setCursorVisible(true);
			}
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 重写返回键键返回方法
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Only the first key-down of a press gets here (repeat count 0), so holding Back does
			// not stack dialogs; true consumes the key either way.
			if (hasChanged) {
				uploadToQiniu("温馨提示");
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Builds and shows a confirmation dialog from a custom layout, with dialogTitle as its title
	 * and a fixed message.
	 */
	private void uploadToQiniu(String dialogTitle) {
		LayoutInflater inflater = LayoutInflater.from(this);
		RelativeLayout layout = (RelativeLayout) inflater.inflate(
				com.belrotix.teacher.app.R.layout.setting_quit_addlesson_dialog_layout, null);
		CustomerBrandTextView hint_msg_tv = (CustomerBrandTextView) layout
				.findViewById(com.belrotix.teacher.app.R.id.hint_msg_tv);

		CustomerBrandTextView dialog_title_text = (CustomerBrandTextView) layout
				.findViewById(com.belrotix.teacher.app.R.id.dialog_title_text);

		hint_msg_tv.setText("确定要放弃本次修改么？");
		dialog_title_text.setText(dialogTitle);

		final AlertDialog dlgQuit = new AlertDialog.Builder(this,
				AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		// Zero spacing around the custom view lets the inflated layout fill the dialog.
		dlgQuit.setView(layout, 0, 0, 0, 0);

		dlgQuit.show();

		// 取消
		Button dialog_cancel = (Button) layout.findViewById(com.belrotix.teacher.app.R.id.dialog_cancel);
		// The buttons belong to the inflated layout, so they can be looked up and wired after
		// show().
		dialog_cancel.setOnClickListener(new QuitCancelListener(this, dlgQuit));
		// 确定
		Button dialog_ok = (Button) layout.findViewById(com.belrotix.teacher.app.R.id.dialog_ok);
		dialog_ok.setOnClickListener(new QuitConfirmListener(this, dlgQuit));

	}

	static class QuitCancelListener implements View.OnClickListener {
		final ChooseClassAddressActivity activity;
		private final AlertDialog dialog;

		QuitCancelListener(ChooseClassAddressActivity activity,
				AlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Cancel only closes the dialog; the activity and its current selection stay as they
			// were.
			dialog.dismiss();
		}
	}

	static class QuitConfirmListener implements View.OnClickListener {
		final ChooseClassAddressActivity activity;
		private final AlertDialog dialog;

		QuitConfirmListener(ChooseClassAddressActivity activity,
				AlertDialog dialog) {
			this.activity = activity;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			// Confirm discards the changes by finishing the activity, then closes the dialog.
			activity.finish();
			dialog.dismiss();
		}
	}
}
