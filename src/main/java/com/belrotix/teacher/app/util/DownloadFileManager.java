/*
 * download builds the target path from the app's video directory and starts a thread, in which
 * fetch streams the HTTP body into a uniquely named temporary file beside the target, and the file
 * is then renamed onto the target. All progress goes through report, which posts to one
 * main-looper Handler, so the view and callback are touched only on the main thread and in posting
 * order. A bad status, I/O error or failed rename deletes the temporary file, hides the progress
 * view and shows a toast. The callback then receives nothing.
 */
package com.belrotix.teacher.app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.interf.ICallbackResult;
import com.yixia.camera.demo.ui.record.views.CircleProgressView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a tweet's video into the video directory as getFileName(url) + ".mp4". The progress
 * (0..100) goes to the circular progress view and, on the main thread, to the callback; 100
 * means the file is complete. The file is written under a temporary name first, so a file with
 * the final name is always whole.
 */
public class DownloadFileManager {

	/**
	 * Created lazily under the class lock in getInstance; the Context passed there is not kept.
	 */
	private static DownloadFileManager instance;

	/**
	 * Bound to the main looper so Runnables posted from the download thread run on the UI thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private DownloadFileManager() {
	}

	public static synchronized DownloadFileManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadFileManager();
		}
		return instance;
	}

	/** The last path segment of the url; "" for an empty url. */
	public String getFileName(String url) {
		if (url == null || StringUtils.isEmpty(url.trim())) {
			return "";
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public void download(Activity activity, final String url, final CircleProgressView progressView,
						 final ICallbackResult callback) {
		final String dir = AppContext.getInstance().videoDir;
		final File target = new File(dir + getFileName(url) + ".mp4");
		new Thread("video-download") {
			@Override
			public void run() {
				try {
					File folder = target.getParentFile();
					if (folder != null && !folder.exists()) {
						folder.mkdirs();
					}
					// The nanoTime suffix gives each call its own temporary file, so two downloads
					// of one url never write into the same file.
					File temp = new File(target.getPath() + ".part" + System.nanoTime());
					try {
						fetch(url, temp, progressView, callback);
					} catch (Exception e) {
						temp.delete();
						throw e;
					}
					// Removed first because File.renameTo can fail when the destination already
					// exists.
					if (target.exists()) {
						target.delete();
					}
					if (!temp.renameTo(target)) {
						temp.delete();
						throw new Exception("cannot move the video into place");
					}
					// Sent only after the rename, so a callback seeing 100 can open the final
					// file.
					report(progressView, callback, 100);
				} catch (Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							if (progressView != null) {
								progressView.setVisibility(View.GONE);
							}
							AppContext.showToast("视频下载失败");
						}
					});
				}
			}
		}.start();
	}

	private void fetch(String url, File file, CircleProgressView progressView,
					   ICallbackResult callback) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		InputStream in = null;
		FileOutputStream out = null;
		try {
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			int code = conn.getResponseCode();
			// A non-2xx status, e.g. 404, fails before the temporary file is opened.
			if (code < 200 || code >= 300) {
				throw new Exception("HTTP " + code);
			}
			// -1 when the server sends no length; then no percentage is sent until the final 100.
			long length = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int lastPercent = 0;
			int len;
			while ((len = in.read(buffer)) > 0) {
				out.write(buffer, 0, len);
				done += len;
				if (length > 0) {
					// 100 is sent only once the file is in place.
					int percent = (int) Math.min(99, done * 100 / length);
					// Only rises are posted, so at most 99 posts. With length 20000: 8192 bytes
					// give 40, 16384 give 81, and 20000 would give 100 but are capped at 99.
					if (percent > lastPercent) {
						lastPercent = percent;
						report(progressView, callback, percent);
					}
				}
			}
			out.flush();
		} finally {
			// Runs before an exception reaches download, so the output stream is closed by the
			// time the caller deletes the temporary file.
			conn.disconnect();
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		}
	}

	private void report(final CircleProgressView view, final ICallbackResult callback, final int percent) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (view != null) {
					view.setProgress(percent);
				}
				if (callback != null) {
					callback.onResult(percent);
				}
			}
		});
	}
}
