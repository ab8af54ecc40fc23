/*
 * Fills the rows of a list of lessons awaiting a schedule, one LessonNoArrangeBean per row.
 * getRealView reuses a row's views through a tagged ViewHolder and writes the lesson type icon,
 * time span, student name and progress text. It also hands the avatar view to the shared KJBitmap
 * and attaches two click handlers: tapping the row opens LessonSettingClassTimeActivity with the
 * lesson's ids, and tapping the phone field places a call. Bean fields reach the views by the
 * code's own mapping rather than by their names; for example, getGrade feeds the student name and
 * getClassName goes with the avatar view.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.belrotix.teacher.app.bean.LessonNoArrangeBean;
import com.belrotix.teacher.app.ui.LessonSettingClassTimeActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.ViewUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 待安排 列表适配器
 */
public class LessonNoArrangeAdapter extends ListBaseAdapter<LessonNoArrangeBean> {

	/**
	 * One KJBitmap instance serves every row of this adapter.
	 */
	private final KJBitmap bitmap = new KJBitmap();

	/**
	 * Zero doubles as the "not set" marker, so an unparsable string and a literal "0" give the
	 * same result. For example, "abc" gives 0, and the row then shows 未设置.
	 */
	private static long parseTime(String value) {
		try {
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	protected View getRealView(int position, View convertView, final ViewGroup group) {
		final ViewHolder vh;
		// A recycled view without a holder tag is treated like a fresh one and inflated again, so
		// the cast below only ever sees views that this method tagged.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(group.getContext()).inflate(R.layout.lesson_no_arrange_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Times that are missing or not numbers read as zero below (shown as 未设置), so they no
		// longer stop binding part-way.
		try {
			final LessonNoArrangeBean bean = data.get(position);
			// Start and end times arrive as numeric strings in the lesson-date and classroom
			// fields. A null or non-numeric value reads as zero.
			long starTime = parseTime(bean.getLessonDate());
			long endTime = parseTime(bean.getClassroom());
			// Lesson code "1" picks the one-to-one icon, and any other value, including an empty
			// string, picks the group icon.
			if (bean.getLessonCode().equals("1")) {
				vh.lesson_type_tv.setImageResource(R.drawable.onebyone_icon);
			} else {
				vh.lesson_type_tv.setImageResource(R.drawable.onebymore_icon);
			}
			
			// If either time is zero, the whole span is replaced by 未设置. Otherwise the start
			// prints with month, day and clock time and the end with clock time only, giving the
			// shape MM.dd HH:mm-HH:mm.
			if (endTime == 0 || starTime == 0) {
				vh.class_time_tv.setText("未设置");
			} else {
				String starString = StringUtils.formatDate(
						starTime, "MM.dd HH:mm");
				String endString = StringUtils.formatDate(endTime,
						"HH:mm");
				vh.class_time_tv.setText(new StringBuilder().append(starString)
						.append("-").append(endString).toString());
			}
			String grade = bean.getGrade();
			// An 11-character numeric value goes through StringUtils.maskPhoneNumber before
			// display. Numeric values of any other length and non-numeric values are shown
			// unchanged; for example, "12345" prints as is.
			if(StringUtils.isNumeric(grade)){
				if(grade.length() == 11){
					vh.student_name_tv.setText(StringUtils.maskPhoneNumber(grade));
				}else{
					vh.student_name_tv.setText(grade);
				}
			}else{
				vh.student_name_tv.setText(grade);
			}
			vh.lesson_name_tv.setText(bean.getTeacherName());
			// With getCreateTime "20" and getUpdateTime "5", the text reads 报名20课时(5/20), because
			// the first value appears twice.
			vh.class_progress_tv.setText("报名" +bean.getCreateTime() + "课时(" + bean.getUpdateTime() + "/" + bean.getCreateTime() + ")");
			
			// The no-argument and Exception overrides both put teacher_default_head on the avatar,
			// while the Bitmap override does nothing here.
			bitmap.a(vh.iv_avatar, bean.getClassName(),
					 new BitmapCallBack() {
	                    //在请求网络之前，先显示这张图片
	                    @Override
	                    public void a() {
	                    	
	                    	vh.iv_avatar.setImageResource(R.drawable.teacher_default_head);
	                    }

	                    @Override
	                    public void a(Bitmap bitmap) {
	                    }

	                    //如果网络请求失败或是下载图失败，都显示这张图
	                    @Override
	                    public void a(Exception e) {
	                       
	                    	vh.iv_avatar.setImageResource(R.drawable.teacher_default_head);
	                    }
	                });
			// Listeners are replaced on every bind, so a recycled row always acts on its current
			// bean. The extras carry mode, class_id, student_id, order_id and student_name, and
			// LessonSettingClassTimeAdapter later reads student_name back from that activity's
			// intent for each of its rows.
			vh.lesson_noarrange_item_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(group.getContext(),LessonSettingClassTimeActivity.class);
					intent.putExtra("mode", bean.getLessonCode());
					intent.putExtra("class_id", bean.getLessonName());
					intent.putExtra("student_id", bean.getSubject());
					intent.putExtra("order_id",  bean.getDeleteFlag());
					intent.putExtra("student_name", bean.getGrade());
					group.getContext().startActivity(intent);
				}
			});
			vh.phone_num_tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This runs at tap time, outside the try block above, so the list's context
					// must be an Activity or the cast fails. The number dialled comes from
					// getStatus.
					ViewUtils.callPhone((Activity) group.getContext(),bean.getStatus());
				}
			});
		}catch(Exception e){
		}
		return convertView;
	}
	
	/**
	 * Holds the row's views once ButterKnife has filled the annotated fields in the constructor.
	 * It is stored as the row view's tag, so later binds skip the lookups.
	 */
	static class ViewHolder {
		@InjectView(R.id.lesson_noarrange_item_layout)
		RelativeLayout lesson_noarrange_item_layout;
		@InjectView(R.id.lesson_type_tv)
		ImageView lesson_type_tv;
		@InjectView(R.id.student_name_tv)
		CustomerBrandTextView student_name_tv;
		@InjectView(R.id.iv_avatar)
		AvatarView iv_avatar;
		@InjectView(R.id.lesson_name_tv)
		CustomerBrandTextView lesson_name_tv;
		@InjectView(R.id.class_progress_tv)
		CustomerBrandTextView class_progress_tv;
		@InjectView(R.id.class_time_tv)
		CustomerBrandTextView class_time_tv;
		@InjectView(R.id.phone_num_tv)
		CustomerBrandTextView phone_num_tv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
