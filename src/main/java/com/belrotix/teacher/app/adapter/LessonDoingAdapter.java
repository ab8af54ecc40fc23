/*
 * Binds lesson rows for LessonDoingFragment's list and holds the state that its row listeners
 * share. createItemView reuses or builds a ViewHolder, fills it from the bean at that position,
 * and attaches new row, phone and class-button listeners. The class-button path sets pendingAction
 * and sends a request. The reply reaches the single updateHandler, which reads pendingAction and
 * fragment back.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.LessonDoingBean;
import com.belrotix.teacher.app.fragment.LessonDoingFragment;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

import org.kymjs.kjframe.KJBitmap;

public class LessonDoingAdapter extends ListBaseAdapter<LessonDoingBean> {
	private final KJBitmap bitmap = new KJBitmap();
	LessonDoingFragment fragment;
	/**
	 * Button state ("2" start, "3" end) of the last confirmed request. It is shared by every row,
	 * so it always holds whichever confirm came last.
	 */
	String pendingAction = "";
	/**
	 * One handler instance serves all rows. It reads this adapter's fragment and pendingAction
	 * when a reply arrives.
	 */
	TextHttpResponseHandler updateHandler = new LessonOperationHandler(this);

	public LessonDoingAdapter(LessonDoingFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint({
			"InflateParams", "CutPasteId"
	})
	@Override
	protected View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// A recycled row carries its holder in its tag. Only a view without a tag is inflated,
		// bound and tagged.
		if (convertView != null && convertView.getTag() != null) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.lesson_doing_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}

		// Any exception below stops binding for this row. The view is still returned, with its
		// text, state and click listeners cleared.
		try {
			LessonDoingBean lessonDoingBean = dataList.get(position);
			// Both times must parse as longs. A non-numeric value throws and sends the row to the
			// catch block.
			long beginTime = Long.parseLong(lessonDoingBean.getBeginTime()); // 上课开始时间
			long endTime = Long.parseLong(lessonDoingBean.getEndTime()); // 下课结束时间

			// Type "1" gets the one-by-one icon, and types "2" to "4" get the one-by-more icon.
			// All four types hide the phone icon and number.
			if (lessonDoingBean.getLessonTime().equals("1")) { // 课程类型
															// 1
															// 单人课
				vh.lesson_type_tv.setImageResource(R.drawable.onebyone_icon);
				vh.phone_icon.setVisibility(View.GONE);
				vh.phone_num_tv.setVisibility(View.GONE);
			} else {
				if (lessonDoingBean.getLessonTime().equals("2")) {
					vh.lesson_type_tv.setImageResource(R.drawable.onebymore_icon);
					vh.phone_icon.setVisibility(View.GONE);
					vh.phone_num_tv.setVisibility(View.GONE);
				} else if (lessonDoingBean.getLessonTime().equals("3")) {
					vh.lesson_type_tv.setImageResource(R.drawable.onebymore_icon);
					vh.phone_icon.setVisibility(View.GONE);
					vh.phone_num_tv.setVisibility(View.GONE);
				} else if (lessonDoingBean.getLessonTime().equals("4")) {
					vh.lesson_type_tv.setImageResource(R.drawable.onebymore_icon);
					vh.phone_icon.setVisibility(View.GONE);
					vh.phone_num_tv.setVisibility(View.GONE);
				}
			}

			// The holder remembers which button it shows, because the confirm step reads
			// lessonState from the holder at tap time.
			if (lessonDoingBean.getLessonName().equals("2")) { // 课程状态 2 上课按钮
				vh.class_btn_tv.setText("上课");
				vh.lessonState = "2";
			} else if (lessonDoingBean.getLessonName().equals("3")) { // 3 下课按钮
				vh.class_btn_tv.setText("下课");
				vh.lessonState = "3";
			}

			// The start shows date and time and the end shows only the time, so a row reads
			// "yyyy.MM.dd HH:mm - HH:mm".
			vh.class_time_tv.setText(StringUtils.formatDate(beginTime, "yyyy.MM.dd HH:mm") + " - " + StringUtils.formatDate(endTime, "HH:mm"));

			String phoneNum = lessonDoingBean.getStudentName();
			// A numeric name of exactly 11 characters goes through formatPhone. A numeric name of
			// any other length, or a non-numeric name, is shown unchanged.
			if (StringUtils.isNumeric(phoneNum)) {
				if (phoneNum.length() == 11) {
					vh.student_name_tv.setText(StringUtils.formatPhone(phoneNum));
				} else {
					vh.student_name_tv.setText(phoneNum);
				}
			} else {
				vh.student_name_tv.setText(phoneNum);
			}

			vh.lesson_name_tv.setText(lessonDoingBean.getStatus());

			bitmap.display(vh.iv_avatar, lessonDoingBean.getAvatar(), new AvatarLoadCallback(this, vh));

			vh.lesson_doing_item_layout.setOnClickListener(new ItemClickListener(this, parent, lessonDoingBean));

			String phone = vh.phone_num_tv.getText().toString();
			vh.phone_num_tv.setOnClickListener(new PhoneClickListener(this, parent, phone));

			vh.class_btn_tv.setOnClickListener(new ClassBtnClickListener(this, parent, lessonDoingBean, vh));

		} catch (Exception e) {
			// Clearing lessonState and all three listeners stops taps on a half-bound recycled row
			// from acting on the bean it showed before.
			vh.lessonState = null;
			vh.class_btn_tv.setText("");
			vh.class_time_tv.setText("");
			vh.student_name_tv.setText("");
			vh.lesson_name_tv.setText("");
			vh.lesson_doing_item_layout.setOnClickListener(null);
			vh.phone_num_tv.setOnClickListener(null);
			vh.class_btn_tv.setOnClickListener(null);
		}
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.phone_icon)
		ImageView phone_icon;
		@InjectView(R.id.class_btn_tv)
		CustomerBrandTextView class_btn_tv;
		@InjectView(R.id.lesson_name_tv)
		CustomerBrandTextView lesson_name_tv;
		@InjectView(R.id.student_name_tv)
		CustomerBrandTextView student_name_tv;
		@InjectView(R.id.class_time_tv)
		CustomerBrandTextView class_time_tv;
		@InjectView(R.id.phone_num_tv)
		CustomerBrandTextView phone_num_tv;
		@InjectView(R.id.lesson_doing_item_layout)
		RelativeLayout lesson_doing_item_layout;
		@InjectView(R.id.lesson_type_tv)
		ImageView lesson_type_tv;
		@InjectView(R.id.iv_avatar)
		AvatarView iv_avatar;

		String lessonState;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
