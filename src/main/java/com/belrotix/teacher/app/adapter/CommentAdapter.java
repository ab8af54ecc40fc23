/*
 * Fills teacher rows from a list of Comment items, each showing price, lesson, distance, info,
 * likes, name, a sex icon and a photo. getItemView reuses the holder tagged on a recycled row when
 * one exists. Otherwise it inflates a new row, tags it and initialises the image loader along with
 * displayOptions. Photos load asynchronously through the image loader. A listener switches between
 * the default bitmap decoded in the constructor and the loaded bitmap.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.Comment;
import com.belrotix.teacher.app.util.ImageUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import org.kymjs.kjframe.KJBitmap;

public class CommentAdapter extends ListBaseAdapter<Comment> {

	private final KJBitmap bitmapLoader = new KJBitmap();
	/**
	 * Decoded once per adapter from a drawable resource. It is shown whenever a photo is missing,
	 * still loading, cancelled or failed.
	 */
	private final Bitmap defaultBitmap;
	public CommentAdapter(Context context) {
		Resources res = context.getResources();
		defaultBitmap = BitmapFactory.decodeResource(res,
				R.drawable.recom_teacher_default_img);// 获取默认头像图片
	}

	@Override
	@SuppressLint({ "InflateParams", "CutPasteId" })
	protected View getItemView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// A recycled view without a tag is treated like no view at all, so a holder is always
		// available below.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_cell_recom_teacher, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
			// Runs only when a row is inflated. It sets displayOptions, which the photo request
			// further down reads, so the first bound row already sees it set.
			initImageLoader(parent.getContext());
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			final Comment item = (Comment) dataList.get(position);
			String pricenstr = item.getPrice();
			// A final copy lets the anonymous loading listener reach the holder.
			final ViewHolder holder1 = holder;
			// An empty price and the literal text ending in null both get the grey placeholder.
			// Any other value is shown in gold, followed by a grey suffix.
			if (StringUtils.isEmpty(pricenstr)||pricenstr.equals("¥null")) {
				holder1.lesson_price_tv.setText(Html
						.fromHtml("<font color=\"#808080\">暂无价格</font>"));
			} else {
				holder1.lesson_price_tv.setText(Html
						.fromHtml("<font color=\"#fcc501\">"
								+ pricenstr
								+ "</font><font color=\"#808080\">"
								+ "起"
								+ "</font>"));
			}
			
			holder1.lesson_tv.setText(item.getLesson());
			String distance = item.getDistance();
			if (distance != null && !distance.equals("")) {
				
				// Text that is not a number is treated like a negative value, which means the
				// distance is unknown.
				float distance_long;
				try {
					distance_long = Float.parseFloat(distance);
				} catch (NumberFormatException nfe) {
					distance_long = -1;
				}
				
				if(distance_long<0){
					holder1.teacher_tv_distance.setText("未知");
				}else{
					// The cast truncates toward zero, so a distance of 12.7 shows as 12km and 0.4
					// shows as 0km.
					holder1.teacher_tv_distance.setText((int)distance_long+"km");
				}
			} else {
				holder1.teacher_tv_distance.setText("未知");
			}
			String str = item.getInfo();
			if (StringUtils.isEmpty(str)) {
				holder1.teacher_tv_info
				.setText(parent.getContext().
							getString(R.string.no_tearcher_info));
			} else {
				holder1.teacher_tv_info.setText(item.getInfo());
			}
			
			holder1.teacher_tv_like.setText(item.getLikes());
			holder1.teacher_tv_name.setText(item.getName());

			// A null sex becomes an empty string so the endsWith checks cannot throw. Only the
			// last character is tested: a value ending in 0 picks the male icon, 1 the female
			// icon, and 3 hides the image. Any other ending leaves the image view as it was.
			String sex = item.getSex() != null ? item.getSex() : "";
			if (sex.endsWith("0")) {
				holder1.teacher_sex_img.setVisibility(View.VISIBLE);
				holder1.teacher_sex_img
						.setImageResource(R.drawable.userinfo_icon_male);
			}
			if (sex.endsWith("1")) {
				holder1.teacher_sex_img.setVisibility(View.VISIBLE);
				holder1.teacher_sex_img
						.setImageResource(R.drawable.userinfo_icon_female);
			}
			if (sex.endsWith("3")) {
				holder1.teacher_sex_img.setVisibility(View.GONE);
			}

			// A null or empty photo URL skips the loader and shows the default bitmap directly.
			if (item.getPhoto() != null && !item.getPhoto().equals("")) {
				ImageLoader.getInstance().displayImage(
						item.getPhoto(),
						holder1.tearcher_img,
						displayOptions, new ImageLoadingListener() {
							@Override
							public void onLoadingCancelled(String paramString, View paramView) {
								ImageUtils.displayBitmap(holder1.tearcher_img,
										defaultBitmap);
							}

							@Override
							public void onLoadingStarted(String paramString, View paramView) {
								ImageUtils.displayBitmap(holder1.tearcher_img,
										defaultBitmap);
							}

							@Override
							public void onLoadingComplete(String paramString,
									View paramView, Bitmap paramBitmap) {
								ImageUtils.displayBitmap(holder1.tearcher_img,
										paramBitmap);
							}

							@Override
							public void onLoadingFailed(String paramString,
									View paramView, FailReason paramFailReason) {
								ImageUtils.displayBitmap(holder1.tearcher_img,
										defaultBitmap);
							}
						});
			} else {

				ImageUtils.displayBitmap(holder1.tearcher_img, defaultBitmap);
			}

		} catch (Exception e) {

		}
		// An exception thrown while binding ends the binding at that point, and the row view is
		// still returned.
		return convertView;
	}
	/**
	 * 图片加载
	 */
	public DisplayImageOptions displayOptions;

	/**
	 * Uses the library's default configuration for this context. The options cache images in
	 * memory and on disk and show them with a plain bitmap displayer.
	 */
	private void initImageLoader(Context context) {
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));

		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	/**
	 * Holds the row's widgets so they are looked up once per inflated row. The constructor binds
	 * them through the matching injector.
	 */
	static class ViewHolder {
		@InjectView(R.id.teacher_tv_info)
		CustomerBrandTextView teacher_tv_info;
		@InjectView(R.id.teacher_tv_like)
		CustomerBrandTextView teacher_tv_like;
		@InjectView(R.id.teacher_tv_name)
		CustomerBrandTextView teacher_tv_name;
		@InjectView(R.id.teacher_sex_img)
		ImageView teacher_sex_img;
		@InjectView(R.id.lesson_tv)
		CustomerBrandTextView lesson_tv;
		@InjectView(R.id.teacher_tv_distance)
		CustomerBrandTextView teacher_tv_distance;
		@InjectView(R.id.tearcher_img)
		ImageView tearcher_img;
		@InjectView(R.id.lesson_price_tv)
		CustomerBrandTextView lesson_price_tv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
