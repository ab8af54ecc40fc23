/*
 * Turns the back key into a two-press exit. The first press sets exitPending, shows a toast and
 * posts ExitResetTask on a main-looper handler for two seconds later. A second press inside that
 * window removes the pending reset, cancels the toast and asks AppManager to exit. The reset task
 * clears the flag and cancels the toast itself, which is why exitPending and exitToast are
 * package-visible.
 */
package com.belrotix.teacher.app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;

public class DoubleClickExitHelper {
	private final Activity activity;

	/**
	 * Package-private so ExitResetTask can clear it; it is true only between a first back press
	 * and either the reset or the exit.
	 */
	boolean exitPending;

	Toast exitToast;

	/**
	 * 两秒后重置退出状态
	 */
	private Runnable resetExitTask = new ExitResetTask(this);

	private Handler handler;

	/**
	 * 构造器
	 * 
	 * @param activity 要双击退出的Activity
	 */
	public DoubleClickExitHelper(Activity activity) {
		this.activity = activity;
		handler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 按键处理,return true则已处理，false未处理
	 */
	public boolean handleBackKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitPending) {
				// Removing the scheduled reset keeps it from firing after exit has begun.
				handler.removeCallbacks(resetExitTask);
				if (exitToast != null) {
					exitToast.cancel();
				}
				AppManager.getInstance().exitApp(activity);
			} else {
				exitPending = true;
				if (exitToast == null) {
					// 延迟加载
					exitToast = AppContext.createToast(activity.getResources().getString(R.string.tip_double_click_exit), Toast.LENGTH_LONG,
							Gravity.NO_GRAVITY, Gravity.BOTTOM);
				}
				exitToast.show();
				// Each first press schedules one reset, 2000 ms later, on the main looper.
				handler.postDelayed(resetExitTask, 2 * 1000L);
			}
			return true;
		}
		return false;
	}

	/**
	 * 按键处理，仅在退出程序时返回true
	 */
	public boolean handleBackKeyPassThrough(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitPending) {
				handler.removeCallbacks(resetExitTask);
				if (exitToast != null) {
					exitToast.cancel();
				}
				AppManager.getInstance().exitApp(activity);
				return true;
			} else {
				exitPending = true;
				if (exitToast == null) {
					// 延迟加载
					exitToast = AppContext.createToast(activity.getResources().getString(R.string.tip_double_click_exit), Toast.LENGTH_LONG,
							Gravity.NO_GRAVITY, Gravity.BOTTOM);
				}
				exitToast.show();
				handler.postDelayed(resetExitTask, 2 * 1000L);
			}
			// Unlike handleBackKey, a first press returns false here, so the caller can still let
			// the back event through.
			return false;
		} else {
			return false;
		}
	}

}
