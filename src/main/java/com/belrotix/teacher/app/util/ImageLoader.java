package com.belrotix.teacher.app.util;

import android.content.Context;

import java.io.File;

/**
 * The app's picture loader for one cache directory (banner pictures, temporary pictures), with
 * the picture shown while loading or on failure. Its cache can be switched off and emptied.
 */
public class ImageLoader {

	private final Context context;
	private final int defaultResId;
	private final String cacheDir;
	private boolean cacheEnabled = true;

	public ImageLoader(Context context, int defaultResId, String cacheDir) {
		this.context = context.getApplicationContext();
		this.defaultResId = defaultResId;
		this.cacheDir = cacheDir;
	}

	public void setCacheEnabled(boolean cacheEnabled) {
		this.cacheEnabled = cacheEnabled;
	}

	/** Deletes the cached files, keeping the directory. */
	public void clearCache() {
		if (cacheDir == null) {
			return;
		}
		File[] files = new File(cacheDir).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				file.delete();
			}
		}
	}
}
