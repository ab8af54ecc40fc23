/*
 * Shows students in a list grouped under letter headers, implementing SectionIndexer on the first
 * character of each bean's getRemark value. A row shows the header and divider only when it is the
 * first row in its section, and the header text is the whole remark. The code maps bean getters to
 * row parts: getAvatar fills the phone text, getGrade fills the remark text, and getClassName is
 * the avatar URL passed to KJBitmap. Tapping a row starts SomethingStudentDetailActivity with
 * those values and the bean id as extras.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.StudentListBean;
import com.belrotix.teacher.app.ui.SomethingStudentDetailActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class StudentManagerSortAdapter extends ListBaseAdapter<StudentListBean> implements SectionIndexer {
	private final KJBitmap bitmapLoader = new KJBitmap();

	@SuppressLint("DefaultLocale")
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.students_manager_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final StudentListBean bean = dataList.get(position);
		String phoneNumber = bean.getAvatar();
		if (! (StringUtils.isEmpty(phoneNumber))) {
			holder.phone_number_tv.setText(phoneNumber);
		} else {
			holder.phone_number_tv.setText("");
		}
		String usernameRemark = bean.getGrade();
		if (! (StringUtils.isEmpty(usernameRemark))) {
			// When the remark text equals the phone text, the remark is left blank so the same
			// value does not appear twice.
			if (usernameRemark.equals(phoneNumber)) {
				holder.username_remark_tv.setText("");
			} else {
				// No branch hides this view; the other branches blank its text instead.
				holder.username_remark_tv.setVisibility(View.VISIBLE);
				holder.username_remark_tv.setText(bean.getGrade());
			}
		} else {
			holder.username_remark_tv.setText("");
		}
		// The section is the character code of the remark's first character; for example, a remark
		// starting with "B" gives 66. getPositionForSection then returns the first row whose
		// uppercased first character has that code.
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			holder.tvLetter.setVisibility(View.VISIBLE);
			holder.divider_view0.setVisibility(View.VISIBLE);
			holder.tvLetter.setText(bean.getRemark());
		} else {
			holder.tvLetter.setVisibility(View.GONE);
			holder.divider_view0.setVisibility(View.GONE);
		}
		
		// An empty URL shows the default head without calling the loader.
		if (StringUtils.isEmpty(bean.getClassName())) {
			holder.student_icon_img.setImageResource(R.drawable.teacher_default_head);
		} else {
			// The a() and a(Exception) callbacks both set the default head, and the a(Bitmap)
			// callback has an empty body.
			bitmapLoader.a(holder.student_icon_img,
					bean.getClassName(), new BitmapCallBack() {
						@Override
						public void a() {
							holder.student_icon_img
									.setImageResource(R.drawable.teacher_default_head);
						}

						@Override
						public void a(Bitmap bitmap) {
						}

						@Override
						public void a(Exception e) {
							holder.student_icon_img
									.setImageResource(R.drawable.teacher_default_head);
						}
					});
		}
		
		// Replaced on each bind, so the click sends the extras of the bean bound here.
		holder.something_student_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("remark", bean.getPhone());
				i.putExtra("name", bean.getName());
				i.putExtra("avatar", bean.getClassName()); //头像Url
				i.putExtra("number", bean.getAvatar());
				i.putExtra("studentId", bean.getId());
				i.setClass(parent.getContext(), SomethingStudentDetailActivity.class);
				parent.getContext().startActivity(i);
				
			}
		});
		
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Requires a non-empty remark, since charAt(0) throws on an empty string.
		char firstChar = dataList.get(position).getRemark().charAt(0);
		return firstChar;
	}

	@Override
	public int getPositionForSection(int section) {
		// Scans from the start on every call and returns -1 when no row matches.
		for (int i = 0; i < getCount(); i++) {
			char firstChar = dataList.get(i).getRemark().toUpperCase()
					.charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// Returns no section labels.
		return null;
	}

	static final class ViewHolder {
		@InjectView(R.id.username_remark_tv) CustomerBrandTextView username_remark_tv;
		@InjectView(R.id.catalog) CustomerBrandTextView tvLetter;
		@InjectView(R.id.phone_number_tv) CustomerBrandTextView phone_number_tv;
		@InjectView(R.id.student_icon_img) AvatarView student_icon_img;
		@InjectView(R.id.divider_view0) View divider_view0;
		@InjectView(R.id.something_student_layout) RelativeLayout something_student_layout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
	}
}
