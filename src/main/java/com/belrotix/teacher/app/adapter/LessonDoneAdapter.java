/*
 * Turns a list of LessonDoneBean entries into finished-lesson rows. getItemView inflates
 * lesson_done_list_item only when it gets no reusable view with a holder tag. It then fills the
 * holder from the bean at the position and makes a tap on the row open
 * LessonCompleteDetailActivity. Any exception during binding blanks the row instead.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.LessonDoneBean;
import com.belrotix.teacher.app.ui.LessonCompleteDetailActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 课程完成详情适配器
 */
public class LessonDoneAdapter extends ListBaseAdapter<LessonDoneBean> {
	private final KJBitmap bitmapLoader = new KJBitmap();

	/**
	 * Looks up the row's views once for each inflated view; the constructor fills the annotated
	 * fields from view.
	 */
	static class ViewHolder {
		@InjectView(R.id.class_progress_tv)
		CustomerBrandTextView class_progress_tv;
		@InjectView(R.id.end_time_tv)
		CustomerBrandTextView end_time_tv;
		@InjectView(R.id.lesson_type_tv)
		ImageView lesson_type_tv;
		@InjectView(R.id.start_time_tv)
		CustomerBrandTextView start_time_tv;
		@InjectView(R.id.student_name_tv)
		CustomerBrandTextView student_name_tv;
		@InjectView(R.id.iv_avatar)
		AvatarView iv_avatar;
        @InjectView(R.id.lesson_done_item_layout)
        RelativeLayout lesson_done_item_layout;
		
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	protected View getItemView(int position, View convertView, final ViewGroup group) {
		final ViewHolder vh;
		// A view that has no holder tag is handled as if no view were given, so the cast below
		// only runs on a view that carries a tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(group.getContext()).inflate(R.layout.lesson_done_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		try {
			// 获取到list
			final LessonDoneBean bean = dataList.get(position);
			// Start and end times arrive as numeric strings; anything non-numeric throws here, and
			// the catch below clears this row instead of binding it.
			long startCalendar = Long.parseLong(bean.getAttendance());
			long endCalendar = Long.parseLong(bean.getScore());

			// 设置类型
			if (bean.getClassroom().equals("1")) {
				// Only a classroom value of exactly "1" gets the one-to-one icon, and every other
				// value gets the group icon. A null value throws into the catch below.
				vh.lesson_type_tv.setImageResource(R.drawable.onebyone_icon);
			} else {
				vh.lesson_type_tv.setImageResource(R.drawable.onebymore_icon);
			}
			
			// 类型进度
			vh.class_progress_tv.setText(bean.getRemark());

			String student = bean.getTeacherName();
			// 学员姓名
			if (StringUtils.isNumber(student)) {
				// A numeric name of exactly 11 digits goes through formatPhoneNumber. Numeric
				// names of other lengths and non-numeric names are shown unchanged.
				if (student.length() == 11) {
					vh.student_name_tv.setText(StringUtils.formatPhoneNumber(student));
				} else {
					vh.student_name_tv.setText(student);
				}
			} else {
				vh.student_name_tv.setText(student);
			}
			
			// 显示时间 如 2015.03.24 12:26
			String startTimeStr = StringUtils.formatTime(startCalendar,"yyyy.MM.dd HH:mm");

			vh.start_time_tv.setText("开始时间  " + startTimeStr);
			
			// An end value of 0 keeps this placeholder, so a bean whose score string is "0" shows
			// 结束时间  未结束.
			String endTimeStr = "未结束";
			// 显示时间 如 2015.03.24 14:26
			if (endCalendar != 0) {
				endTimeStr = StringUtils.formatTime(endCalendar,"yyyy.MM.dd HH:mm");
			}

			vh.end_time_tv.setText("结束时间  " + endTimeStr);

			// 头像
			bitmapLoader.a(vh.iv_avatar,bean.getSubject(), 
					new BitmapCallBack() {
						
						// This callback and a(Exception) both set the default head image;
						// a(Bitmap) does nothing.
						@Override
						public void a() {
							vh.iv_avatar.setImageResource(R.drawable.teacher_default_head);
						}
						
						@Override
						public void a(Bitmap bitmap) {
						}
						
						@Override
						public void a(Exception e) {
							vh.iv_avatar.setImageResource(R.drawable.teacher_default_head);
						}
					});
            // Final copies let the listener capture the formatted texts, since endTimeStr is
            // reassigned above.
            final  String startTime = startTimeStr;
            final String endTime = endTimeStr;
            // 列表点击事件
            vh.lesson_done_item_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent lessonInfo = new Intent();
                    lessonInfo.setClass(group.getContext(), LessonCompleteDetailActivity.class);
                    lessonInfo.putExtra("student_id",bean.getLessonTime());
                    lessonInfo.putExtra("class_id",bean.getLessonName());
                    lessonInfo.putExtra("order_id",bean.getLessonDate());
                    lessonInfo.putExtra("startTime",startTime);
                    lessonInfo.putExtra("endTime",endTime);
                    group.getContext().startActivity(lessonInfo);
                }
            });
		} catch (Exception e) {
			// Clears every view and removes the click handler, so a reused row does not keep the
			// text, icon or tap target of its previous bean.
			vh.lesson_type_tv.setImageDrawable(null);
			vh.class_progress_tv.setText("");
			vh.student_name_tv.setText("");
			vh.start_time_tv.setText("");
			vh.end_time_tv.setText("");
			vh.iv_avatar.setImageResource(R.drawable.teacher_default_head);
			vh.lesson_done_item_layout.setOnClickListener(null);
		}

		return convertView;
	}
	
	
}
