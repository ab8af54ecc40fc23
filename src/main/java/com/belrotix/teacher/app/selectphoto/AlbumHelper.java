package com.belrotix.teacher.app.selectphoto;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's photos from MediaStore and groups them into albums (buckets).
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver resolver;
	/** bucket id → album, in the order MediaStore lists the photos (newest first) */
	private final LinkedHashMap<String, ImageBucket> bucketMap = new LinkedHashMap<String, ImageBucket>();
	private final HashMap<String, String> thumbnails = new HashMap<String, String>();
	private boolean loaded = false;

	private AlbumHelper() {
	}

	public static AlbumHelper getInstance() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * The albums, each with its photos. refresh re-reads MediaStore; otherwise the last result is
	 * reused. The list is new on every call, so the caller may add to it.
	 */
	public List<ImageBucket> getBuckets(boolean refresh) {
		if (refresh || !loaded) {
			load();
		}
		return new ArrayList<ImageBucket>(bucketMap.values());
	}

	public void clear() {
		bucketMap.clear();
		thumbnails.clear();
		loaded = false;
	}

	private void load() {
		clear();
		if (resolver == null) {
			return;
		}
		loadThumbnails();
		String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				String id = cursor.getString(0);
				String path = cursor.getString(1);
				String bucketId = cursor.getString(2);
				ImageBucket bucket = bucketMap.get(bucketId);
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(3);
					bucket.imageList = new ArrayList<ImageItem>();
					bucketMap.put(bucketId, bucket);
				}
				ImageItem item = new ImageItem();
				item.imageId = id;
				item.imagePath = path;
				item.thumbnailPath = thumbnails.get(id);
				bucket.imageList.add(item);
				bucket.count++;
			}
			loaded = true;
		} finally {
			cursor.close();
		}
	}

	/** image id → path of its MediaStore thumbnail */
	private void loadThumbnails() {
		String[] columns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
		Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
		if (cursor == null) {
			return;
		}
		try {
			while (cursor.moveToNext()) {
				thumbnails.put(cursor.getString(0), cursor.getString(1));
			}
		} finally {
			cursor.close();
		}
	}
}
