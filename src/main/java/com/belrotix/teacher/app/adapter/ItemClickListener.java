package com.belrotix.teacher.app.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrotix.teacher.app.bean.LessonDoingBean;
import com.belrotix.teacher.app.ui.LessonDingDetailActivity;
import com.belrotix.teacher.app.ui.OneByMoreDetailActivity;

/**
 * Opens the lesson detail page, the class lesson's one for a class lesson. Extras come from differently named bean fields: lessonId from
 * lessonDate, studentPhone from grade, lessonName from status.
 */
class ItemClickListener implements View.OnClickListener {
	final LessonDoingAdapter adapter;
	private final ViewGroup group;
	private final LessonDoingBean bean;

	ItemClickListener(LessonDoingAdapter adapter, ViewGroup group, LessonDoingBean bean) {
		this.adapter = adapter;
		this.group = group;
		this.bean = bean;
	}

	@Override
	public void onClick(View v) {
		// 跳到课程详情页
		Intent intent = new Intent();
		intent.setClass(group.getContext(), bean.getLessonTime().equals("1") ? LessonDingDetailActivity.class : OneByMoreDetailActivity.class);
		// Any state other than "2" is sent as "3".
		if (bean.getLessonName().equals("2")) {
			intent.putExtra("lessonState", "2"); // 上课
		} else {
			intent.putExtra("lessonState", "3"); // 下课
		}
		intent.putExtra("lessonId", bean.getLessonDate());
		intent.putExtra("studentPhone", bean.getGrade());
		intent.putExtra("lessonName", bean.getStatus());
		// lessonType is reduced to "1" or "2". Every lessonTime other than "1" becomes "2".
		if (bean.getLessonTime().equals("1")) { // 课程类型 1 单人课
			intent.putExtra("lessonType", "1"); // 单人课
		} else {
			intent.putExtra("lessonType", "2"); // 多人课
		}
		group.getContext().startActivity(intent);
	}
}
