/*
 * Shows a list of lessons fetched for the logged-in user with statusType "4" in a pull-to-refresh
 * list, loading pages from the network or from a disk cache. Control runs from onRefresh, the
 * retry button or the scroll listeners into loadData, which either starts a CacheTask or calls
 * requestLessons. The HTTP handler hands the body to ParserTask, which saves it through
 * SaveCacheTask and passes the items to handleLessons; network and parse failures fall back to the
 * cache. All these paths share loadState, pageIndex and the adapter. loadState keeps loads from
 * overlapping, and resetLoadState returns it to idle when each load ends.
 */
package com.belrotix.teacher.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.LessonEvaluateAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseFragment;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.Entity;
import com.belrotix.teacher.app.bean.LessonDoingBean;
import com.belrotix.teacher.app.bean.LessonDoingBeanList;
import com.belrotix.teacher.app.bean.ListEntity;
import com.belrotix.teacher.app.cache.CacheManager;
import com.belrotix.teacher.app.ui.CalendarActivity;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.util.UIHelper;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.viewpagerfragment.LessonViewPagerFragment;

import org.apache.http.Header;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LessonEvaluateFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	protected LessonEvaluateAdapter adapter;
	// 错误界面
	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;

	// listview,显示listview,因为是listview是下拉刷新实现，
	@InjectView(R.id.listview)
	protected ListView mListView;

	// 下拉刷新实现类
	@InjectView(R.id.swiperefreshlayout)
	protected SwipeRefreshLayout mSwipeRefreshLayout;

	// 内容解析后的结果
	protected com.belrotix.teacher.app.bean.Result result;

	/**
	 * Error-layout state saved in onDestroyView. -1 means nothing is saved; any other value is
	 * reapplied at the end of initViews, after its own setErrorType calls, so the saved value
	 * wins.
	 */
	protected int savedErrorType = -1;

	@InjectView(R.id.banner_layout)
	protected RelativeLayout banner_layout;
	@InjectView(R.id.banner_leftbtn_layout)
	protected RelativeLayout banner_leftbtn_layout;
	@InjectView(R.id.banner_left_tv)
	protected CustomerBrandTextView banner_left_tv;
	@InjectView(R.id.banner_middler_img)
	protected ImageView banner_middler_img;
	// 标题
	@InjectView(R.id.banner_middle_tv)
	protected CustomerBrandTextView banner_middle_tv;
	// 右边：日历按钮
	@InjectView(R.id.banner_rightbtn_tv_layout)
	protected RelativeLayout banner_rightbtn_tv_layout;
	@InjectView(R.id.banner_rightbtn_tv)
	protected CustomerBrandTextView banner_rightbtn_tv;
	// 右边图片按钮
	@InjectView(R.id.banner_rightbtn_img)
	protected ImageView banner_rightbtn_img;
	// 右边图片按钮 layout
	@InjectView(R.id.banner_rightbtn_img_layout)
	protected RelativeLayout banner_rightbtn_img_layout;
	// 未登录时显示的提示界面
	@InjectView(R.id.unlogin_layout)
	protected RelativeLayout unlogin_layout;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pull_refresh_listview;
	}

	protected LessonEvaluateAdapter createAdapter() {
		return new LessonEvaluateAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// Injection must come before initBanner and initViews, because both use the injected views
		// at once.
		ButterKnife.inject(this, view);
		initBanner();
		initViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * 优于onCreateView执行
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			args.getInt("BUNDLE_KEY_YHX_TEACHER", -1);
		}

		// The receiver is registered here and unregistered in onDestroy, so it lives for the
		// fragment's whole life and outlives any single view.
		IntentFilter filter = new IntentFilter("com.belrotix.teacherapp.action.LOGOUT");
		filter.addAction("com.belrotix.teacherapp.action.USER_CHANGE");
		filter.addAction("com.belrotix.teacherapp.action.UPDATE_LESSON_EVAT");
		getActivity().registerReceiver(userReceiver, filter);
	}

	private void initBanner() {
		banner_layout.setVisibility(View.GONE);
		banner_left_tv.setVisibility(View.GONE);
		// 左上角
		banner_leftbtn_layout.setVisibility(View.GONE);

		// 中间
		banner_middle_tv.setVisibility(View.VISIBLE);
		banner_middle_tv.setText(getActivity().getString(
				R.string.main_tab_name_tweet));
		banner_middler_img.setVisibility(View.GONE);

		// 右上角的图片按钮
		banner_rightbtn_img_layout.setVisibility(View.GONE);

		// 右上角的日历
		banner_rightbtn_tv_layout.setVisibility(View.VISIBLE);
		banner_rightbtn_tv.setVisibility(View.VISIBLE);
		banner_rightbtn_tv.setText(getActivity().getString(
				R.string.banner_right_calendar_text));
		// This empty listener is replaced right afterwards by initViews, which sets the fragment
		// itself as the click listener for the same layout.
		banner_rightbtn_tv_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

	}

	@Override
	public void initViews(View view) {
		unlogin_layout.setOnClickListener(this);
		// 设置刷新时动画的颜色，可以设置4个
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(
				R.color.swiperefresh_color1, R.color.swiperefresh_color2,
				R.color.swiperefresh_color3, R.color.swiperefresh_color4);

		// 点击重新加载时，
		mErrorLayout.setOnRetryListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry restarts from page 0. Setting STATE_REFRESH makes both scroll listeners
				// ignore events until resetLoadState runs.
				pageIndex = 0;
				loadState = STATE_REFRESH;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadData(true);
			}
		});

		banner_rightbtn_tv_layout.setOnClickListener(this);

		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

		// A non-null adapter means this fragment instance outlived an earlier view. The existing
		// rows are reattached and, when the user is logged in, a refresh runs. loadState is set to
		// STATE_NONE first so that onRefresh's guard lets the refresh through.
		if (adapter != null) {
			mListView.setAdapter(adapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			if (!AppContext.getInstance().isLogin()) {
				unlogin_layout.setVisibility(View.VISIBLE);
			} else {
				unlogin_layout.setVisibility(View.GONE);
				if (autoRefreshEnabled) {
					loadState = STATE_NONE;
					onRefresh();
				}
			}
		} else {
			// First view creation. When logged in, page 0 loads with refresh=true straight through
			// loadData, which shows the full-screen loading layout instead of the swipe spinner.
			adapter = createAdapter();
			mListView.setAdapter(adapter);
			if (isInitialLoadEnabled()) {
				if (AppContext.getInstance().isLogin()) {
					unlogin_layout.setVisibility(View.GONE);
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					loadState = STATE_NONE;
					loadData(true);
				} else {
					unlogin_layout.setVisibility(View.VISIBLE);
				}
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}

		if (savedErrorType != -1) {
			mErrorLayout.setErrorType(savedErrorType);
		}
	}

	/**
	 * 保存当前的错误界面状态，视图重建时恢复
	 */
	@Override
	public void onDestroyView() {
		savedErrorType = mErrorLayout.getErrorType();
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// Cancelling with AsyncTask.cancel means neither a pending CacheTask nor a pending
		// ParserTask reaches onPostExecute after teardown.
		cancelCacheTask();
		cancelParserTask();
		getActivity().unregisterReceiver(userReceiver);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// Skipped while a refresh is already running. The list scrolls to the top, the spinner
		// shows, and page 0 loads with refresh=true, so a cached first page is bypassed when the
		// network is up.
		if (loadState != STATE_REFRESH) {
			mListView.setSelection(0);
			showRefreshing();
			pageIndex = 0;
			loadState = STATE_REFRESH;
			loadData(true);
		}
	}

	private static final String CACHE_PREFIX = "lessonDong_";
	/**
	 * Sent with the request, passed to the parser, and part of every cache key.
	 */
	private String statusType = "4";

	protected String getCacheKey() {
		// With statusType "4" and pageIndex 2 this returns "lessonDong__4_2". getPagedCacheKey
		// appends the page again, giving "lessonDong__4_2_2".
		return new StringBuilder(CACHE_PREFIX).append("_").append(statusType)
				.append("_").append(pageIndex).toString();
	}

	protected LessonDoingBeanList parseLessonList(String content)
			throws Exception {
		return JsonUtils.parseStudentToEvaluateList(content, statusType);
	}

	protected LessonDoingBeanList castLessonList(Serializable object) {
		return (LessonDoingBeanList) object;
	}

	// 请求课程列表
	protected void requestLessons() {
		String id = AppContext.getInstance().loadUser().getUid();
		// With no uid, no request is sent, so the load state is reset here.
		if (id != null && !id.equals("")) {
			// The response arrives in responseHandler. No page number is passed here, so the
			// request is the same for every pageIndex.
			YHXApi.getTeacherCourseList(id, statusType, responseHandler);
		} else {
			resetLoadState();
		}
	}

	/**
	 * Hook read by handleLessons to choose between the NODATA layout and an empty-item state in
	 * the list.
	 */
	protected boolean showEmptyLessonHint() {
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
		// footerPosition follows the adapter's data size after each change.
		footerPosition = adapter.getDataSize();
	}

	protected boolean isRefreshable() {
		return true;
	}

	// 处理一些点击事件
	@Override
	public void onClick(View v) {
		// The calendar button opens CalendarActivity only when the user is logged in. Otherwise it
		// behaves like a tap on the logged-out overlay: a toast, then the login screen.
		switch (v.getId()) {
		case R.id.banner_rightbtn_tv_layout:
			if (AppContext.getInstance().isLogin()) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), CalendarActivity.class);
				startActivity(intent);
			} else {
				AppContext.showToast(R.string.unlogin);
				UIHelper.showLogin(getActivity());
			}
			break;
		case R.id.unlogin_layout:
			AppContext.showToast(R.string.unlogin);
			UIHelper.showLogin(getActivity());
			break;
		}
	}

	/**
	 * Read only on the first view creation, when the adapter is still null.
	 */
	protected boolean isInitialLoadEnabled() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/*
	 * ********************************** 获取网络数据
	 * **************************************
	 */

	int pageIndex = 0;
	/**
	 * Set to the adapter's data size in refreshAdapter.
	 */
	private int footerPosition = 0;

	final String getPagedCacheKey() {
		return new StringBuilder(getCacheKey()).append("_").append(pageIndex)
				.toString();
	}

	/**
	 * 是否检查并记录数据的更新时间
	 */
	protected boolean isExpiryCheckEnabled() {
		// Also controls whether responseHandler records the last-update time for page 0.
		return true;
	}

	/**
	 * Performs the exact data load logic. The base implementation invokes
	 * shouldUseCache and then loadFromCache, otherwise requests the data
	 * from the network.
	 */
	protected void loadData(boolean refresh) {
		final String cacheKey = getPagedCacheKey();
		if (shouldUseCache(refresh)) {
			loadFromCache(cacheKey);
		} else {
			requestLessons();
		}
	}

	protected boolean shouldUseCache(boolean refresh) {
		final String cacheKey = getPagedCacheKey();
		// The cache is chosen in three cases, checked in order: no network at all; page 0 with a
		// cached copy when not refreshing; a later page with an unexpired cached copy. For
		// example, page 0 with refresh=true and the network up goes to the network even when a
		// copy is cached. Page 3 with an expired copy also goes to the network.
		return !TDevice.isNetworkAvailable()
				|| (cacheManager.isExist(getActivity(), cacheKey) && !refresh && pageIndex == 0)
				|| (cacheManager.isExist(getActivity(), cacheKey) && !cacheManager
						.isCacheExpired(getActivity(), cacheKey) && pageIndex != 0);
	}

	private boolean needsRefresh() {
		// Measures the gap since the last update time stored under the current page key, which
		// responseHandler writes only for page 0. The result is true only when expiry checks are
		// on and the gap exceeds getCacheValidity (43200, in the unit getTimeDifference returns).
		long elapsed = StringUtils.getTimeDifference(
				AppContext.getLastUpdateTime(getPagedCacheKey()),
				StringUtils.currentTime());
		return isExpiryCheckEnabled() && elapsed > getCacheValidity();
	}

	protected long getCacheValidity() {
		return 43200L;
	}

	/**
	 * Shared by the fragment and all three tasks. responseHandler updates its networkTimeout from
	 * the Cache-Control header.
	 */
	CacheManager cacheManager = new CacheManager();
	private boolean autoRefreshEnabled = true;

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes each time the fragment resumes once the recorded update time is older than
		// getCacheValidity. The analytics page start here pairs with the page end in onPause.
		if (needsRefresh()) {
			onRefresh();
		}
		MobclickAgent.onPageStart("待评价_com.belrotix.teacher.app.fragment.LessonEvaluateFragment");
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("待评价_com.belrotix.teacher.app.fragment.LessonEvaluateFragment");
	}

	private AsyncTask<String, Void, ListEntity<LessonDoingBean>> cacheTask;

	/*
	 * Loads the data from cache
	 */
	final void loadFromCache(String cacheKey) {
		// Only one cache read runs at a time. A newer read cancels the older one, so the older
		// one's onPostExecute never runs.
		cancelCacheTask();
		cacheTask = new CacheTask(getActivity())
				.execute(new String[] { cacheKey });
	}

	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

	/*
	 * 数据缓存类
	 */
	private class CacheTask extends
			AsyncTask<String, Void, ListEntity<LessonDoingBean>> {
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			// The weak reference keeps the task from holding the activity alive. If the activity
			// has been collected, readObject receives null as its context.
			contextRef = new WeakReference<Context>(context);
		}

		@Override
		protected ListEntity<LessonDoingBean> doInBackground(String... params) {
			Serializable data = null;
			data = cacheManager.readObject(contextRef.get(), params[0]);
			if (data == null) {
				return null;
			}
			ListEntity<LessonDoingBean> list = null;
			list = castLessonList(data);
			return list;
		}

		@Override
		protected void onPostExecute(ListEntity<LessonDoingBean> list) {
			super.onPostExecute(list);
			// A missing cache entry goes to handleLoadFailure. In both branches resetLoadState
			// ends the load, because this task is the last step both of the cache path and of
			// every fallback to it.
			if (list != null) {
				handleLessons(list.getList());
			} else {
				handleLoadFailure(null);
			}
			resetLoadState();
		}
	}

	protected void handleLessons(List<LessonDoingBean> list) {
		// A null list is handled like an empty page.
		if (list == null) {
			list = new ArrayList<LessonDoingBean>();
		}
		// 结果有错误时提示错误信息
		if (result != null && !result.isSuccess()) {
			AppContext.showError(result.getMessage());
			result = null;
		}
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		// Page 0 replaces the rows; later pages append to them.
		if (pageIndex == 0)
			adapter.clear();
		int state;
		// The state is chosen with the adapter count taken after the page-0 clear. Page 0 with 0
		// items gives STATE_EMPTY_ITEM, and page 0 with 3 items gives STATE_NO_MORE. Page 2 with 5
		// new items gives STATE_LOAD_MORE, and page 2 with 0 new items but older rows gives
		// STATE_NO_MORE. A first page never yields STATE_LOAD_MORE here.
		if (adapter.getCount() + list.size() == 0) {
			state = ListBaseAdapter.STATE_EMPTY_ITEM; // 空数据
			mListView.setDividerHeight(0);
		} else if (list.size() != 0 && pageIndex != 0) {
			state = ListBaseAdapter.STATE_LOAD_MORE; // 可加载更多
		} else {
			state = ListBaseAdapter.STATE_NO_MORE; // 没有更多
			adapter.setHasMore(false);
			adapter.notifyDataSetChanged();
		}

		adapter.setState(state);

		adapter.addItems(list);
		// A count of exactly one after adding the items is handled as an empty result. It shows
		// either the NODATA layout with its message or, when showEmptyLessonHint is false, an
		// empty-item state in the list.
		if (adapter.getCount() == 1) {
			if (showEmptyLessonHint()) {
				mErrorLayout.setErrorMessage(getActivity().getResources()
						.getString(R.string.empty_no_doing_lesson));
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mListView.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}
		// 设置课程数量
		LessonViewPagerFragment.instance.setCount(list.size());
		refreshAdapter();
		if (footerPosition < adapter.getCount() - 1) {
			int lastPosition = adapter.getCount() - 1;
		}
	}

	protected boolean containsEntity(List<? extends Entity> list, Entity entity) {
		int size = list.size();
		if (entity != null) {
			for (int i = 0; i < size; i++) {
				// Matches on getCode alone. A null entity or an empty list returns false.
				if (entity.getCode() == list.get(i).getCode()) {
					return true;
				}
			}
		}
		return false;
	}

	protected int getPageSize() {
		return 12;
	}

	/**
	 * No-op hook, called by responseHandler before parsing when the load is a refresh.
	 */
	protected void onRefreshStart() {
	}

	/**
	 * 加载失败
	 */
	protected void handleLoadFailure(String ptrError) {
		// A failure on page 0 with no cached copy replaces the list with the network-error layout.
		// Otherwise the rows stay and the adapter shows STATE_NETWORK_ERROR, which
		// onScrollStateChanged handles as a retry of the same page.
		if (pageIndex == 0
				&& !cacheManager.isExist(getActivity(), getPagedCacheKey())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			adapter.notifyDataSetChanged();
		}
	}

	protected void resetLoadState() {
		hideRefreshing();
		loadState = STATE_NONE;
	}

	private void showRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			// Disabling the layout while it spins blocks a second pull gesture until
			// hideRefreshing enables it again.
			mSwipeRefreshLayout.setEnabled(false);
		}
	}

	private void hideRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	private ParserTask parserTask;
	/**
	 * One handler instance serves every request, so its callbacks read pageIndex and loadState as
	 * they are when the response arrives, not as they were when the request was sent.
	 */
	TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			// result is kept in the field so that handleLessons can show its message, then clear
			// it, when it reports failure.
			result = JsonUtils.parseResult(responseString);
			if (result.isSuccess()) { // 说明状态正确，那先接着做
				// Only the Cache-Control header is read. Its text after the first "=" must be an integer.
				// " max-age=604800" gives 604800 × 1000 = 604800000 ms in networkTimeout. Without
				// "=", indexOf gives -1, so the whole string is tested instead.
				String cacheControlValue = CacheManager.findCacheControl(headers);
				if (cacheControlValue != null) {
					String cacheControl = cacheControlValue.trim();
					// 解析形如" max-age=604800"的字符串中"="后的数值
					int start = cacheControl.indexOf("=") + 1;
					int length = cacheControl.length();
					if (StringUtils.isInteger(cacheControl.substring(start,
							length))) {
						// 转换成毫秒
						cacheManager.networkTimeout = Integer
								.parseInt(cacheControl
										.substring(start, length)) * 1000L;
					}
				}
			}
			// The update time is stamped for page 0 whenever a response arrives, even when result
			// reports failure. needsRefresh reads this time.
			if (pageIndex == 0 && isExpiryCheckEnabled()) {
				// 设置缓存时间
				AppContext.setLastUpdateTime(getPagedCacheKey(),
						StringUtils.currentTime());
			}
			// Parsing runs only while the fragment is attached. A refresh first calls the
			// onRefreshStart hook.
			if (isAdded()) {
				if (loadState == STATE_REFRESH) {
					onRefreshStart();
				}
				// 请求成功后的解析数据，本类列表的数据
				startParsing(responseString);
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable error) {
			// A network failure falls back to the cached copy of the current page. If nothing is
			// cached, CacheTask ends in handleLoadFailure.
			if (isAdded()) {
				loadFromCache(getPagedCacheKey());
			}
		}
	};

	/*
	 * Starts parsing data from response string
	 * 功能作用： 开始提供请求后的数据
	 * @param data 请求后的数据
	 */
	final void startParsing(String data) {
		// Cancelling the previous parse keeps an older response from being delivered after a newer
		// one.
		cancelParserTask();
		parserTask = new ParserTask(data);
		parserTask.execute();
	}

	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	/**
	 * Asynctask to parse data from HTTP response.
	 * 
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {
		private final String responseData;
		private boolean hasError;
		private List<LessonDoingBean> parsedItems;

		public ParserTask(String data) {
			responseData = data;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// The parsed list is queued for saving under the current page key before it is
				// examined, so an empty list is cached too. When the list is empty, result is
				// parsed again from the same text so that handleLessons can show the server's
				// message.
				ListEntity<LessonDoingBean> dataTemp = parseLessonList(responseData);
				// 保存到缓存中
				SaveCacheTask saveCacheTask = new SaveCacheTask(getActivity(),
						dataTemp, getPagedCacheKey());
				saveCacheTask.execute();
				parsedItems = dataTemp.getList();
				if (parsedItems == null || parsedItems.size() <= 0) {
					result = JsonUtils.parseResult(responseData);
				}
			} catch (Exception e) {
				// 解析失败时改为从缓存加载
				e.printStackTrace();
				hasError = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String param) {
			super.onPostExecute(param);
			// The error branch hands off to CacheTask, which resets the load state itself. The
			// success branch resets it here.
			if (hasError) {
				loadFromCache(getPagedCacheKey());
			} else {
				handleLessons(parsedItems);
				resetLoadState();
			}
		}
	}

	/*
	 * SaveCacheTask 保存缓存
	 */
	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		private final WeakReference<Context> contextRef;
		private final Serializable data;
		private final String cacheKey;

		private SaveCacheTask(Context context, Serializable data, String key) {
			contextRef = new WeakReference<Context>(context);
			this.data = data;
			this.cacheKey = key;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Writes on a background thread. A collected context reaches saveObject as null.
			cacheManager.saveObject(contextRef.get(), data, cacheKey);
			return null;
		}
	}

	/** 加载状态:初始化加载 */
	private static final int STATE_NONE = 0;
	/** 加载状态:刷新 */
	private static final int STATE_REFRESH = 1;
	/** 加载状态:正在加载 */
	private static final int STATE_LOADMORE = 2;
	/** 加载状态:不进行任何处理 */
	private static final int STATE_NOMORE = 3;

	/**
	 * Runs when scrolling changes state. The two early returns mean nothing happens while the
	 * adapter is missing or empty, or while a load or refresh is in flight, so no load can start
	 * twice.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// 正在加载或刷新时，不处理滚动事件
		if (loadState == STATE_LOADMORE || loadState == STATE_REFRESH) {
			return;
		}
		boolean scrollEnd = false;
		// The list counts as scrolled to the end when the adapter's footer view is the last
		// visible row. Any exception from this lookup counts as not at the end.
		try {
			if (view.getPositionForView(adapter.getFooterView()) == view
					.getLastVisiblePosition()) {
				scrollEnd = true;
			}
		} catch (Exception e) {
			scrollEnd = false;
		}

		if (loadState == STATE_NONE && scrollEnd) {
			// 可加载更多时加载下一页，网络错误时重新加载本页
			if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
					|| adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
				// pageIndex is incremented only from state 1, before loadData, so the cache key
				// refers to the new page. Passing false allows an unexpired cached page to be used.
				if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
					pageIndex++;
				}
				loadState = STATE_LOADMORE;
				loadData(false);
				adapter.loadMore();

			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Fires on every scroll, not only when it settles, and tests the list's last row instead
		// of the footer. Only STATE_LOAD_MORE advances the page here; a STATE_NETWORK_ERROR footer
		// waits for onScrollStateChanged. After the increment pageIndex is at least 1, so the
		// refresh=true argument has no effect in shouldUseCache.
		if (loadState == STATE_NOMORE || loadState == STATE_LOADMORE
				|| loadState == STATE_REFRESH) {
			return;
		}
		if (adapter == null || adapter.getDataSize() <= 0) {
			return;
		}
		// 滚动到最后一项时加载下一页
		if (mListView.getLastVisiblePosition() == mListView.getCount() - 1
				&& loadState == STATE_NONE)
		{
			if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
				loadState = STATE_LOADMORE;
				pageIndex++;
				loadData(true);
			}

		}
	}

	private final BroadcastReceiver userReceiver = new ToUserReceiver();

	private class ToUserReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// LOGOUT only shows the overlay; the rows stay. USER_CHANGE and UPDATE_LESSON_EVAT
			// hide the overlay and force a refresh. loadState is reset to STATE_NONE first so that
			// onRefresh's guard cannot skip it, even during a running refresh.
			if (action.equals("com.belrotix.teacherapp.action.LOGOUT")) {
				unlogin_layout.setVisibility(View.VISIBLE);
			} else if (action.equals("com.belrotix.teacherapp.action.USER_CHANGE")
					|| action
							.equals("com.belrotix.teacherapp.action.UPDATE_LESSON_EVAT")) {
				unlogin_layout.setVisibility(View.GONE);
				loadState = STATE_NONE;
				onRefresh();
			}
		}
	}
}
