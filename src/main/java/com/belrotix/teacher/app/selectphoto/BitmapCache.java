package com.belrotix.teacher.app.selectphoto;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Decodes the picker's grid cells off the main thread and keeps them by photo path.
 */
public class BitmapCache {

	/** Longest side, in px, of a grid cell's bitmap. */
	private static final int CELL_SIZE = 256;
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "BitmapCache");
			t.setDaemon(true);
			return t;
		}
	});

	public final HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public interface ImageCallback {
		void imageLoaded(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/**
	 * Shows the photo at sourcePath (decoded from thumbPath when that file exists). A cached
	 * bitmap is set at once; otherwise the view is cleared and callback gets the bitmap on the
	 * main thread, with sourcePath as params[0] so it can check the view still shows that photo.
	 */
	public void displayBitmap(final ImageView imageView, final String thumbPath, final String sourcePath,
							  final ImageCallback callback) {
		if (sourcePath == null && thumbPath == null) {
			return;
		}
		final String key = sourcePath != null ? sourcePath : thumbPath;
		synchronized (cache) {
			SoftReference<Bitmap> ref = cache.get(key);
			Bitmap cached = ref == null ? null : ref.get();
			if (cached != null) {
				imageView.setImageBitmap(cached);
				return;
			}
		}
		imageView.setImageBitmap(null);
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String path = thumbPath != null && new File(thumbPath).exists() ? thumbPath : sourcePath;
				final Bitmap bitmap = Bimp.decodeBitmap(path, CELL_SIZE);
				if (bitmap != null) {
					synchronized (cache) {
						cache.put(key, new SoftReference<Bitmap>(bitmap));
					}
				}
				if (callback != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoaded(imageView, bitmap, key);
						}
					});
				}
			}
		});
	}
}
