package com.belrotix.teacher.app.base;

import android.support.v4.app.FragmentActivity;

import com.belrotix.teacher.app.ui.dialog.DialogControl;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.dialog.WaitDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's screens. The screens draw their own title bars in their layouts; the title
 * set here is the window title. The page name is reported to analytics as
 * pageName + "_" + class name while the screen is in front.
 * Its wait dialog sits at the ends of the DialogControl chains (showDialog, dismissDialog), so
 * showWaitDialog(String) and hideWaitDialog() reach it unless a screen has its own.
 */
public class BaseActivity extends FragmentActivity implements DialogControl {

	// 页面名称
	private String pageName = "";
	/**
	 * While false the wait dialog is neither shown nor hidden; a screen clears it when it is
	 * destroyed, so late network answers do not touch its window.
	 */
	protected boolean waitDialogShowing = true;
	private WaitDialog waitDialog;

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setActionBarTitle(String title) {
		setTitle(title);
	}

	public void setTitleText(String title) {
		setActionBarTitle(title);
	}

	public void setActivityTitle(String title) {
		setActionBarTitle(title);
	}

	@Override
	public WaitDialog showDialog(String message) {
		if (!waitDialogShowing) {
			return null;
		}
		if (waitDialog == null) {
			waitDialog = DialogHelper.getWaitDialog(this, message);
		}
		if (waitDialog != null) {
			waitDialog.setMessage(message);
			waitDialog.show();
		}
		return waitDialog;
	}

	@Override
	public void dismissDialog() {
		if (waitDialogShowing && waitDialog != null) {
			try {
				waitDialog.dismiss();
				waitDialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName + "_" + getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName + "_" + getClass().getName());
		MobclickAgent.onPause(this);
	}
}
