/*
 * Downloads one file over HTTP into the app's download directory on a background thread and shows
 * its progress in an ongoing status-bar notification. A client binds with the URL and title as
 * intent extras. onBind builds the local path and status text from them and returns a
 * DownloadBinder, which starts, stops and queries the transfer. The worker thread streams bytes in
 * downloadFile and posts messages to a Handler, and that Handler is the only code that changes the
 * notification. Message 1 updates the progress, MSG_DOWNLOAD_COMPLETE opens the file and stops the
 * service, and 2 cancels the notification.
 */
package com.belrotix.teacher.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.interf.ICallbackResult;
import com.belrotix.teacher.app.ui.MainActivity;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件并在通知栏显示下载进度
 */
public class DownloadService extends Service {

	public static final String DOWNLOAD_URL = "download_url";
	public static final String TITLE = "title";

	/**
	 * Set by the handler when the transfer ends, either on the completion message or on a 100%
	 * progress message, and read through DownloadBinder.isCompleted.
	 */
	boolean completed = false;

	private static final int MSG_DOWNLOAD_COMPLETE = 0;

	private ICallbackResult callback;

	private final String downloadDirName = "download";
	/**
	 * Starts as the download directory path. onBind then appends the name returned by getFileName,
	 * and that name begins with a slash.
	 */
	String localPath = AppContext.getInstance().downloadDir;

	private int progress;
	/**
	 * Volatile because the binder sets it on the caller's thread while downloadFile polls it on
	 * the worker thread between chunks.
	 */
	private volatile boolean finished;

	private Thread downloadThread;// 下载线程

	private DownloadBinder binder;

	String downloadUrl;

	/**
	 * Holds a %s placeholder until onBind formats it with the title extra. The handler later
	 * appends the percentage to the formatted text.
	 */
	String statusText = "正在下载%s"; // 下载文件的状态

	Context context = this;
	Notification notification;
	NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		downloadUrl = intent.getStringExtra(DownloadService.DOWNLOAD_URL);
		String fileName = getFileName(downloadUrl);
		// For a URL ending in /files/app.apk, getFileName gives "/app.apk", and localPath becomes
		// the download directory followed by that name.
		localPath += fileName;
		statusText = String.format(statusText, intent.getStringExtra(DownloadService.TITLE));
		return binder;
	}

	/**
	 * 获取文件名
	 * 
	 * @param url
	 * @return
	 */
	private String getFileName(String url) {
		return url != null && !StringUtils.isEmpty(url) ? url.substring(url.lastIndexOf("/")) : "";
	}

	@Override
	public void onCreate() {
		super.onCreate();
		binder = new DownloadBinder();
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Takes the service out of the foreground state and removes any notification attached to
		// it.
		stopForeground(true);
	}

	/**
	 * 供绑定方控制下载的Binder
	 */
	public class DownloadBinder extends Binder {

		public void start() {
			// A call while the worker thread is alive does nothing. The notification is shown
			// here, before the transfer starts.
			if (downloadThread == null || !downloadThread.isAlive()) {
				progress = 0;
				showNotification();
				// This thread only calls startDownload, which creates downloadThread with
				// downloadRunnable and starts it.
				new Thread() {
					public void run() {
						startDownload();
					}
				}.start();
			}
		}

		public void stop() {
			// Takes effect only at the next chunk read in downloadFile, which then throws, and the
			// runnable then cancels the notification.
			finished = true;
		}

		public int getProgress() {
			return progress;
		}

		public boolean isFinished() {
			return finished;
		}

		public boolean isCompleted() {
			return completed;
		}

		public void cancelNotification() {
			// Posts message 2 so the notification is cancelled on the handler's thread.
			handler.sendEmptyMessage(2);
		}

		public void setCallback(ICallbackResult callback) {
			DownloadService.this.callback = callback;
		}
	}

	/**
	 * 开始下载
	 */
	final void startDownload() {
		// Cleared before the worker starts, so a stop left over from an earlier run does not abort
		// the new run at its first chunk.
		finished = false;
		startThread();
	}

	/**
	 * 开启通知栏通知
	 */
	private void showNotification() {
		long when = System.currentTimeMillis();
		notification = new Notification(R.drawable.ic_notification, "准备下载", when);
		// Ongoing, so the user cannot swipe it away during the transfer. The handler replaces this
		// flag with auto-cancel at 100%.
		notification.flags = Notification.FLAG_ONGOING_EVENT;
		RemoteViews rv = new RemoteViews(getPackageName(), R.layout.download_notification_show);
		rv.setTextViewText(R.id.tv_download_state, statusText);
		notification.contentView = rv;

		Intent intent = new Intent(this, MainActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		// Every later notify and cancel call uses id 0, so each update replaces this notification.
		notificationManager.notify(0, notification);
	}

	/**
	 * 开始线程
	 */
	private void startThread() {
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}

	/**
	 * 打开已经下载的文件
	 */
	final void openDownloadedFile() {
		File file = new File(localPath);
		// Does nothing when no file exists at localPath.
		if (file.exists()) {
			TDevice.openFile(context, file);
		}
	}

	/**
	 * 下载文件到本地，返回已下载的字节数
	 */
	public long downloadFile(String path, File file) throws Exception {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;

		long downloadSize = 0;
		int count = 0;
		try {
			conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(10 * 1000);// 连接超时,单位ms
			conn.setReadTimeout(20 * 1000);// 读取超时,单位ms

			int contentLength = conn.getContentLength();
			int responseCode = conn.getResponseCode();
			// Only a 404 is rejected here. Other error codes go on to getInputStream, which throws
			// for them, and the throw ends in the runnable's catch.
			if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
				throw new Exception("fail!");
			}
			is = conn.getInputStream();
			// Opening with false truncates any earlier file at the same path.
			fos = new FileOutputStream(file, false);
			byte[] buffer = new byte[1024];

			int len;
			while ((len = is.read(buffer)) > 0) {
				// Checked before each chunk is written. A stop therefore leaves a partial file on
				// disk and never sends the completion message.
				if (finished) {
					throw new Exception("stopped!");
				}
				fos.write(buffer, 0, len);
				downloadSize += len;
				// Reports in steps of two percentage points. The first chunk always reports 2.
				// After that, a report fires when the percentage is at least two above the last
				// reported count, and each report raises count by 2. With contentLength 1000 and
				// 40 bytes read, the percentage is 4, and 4 - 2 >= 2, so count becomes 4. With
				// count at 98 and all 1000 bytes read, count becomes 100.
				if (count == 0 || (int) (downloadSize * 100 / contentLength) - 2 >= count) {
					count += 2;
					Message msg = handler.obtainMessage();
					msg.what = 1;
					msg.arg1 = count;
					handler.sendMessage(msg);

					if (callback != null) {
						callback.onResult(count);
					}
				}
			}
			// Sent only after the read loop reaches the end of the stream without a stop.
			handler.sendEmptyMessage(MSG_DOWNLOAD_COMPLETE);// 下载完成
			finished = true;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
			if (is != null) {
				is.close();
			}
			if (fos != null) {
				fos.close();
			}
		}
		return downloadSize;
	}

	/**
	 * Created while the service object is built on its main thread, so messages run there and the
	 * notification is never changed from the worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DOWNLOAD_COMPLETE:
				notificationManager.cancel(0);
				openDownloadedFile();
				completed = true;
				stopSelf();
				break;
			case 1:
				int rate = msg.arg1;
				// Below 100, only the custom view's text and bar change. At 100, the custom view
				// is dropped and a plain "completed" notification takes its place.
				if (rate < 100) {
					RemoteViews contentView = notification.contentView;
					contentView.setTextViewText(R.id.tv_download_state, statusText + "(" + rate + "%" + ")");
					contentView.setProgressBar(R.id.pb_download, 100, rate, false);
				} else {
					// 下载完毕后变换通知形式

					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.contentView = null;
					Intent intent = new Intent(context, MainActivity.class);
					// Adds a "completed" extra to the intent that opens when the notification is
					// tapped.
					intent.putExtra("completed", "yes");
					PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent,
							PendingIntent.FLAG_UPDATE_CURRENT);
					notification.setLatestEventInfo(context, "下载完成", "文件已下载完毕", contentIntent);
					completed = true;
					stopSelf();
				}
				notificationManager.notify(0, notification);
				break;
			case 2:
				notificationManager.cancel(0);
				break;
			}
		}

	};

	/**
	 * 下载模块
	 */
	private Runnable downloadRunnable = new Runnable() {

		@Override
		public void run() {
			File rootDir = new File(AppContext.getInstance().downloadDir);
			if (!rootDir.exists()) {
				// Creates the directory tree before the file is opened for writing.
				rootDir.mkdirs();
			}
			File f = new File(localPath);
			try {
				downloadFile(downloadUrl, f);
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, a stop included, cancels the notification and marks the run
				// finished.
				handler.sendEmptyMessage(2);
				finished = true;
			}
		}
	};

}
