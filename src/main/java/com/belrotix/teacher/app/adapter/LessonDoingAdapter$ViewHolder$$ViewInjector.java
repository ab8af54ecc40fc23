/*
 * Binds each ViewHolder field to its view in a list row by id, and clears the fields again.
 * inject() looks up each id through the finder and casts the view to the field's type. The finder
 * raises an error naming the field when the id is absent from the row. reset() sets the same nine
 * fields back to null.
 */
package com.belrotix.teacher.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class LessonDoingAdapter$ViewHolder$$ViewInjector implements ButterKnife.Injector<LessonDoingAdapter.ViewHolder> {
	public void inject(ButterKnife.Finder finder, LessonDoingAdapter.ViewHolder target, Object source) {
		View view;
		// The description string appears only in the error raised when R.id.phone_icon is not
		// found. Every lookup below repeats this pattern.
		view = finder.findRequiredView(source, R.id.phone_icon, "field 'phone_icon'");
		target.phone_icon = (ImageView) view;
		view = finder.findRequiredView(source, R.id.class_btn_tv, "field 'class_btn_tv'");
		target.class_btn_tv = (CustomerBrandTextView) view;
		view = finder.findRequiredView(source, R.id.lesson_name_tv, "field 'lesson_name_tv'");
		target.lesson_name_tv = (CustomerBrandTextView) view;
		view = finder.findRequiredView(source, R.id.student_name_tv, "field 'student_name_tv'");
		target.student_name_tv = (CustomerBrandTextView) view;
		view = finder.findRequiredView(source, R.id.class_time_tv, "field 'class_time_tv'");
		target.class_time_tv = (CustomerBrandTextView) view;
		view = finder.findRequiredView(source, R.id.phone_num_tv, "field 'phone_num_tv'");
		target.phone_num_tv = (CustomerBrandTextView) view;
		view = finder.findRequiredView(source, R.id.lesson_doing_item_layout, "field 'lesson_doing_item_layout'");
		target.lesson_doing_item_layout = (RelativeLayout) view;
		view = finder.findRequiredView(source, R.id.lesson_type_tv, "field 'lesson_type_tv'");
		// Each cast must match the layout. A view of another type under this id fails with
		// ClassCastException when the holder is created.
		target.lesson_type_tv = (ImageView) view;
		view = finder.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar'");
		target.iv_avatar = (AvatarView) view;
	}

	public void reset(LessonDoingAdapter.ViewHolder target) {
		target.phone_icon = null;
		target.class_btn_tv = null;
		target.lesson_name_tv = null;
		target.student_name_tv = null;
		target.class_time_tv = null;
		target.phone_num_tv = null;
		target.lesson_doing_item_layout = null;
		target.lesson_type_tv = null;
		target.iv_avatar = null;
	}
}
