/*
 * Shows evaluation rows, each with a formatted phone number, score text, time and user avatar for
 * one EvaluationListBean. Rows are inflated once and reused through the holder kept in the view
 * tag. The avatar loads through KJBitmap and falls back to a default head drawable. Any failure
 * while binding is logged, and the row is blanked rather than keeping a recycled row's contents.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.EvaluationListBean;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class EvaluaListAdapter extends ListBaseAdapter<EvaluationListBean> {
	/**
	 * One loader per adapter, shared by all the rows it binds.
	 */
	private final KJBitmap bitmapLoader = new KJBitmap();

	@Override
	@SuppressLint({ "InflateParams", "CutPasteId" })
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_check_comment, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			final EvaluationListBean temp = (EvaluationListBean) dataList
					.get(position);
			final String user_phone = temp.getPhone();
			holder.user_phonenum_tv.setText(StringUtils.formatPhoneNumber(user_phone));
			holder.comment_discourses_tv.setText(temp.getScore());
			final String evaluation = temp.getTime();
			// A time that is not a valid long throws NumberFormatException here. That reaches the
			// catch below and blanks the whole row, not just the time.
			if (StringUtils.isNotEmpty(evaluation)) {
				long time = Long.parseLong(evaluation);
				holder.evaluation_time_tv.setText(StringUtils.formatDate(
					 	time,
						"yyyy-MM-dd HH:mm"));
			}else{
				holder.evaluation_time_tv.setText("");
			}
			
			final String user_photo = temp.getPhoto();
			
			// With no photo URL, the default head is set at once. Otherwise the callbacks set it
			// in the a() hook and on failure, while onSuccess does nothing here.
			if (user_photo != null && !user_photo.equals("")) {
			
				bitmapLoader.display(holder.user_head_img, user_photo,
						new BitmapCallBack() {

							@Override
							public void a() {
								holder.user_head_img.setImageResource(R.drawable.teacher_default_head);
							}

							@Override
							public void onSuccess(Bitmap paramBitmap) {
								
							}

							@Override
							public void onFailure(Exception paramException) {
								holder.user_head_img.setImageResource(R.drawable.teacher_default_head);
							}
						});
				
				
			}else{
				holder.user_head_img.setImageResource(R.drawable.teacher_default_head);
			}

		} catch (Exception e) {
			// Logging the position and the exception keeps the cause visible. The resets below
			// then clear the four views so a reused row shows no stale data.
			Log.e("EvaluaListAdapter", "Failed to bind row " + position, e);
			holder.user_phonenum_tv.setText("");
			holder.comment_discourses_tv.setText("");
			holder.evaluation_time_tv.setText("");
			holder.user_head_img.setImageResource(R.drawable.teacher_default_head);
		}
		return convertView;
	}

	static class ViewHolder {

		@InjectView(R.id.evaluation_time_tv)
		CustomerBrandTextView evaluation_time_tv;
		@InjectView(R.id.comment_discourses_tv)
		CustomerBrandTextView comment_discourses_tv;
		@InjectView(R.id.user_phonenum_tv)
		CustomerBrandTextView user_phonenum_tv;
		@InjectView(R.id.user_head_img)
		AvatarView user_head_img;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
}
