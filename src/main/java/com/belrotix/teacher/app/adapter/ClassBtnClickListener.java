/*
 * Handles a tap on a row's class button by showing a confirmation dialog built from a layout, then
 * wiring the dialog's two buttons. Cancel only closes the dialog. Confirm hands the row's bean,
 * its holder and this dialog to ClassBtnConfirmListener, which sends the request.
 */
package com.belrotix.teacher.app.adapter;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.bean.LessonDoingBean;

class ClassBtnClickListener implements View.OnClickListener {
	final LessonDoingAdapter adapter;
	private final ViewGroup group;
	private final LessonDoingBean bean;
	private final LessonDoingAdapter.ViewHolder holder;

	ClassBtnClickListener(LessonDoingAdapter adapter, ViewGroup ViewGroup, LessonDoingBean bean, LessonDoingAdapter.ViewHolder vh) {
		this.adapter = adapter;
		this.group = ViewGroup;
		this.bean = bean;
		this.holder = vh;
	}

	@Override
	public void onClick(View v) {
		// 弹出是否上下课对话框
		LayoutInflater inflater = LayoutInflater.from(group.getContext());
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.setting_lesson_upanddowen_dialog_layout, null);
		TextView dialog_title_tv = (TextView) layout.findViewById(R.id.dialog_title_text);
		TextView hint_msg_tv = (TextView) layout.findViewById(R.id.hint_msg_tv);

		dialog_title_tv.setText("温馨提示");

		final AlertDialog dialog = new AlertDialog.Builder(group.getContext(), AlertDialog.THEME_DEVICE_DEFAULT_DARK).create();
		dialog.setView(layout, 0, 0, 0, 0);
		// The buttons are looked up in the layout after show(). That layout is the one set as the
		// dialog's view, so the lookups find the dialog's own buttons.
		dialog.show();
		Button cancel_btn = (Button) layout.findViewById(R.id.dialog_cancel);
		// The holder itself is passed on rather than its state, so the confirm step reads
		// lessonState as it is when the teacher taps.
		cancel_btn.setOnClickListener(new ClassBtnCancelListener(this, dialog));

		Button yes_btn = (Button) layout.findViewById(R.id.dialog_ok);
		yes_btn.setOnClickListener(new ClassBtnConfirmListener(this, bean, holder, group, dialog));
	}
}
