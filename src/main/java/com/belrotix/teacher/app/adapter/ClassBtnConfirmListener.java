/*
 * Runs when the teacher confirms the dialog. It picks an action code from the lesson type and the
 * row's button state, then logs an analytics event. It records the button state on the adapter and
 * sends the attend request through the adapter's shared handler. Finally it closes the dialog.
 */
package com.belrotix.teacher.app.adapter;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import com.belrotix.teacher.app.AppAnalyticsConfig;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.bean.LessonDoingBean;

class ClassBtnConfirmListener implements View.OnClickListener {
	final ClassBtnClickListener owner;
	private final LessonDoingBean bean;
	private final LessonDoingAdapter.ViewHolder holder;
	private final ViewGroup group;
	private final AlertDialog dialog;

	ClassBtnConfirmListener(ClassBtnClickListener owner, LessonDoingBean bean, LessonDoingAdapter.ViewHolder vh, ViewGroup group, AlertDialog dialog) {
		this.owner = owner;
		this.bean = bean;
		this.holder = vh;
		this.group = group;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		String action = "";
		// 更新上课状态
		if (bean.getLessonTime().equals("1")) { // 单人课
			if (holder.lessonState.equals("2")) { // 上课按钮
				// 上课接口
				action = "1";
				AppAnalyticsConfig.trackEvent(group.getContext(), "course_waitclass_classbegin");
			} else if (holder.lessonState.equals("3")) { // 下课按钮
				// 下课接口
				action = "2";
				AppAnalyticsConfig.trackEvent(group.getContext(), "course_doing_classover");
			}
		} else { // 多人课
			if (holder.lessonState.equals("2")) { // 上课按钮
				// 上课接口
				action = "3";
				AppAnalyticsConfig.trackEvent(group.getContext(), "course_waitclass_classbegin");
			} else if (holder.lessonState.equals("3")) { // 下课按钮
				// 下课接口
				action = "4";
				AppAnalyticsConfig.trackEvent(group.getContext(), "course_doing_classover");
			}
		}

		// Set before the request so that LessonOperationHandler.onFailure can tell whether a start
		// or an end failed.
		owner.adapter.pendingAction = holder.lessonState;
		YHXApi.attendCourseAsTeacher(AppContext.getInstance().getLoginUser().getUserId(), bean.getLessonDate(), action, owner.adapter.updateHandler);
		dialog.dismiss();
	}
}
