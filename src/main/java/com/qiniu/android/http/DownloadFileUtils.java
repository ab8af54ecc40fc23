/*
 * Downloads a URL into the app's video directory on a background thread, naming the file after the
 * URL's last path segment plus ".mp4". The constructor builds the path and starts at once through
 * the inner binder, which spawns a thread that starts the worker running downloadTask.
 * downloadFile streams the body to disk and posts two-percent progress steps to handler, sharing
 * the progress and finished flags with the binder.
 */
package com.qiniu.android.http;

import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.interf.ICallbackResult;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件,显示下载进度
 * 
 */
public class DownloadFileUtils {
	// 文件的保存路径
	String savePath = AppContext.getInstance().videoDir;	
	/**
	 * Last reported percentage, always a multiple of two, reset to zero when the binder starts a
	 * download.
	 */
	private int progress;// 下载进度

	// 用于下载的线程
	private Thread downloadThread;

	// 停止标记
	private boolean stopped = false;

	boolean completed;
	// 接受消息的处理
	private Handler handler = new Handler() {
		// Message 0 marks completion and message 1 logs the percentage carried in arg1, on the
		// thread whose looper the handler was created with.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				completed = true;
				break;
			case 1:
				TLog.log(msg.arg1 + "%");
				break;
			}
		}
	};
	private ICallbackResult callback;
	
	private boolean downloadFinished ;
	public DownloadFileUtils(Context context,String url,boolean completed) {
		this.context = context;
		this.completed = completed;
		TLog.log(url);
		setUrl(url);
		DownloadBinder binder= new DownloadBinder();
		binder.startDownload();
	}
	private Context context;
	public void setUrl(String url){
		this.url=url;
		savePath +=getFileName(this.url)+".mp4";
		TLog.log(savePath);
	}
	/**
	 * 获得url中的文件名
	 */
	private String getFileName(String url) {
		if(url == null||StringUtils.isEmpty(url)){
			return "";
		}
		// With no slash, lastIndexOf gives -1 and the whole URL is returned.
		return url.substring(url.lastIndexOf("/") + 1);
	}
	
	String url ;
	
	final void startDownload() {
		downloadFinished = false;
		startThread();
	}
	
	private Runnable downloadTask = new Runnable() {
		
		public void run() {
			// 调用文件下载程序
			File savedir = new File(AppContext.getInstance().videoDir);
			if (!savedir.exists()) {
				savedir.mkdirs();
			}
			File file = new File(savePath);
			try {
				downloadFile(url, file);
			} catch (Exception e) {
				e.printStackTrace();
				// Deletes the partial file, then flags the download as stopped and finished.
				if (file.exists()) {
					file.delete();
				}
				stopped = true;
				downloadFinished = true;
			}
		}
	};
	
	public class DownloadBinder extends Binder {

		public void startDownload() {
			// A new download starts only when no worker thread is alive; the first call sees a
			// null thread.
			if (downloadThread == null || !downloadThread.isAlive()) {
				progress = 0;
				new Thread() {
					public void run() {
						DownloadFileUtils.this.startDownload();
					};
				}.start();
			}
		}

		/**
		 * 标记下载已结束
		 */
		public void markFinished() {
			downloadFinished = true;
		}

		public int getProgress() {
			return progress;
		}

		public boolean isDownloadFinished() {
			return downloadFinished;
		}

		public boolean isStopped() {
			return stopped;
		}

		public void sendCancelMessage() {
			handler.sendEmptyMessage(2);
		}
	}

	private void startThread() {
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

	/**
	 * 
	 * 下载文件
	 * 
	 * @param downloadUrl
	 * @param saveFile
	 * @throws Exception
	 */
	public long downloadFile(String downloadUrl, File saveFile)
			throws Exception {
		HttpURLConnection conn = null;
		InputStream inStream = null;
		FileOutputStream fs = null;
		try {
			URL url = new URL(downloadUrl);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestProperty("User-Agent", "PacificHttpClient");
			conn.setConnectTimeout(10 * 1000);
			conn.setReadTimeout(20 * 1000);
			int filesize = conn.getContentLength();// 根据响应获取文件大小
			int responseCode = conn.getResponseCode();
			// Only 404 is thrown here; downloadTask then deletes the file.
			if (responseCode == 404) {
				throw new Exception("fail!");
			}
			inStream = conn.getInputStream();
			fs = new FileOutputStream(saveFile, false);
			byte[] buffer = new byte[1024];
			int len = 0;
			long readLen = 0;
			int count = 0;
			while ((len = inStream.read(buffer)) > 0) {
				fs.write(buffer, 0, len);
				readLen += len;
				int curProgress = (int) (100L * readLen / filesize);
				// Reports on the first chunk and then whenever the real percentage is two or more
				// above the last report; count rises by two per chunk, e.g. 0 to 2 first, then 4
				// once curProgress reaches 4.
				if (count == 0 || curProgress - 2 >= count) {
					count += 2;
					progress = count;
					Message message = handler.obtainMessage();
					message.what = 1;
					message.arg1 = count;
					handler.sendMessage(message);
					if (this.callback != null) {
						this.callback.onResult(count);
					}
				}
			}
			handler.sendEmptyMessage(0);
			downloadFinished = true;
			return readLen;
		} finally {
			// Runs on success and failure, so the connection and both streams are released.
			if (conn != null) {
				conn.disconnect();
			}
			if (inStream != null) {
				inStream.close();
			}
			if (fs != null) {
				fs.close();
			}
		}
	}

}
