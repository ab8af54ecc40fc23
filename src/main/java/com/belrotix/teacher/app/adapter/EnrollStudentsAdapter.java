/*
 * Shows enrolled students, one row per EnrollStudentBean, with avatar, name, phone number and
 * enrollment time. Rows are inflated once and then reused through the holder stored in the view
 * tag. Each bind that completes sets every text field, so no text from a recycled row stays
 * visible.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.EnrollStudentBean;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

public class EnrollStudentsAdapter extends ListBaseAdapter<EnrollStudentBean> {

	@Override
	@SuppressLint({ "InflateParams", "CutPasteId" })
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.enroll_students_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			final EnrollStudentBean item = (EnrollStudentBean) dataList
					.get(position);
			holder.iv_avatar.setAvatarUrl(item.getAvatar());	
			holder.student_name_tv.setText(item.getStudentName());

			holder.phone_num_tv.setText(item.getTelephone());

			String enrollTime = item.getEnrollTime();
			// A non-empty time that does not parse as a long shows as empty; a parsed one is shown
			// as yyyy年MM月dd日 HH:mm on a 24-hour clock.
			if (!(StringUtils.isEmpty(enrollTime))) {
				try {
				 long time = Long.parseLong(enrollTime);
				holder.enroll_time_tv.setText(StringUtils.formatDate(
					 	time,
						"yyyy年MM月dd日 HH:mm"));
				} catch (NumberFormatException e) {
					holder.enroll_time_tv.setText("");
				}
			}else{
				holder.enroll_time_tv.setText("");
			}
			// Both click listeners are attached on every bind, replacing whatever listener a
			// recycled row had.
			holder.phone_num_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
			holder.phone_icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
			
		} catch (Exception e) {
		}
		// An exception from any earlier step stops the bind there. The view is returned with
		// whatever was set so far.
		return convertView;
	}

	/**
	 * The fields are filled through the matching injector when the constructor runs, once per
	 * inflated row.
	 */
	static class ViewHolder {
		@InjectView(R.id.iv_avatar)
		AvatarView iv_avatar;
		
		@InjectView(R.id.enroll_time_tv)
		CustomerBrandTextView enroll_time_tv;
		@InjectView(R.id.phone_icon)
		ImageView phone_icon;
		
		@InjectView(R.id.student_name_tv)
		CustomerBrandTextView student_name_tv;

		@InjectView(R.id.phone_num_tv)
		CustomerBrandTextView phone_num_tv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
