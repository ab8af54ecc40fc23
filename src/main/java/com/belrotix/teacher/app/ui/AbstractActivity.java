/*
 * Lets the user edit four profile texts, each limited to 120 characters, and returns the result by
 * broadcast. The texts arrive as intent extras and fill the edit fields before the watchers are
 * attached. One watcher per field strips newlines, shows the characters left and undoes input past
 * the limit. Any change sets edited, after which going back asks for confirmation. Confirm
 * requires the first field, and then submit broadcasts the trimmed texts and closes the activity.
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandEditText;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 * 编辑个人简介的activity
 */

public class AbstractActivity extends BaseActivity implements View.OnClickListener, Animation.AnimationListener {

	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;
	@InjectView(R.id.person_material_rlayout)
	RelativeLayout person_material_rlayout;
	@InjectView(R.id.input_material_rlayout)
	RelativeLayout input_material_rlayout;
	@InjectView(R.id.confirm_layout)
	RelativeLayout confirm_layout;

	@InjectView(R.id.lesson_description_edit)
	CustomerBrandEditText lesson_description_edit;
	@InjectView(R.id.lesson_achievement_edit)
	CustomerBrandEditText lesson_achievement_edit;

	@InjectView(R.id.show_number_tv)
	CustomerBrandTextView show_number_tv;
	@InjectView(R.id.show_number_tv4)
	CustomerBrandTextView show_number_tv4;
	@InjectView(R.id.show_number_tv7)
	CustomerBrandTextView show_number_tv7;
	@InjectView(R.id.show_number_tva)
	CustomerBrandTextView show_number_tva;

	@InjectView(R.id.lesson_idea_edit)
	CustomerBrandEditText lesson_idea_edit;
	@InjectView(R.id.lesson_education_edit)
	CustomerBrandEditText lesson_education_edit;

	/**
	 * One limit for all four fields. Each counter shows maxLength minus the current length.
	 */
	private int maxLength = 120;

	private int selectionStart;
	private int selectionEnd;

	/**
	 * Set by any watcher on the first change. After that, the back key and the back layout ask
	 * before finishing.
	 */
	private boolean edited = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abstract);
		setActionBarTitle("简介");
		// Must run after setContentView so the annotated fields find their views. initViews uses
		// them immediately after.
		ButterKnife.inject(this);
		initViews();
		AppManager.getInstance().addActivity(this);
	}

	private void initViews() {
		back_layout.setOnClickListener(this);
		confirm_layout.setOnClickListener(this);

		person_material_rlayout.setOnClickListener(this);

		// The extras are put into the fields before the watchers below are added. This initial
		// text therefore does not mark the screen as edited and is not stripped of newlines.
		String intro = getIntent().getStringExtra("userInformation");
		String personalAchiev = getIntent().getStringExtra("Introduce_personal_achiev");
		String idea = getIntent().getStringExtra("Introduce_teaching_ideas");
		String teachingAchiev = getIntent().getStringExtra("Introduce_teaching_achiev");
		lesson_description_edit.setText(intro);
		lesson_achievement_edit.setText(personalAchiev);
		lesson_idea_edit.setText(idea);
		lesson_education_edit.setText(teachingAchiev);

		// A 30-character intro starts its counter at 90.
		show_number_tv.setText(maxLength - intro.length() + "");
		show_number_tv4.setText(maxLength - personalAchiev.length() + "");
		show_number_tv7.setText(maxLength - idea.length() + "");
		show_number_tva.setText(maxLength - teachingAchiev.length() + "");

		// Each watcher pairs one field with its own counter. The edited flag and the selection
		// fields are shared by all four watchers.
		myTextWatcher mytep = new myTextWatcher(lesson_description_edit, show_number_tv);
		lesson_description_edit.addTextChangedListener(mytep);

		myTextWatcher mytep4 = new myTextWatcher(lesson_achievement_edit, show_number_tv4);
		lesson_achievement_edit.addTextChangedListener(mytep4);

		myTextWatcher mytep7 = new myTextWatcher(lesson_idea_edit, show_number_tv7);
		lesson_idea_edit.addTextChangedListener(mytep7);

		myTextWatcher mytepa = new myTextWatcher(lesson_education_edit, show_number_tva);
		lesson_education_edit.addTextChangedListener(mytepa);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.b(AbstractActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			if (edited) {
				showQuitDialog("温馨提示");
			} else {
				finish();
			}
			break;
		case R.id.confirm_layout:
			// Only the first field is required here, while submit itself accepts any one of the
			// four being filled.
			if (StringUtils.isEmpty(lesson_description_edit.getText().toString())) {
				AppContext.showToast("个人简介不能为空!");
			} else {
				submit();
			}

			break;
		default:
			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits this to the first press of a held back key. Returning true
		// stops the default back handling from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (edited) {
				showQuitDialog("温馨提示");
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showQuitDialog(String title) {
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.setting_quit_dialog_layout,
				null);

		// set the dialog title
		((TextView) layout.findViewById(R.id.dialog_title_text)).setText(title);

		// The dialog's buttons come from the inflated layout, so their listeners are attached
		// through the layout after show.
		final AlertDialog dialog = new AlertDialog.Builder(this,AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.show();
		( (Button) layout.findViewById(R.id.dialog_cancel)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		( (Button) layout.findViewById(R.id.dialog_ok)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AbstractActivity.this.finish();
				dialog.dismiss();
			}
		});
	}

	class myTextWatcher implements TextWatcher {

		private CharSequence lastText;
		private TextView countView;
		private EditText editText;

		public myTextWatcher(EditText editText, TextView countView) {
			this.editText = editText;
			this.countView = countView;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Runs for every edit, including the watcher's own newline removals and trims.
			edited = true;
			lastText = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			int number = s.length();
			// Scans from the end, so each removal leaves the positions still to be checked in
			// place. For "a\nb" it drops the newline at index 1 and leaves "ab". The length guard
			// keeps subSequence in bounds if the text has shrunk.
			while (number > 0) {
				if (number <= s.length() && s.subSequence(number - 1, number).toString().equals("\n")) {
					s.replace(number - 1, number, "");
				}
				number--;
			}

			// Counted after newline removal, so removed newlines never count against the limit.
			number = maxLength - s.length();
			countView.setText("" + number);
			// 在获取光标的前后位置，如果光标只有一个，则前后值相等
			selectionStart = editText.getSelectionStart();
			selectionEnd = editText.getSelectionEnd();

			// Over the limit, removes the character just before the cursor. With 121 characters
			// and the cursor at the end, delete(120, 121) brings the text back to 120. The text is
			// then set again and the cursor restored to the saved end position.
			if (lastText.length() > maxLength) {
				s.delete(selectionStart - 1, selectionEnd);
				int tempSelection = selectionEnd;
				editText.setText(s);
				editText.setSelection(tempSelection);// 设置光标
			}
		}
	}

	private void submit() {
		// Each text is trimmed, so a field holding only spaces counts as empty in the check below.
		String abstractInfo = lesson_description_edit.getText().toString().trim();
		String achievement = lesson_achievement_edit.getText().toString().trim();
		String idea = lesson_idea_edit.getText().toString().trim();
		String education = lesson_education_edit.getText().toString().trim();
		if (StringUtils.isEmpty(abstractInfo) && StringUtils.isEmpty(achievement) && StringUtils.isEmpty(idea)
				&& StringUtils.isEmpty(education)) {
			AppContext.showToast("至少要填写一项才能提交！");
		} else {
			// 发送广播，携带修改后的简介内容
			Intent intent = new Intent("com.belrotix.teacherapp.action.USERINFORMATION");
			intent.putExtra("info", abstractInfo);
			intent.putExtra("achievement", achievement);
			intent.putExtra("idea", idea);
			intent.putExtra("deucation", education);
			sendBroadcast(intent);
			finish();
		}

	}

	@Override
	public void onAnimationStart(Animation arg0) {

	}

	@Override
	public void onAnimationEnd(Animation arg0) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// When the animation ends, places the input layout 50 pixels to the left of its parent's
		// edge at full parent height.
		params.setMargins(-50, 0, 0, 0);// 通过自定义坐标来放置你的控件
		input_material_rlayout.setLayoutParams(params);
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {

	}
}
