package com.belrotix.teacher.app.selectphoto;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * State shared between the photo picker and the screens it returns to, and bitmap decoding.
 * The picker fills pathList; the screens read the same list as selectedPaths and walk it with
 * loadedCount (decoding) or uploadIndex (uploading).
 */
public class Bimp {

	/** Longest side, in px, that a decoded photo keeps when no other size is asked for. */
	public static final int DEFAULT_MAX_SIZE = 1000;

	public static List<String> selectedPaths = new ArrayList<String>();
	public static List<String> pathList = selectedPaths;
	public static int loadedCount = 0;
	public static int uploadIndex = 0;
	/** Set while the picker may still open its parent screen; cleared once it has. */
	public static boolean allowJump = true;

	public static Bitmap decodeBitmap(String path) {
		return decodeBitmap(path, 0);
	}

	/**
	 * Decodes the image at path, halving it until its longest side is at most maxSize
	 * (DEFAULT_MAX_SIZE when maxSize is 0 or less). null when it cannot be decoded.
	 */
	public static Bitmap decodeBitmap(String path, int maxSize) {
		if (path == null || path.length() == 0) {
			return null;
		}
		int limit = maxSize > 0 ? maxSize : DEFAULT_MAX_SIZE;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > limit || options.outHeight / sample > limit) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap loadBitmap(String path, int maxSize) {
		return decodeBitmap(path, maxSize);
	}

	/**
	 * The photo at path, scaled as decodeBitmap does, as JPEG (quality 80) in Base64; "" when it
	 * cannot be decoded.
	 */
	public static String toBase64(String path) {
		Bitmap bitmap = decodeBitmap(path);
		if (bitmap == null) {
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
