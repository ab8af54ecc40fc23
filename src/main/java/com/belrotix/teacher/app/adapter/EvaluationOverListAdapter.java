/*
 * Binds evaluation entries to list rows. bindView inflates a row or reuses one, takes the bean at
 * the position from the inherited dataList, and writes its content, date and score into three text
 * views. The avatar comes from the bean's title: a non-empty title is handed to the shared
 * KJBitmap loader as the image address, and any other title makes the bundled default head get
 * decoded and set directly. The ViewHolder is stored as the row's tag, so a recycled row skips the
 * id lookups.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.EvaluationListBean;
import com.belrotix.teacher.app.util.ImageUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class EvaluationOverListAdapter extends ListBaseAdapter<EvaluationListBean> {

	/**
	 * One loader is shared by every row this adapter binds.
	 */
	private final KJBitmap bitmapLoader = new KJBitmap();
	
	@SuppressLint({ "InflateParams", "CutPasteId" }) 
	@Override
	protected View bindView(final int i, View view, ViewGroup viewGroup) {
		final ViewHolder tag;
		// A recycled view without a tag is treated like no view at all, so a row is reused only
		// when it already carries a ViewHolder.
		if (view == null || view.getTag() == null) {
			view = getLayoutInflater(viewGroup.getContext()).inflate(R.layout.list_cell_check_comment, null);
			tag = new ViewHolder(view);
			view.setTag(tag);
		} else {
			tag = (ViewHolder) view.getTag();
		}
		// Any exception while binding is swallowed, and the row is returned as it stands.
		try {
			final EvaluationListBean bean = dataList.get(i);
			
			tag.user_phonenum_tv.setText(bean.getContent());
			tag.evaluation_time_tv.setText(bean.getDate());
			tag.comment_discourses_tv.setText(bean.getScore());
			
			// A null title and an empty title both count as having no image and take the else
			// branch.
			if(bean.getTitle() != null && !bean.getTitle().equals("")) {
				bitmapLoader.display(tag.user_head_img, bean.getTitle(), new BitmapCallBack() {
	
					@Override
					public void a() {
						tag.user_head_img.setImageResource(R.drawable.teacher_default_head);
					}
					
					@Override
					public void onSuccess(Bitmap bitmap) {
					}
					
					@Override
					public void onFailure(Exception e) {
						// A failed load puts the default head in place of the avatar.
						tag.user_head_img.setImageResource(R.drawable.teacher_default_head);
					}
				});
			} else {
				// The default head is decoded again on every bind of a row without a title.
				Bitmap bitmap = BitmapFactory.decodeResource(viewGroup.getContext().getResources(), R.drawable.teacher_default_head);
				ImageUtils.setImageBitmap(tag.user_head_img, bitmap);
			}
		} catch (Exception e) {
		}
		return view;
	}

	static class ViewHolder {
		@InjectView(R.id.comment_discourses_tv)
		CustomerBrandTextView comment_discourses_tv;
		@InjectView(R.id.evaluation_time_tv)
		CustomerBrandTextView evaluation_time_tv;
		@InjectView(R.id.user_head_img)
		AvatarView user_head_img;
		@InjectView(R.id.user_phonenum_tv)
		CustomerBrandTextView user_phonenum_tv;

		/**
		 * ButterKnife.inject fills the annotated fields from the inflated row, so every id must
		 * exist in list_cell_check_comment.
		 */
		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
