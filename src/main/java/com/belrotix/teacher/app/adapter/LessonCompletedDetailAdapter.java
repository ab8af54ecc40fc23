/*
 * Binds completed-lesson evaluation entries to list rows. bindView writes the bean's date, score,
 * comment and name into the row, then styles all six text views in one of two ways. When
 * getStudentName equals the literal "已完成", the texts are dark and eva_score_tv shows the teacher
 * comment. Otherwise every text is light grey and eva_score_tv shows a dash placeholder.
 * Exceptions during binding are swallowed.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.LessonCompletedDetailEvaBean;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

public class LessonCompletedDetailAdapter extends
		ListBaseAdapter<LessonCompletedDetailEvaBean> {

	@SuppressLint({ "InflateParams", "CutPasteId" }) 
	@Override
	protected View bindView(final int i, View view, ViewGroup viewGroup) {
		final ViewHolder tag;
		// A view is reused only when it already carries a ViewHolder tag.
		if (view == null || view.getTag() == null) {
			view = getLayoutInflater(viewGroup.getContext()).inflate(
					R.layout.lesson_completed_detail_list_item, null);
			tag = new ViewHolder(view);
			view.setTag(tag);
		} else {
			tag = (ViewHolder) view.getTag();
		}
		try {
			LessonCompletedDetailEvaBean bean = dataList.get(i);

			tag.lesson_name_tv.setText(bean.getLessonDate());
			tag.class_time_con_tv.setText(bean.getEvaluationScore());
			tag.eva_content_tv.setText(bean.getEvaluationComment());
			tag.lesson_sequence_tv.setText(bean.getLessonName());
			// equals is called on the result of getStudentName, so a null there throws and the
			// catch below swallows it, leaving the four texts above set but the colours and score
			// text unchanged.
			if (bean.getStudentName().equals("已完成")) {
				
				// Every colour is set in both branches, so a recycled row never keeps the other
				// state's colours.
				tag.lesson_name_tv.setTextColor(Color.parseColor("#565656"));
				tag.class_time_con_tv.setTextColor(Color.parseColor("#565656"));
				tag.eva_content_tv.setTextColor(Color.parseColor("#565656"));
				// Only the colour of eva_score_con_tv is set here; this adapter never sets its
				// text.
				tag.eva_score_con_tv.setTextColor(Color.parseColor("#565656"));
				tag.eva_score_tv.setTextColor(Color.parseColor("#303030"));
				tag.lesson_sequence_tv.setTextColor(Color.parseColor("#303030"));

				tag.eva_score_tv.setText(bean.getTeacherComment());
			} else {
				
				tag.lesson_name_tv.setTextColor(Color.parseColor("#aeaeae"));
				tag.class_time_con_tv.setTextColor(Color.parseColor("#aeaeae"));
				tag.eva_content_tv.setTextColor(Color.parseColor("#aeaeae"));
				tag.eva_score_con_tv.setTextColor(Color.parseColor("#aeaeae"));
				tag.eva_score_tv.setTextColor(Color.parseColor("#aeaeae"));
				tag.lesson_sequence_tv.setTextColor(Color.parseColor("#aeaeae"));

				// A row that is not completed shows a placeholder in place of the teacher comment.
				tag.eva_score_tv.setText("－.－");
			}
		} catch (Exception e) {
		}
		return view;
	}

	static class ViewHolder {
		@InjectView(R.id.eva_score_tv)
		CustomerBrandTextView eva_score_tv;
		@InjectView(R.id.lesson_name_tv)
		CustomerBrandTextView lesson_name_tv;
		@InjectView(R.id.eva_score_con_tv)
		CustomerBrandTextView eva_score_con_tv;
		@InjectView(R.id.lesson_sequence_tv)
		CustomerBrandTextView lesson_sequence_tv;
		@InjectView(R.id.eva_content_tv)
		CustomerBrandTextView eva_content_tv;
		@InjectView(R.id.class_time_con_tv)
		CustomerBrandTextView class_time_con_tv;

		/**
		 * ButterKnife.inject fills the six annotated fields from the inflated row.
		 */
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
