/*
 * Fills the rows of a favourite-teachers list, one FavoritesListBean per row. getRealView reuses
 * row views through a tagged ViewHolder and sets two text fields. It then hands the icon view and
 * the value from getTeacher to a shared KJBitmap, whose callback overrides set
 * teacher_default_head.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.FavoritesListBean;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.RoundImageView;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

/**
 * 我收藏的老师 列表适配器
 */
public class MyFavoritesAdapter extends ListBaseAdapter<FavoritesListBean> {

	@SuppressLint({ "InflateParams", "CutPasteId" })
	private final KJBitmap bitmap = new KJBitmap();

	@Override
	protected View getRealView(int position, View convertView, final ViewGroup group) {
		final ViewHolder vh;
		// An untagged recycled view is inflated afresh, so the tag cast below never meets a
		// foreign object.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(group.getContext()).inflate(
					R.layout.list_cell_favorites_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		try {
			final FavoritesListBean bean = data.get(position);
			// By the code's own mapping, the teacher name is taken from getImageUrl and the intro
			// from getPrice.
			vh.teacher_name_tv.setText(bean.getImageUrl());
			vh.teacher_intro_tv.setText(bean.getPrice());

			// The no-argument and Exception overrides both put teacher_default_head on the icon,
			// while the Bitmap override does nothing here.
			bitmap.a(vh.tearcher_icon_img, bean.getTeacher(),
					new BitmapCallBack() {
			             //在请求网络之前，先显示这张图片
						@Override
						public void a() {

							vh.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
						}

						@Override
						public void a(Bitmap bitmap) {
						}

						// 如果网络请求失败或是下载图失败，都显示这张图
						@Override
						public void a(Exception e) {
							vh.tearcher_icon_img.setImageResource(R.drawable.teacher_default_head);
						}
					});

		}catch(Exception e){
		}
		
		return convertView;
	}

	static class ViewHolder {
		@InjectView(R.id.tearcher_icon_img)
		RoundImageView tearcher_icon_img;
		@InjectView(R.id.teacher_name_tv)
		CustomerBrandTextView teacher_name_tv;
		@InjectView(R.id.teacher_intro_tv)
		CustomerBrandTextView teacher_intro_tv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
