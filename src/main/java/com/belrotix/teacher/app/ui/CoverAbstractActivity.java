/*
 * Screen for editing a short cover description of at most 20 characters, prefilled from the
 * "shortAbstract" intent extra. DescriptionWatcher strips line breaks, updates the
 * remaining-character counter, trims overflow and sets the modified flag. That flag decides
 * whether the back key or back button closes at once or first opens a confirm dialog. Confirming a
 * non-empty text sends it out in a broadcast under the same "shortAbstract" extra and finishes;
 * the listeners are static nested classes that hold the activity and use its package-private
 * fields.
 */
package com.belrotix.teacher.app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandButton;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class CoverAbstractActivity extends BaseActivity {

	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;
	@InjectView(R.id.show_number_tv)
	CustomerBrandTextView show_number_tv;
	@InjectView(R.id.lesson_description_edit)
	CustomerBrandEditText lesson_description_edit;
	@InjectView(R.id.confirm_layout)
	RelativeLayout confirm_layout;
	
	/**
	 * Limit used both for the counter and for the overflow trim.
	 */
	int maxLength = 20;
	/**
	 * Cursor range captured by DescriptionWatcher just before it trims.
	 */
	int selectionStart;
	int selectionEnd;
	
	/**
	 * The watcher is attached after the prefill in initViews, so loading the extra does not set
	 * this; any later edit does, and nothing in this class resets it.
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
		// Counter starts at the room left after the prefill, e.g. 20 - 12 = 8 for a 12-character
		// extra, or 20 when the field is empty.
		show_number_tv.setText((maxLength-lesson_description_edit.getText().length()) + ""); 
		lesson_description_edit.addTextChangedListener(new DescriptionWatcher(this));
		
		confirm_layout.setOnClickListener(new ConfirmClickListener(this));
		back_layout.setOnClickListener(new BackClickListener(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event is handled, so a held key is not acted on again; returning
		// true consumes it whether the screen closes or the dialog opens.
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
	
	/**
	 * Inflates the quit layout into a dark AlertDialog; the buttons, looked up after show, get
	 * listeners that either only dismiss or also finish the activity.
	 */
	final void showExitDialog(String message) {
		RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.setting_quit_dialog_layout, null);
		final CustomerBrandTextView dialogTitleTv = (CustomerBrandTextView)dialogView.findViewById(R.id.dialog_title_text);
		dialogTitleTv.setText(message);
		final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		dialog.setView(dialogView, 0, 0, 0, 0);
		dialog.show();
		CustomerBrandButton dialog_cancel = (CustomerBrandButton) dialogView.findViewById(R.id.dialog_cancel);
		dialog_cancel.setOnClickListener(new ExitCancelListener(this, dialog));
		CustomerBrandButton dialog_ok = (CustomerBrandButton) dialogView.findViewById(R.id.dialog_ok);
		dialog_ok.setOnClickListener(new ExitConfirmListener(this, dialog));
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



	static class DescriptionWatcher
		implements TextWatcher
	{

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			activity.modified = true;
			previousText = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// strip line breaks from the description
			int len = s.length();
			// Walks from the end so each removal only shifts positions already checked; min(index
			// - 1, s.length()) keeps index inside the text if a replace shortened it. Example: for
			// "ab\n" the third character is removed, then "b" and "a" are checked.
			for (int index = len; index > 0; index = Math.min(index - 1, s.length()))
			{
				String sub = s.subSequence(index - 1, index).toString();
				if (sub.equals("\n"))
					s.replace(index - 1, index, "");
			}

			int i = activity.maxLength - s.length();
			activity.show_number_tv.setText((new StringBuilder()).append(i).append("").toString());
			activity.selectionStart = activity.lesson_description_edit.getSelectionStart();
			activity.selectionEnd = activity.lesson_description_edit.getSelectionEnd();
			// Same overflow trim as the class address screen: with 21 characters and the cursor at
			// 21, delete(20, 21) removes the last one typed, and setText runs this watcher again
			// with 20 characters.
			if (previousText.length() > activity.maxLength)
			{
				s.delete(activity.selectionStart - 1, activity.selectionEnd);
				i = activity.selectionEnd;
				activity.lesson_description_edit.setText(s);
				activity.lesson_description_edit.setSelection(i);
			}
		}

		private CharSequence previousText;
		final CoverAbstractActivity activity;

		DescriptionWatcher(CoverAbstractActivity activity)
		{
			this.activity = activity;
		}
	}

	static class ConfirmClickListener
		implements View.OnClickListener
	{

		@Override
		public void onClick(View view)
		{
			// An empty description is blocked with a toast; otherwise the text leaves by broadcast
			// and the screen closes without setting a result.
			if (StringUtils.isEmpty(activity.lesson_description_edit.getText().toString()))
			{
				AppContext.showToast("封面简介不能为空!");
			} else
			{
				Intent intent = new Intent("com.belrotix.teacherapp.action.SHORTUSERINFORMATION");
				intent.putExtra("shortAbstract", activity.lesson_description_edit.getText().toString());
				activity.sendBroadcast(intent);
				activity.finish();
			}
		}

		final CoverAbstractActivity activity;

		ConfirmClickListener(CoverAbstractActivity activity)
		{
			this.activity = activity;
		}
	}

	static class BackClickListener
		implements View.OnClickListener
	{

		@Override
		public void onClick(View view)
		{
			// Matches onKeyDown so the on-screen back button and the back key behave alike.
			if (activity.modified)
				activity.showExitDialog("温馨提示");
			else
				activity.finish();
		}

		final CoverAbstractActivity activity;

		BackClickListener(CoverAbstractActivity activity)
		{
			this.activity = activity;
		}
	}

	static class ExitCancelListener
		implements View.OnClickListener
	{

		@Override
		public void onClick(View view)
		{
			// Cancel only closes the dialog, keeping the screen and its edits.
			dialog.dismiss();
		}

		final CoverAbstractActivity activity;
		private final AlertDialog dialog;

		ExitCancelListener(CoverAbstractActivity activity, AlertDialog dialog)
		{
			this.activity = activity;
			this.dialog = dialog;
		}
	}

	static class ExitConfirmListener
		implements View.OnClickListener
	{

		@Override
		public void onClick(View view)
		{
			// Confirm leaves without the broadcast, so the edits are discarded.
			activity.finish();
			dialog.dismiss();
		}

		final CoverAbstractActivity activity;
		private final AlertDialog dialog;

		ExitConfirmListener(CoverAbstractActivity activity, AlertDialog dialog)
		{
			this.activity = activity;
			this.dialog = dialog;
		}
	}
}
