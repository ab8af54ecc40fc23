package com.belrotix.teacher.app.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.belrotix.teacher.app.util.StringUtils;

/**
 * Application base: the static context, the settings preferences, toasts and the per-key cache
 * time stamps of the list screens.
 */
public class BaseApplication extends Application {

	private static final String PREF_NAME = "yhx_pref";

	private static Context context;
	private static Handler mainHandler;

	/** 屏幕宽高（像素），由启动页写入 */
	public static int screenWidth;
	public static int screenHeight;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		mainHandler = new Handler(Looper.getMainLooper());
	}

	public static Context context() {
		return context;
	}

	public static SharedPreferences getPreferences() {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void putString(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
	}

	public static void putBoolean(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
	}

	// ------------------------ cache time stamps (epoch ms, see StringUtils)

	public static void setRefreshTime(String key, String time) {
		putString(key, time);
	}

	public static void setRefreshTime(String key, long time) {
		setRefreshTime(key, String.valueOf(time));
	}

	/**
	 * The stamp saved for key, or "" when none was saved.
	 */
	public static String getRefreshTime(String key) {
		return getPreferences().getString(key, "");
	}

	/**
	 * The stamp saved for key as a number, 0 when none was saved.
	 */
	public static long getCacheTime(String key) {
		return StringUtils.toLong(getRefreshTime(key));
	}

	public static void putRefreshTime(String key, String time) {
		setRefreshTime(key, time);
	}

	public static void setCacheTime(String key, long time) {
		setRefreshTime(key, time);
	}

	public static void saveCacheTime(String key, long time) {
		setRefreshTime(key, time);
	}

	public static void setLastUpdateTime(String key, String time) {
		setRefreshTime(key, time);
	}

	public static String getLastUpdateTime(String key) {
		return getRefreshTime(key);
	}

	public static void setCacheTimestamp(String key, long time) {
		setRefreshTime(key, time);
	}

	public static long getCacheTimestamp(String key) {
		return getCacheTime(key);
	}

	// ------------------------ toasts

	public static void showToast(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	public static void showToast(int resId) {
		showToast(context.getString(resId));
	}

	/**
	 * Shown on the main thread, whichever thread asks.
	 */
	public static void showToast(final String message, final int duration) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, message, duration).show();
		} else {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, message, duration).show();
				}
			});
		}
	}

	public static void showToastShort(String message) {
		showToast(message, Toast.LENGTH_SHORT);
	}

	public static void showToastShort(int resId) {
		showToastShort(context.getString(resId));
	}

	public static void showToastRes(int resId) {
		showToast(resId);
	}

	public static void showMessage(String message) {
		showToast(message);
	}

	public static void showToastMessage(String message) {
		showToast(message);
	}

	public static void showError(String message) {
		showToast(message);
	}

	public static void showTip(String message) {
		showToast(message);
	}

	/**
	 * A toast that is not shown yet. The two gravities are combined, e.g. NO_GRAVITY and BOTTOM
	 * put it at the bottom, at the system's usual distance from the edge.
	 */
	public static Toast createToast(String message, int duration, int horizontalGravity, int verticalGravity) {
		Toast toast = Toast.makeText(context, message, duration);
		int gravity = horizontalGravity | verticalGravity;
		if (gravity != Gravity.NO_GRAVITY) {
			toast.setGravity(gravity, toast.getXOffset(), toast.getYOffset());
		}
		return toast;
	}
}
