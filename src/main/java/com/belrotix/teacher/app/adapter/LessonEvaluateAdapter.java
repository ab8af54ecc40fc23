/*
 * Turns a list of LessonDoingBean entries into rows whose button leads to TeacherEvaluateActivity.
 * getItemView reuses or inflates a lesson_doing_list_item view and binds the bean at the position
 * into the ViewHolder stored as its tag. It wires three tap targets: the phone number and the
 * phone icon both dial the same number, and the class button opens the evaluation screen with the
 * student's details. The arrow is hidden on every bind.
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
import com.belrotix.teacher.app.bean.LessonDoingBean;
import com.belrotix.teacher.app.ui.TeacherEvaluateActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.ViewUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class LessonEvaluateAdapter extends ListBaseAdapter<LessonDoingBean> {
	private final KJBitmap bitmapLoader = new KJBitmap();

	static class ViewHolder {
		@InjectView(R.id.phone_num_tv)
		CustomerBrandTextView phone_num_tv;
		@InjectView(R.id.iv_avatar)
		AvatarView iv_avatar;
		@InjectView(R.id.lesson_doing_item_layout)
		RelativeLayout lesson_doing_item_layout;
		@InjectView(R.id.class_time_tv)
		CustomerBrandTextView class_time_tv;
		@InjectView(R.id.lesson_name_tv)
		CustomerBrandTextView lesson_name_tv;
		@InjectView(R.id.arrow_img)
		ImageView arrow_img;
		@InjectView(R.id.phone_icon)
		ImageView phone_icon;
		@InjectView(R.id.student_name_tv)
		CustomerBrandTextView student_name_tv;
		@InjectView(R.id.lesson_type_tv)
		ImageView lesson_type_tv;
		@InjectView(R.id.class_btn_tv)
		CustomerBrandTextView class_btn_tv;
		
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	@SuppressLint({ "InflateParams", "CutPasteId" })
	@Override
	protected View getItemView(int position, View convertView, final ViewGroup group) {
		final ViewHolder vh;
		// A view that has no holder tag is replaced by a fresh inflation, so the cast below only
		// runs on a view that carries a tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(group.getContext()).inflate(R.layout.lesson_doing_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Any exception in this block is caught and ignored. Views bound before the failure keep
		// their new values, and the rest keep what the reused row last showed.
		try {
			// 获取到list
			final LessonDoingBean bean = dataList.get(position);
			// 设置类型
			if (bean.getLessonTime().equals("1")) {
				// Value "1" gets the one-to-one icon, and "2", "3" and "4" get the group icon. All
				// four hide the phone icon and number. Any other value changes neither the type
				// icon nor the phone views.
				vh.lesson_type_tv.setImageResource(R.drawable.onebyone_icon);
				vh.phone_icon.setVisibility(View.GONE);
				vh.phone_num_tv.setVisibility(View.GONE);
			} else if (bean.getLessonTime().equals("2")) {
				vh.lesson_type_tv.setImageResource(R.drawable.onebymore_icon);
				vh.phone_icon.setVisibility(View.GONE);
				vh.phone_num_tv.setVisibility(View.GONE);
			}else if (bean.getLessonTime().equals("3")) {
				vh.lesson_type_tv.setImageResource(R.drawable.onebymore_icon);
				vh.phone_icon.setVisibility(View.GONE);
				vh.phone_num_tv.setVisibility(View.GONE);
			}else if (bean.getLessonTime().equals("4")) {
				vh.lesson_type_tv.setImageResource(R.drawable.onebymore_icon);
				vh.phone_icon.setVisibility(View.GONE);
				vh.phone_num_tv.setVisibility(View.GONE);
			}
			
			vh.class_btn_tv.setText("课程评价");
			
			// 上课时间
			// Start comes from getRemark and end from getNote as numeric strings; a missing or
			// non-numeric value leaves the time empty and the rest of the row is still bound.
			String classTime = "";
			try {
				long startCalendar = Long.parseLong(bean.getRemark());
				long endCalendar = Long.parseLong(bean.getNote());
				String startStr = StringUtils.formatTime(startCalendar,"yyyy.MM.dd HH:mm");
				
				// The start keeps its date and the end shows only the hour and minute, giving for
				// example "2015.03.24 12:26 - 14:26".
				String endStr = StringUtils.formatTime(endCalendar,"HH:mm");
				
				classTime = startStr + " - " + endStr;
			} catch (NumberFormatException e) {
			}
			
			vh.class_time_tv.setText(classTime);

			String student = bean.getTeacherName();
			// 学员姓名
			if (StringUtils.isNumber(student)) {
				// Only a numeric name of exactly 11 digits goes through formatPhoneNumber; every
				// other name is shown as is.
				if (student.length() == 11) {
					vh.student_name_tv.setText(StringUtils.formatPhoneNumber(student));
				} else {
					vh.student_name_tv.setText(student);
				}
			} else {
				vh.student_name_tv.setText(student);
			}

			vh.lesson_name_tv.setText(bean.getStatus());
			// 电话号码
			vh.phone_num_tv.setText(bean.getGrade());
			// 头像
			bitmapLoader.a(vh.iv_avatar,bean.getSubject(), 
					new BitmapCallBack() {
						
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
			
			vh.arrow_img.setVisibility(View.GONE);
			// The white background is set on every bind, as is the hidden arrow above, so a reused
			// row starts from the same look.
			vh.lesson_doing_item_layout.setBackgroundColor(group.getContext().getResources().getColor(R.color.white));
			// 拨打电话
			final String phone = vh.phone_num_tv.getText().toString();
			vh.phone_num_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ViewUtils.callPhone((Activity) group.getContext(), phone);
				}
			});
			vh.phone_icon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					ViewUtils.callPhone((Activity) group.getContext(), phone);
				}
			});

			vh.class_btn_tv.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
                    // The evaluation screen gets the name and avatar URL that are shown in the
                    // row, plus ids taken from getClassroom and getLessonDate.
                    Intent gotoEvaluation = new Intent();
                    gotoEvaluation.putExtra("studentName",bean.getTeacherName());
                    gotoEvaluation.putExtra("avatarUrl",bean.getSubject());
                    gotoEvaluation.putExtra("studentId",bean.getClassroom());
                    gotoEvaluation.putExtra("lessonId",bean.getLessonDate());

					// 上课老师点击按钮
					gotoEvaluation.setClass(group.getContext(), TeacherEvaluateActivity.class);
					group.getContext().startActivity(gotoEvaluation);
				}
			});
		} catch (Exception e) {
		}

		return convertView;
	}
	
}
