package com.belrotix.teacher.app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Picture helpers: decoding files at a bounded size, thumbnails, and finding the file behind a
 * picked picture's Uri.
 */
public class ImageUtils {

	// ---- showing ----

	/** Shows the bitmap; a null bitmap leaves the view as it is. */
	public static void displayBitmap(ImageView view, Bitmap bitmap) {
		if (view != null && bitmap != null) {
			view.setImageBitmap(bitmap);
		}
	}

	public static void setImageBitmap(ImageView view, Bitmap bitmap) {
		displayBitmap(view, bitmap);
	}

	public static void showBitmap(ImageView view, Bitmap bitmap) {
		displayBitmap(view, bitmap);
	}

	// ---- decoding ----

	public static Bitmap getBitmapByPath(String path) {
		if (StringUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap decodeFile(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	/** Decodes the file scaled down (by powers of two) to about reqWidth x reqHeight or more. */
	public static Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight) {
		if (StringUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
		int sample = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return sample;
		}
		while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
			sample *= 2;
		}
		return sample;
	}

	/**
	 * Writes a JPEG of the picture at largePath whose longer side is at most squareSize, with the
	 * given quality, to thumbPath.
	 */
	public static void createThumbnail(Context context, String largePath, String thumbPath,
									   int squareSize, int quality) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(largePath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			throw new IOException("not a picture: " + largePath);
		}
		options.inSampleSize = sampleSize(options.outWidth, options.outHeight, squareSize, squareSize);
		options.inJustDecodeBounds = false;
		Bitmap source = BitmapFactory.decodeFile(largePath, options);
		if (source == null) {
			throw new IOException("cannot decode " + largePath);
		}
		int longer = Math.max(source.getWidth(), source.getHeight());
		Bitmap thumb = source;
		if (longer > squareSize) {
			float scale = squareSize / (float) longer;
			thumb = Bitmap.createScaledBitmap(source, Math.max(1, Math.round(source.getWidth() * scale)),
					Math.max(1, Math.round(source.getHeight() * scale)), true);
		}
		File out = new File(thumbPath);
		if (out.getParentFile() != null && !out.getParentFile().exists()) {
			out.getParentFile().mkdirs();
		}
		FileOutputStream fos = new FileOutputStream(out);
		try {
			thumb.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			fos.flush();
		} finally {
			fos.close();
		}
	}

	/** Decodes the picture behind a content or file Uri; null when it cannot be read. */
	public static Bitmap loadBitmapFromUri(Uri uri, Context context) {
		if (uri == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/**
	 * The system's thumbnail (kind as in MediaStore.Images.Thumbnails, e.g. 3 = micro) of the
	 * gallery picture with the given file name; null when the gallery has none.
	 */
	public static Bitmap loadThumbnail(Context context, String fileName, int kind) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[]{MediaStore.Images.Media._ID},
					MediaStore.Images.Media.DISPLAY_NAME + "=?", new String[]{fileName}, null);
			if (cursor != null && cursor.moveToFirst()) {
				long id = cursor.getLong(0);
				return MediaStore.Images.Thumbnails.getThumbnail(cr, id, kind, null);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	// ---- Uri to file path ----

	/** The path of a file Uri; null for any other Uri. */
	public static String getPathFromUri(Uri uri) {
		if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	/** Asks the content provider for the file behind a content Uri; null when it has none. */
	public static String queryPathFromUri(Context context, Uri uri) {
		if (context == null || uri == null) {
			return null;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				return column >= 0 ? cursor.getString(column) : null;
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	public static String queryImagePath(Context context, Uri uri) {
		return queryPathFromUri(context, uri);
	}

	/** The file behind a picked picture: the file Uri's path, else the provider's answer. */
	public static String getImagePath(Uri uri, Context context) {
		String path = getPathFromUri(uri);
		if (StringUtils.isEmpty(path)) {
			path = queryPathFromUri(context, uri);
		}
		return path;
	}
}
