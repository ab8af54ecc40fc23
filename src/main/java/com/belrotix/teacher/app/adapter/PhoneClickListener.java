/*
 * Passes the number captured at bind time to ViewUtils.callPhone, along with the list's context
 * cast to Activity. A context that is not an Activity fails that cast on tap.
 */
package com.belrotix.teacher.app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.belrotix.teacher.app.util.ViewUtils;

class PhoneClickListener implements View.OnClickListener {
	final LessonDoingAdapter adapter;
	private final ViewGroup group;
	private final String phone;

	PhoneClickListener(LessonDoingAdapter adapter, ViewGroup ViewGroup, String phone) {
		this.adapter = adapter;
		this.group = ViewGroup;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		// 拨打电话
		ViewUtils.callPhone((Activity) group.getContext(), phone);
	}
}
