package com.belrotix.teacher.app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.belrotix.teacher.app.AppManager;

/**
 * Base of the full-screen picture preview. onCreate asks the subclass whether to hide the action
 * bar, sets its layout and calls initView; the subclass handles clicks and the image refresh and
 * reset actions.
 */
public abstract class ImageViewPreviewBaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		if (getActionBar() != null) {
			hideActionBar();
		}
		setContentView(getLayoutId());
		initView(savedInstanceState);
	}

	/** Hides the action bar; called only when the window has one. */
	protected boolean hideActionBar() {
		return false;
	}

	protected abstract int getLayoutId();

	protected void initView(Bundle savedInstanceState) {
	}

	public abstract void onImageRefresh();

	public abstract void onImageReset();

	@Override
	protected void onDestroy() {
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}
}
