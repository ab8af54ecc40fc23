package com.belrotix.teacher.app.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the tab and list fragments. Each fragment inflates getLayoutId() in its own
 * onCreateView and binds its views in initView or initViews.
 * The load state fields share one protocol: 0 idle, 1 refreshing, 2 loading more, 3 no more.
 */
public class BaseFragment extends Fragment {

	/** Shared by the fragments that use it, and read through the class by their helpers. */
	public static int loadState = 0;
	protected int mState = 0;
	protected int state = 0;
	protected int loadFlag = 0;

	protected int getLayoutId() {
		return 0;
	}

	public void initView(View view) {
	}

	public void initViews(View view) {
	}

	/** A hook for the hosting screen, once the fragment is ready. */
	public void onFragmentReady() {
	}
}
