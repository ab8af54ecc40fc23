/*
 * Fills student detail rows from the inherited data list. A row view that carries a tag is reused;
 * otherwise a new row is inflated and given a ViewHolder bound through ButterKnife.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.UserStudentDetailBean;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 *
 * @Description:学生详情适配器
 */
public class UserStudentDetailAdapter extends ListBaseAdapter<UserStudentDetailBean> {

	@SuppressLint({"InflateParams","CutPasteId"})
	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.student_detail_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		try {
			UserStudentDetailBean item = this.data.get(position);
			vh.show_time_tv.setText(item.getStudentName());
			// The second line joins the student number and the class name with a dot, so 12 and
			// Class A give 12.Class A; by Java string concatenation, a null part is written as
			// null.
			vh.lesson_name_tv.setText(item.getStudentNo()+"."+item.getClassName());
		}catch(Exception e){
			// A bad position is only printed, which leaves the row with whatever text a reused
			// view already held.
			e.printStackTrace();
		}

		return convertView;
	}

	static class ViewHolder {
		/**用户名*/
		@InjectView(R.id.show_time_tv)
		CustomerBrandTextView show_time_tv;
		@InjectView(R.id.lesson_name_tv)
		CustomerBrandTextView lesson_name_tv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
