/*
 * Lists lesson slots, one row each, labelled with the slot's 1-based number and showing the bean's
 * getEndTime value. Tapping the time starts WeekCalendarActivity from the parent's context, with
 * setLessonTime set to true and the row position as extras.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.SetLessonTimeBean;
import com.belrotix.teacher.app.ui.WeekCalendarActivity;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class SetLessonTimeAdapter extends ListBaseAdapter<SetLessonTimeBean> {

	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	protected View getRealView(final int position, View convertView, final ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.set_lesson_time_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception during binding is caught and ignored, so the row is returned with whatever
		// text it already had.
		try {
			SetLessonTimeBean bean = dataList.get(position);
			// Position 0 is labelled as slot 1.
			holder.lesson_name_tv.setText(("第" + (position + 1) + "节上课时间: "));
			holder.lesson_time_tv.setText((bean.getEndTime()));
			// Each bind replaces the previous listener, so a recycled row sends its current
			// position rather than the one it first showed.
			holder.lesson_time_tv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setClass(parent.getContext(), WeekCalendarActivity.class);
					i.putExtra("setLessonTime", true);
					i.putExtra("position", position);
					parent.getContext().startActivity(i);
				}
			});
		} catch (Exception e) {
		}

		return convertView;
	}
	static class ViewHolder {
        @InjectView(R.id.lesson_name_tv) CustomerBrandTextView lesson_name_tv;
        @InjectView(R.id.lesson_time_tv) CustomerBrandTextView lesson_time_tv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
