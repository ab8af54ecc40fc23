/*
 * Shows the sub-areas of an area passed in through intent extras as a grid and lets the user pick
 * one. Opening the screen requests the list from the server. An EmptyLayout shows loading or error
 * state, and tapping it retries the request. The response handler replaces the shared list and
 * refreshes the adapter, which reads that list directly. Picking an item broadcasts a lesson-range
 * string, then closes GetCityActivity and this screen. Cache-key and cache-check helpers are
 * defined alongside the network request path.
 */
package com.belrotix.teacher.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.bean.CityAreaBean;
import com.belrotix.teacher.app.bean.CityAreaBeanList;
import com.belrotix.teacher.app.bean.ListEntity;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.cache.CacheManager;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.MyGridView;

import java.io.Serializable;

import org.apache.http.Header;

public class GetAreaActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * State codes passed to EmptyLayout.setErrorType.
	 */
	public final static int STATE_NONE = 0;
	public final static int STATE_ERROR = 1;
	public final static int STATE_LOADING = 2;
	public final static int STATE_EMPTY = 3;
	public final static int STATE_HIDDEN = 4;
	private static final String CACHE_PREFIX = "yhx_teacher_area_";
	/**
	 * Static, so its value is shared by every instance; it is set to 0 on the first load and to 1
	 * on a retry.
	 */
	public static int refreshFlag = 0;
	@InjectView(R.id.gridview)
	MyGridView gridview;
	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.title_tv)
	CustomerBrandTextView title_tv;
	private Context context;
	private CacheManager cacheManager = new CacheManager();
	/**
	 * -1 means no override; any other value is applied at the end of initView and replaces the
	 * state set earlier there.
	 */
	protected int errorLayoutState = -1;
	int pageIndex = 0;
	private String areaName = "";
	private String areaId = "";
	protected Result result;

	protected int getLayoutId() {
		return R.layout.activity_get_area_layout;
	}

	/**
	 * Replaced whole on each successful response; the adapter and the click handler read it
	 * without copying.
	 */
	ListEntity<CityAreaBean> list;
	protected GridViewAdapter adapter;

	protected GridViewAdapter createAdapter() {
		return new GridViewAdapter();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		setPageName("设置授课范围的二级选择区域");
		context = this;
		ButterKnife.inject(this);
		initView();
		AppManager.getInstance().addActivity(this);
	}

	private void initView() {
		areaName = getIntent().getStringExtra("areaName");
		areaId = getIntent().getStringExtra("areaId");

		// When no areaName is given, a generic title is shown instead.
		if (!StringUtils.isEmpty(areaName)) {
			title_tv.setText(areaName);
		} else
			title_tv.setText("选择授课范围");

		back_layout.setOnClickListener(this);
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			// A retry resets the page to 0 and shows the loading state before requesting again.
			public void onClick(View v) {
				pageIndex = 0;
				refreshFlag = 1;
				mErrorLayout.setErrorType(STATE_LOADING);
				loadData();
			}
		});
		// On a new instance adapter is null, so the else branch creates it and starts the first
		// load; the first branch only shows the grid hidden-state without fetching.
		if (adapter != null) {
			gridview.setAdapter(adapter);
			gridview.setScrollable(false);
			gridview.setOnItemClickListener(new GridClick());
			mErrorLayout.setErrorType(STATE_HIDDEN);

		} else {
			adapter = createAdapter();
			gridview.setAdapter(adapter);
			gridview.setScrollable(false);
			gridview.setOnItemClickListener(new GridClick());
			mErrorLayout.setErrorType(STATE_LOADING);
			refreshFlag = 0;
			loadData();
		}
		if (errorLayoutState != -1) {
			mErrorLayout.setErrorType(errorLayoutState);
		}

	}

	protected String getCacheKey() {
		// Example: for page 0 this gives "yhx_teacher_area__0", and buildPagedCacheKey appends the
		// page again to give "yhx_teacher_area__0_0".
		return CACHE_PREFIX + "_" + pageIndex;
	}

	class GridClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (list != null) {
				// The position indexes the same list the adapter displays, so the tapped cell's
				// parentId is the value put into the range.
				if ((list.getList() != null && list.getList().size() > 0)) {
					String code = list.getList().get(position).getParentId();
					// Example: areaName "A" and parentId "B" give "北京-A-B".
					String lessonRange = "北京-"+areaName+"-"+code;
					Intent intent = new Intent(
							"com.belrotix.teacherapp.action.LESSONRANGE");
					intent.putExtra("lesson_range", lessonRange);
					sendBroadcast(intent);
					// Closes the city screen through its static instance and through AppManager,
					// then this screen, so the user returns past both.
					GetCityActivity.instance.finish();
					AppManager.getInstance().finishActivityByClass(
							GetCityActivity.class);
					GetAreaActivity.this.finish();

				}
			}
		}

	}

	protected CityAreaBeanList parseCityAreaList(String s) throws Exception {
		return JsonUtils.parseCityAreaList(s);
	}

	protected CityAreaBeanList toCityAreaList(Serializable result2) {
		return (CityAreaBeanList) result2;
	}

	/**
	 * 发送异步，请求网络数据
	 */
	protected void requestData() {
		YHXApi.getCityList(responseHandler, areaId);
	}

	protected boolean isCacheEnabled() {
		return true;
	}

	TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseBody, Throwable error) {
			mErrorLayout.setErrorType(STATE_ERROR);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String respBody) {

			// The body is parsed twice: first for the status, then for the list. A failure in the
			// list parse switches to the error state and keeps the old list.
			result = JsonUtils.parseResult(respBody);
			if (result.isSuccess()) {
				mErrorLayout.setErrorType(STATE_HIDDEN);

				try {
					CityAreaBeanList temp = parseCityAreaList(respBody);

					list = temp;

					// Tells the grid to re-read getCount and the rows from the new list.
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					mErrorLayout.setErrorType(STATE_ERROR);

				}
			} else {
				mErrorLayout.setErrorType(STATE_ERROR);
				AppContext.showMessage(result.getMessage());
			}
		}

	};

	protected boolean isPageable() {
		return true;
	}

	private String buildPagedCacheKey() {
		return new StringBuilder(getCacheKey()).append("_").append(pageIndex)
				.toString();
	}

	protected boolean isRefreshable() {
		return true;
	}

	protected void loadData() {
			requestData();
	}

	protected boolean shouldUseCache(boolean haveConnection) {
		String cacheKey = buildPagedCacheKey();

		// True when the device is offline; when a cache exists, haveConnection is false and the
		// page is 0; or when an unexpired cache exists on a page other than 0.
		return (!TDevice.hasInternet())
				|| (cacheManager.isCacheExist(context, cacheKey) && !haveConnection && pageIndex == 0)
				|| (cacheManager.isCacheExist(context, cacheKey) && !cacheManager
						.isCacheExpired(context, cacheKey) && pageIndex != 0);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();

			break;
		default:
			break;
		}
	}

	class GridViewAdapter extends BaseAdapter {
		private int columnCount = 2;
		final LayoutInflater inflater = LayoutInflater.from(context);
		/**
		 * Example: on a 1080-pixel-wide display with dip2px returning 8, this is 1080 / 2 - 2 * 8
		 * = 524.
		 */
		private int itemWidth = getWindowManager().getDefaultDisplay()
				.getWidth()
				/ columnCount - columnCount * StringUtils.dip2px(context, 2.8f);

		public GridViewAdapter() {
		}

		@Override
		public int getCount() {

			// Returns 0 when the list or its inner list is null, so the grid shows nothing before
			// data arrives.
			return list != null && list.getList() != null
					&& list.getList().size() > 0 ? list.getList().size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list.getList().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled rows reuse the holder stored in the view's tag, so findViewById runs only
			// once per inflated row.
			if (view == null) {
				view = inflater.inflate(R.layout.right_gridview_item,
						null);
				holder = new ViewHolder();
				holder.nameView = (TextView) view.findViewById(R.id.name_tv);
				view.setTag(holder); // set tag to view
			} else {
				holder = (ViewHolder) view.getTag();
			}
			itemWidth = getWindowManager().getDefaultDisplay().getWidth()
					/ columnCount;
			CityAreaBean cityAreaBean = list.getList().get(position);
			// The parentId is used as the label, matching the value the click handler puts into
			// the range.
			holder.nameView.setText(cityAreaBean.getParentId());

			return view;
		}

		class ViewHolder {
			TextView nameView;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOnKey = false;
		// Any back key press, repeats included, closes the screen directly without confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			isOnKey = true;
			finish();

		} else {
			isOnKey = super.onKeyDown(keyCode, event);
		}
		return isOnKey;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	@Override
	protected void onDestroy() {
		// Unregisters from AppManager before calling super.onDestroy.
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}

}
