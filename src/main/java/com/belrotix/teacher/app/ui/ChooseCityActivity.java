/*
 * Shows a list of cities and reports the user's pick by broadcasting an intent with the city name,
 * then finishes. On first setup it requests the list through YHXApi. CityListHandler checks the
 * server result, ParserTask parses the JSON off the main thread and saves it to CacheManager, and
 * updateCityList fills the adapter. If the request fails or parsing throws, CacheTask reads the
 * list saved under the same page key, or falls back to an error view. The fields result, cityList
 * and pageIndex are shared by these steps, and one parser task and one cache task are tracked at a
 * time.
 */
package com.belrotix.teacher.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppLocation;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.ChooseCityAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.CityAreaBean;
import com.belrotix.teacher.app.bean.CityAreaBeanList;
import com.belrotix.teacher.app.bean.Entity;
import com.belrotix.teacher.app.bean.ListEntity;
import com.belrotix.teacher.app.cache.CacheManager;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import org.apache.http.Header;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市页面
 */
public class ChooseCityActivity extends BaseActivity implements View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	// 访问类型
	public static final int TYPE_PROVINCE = 1;
	public static final int TYPE_CITY = 2;
	public static final int TYPE_DISTRICT = 3;
	public static final int TYPE_SCHOOL = 4;
	public static final int TYPE_NONE = 0;
	/**
	 * Static, so one value is shared by every instance. initData sets it to 0 before the first
	 * load and RetryClickListener sets it to 1 before a retry.
	 */
	public static int loadMode = 0;
	/** 选择城市 */
	@InjectView(R.id.select_city_name_layout)
	RelativeLayout select_city_name_layout;
	/**返回键 */
	@InjectView(R.id.back_layout)
	RelativeLayout back_layout;
	/** 城市列表 */
	@InjectView(R.id.listview)
	ListView listview;
	/** 错误页面加载 */
	@InjectView(R.id.error_layout)
	EmptyLayout mErrorLayout;
	@InjectView(R.id.current_city_name_tv)
	CustomerBrandTextView current_city_name_tv;
	@InjectView(R.id.select_city_name_tv)
	CustomerBrandTextView select_city_name_tv;
	
	/**
	 * initData starts a network load only when this is still null; otherwise it reattaches the
	 * existing adapter and hides the error view.
	 */
	protected ChooseCityAdapter adapter;
	/**
	 * Last parsed server result. CityListHandler.onSuccess writes it, and ParserTask writes it
	 * when the parsed list is null. updateCityList shows its message as a toast if it is not a
	 * success, then clears it.
	 */
	protected com.belrotix.teacher.app.bean.Result result;

	private static final String CACHE_KEY_PREFIX = "yhx__teacher_city_";

	private CacheManager cacheManager = new CacheManager();
	private ParserTask parserTask;
	private AsyncTask<String, Void, ListEntity<CityAreaBean>> cacheTask;

	/**
	 * -1 means no pending state. Any other value is applied to mErrorLayout at the end of
	 * initData, overriding the loading or hidden state set just before.
	 */
	protected int pendingErrorState = -1;
	/**
	 * Last list obtained from the server or the cache; onItemClick ignores taps while it is null
	 * or empty.
	 */
	ListEntity<CityAreaBean> cityList;
	
	/**
	 * Starts at 0 and is reset to 0 by the retry listener. Page 0 clears the adapter before adding
	 * rows, and showLoadError treats page 0 without a cache entry as a full-screen error.
	 */
	int pageIndex  = 0;


	protected  int  getLayoutId(){
		return R.layout.activity_choose_city_layout;
	}

	protected ChooseCityAdapter createAdapter() {
		return new ChooseCityAdapter();
	}

	private Context context;
 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		setPageName("授课范围的一级选择区域");
		context = this;
		ButterKnife.inject(this);
		initData();
		AppManager.getInstance().addActivity(this);
	}

 

	private void initData() {
		// The city falls back from the last chosen city to the located city, and an empty value or
		// "0" counts as missing at each step. If both are missing, a location request starts, but
		// the label below still receives that value.
		String city = AppContext.getInstance().lastCity;
		if(StringUtils.isEmpty(city) || city.equals("0")){
			city = AppContext.getLocatedCity();
		}
		if(StringUtils.isEmpty(city) || city.equals("0")){
			//进行定位
			AppLocation.getInstance().startLocation(this);
		}
		select_city_name_tv.setText(city);
		select_city_name_layout.setOnClickListener(this);
		back_layout.setOnClickListener(this);
		mErrorLayout.setOnLayoutClickListener(new RetryClickListener(this));
		if (adapter != null) {
			adapter.setFooterEnabled(false);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(ChooseCityActivity.this);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		} else {
			// First setup shows the loading view and starts the request; the list appears only
			// after the request's callbacks run.
			adapter = createAdapter();
			adapter.setFooterEnabled(false);
			listview.setAdapter(adapter);
			listview.setOnItemClickListener(ChooseCityActivity.this);
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			loadMode = 0;
			loadData();
		}
		if (pendingErrorState != -1) {
			mErrorLayout.setErrorType(pendingErrorState);
		}
	}
	

	protected String getCacheBaseKey() {
		return CACHE_KEY_PREFIX + "_" + pageIndex;
	}

	protected CityAreaBeanList parseCityList(String json) throws Exception {
		return JsonUtils.parseCityAreaList(json);
	}

	protected CityAreaBeanList castCache(Serializable value) {
		return (CityAreaBeanList) value;
	}

	protected void requestCityList() {
		// The reply arrives asynchronously in responseHandler, a CityListHandler bound to this
		// activity.
		YHXApi. getCityList(responseHandler, "0");
	}

	/**
	 * 城市列表请求回调
	 */
	TextHttpResponseHandler responseHandler = new CityListHandler(this);

	/**
	 * 列表为空时是否显示空视图
	 */
	protected boolean isEmptyViewEnabled() {
		return true;
	}
	private int savedPosition = 0;
	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
		// Records how many data items the adapter held at this refresh.
		savedPosition = adapter.getDataSize();
	}

	protected boolean isPagingEnabled() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> p, View v, int position, long id) {
		 // With no loaded list there is nothing to read for the tapped position, so the tap is
		 // ignored.
		 if(cityList == null || cityList.getList() ==null || cityList.getList().size() <=0){
			 return;
		 }
		 
		 // The chosen name travels only in this broadcast. onClick sends the same action for the
		 // header row, so a receiver handles both choices alike.
		 Intent intent = new Intent("com.belrotix.teacherapp.action.CHOOSE_CITY");
		 intent.putExtra("name", adapter.getCityItem(position).getName());
		 sendBroadcast(intent);
		 finish();
	}

	final String getPageCacheKey() {
		// Appends the page number a second time after the base key. With pageIndex 0 the base is
		// yhx__teacher_city__0 and the result is yhx__teacher_city__0_0. ParserTask saves and
		// CacheTask reads under this key.
		return new StringBuilder(getCacheBaseKey()).append('_')
				.append(pageIndex).toString();
	}

	protected boolean isCacheSupported() {
		return true;
	}

	protected void loadData() {
		requestCityList();
	}

	protected boolean shouldUseCache(boolean isHttpError) {
		String pageCacheKey = getPageCacheKey();
		// True in three cases: the device is offline; the first page has a cache entry and
		// isHttpError is false; or a later page has an unexpired cache entry. Example: online,
		// pageIndex 0, cache present, isHttpError false gives true without checking expiry.
		boolean result = (!TDevice.hasInternet())
				|| (cacheManager.isCacheExist(context, pageCacheKey)
						&& !isHttpError && pageIndex == 0)
				|| (cacheManager.isCacheExist(context, pageCacheKey)
						&& !cacheManager.isCacheExpired(context, pageCacheKey) && pageIndex != 0);
		return result;
	}

	protected long getCacheTimeout() {
		return 43200L;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		case R.id.select_city_name_layout:
			// Chooses the city shown in the header row, the last or located city, instead of a
			// list item.
			Intent intent = new Intent("com.belrotix.teacherapp.action.CHOOSE_CITY");
			intent.putExtra("name", select_city_name_tv.getText().toString());
			sendBroadcast(intent);
			finish();
			break;
		}
	}

	/**
	 * Reads the cached list for one key in the background and applies it on the main thread. The
	 * context is held through a WeakReference, whose get() can return null once it is collected.
	 */
	private class CacheTask extends
			AsyncTask<String, Void, ListEntity<CityAreaBean>> {
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected ListEntity<CityAreaBean> doInBackground(String... cityList) {
			return loadCachedList(cityList);
		}

		protected ListEntity<CityAreaBean> loadCachedList(String... params) {
			// params[0] is the cache key that loadFromCache passed to execute.
			Serializable data = cacheManager.readObject(contextRef.get(), params[0]);
			if (data == null)
				return null;
			return castCache(data);
		}

		@Override
		protected void onPostExecute(ListEntity<CityAreaBean> list) {
			applyCachedList(list);
		}

		protected void applyCachedList(ListEntity<CityAreaBean> cachedList) {
			super.onPostExecute(cachedList);
			// A null list means nothing was read from the cache. showLoadError then chooses
			// between a full error view and the adapter's error state.
			if (cachedList != null) {
				cityList = cachedList;
				updateCityList(cachedList.getList());
			} else {
				showLoadError(null);
			}
		}

	}

	final void loadFromCache(String cacheKey) {
		cancelCacheTask();
		// Cancelling first leaves only the newest read tracked, so onDestroy can cancel it.
		cacheTask = new CacheTask(context).execute(cacheKey);
	}

	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

	/**
	 * Parses the server JSON in the background and keeps the outcome in fields that onPostExecute
	 * reads on the main thread.
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {

		private final String cityJson;
		private boolean hasError;
		private List<CityAreaBean> cities;

		public ParserTask(String cityJson) {
			this.cityJson = cityJson;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				ListEntity<CityAreaBean> entity = parseCityList(cityJson);
				// cityList is assigned here on the background thread, before onPostExecute updates
				// the UI.
				cityList = entity;
				cities = entity.getList();
				// Only a non-null list is cached, so a reply without a list does not overwrite the
				// last saved copy.
				if (cities != null && isCacheSupported()) {
					cacheManager.saveObject(context, entity, getPageCacheKey());
				}
				if(cities == null){
					// Without a list, the reply's own result is parsed so that updateCityList can
					// show its message.
					result = JsonUtils.parseResult(cityJson);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while parsing or saving sets hasError, and onPostExecute then
				// falls back to the cached copy.
				hasError = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String str) {
			super.onPostExecute(str);
			if (hasError) {
				loadFromCache(getPageCacheKey());
			} else {
				updateCityList(cities);
			}

		}

	}

	final void parseCityJson(String cityJson) {
		cancelParserTask();
		parserTask = new ParserTask(cityJson);
		parserTask.execute();
	}

	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	protected void showLoadError(String errorMsg) {
		if (pageIndex == 0
				&& !cacheManager.isCacheExist(context, getPageCacheKey())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			adapter.notifyDataSetChanged();
		}
	}

	protected boolean containsEntity(List<? extends Entity> l, Entity s) {
		// Scans the list and returns true at the first element whose getCode() equals that of s; a
		// null s gives false.
		int N = l.size();
		if (s != null) {
			for (int i = 0; i < N; i++) {
				Entity e = l.get(i);
				if (s.getCode() == e.getCode())
					return true;
			}
		}
		return false;
	}

	protected int getPageSize() {
		return 12;
	}

	protected void onInitExtra() {
	}

	/**
	 * 更新城市列表，第一页需要先将上一次数据删除
	 * 
	 * @param list
	 */
	protected void updateCityList(List<CityAreaBean> list) {
		// A null list is treated as empty so that the count arithmetic below works.
		if (list == null)
			list = new ArrayList<CityAreaBean>();
		// A failed server result is shown once as a toast, then cleared so a later update does not
		// repeat it.
		if(result != null && !result.isSuccess()){
			AppContext.showToast(result.getMessage());
			result = null;
		}
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		// Page 0 replaces the list rather than appending to it.
		if (pageIndex == 0)
			adapter.clear();
		int adapterState;
		// Example: page 0 with an empty reply gives 0 + 0 == 0, so the empty-item state is set
		// with no dividers. Page 0 with five cities falls to the last branch and is marked
		// no-more. A later page with items is marked load-more.
		if (adapter.getCount() + list.size() == 0) {
			adapterState = ListBaseAdapter.STATE_EMPTY_ITEM;
			listview.setDividerHeight(0);
		} else if (list.size() != 0 && pageIndex != 0) {
			adapterState = ListBaseAdapter.STATE_LOAD_MORE;
		} else {
			adapterState = ListBaseAdapter.STATE_NO_MORE;
			adapter.notifyDataSetChanged();
		}
		adapter.setState(adapterState);
		adapter.addData(list);

		// After adding, a count of exactly one is treated as no data. Since isEmptyViewEnabled
		// returns true, the no-data view is shown.
		if (adapter.getCount() == 1) {
			if (isEmptyViewEnabled()) {
				mErrorLayout.setNoDataContent(getString(R.string.error_view_no_data));
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				listview.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}
		refreshAdapter();
		if (savedPosition < adapter.getCount() - 1) {
			int lastPosition = adapter.getCount() - 1;
		}

	}

	/**
	 * Writes one object to CacheManager under the given key in the background, reading the context
	 * through a weak reference.
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		private final WeakReference<Context> contextRef;
		private final Serializable data;
		private final String cacheKey;

		private SaveCacheTask(Context context, Serializable data, String key) {
			this.contextRef = new WeakReference<Context>(context);
			this.data = data;
			this.cacheKey = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			cacheManager.saveObject(contextRef.get(), data, cacheKey);
			return null;
		}

	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { 
	}


	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes and returns true, so the event is consumed and super never sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
	}

	
	@Override
	protected void onDestroy() {
		// Cancelling the tasks before teardown stops their onPostExecute from running, so they
		// cannot update views of a destroyed activity.
		cancelCacheTask();
		cancelParserTask();
		AppManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	static class CityListHandler extends TextHttpResponseHandler {
		final ChooseCityActivity activity;

		CityListHandler(ChooseCityActivity activity) {
			super();
			this.activity = activity;
		}

		/**
		 * 成功处理
		 * 
		 */
		@Override
		public void onSuccess(int httpStatusCode, Header[] headers, String json) {
			// The result is stored on the activity before branching, so updateCityList can report
			// a failure message later.
			activity.result = JsonUtils.parseResult(json);
			if (activity.result.isSuccess()) {
				activity.mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
				// Hides the error view and hands the raw JSON to ParserTask; the list itself is
				// not parsed in this callback.
				activity.parseCityJson(json);
			} else {
				activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
				AppContext.showToast(activity.result.getMessage());
			}
		}

		@Override
		public void onFailure(int httpStatusCode, Header[] headers, String content,
				Throwable error) {
			activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
			// The error view is shown first. It is hidden again if the cached list loads, and with
			// no cache showLoadError keeps an error state.
			activity.loadFromCache(activity.getPageCacheKey());
		}
	}

	static class RetryClickListener implements View.OnClickListener {
		final ChooseCityActivity activity;

		RetryClickListener(ChooseCityActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Resets to the first page so the reload replaces the list, and shows the loading view
			// until a callback sets another state.
			activity.pageIndex = 0;
			ChooseCityActivity.loadMode = 1;
			activity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			activity.loadData();
		}
	}
}
