/*
 * Feeds a four-column photo grid from a list of PhotoManagerBean items, reusing cells through a
 * ViewHolder stored in each view's tag. Each cell's marker icon follows the owning activity's
 * compileMode flag, and drawing a cell outside that mode clears the bean's selection. Bitmaps are
 * first looked up by bean name in a soft-reference map. On a miss the name goes to the KJBitmap
 * loader, whose bitmap callback fills the map so later binds can skip the loader. Every bitmap
 * shown passes through showScaledBitmap, which sizes the ImageView to a square of imageSize
 * pixels.
 */
package com.belrotix.teacher.app.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.bean.PhotoManagerBean;
import com.belrotix.teacher.app.ui.PhotoManageActivity;
import com.belrotix.teacher.app.util.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;

public class PhotoManageAdapter extends BaseAdapter {
	private PhotoManageActivity activity;
	final LayoutInflater inflater;
	private final KJBitmap bitmapLoader = new KJBitmap();
	private ArrayList<PhotoManagerBean> photoList = new ArrayList<PhotoManagerBean>();
	/**
	 * Keyed by bean name. The GC may clear a soft reference, and getView treats a cleared entry
	 * the same as a missing one. The map is public, so code outside the adapter can also read or
	 * change it.
	 */
	public HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	private int columnCount = 4;
	/**
	 * Cell edge in pixels, set once in the constructor and passed to every showScaledBitmap call.
	 */
	int imageSize;

	public PhotoManageAdapter(PhotoManageActivity activity) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		photoList = new ArrayList<PhotoManagerBean>();
		// Divides the screen width evenly among columnCount columns and subtracts 8dp. For
		// example, a 1080 px screen where 8dp is 24 px gives 1080 / 4 - 24 = 246.
		imageSize = (int) (AppContext.screenWidth / columnCount - StringUtils.dip2px(
				this.activity, 8));
	}

	/**
	 * Replaces the photo list and refreshes the grid.
	 * 
	 * @param photos
	 *            new photo list
	 */
	public void setPhotoList(ArrayList<PhotoManagerBean> photos) {
		// The list is stored as passed, not copied. A null list makes getCount report zero cells.
		photoList = photos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list and an empty list both report zero cells.
		return photoList != null && photoList.size() > 0 ? photoList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.photo_manager_gridview_item,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PhotoManagerBean bean = photoList.get(position);
		
		// compileMode is read on every bind, so toggling it and then calling notifyDataSetChanged
		// redraws every visible marker.
		if (activity.compileMode) {
			holder.deleteBtn.setVisibility(View.VISIBLE);
			if (bean.isSelected()) 
				holder.deleteBtn.setImageResource(R.drawable.select_hook_icon);
			else
				holder.deleteBtn.setImageResource(R.drawable.unselect_hook_icon);
		} else {
			// The bean itself is changed here, so a cell drawn outside the mode starts unselected
			// if the mode is entered again.
			bean.setSelected(false);
			holder.deleteBtn.setVisibility(View.GONE);
			holder.deleteBtn.setImageResource(R.drawable.unselect_hook_icon);
		}
		
		// 防止OOM 使用软引用缓存图片
		// 取出保存的软引用
		SoftReference<Bitmap> soft = bitmapCache.get(bean.getName());
		// 取出内容
		Bitmap bitmap = soft != null ? soft.get() : null;
		// Cache hit: the bitmap is drawn directly and the loader is not called.
		if (bitmap != null) {
			showScaledBitmap(holder.photoImg, bitmap, imageSize);
		} else {
			// Cache miss: the bean name is passed to the loader as its key. The callbacks capture
			// this holder, so they draw into the cell this holder belongs to.
			bitmapLoader.a(holder.photoImg, bean.getName(),
					new BitmapCallBack() {

						@Override
						public void a() {
							// Shows the app-wide default bitmap, scaled like any loaded image.
							showScaledBitmap(holder.photoImg,
									AppContext.getInstance().defaultBitmap, imageSize);

						}

						@Override
						public void a(Bitmap bitmap) {
							showScaledBitmap(holder.photoImg, bitmap, imageSize);
							// Only this callback writes to bitmapCache, so the default bitmap is
							// never cached.
							bitmapCache.put(bean.getName(),
									new SoftReference<Bitmap>(bitmap));
						}

						@Override
						public void a(Exception e) {
							showScaledBitmap(holder.photoImg,
									AppContext.getInstance().defaultBitmap, imageSize);
						}
					});
		}
		return convertView;
	}

	/**
	 * Sets the view's layout params to a viewSize by viewSize square before setting the bitmap, so
	 * the bitmap's aspect ratio never changes the params. The view must already have layout
	 * params.
	 */
	public static void showScaledBitmap(ImageView view, Bitmap bitmap,
			int viewSize) {
		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		lp.width = viewSize;
		lp.height = viewSize;
		if (imgWidth >= imgHeight) {
			viewSize = imgWidth * viewSize / imgHeight;
		} else {
			viewSize = imgHeight * viewSize / imgWidth;
		}
		view.setLayoutParams(lp);
		view.setImageBitmap(bitmap);
	}

	/**
	 * Holds the three child lookups so each inflated cell runs findViewById only once.
	 */
	class ViewHolder {
		ImageView photoImg;
		ImageView playVideoBtn;
		ImageView deleteBtn;

		ViewHolder(View view) {
			photoImg = (ImageView) view.findViewById(R.id.photo_img);
			playVideoBtn = (ImageView) view.findViewById(R.id.play_video_btn);
			deleteBtn = (ImageView) view.findViewById(R.id.delete_selected_img);
		}
	}
}
