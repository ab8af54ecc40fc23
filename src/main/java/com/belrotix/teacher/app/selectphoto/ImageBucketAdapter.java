/*
 * Binds ImageBucket albums to list rows showing name, photo count and a cover picture. Rows are
 * recycled through a Holder kept in the row's tag, while the cover ImageView's tag holds the path
 * it should show, so BitmapCache's late callbacks can be matched against it.
 */
package com.belrotix.teacher.app.selectphoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrotix.teacher.app.R;

import java.util.List;

/**
 * 相册列表：封面（第一张图）、相册名和张数
 */
public class ImageBucketAdapter extends BaseAdapter {

	private final Activity activity;
	private final List<ImageBucket> buckets;
	private final BitmapCache bitmapCache = new BitmapCache();

	private final BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
		@Override
		public void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params) {
			// The view may have been reused for another album meanwhile.
			if (bitmap != null && params[0] != null && params[0].equals(imageView.getTag())) {
				imageView.setImageBitmap(bitmap);
			}
		}
	};

	public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
		this.activity = activity;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class Holder {
		ImageView cover;
		TextView name;
		TextView count;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.selectphoto_bucket_item, parent, false);
			holder = new Holder();
			holder.cover = (ImageView) convertView.findViewById(R.id.bucket_cover_img);
			holder.name = (TextView) convertView.findViewById(R.id.bucket_name_tv);
			holder.count = (TextView) convertView.findViewById(R.id.bucket_count_tv);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		ImageBucket bucket = buckets.get(position);
		holder.name.setText(bucket.bucketName);
		holder.count.setText(bucket.count + "张");
		// The merged "all photos" album starts with the camera tile, which has no picture.
		ImageItem cover = null;
		if (bucket.imageList != null) {
			for (ImageItem item : bucket.imageList) {
				// Skips items whose imageId is -100, the camera tile, so the cover is the first
				// real photo in the album's order.
				if (!"-100".equals(item.imageId)) {
					cover = item;
					break;
				}
			}
		}
		if (cover != null) {
			// The tag is set before displayBitmap so the callback compares against this path;
			// imagePath is used because displayBitmap keys on sourcePath whenever it is non-null.
			holder.cover.setTag(cover.imagePath);
			bitmapCache.displayBitmap(holder.cover, cover.thumbnailPath, cover.imagePath, callback);
		} else {
			// Clearing the tag stops a pending load for the previous album from drawing into this
			// recycled view.
			holder.cover.setTag(null);
			holder.cover.setImageBitmap(null);
		}
		return convertView;
	}
}
