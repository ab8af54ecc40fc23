/*
 * Backs a photo grid with a list of Bitmaps and shows each one in a square cell whose side is
 * fixed once in the constructor from the screen width. A null entry is drawn with a placeholder
 * bitmap decoded from resources. setPhotos replaces the whole list and tells observers to redraw.
 */
package com.belrotix.teacher.app.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.util.StringUtils;

import java.util.ArrayList;

/**
 *
 * @Description:(照片管理) 班级照片Grid适配器
 */
public class TweetsPhotoAdapter extends BaseAdapter {

	/**照片列表*/
	public ArrayList<Bitmap> photos = new ArrayList<Bitmap>();
	final LayoutInflater inflater;
	public int itemWidth;
	private int columns = 4;

	private Activity activity;
	private final Bitmap defaultBitmap;

	public TweetsPhotoAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		defaultBitmap = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.icon_addpic_unfocused);
		// The cell side is a quarter of the screen width minus 8 dp in pixels; for example, on a
		// 1080 px screen where dip2px gives 24 px, the side is 270 - 24 = 246 px.
		itemWidth = AppContext.screenWidth / columns
				- StringUtils.dip2px(activity, 8.0F);
	}

	public int photoCount() {
		return getCount();
	}

	public void setPhotos(ArrayList<Bitmap> photos) {
		this.photos = photos;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero items, so the grid shows nothing instead of failing.
		if(photos != null && photos.size() > 0){
			return photos.size();
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return photos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.photo_manager_gridview_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Bitmap bitmap = photos.get(position);
		if (bitmap != null) {
			showBitmap(holder.photoImage, bitmap, itemWidth);
		} else {
			showBitmap(holder.photoImage, defaultBitmap, itemWidth);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView photoImage;

		ViewHolder(View view) {
			photoImage = (ImageView) view.findViewById(R.id.photo_img);
		}
	}

	/**
	 * Sets both the width and the height of the view's existing layout params to w, which makes
	 * the cell square, then puts the bitmap in.
	 */
	public static void showBitmap(ImageView view, Bitmap bitmap, int w) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = w;
		params.height = w;
		view.setLayoutParams(params);
		view.setImageBitmap(bitmap);
	}
}
