/*
 * Shows a signed-in student's day schedule as a pull-to-refresh list, read from a serialized
 * on-disk cache or from the network. loadData picks the source through shouldUseCache. A network
 * answer reaches StudentDayScheduleHandler, which records cache timing and hands the body to
 * ParserTask; the parsed list is saved by SaveCacheTask and shown by renderList, and a failed
 * request or parse falls back to CacheTask. The page and loadState fields are shared by every
 * path: page is part of each cache key, and loadState, which is read through the class and so is
 * static, keeps refresh, load-more and scroll triggers from overlapping. A broadcast receiver
 * registered in onCreate and unregistered in onDestroy reacts to logout and user changes.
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
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.LessonAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseFragment;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.Entity;
import com.belrotix.teacher.app.bean.LessonBean;
import com.belrotix.teacher.app.bean.LessonBeanList;
import com.belrotix.teacher.app.bean.ListEntity;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.cache.CacheManager;
import com.belrotix.teacher.app.ui.CalendarActivity;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.util.UIHelper;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import org.apache.http.Header;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LessonFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
	@InjectView(R.id.banner_rightbtn_tv_layout)
	protected RelativeLayout banner_rightbtn_tv_layout;
	@InjectView(R.id.banner_left_tv)
	protected CustomerBrandTextView banner_left_tv;
	// 标题栏
	@InjectView(R.id.banner_middle_tv)
	protected CustomerBrandTextView banner_middle_tv;
	@InjectView(R.id.banner_layout)
	protected RelativeLayout banner_layout;
	@InjectView(R.id.banner_middler_img)
	protected ImageView banner_middler_img;
	@InjectView(R.id.banner_leftbtn_layout)
	protected RelativeLayout banner_leftbtn_layout;
	@InjectView(R.id.unlogin_layout)
	protected RelativeLayout unlogin_layout;

	@InjectView(R.id.error_layout)
	protected EmptyLayout mErrorLayout;
	@InjectView(R.id.banner_rightbtn_img)
	protected ImageView banner_rightbtn_img;
	@InjectView(R.id.banner_rightbtn_img_layout)
	protected RelativeLayout banner_rightbtn_img_layout;
	@InjectView(R.id.banner_rightbtn_tv)
	protected CustomerBrandTextView banner_rightbtn_tv;

	@InjectView(R.id.swiperefreshlayout)
	protected SwipeRefreshLayout mSwipeRefreshLayout;

	@InjectView(R.id.listview)
	protected ListView mListView;

	/**
	 * Outlives onDestroyView, so initView can tell a rebuilt view (adapter already set) from a
	 * first one.
	 */
	protected LessonAdapter adapter;

	/**
	 * Set from the raw response by the network handler, and again by ParserTask when the parsed
	 * list is empty; renderList shows its message once when it is not a success, then clears it.
	 */
	protected Result result;

	private static final String cachePrefix = "lesson_";
	/**
	 * At most one cache read and one parse are kept, so a new request can cancel the old one and
	 * onDestroy can cancel both.
	 */
	private AsyncTask<String, Void, ListEntity<LessonBean>> cacheTask;
	private ParserTask parserTask;

	/**
	 * -1 means nothing saved. onDestroyView stores the error layout state, and initView reapplies
	 * it after its own choices, so the saved state wins over them.
	 */
	protected int savedErrorState = -1;
	/**
	 * Zero-based page index. Only page 0 clears the adapter, stamps the cache time and may get the
	 * full-screen network error.
	 */
	int page = 0;
	private int lastItemCount = 0;
	CacheManager cacheManager = new CacheManager();
	/**
	 * Cleared when initView starts a load, so a rebuilt view with an existing adapter does not
	 * fetch again.
	 */
	private boolean needLoad = true;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_pull_refresh_listview;
	}

	protected LessonAdapter createAdapter() {
		return new LessonAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// ButterKnife.inject must run before initBanner and initView, which read the injected
		// fields. initBanner goes first so that the listener initView sets on
		// banner_rightbtn_tv_layout replaces the one set in initBanner.
		View view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.inject(this,view);
		initBanner();
		initView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getArguments();
		// The receiver registered here is removed in onDestroy through the same getActivity();
		// LoginStateReceiver handles both actions.
		IntentFilter filter = new IntentFilter(
				"com.belrotix.teacherapp.action.LOGOUT");
		filter.addAction("com.belrotix.teacherapp.action.USER_CHANGE");
		getActivity().registerReceiver(userReceiver, filter);
	}

	private void initBanner() {
		banner_layout.setVisibility(View.GONE);
		banner_left_tv.setVisibility(View.GONE);
		banner_leftbtn_layout.setVisibility(View.GONE);

		banner_middle_tv.setVisibility(View.VISIBLE);
		banner_middle_tv.setText(getActivity().getString(
				R.string.main_tab_name_tweet));
		banner_middler_img.setVisibility(View.GONE);

		banner_rightbtn_img_layout.setVisibility(View.GONE);
		banner_rightbtn_tv_layout.setVisibility(View.VISIBLE);
		banner_rightbtn_tv.setVisibility(View.VISIBLE);
		banner_rightbtn_tv.setText(getActivity().getString(
				R.string.banner_right_calendar_text));
		banner_rightbtn_tv_layout.setOnClickListener(new NoOpBannerClickListener(this));
	}

	@Override
	public void initView(View view) {
		unlogin_layout.setOnClickListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);

		mErrorLayout.setOnLayoutClickListener(new RetryClickListener(this));

		banner_rightbtn_tv_layout.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);
		// A non-null adapter means the view is being rebuilt for the same fragment instance. Its
		// rows are reattached, and a load starts only if the user is signed in and no load has
		// started yet.
		if (adapter != null) {
			mListView.setAdapter(adapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			if (!AppContext.getInstance().isLogin()) {
				unlogin_layout.setVisibility(View.VISIBLE);
			} else {
				unlogin_layout.setVisibility(View.GONE);
				if (needLoad) {
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					loadState = 0;
					needLoad = false;
					// false lets shouldUseCache take an existing page-0 cache instead of the
					// network.
					loadData(false);
				}
			}
		} else {
			adapter = createAdapter();
			mListView.setAdapter(adapter);
			if (shouldLoadOnInit()) {
				if (AppContext.getInstance().isLogin()) {
					unlogin_layout.setVisibility(View.GONE);
					mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					loadState = 0;
					needLoad = false;
					// true sends the request to the network whenever one is available, because the
					// page-0 cache clause in shouldUseCache needs refresh to be false.
					loadData(true);
				} else {
					unlogin_layout.setVisibility(View.VISIBLE);
				}
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
		}
		if (savedErrorState != -1) {
			mErrorLayout.setErrorType(savedErrorState);
		}
	}

	@Override
	public void onDestroyView() {
		// Saved before the views are released, so the next initView can restore the same loading,
		// error or empty screen.
		savedErrorState = mErrorLayout.getErrorState();
		super.onDestroyView();
	}

	private final BroadcastReceiver userReceiver = new LoginStateReceiver(this);

	@Override
	public void onDestroy() {
		cancelCacheTask();
		cancelParserTask();
		getActivity().unregisterReceiver(userReceiver);
		super.onDestroy();
	}

	@Override
	public void onRefresh() {
		// A loadState of 1 means a refresh is already running, so a second pull is ignored. page
		// goes to 0 before loadData because the cache key is built from it.
		if (loadState != 1) {
			mListView.setSelection(0);
			startRefreshing();
			page = 0;
			loadState = 1;
			loadData(true);
		}
	}

	protected String getCacheKey() {
		return cachePrefix + "_" + (page);
	}

	protected LessonBeanList parseJson(String res) throws Exception {
		return JsonUtils.parseLessonShortListSorted(res);
	}

	protected LessonBeanList toLessonBeanList(Serializable forCache) {
		return ((LessonBeanList) forCache);
	}

	protected void requestFromNetwork() {
		// With a null or empty uid no request is sent. onLoadFinished only stops the spinner and
		// resets loadState, so the list and the error layout keep whatever they showed.
		String uid = AppContext.getInstance().loadUser().getUid();
		if(uid!=null&&!uid.equals("")){
			YHXApi.getStudentDaySchedule(uid, responseHandler);
		} else {
			onLoadFinished();
		}
	}

	protected boolean isEmptyViewEnabled() {
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Called at the end of renderList; the stored data count is compared with the adapter count
	 * there.
	 */
	private void refreshAdapter() {
		adapter.notifyDataSetChanged();
		lastItemCount = adapter.getDataCount();
	}

	// studentDaySchedule takes no page: the first answer holds the whole schedule.
	protected boolean isPagingEnabled() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_rightbtn_tv_layout:
            // The calendar opens only for a signed-in user. Otherwise the button gives the same
            // toast and login page as the unlogin overlay.
            if (AppContext.getInstance().isLogin()) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CalendarActivity.class);
                startActivity(intent);
                break;
            }
            AppContext.showToast(R.string.unlogin);
            UIHelper.showLoginPage(getActivity());
			break;
        case R.id.unlogin_layout:
            AppContext.showToast(R.string.unlogin);
            UIHelper.showLoginPage(getActivity());
            break;
		default:
			break;
		}
	}

	protected boolean shouldLoadOnInit() {
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	/**
	 * For page 0 this gives lesson__0_0, because getCacheKey already adds the page and it is
	 * appended once more. Every cache read, write, timestamp and existence check uses this form.
	 */
	final String getCurrentCacheKey() {
		return new StringBuilder(getCacheKey()).append("_").append(page)
				.toString();
	}

	protected boolean isCacheEnabled() {
		return true;
	}

	/**
	 * Apart from the empty-uid case, each path ends asynchronously in renderList or onLoadFailed
	 * followed by onLoadFinished, which is what sets loadState back to 0.
	 */
	protected void loadData(boolean refresh) {
		final String cacheKey = getCurrentCacheKey();
		if (shouldUseCache(refresh)) {
			loadFromCache(cacheKey);
		} else {
			requestFromNetwork();
		}
	}

	/**
	 * The cache is used in three cases: there is no network at all; page 0 has a saved copy and no
	 * refresh was asked for; or a later page has a saved copy that CacheManager does not report as
	 * expired. For example, a pull-to-refresh while online has refresh true and page 0, so every
	 * clause is false and the network is asked.
	 */
	protected boolean shouldUseCache(boolean refresh) {
		final String cacheKey = getCurrentCacheKey();
		return !TDevice.isNetworkAvailable()
				|| (cacheManager.isExist(getActivity(), cacheKey) && !refresh && page == 0)
				|| (cacheManager.isExist(getActivity(), cacheKey)
						&& !cacheManager.isCacheExpired(getActivity(), cacheKey) && page != 0);
	}

	/**
	 * Measures, through StringUtils.calcElapsed, the time since the timestamp AppContext stored
	 * for the current key when a page-0 answer arrived, and compares it with getCacheValidity.
	 * onResume refreshes when the limit is exceeded.
	 */
	private boolean isCacheExpired() {
		final long diff = StringUtils.calcElapsed(
				AppContext.getCacheTimestamp(getCurrentCacheKey()),
				StringUtils.currentTimeMillis());
		return isCacheEnabled() && (diff > getCacheValidity());
	}

	protected long getCacheValidity() {
		return 43200L;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isCacheExpired()) {
			onRefresh();
		}
	}

	final void loadFromCache(final String cacheKey) {
		// Only one cache read runs at a time; a pending read is cancelled before a new one starts.
		cancelCacheTask();
		cacheTask = new CacheTask(getActivity()).execute(cacheKey);
	}

	private void cancelCacheTask() {
		if (cacheTask != null) {
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

	private class CacheTask extends
			AsyncTask<String, Void, ListEntity<LessonBean>> {
		private final WeakReference<Context> contextRef;

		private CacheTask(Context context) {
			contextRef = new WeakReference<Context>(context);
		}

		@SuppressWarnings("unchecked")
		@Override
		protected ListEntity<LessonBean> doInBackground(String... cacheKey) {
			// The context is held weakly so the task does not keep the activity reachable. The
			// stored object is cast back to LessonBeanList by toLessonBeanList.
			Serializable seri = cacheManager.readObject(contextRef.get(),
					cacheKey[0]);
			if (seri == null) {
				return null;
			} else {
				return toLessonBeanList(seri);
			}
		}

		@Override
		protected void onPostExecute(ListEntity<LessonBean> data) {
			super.onPostExecute(data);
			// A missing cache entry counts as a failure. onLoadFinished runs either way, so
			// loadState returns to 0.
			if (data != null) {
				renderList(data.getList());
			} else {
				onLoadFailed(null);
			}
			onLoadFinished();
		}
	}

	protected void renderList(List<LessonBean> lessonList) {
		
		// A null list is treated as empty. That gives the empty footer when the adapter has no
		// rows, and STATE_NO_MORE otherwise.
		if (lessonList == null)
			lessonList = new ArrayList<LessonBean>();
		if (this.result != null && !result.isSuccess()) {
			AppContext.showMessage(result.getMessage());
			result = null;
		}
		mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
		// Page 0 replaces the rows; later pages append to them.
		if (page == 0) {
			adapter.clear();
		}

		// Footer states: 0 when there are no rows at all; 2 when paging is off, the page is empty
		// or the first page is shorter than getPageSize(); otherwise 1, which lets scrolling fetch
		// more. For example, with paging on, a first page of 12 gives 1 and one of 5 gives 2.
		int state = ListBaseAdapter.STATE_EMPTY_ITEM;
		if (lessonList.size() + adapter.getCount() == 0) {
			state = ListBaseAdapter.STATE_EMPTY_ITEM;
			mListView.setDividerHeight(0);
		} else {

			if (lessonList.size() == 0 || !isPagingEnabled()
					|| (lessonList.size() < getPageSize() && page == 0)) {
				state = ListBaseAdapter.STATE_NO_MORE;
				adapter.setHasMore(false);
				adapter.notifyDataSetChanged();
			} else {
				state = ListBaseAdapter.STATE_LOAD_MORE;
			}
		}
		adapter.setFooterState(state);
		adapter.addItems(lessonList);
		// When getCount is exactly 1 after adding, the no-data display is used. Because
		// isEmptyViewEnabled returns true here, that means the NODATA layout.
		if (adapter.getCount() == 1) {
			if (isEmptyViewEnabled()) {
				mErrorLayout.setErrorType(EmptyLayout.NODATA);
			} else {
				adapter.setFooterState(ListBaseAdapter.STATE_EMPTY_ITEM);
				mListView.setDividerHeight(0);
				adapter.notifyDataSetChanged();
			}
		}
		refreshAdapter();
		if (lastItemCount < adapter.getCount() - 1) {
			int position = adapter.getCount() - 1;
		}
	}

	/**
	 * Linear search by getCode that returns true at the first match. A null entity or an empty
	 * list gives false.
	 */
	protected boolean containsEntity(List<? extends Entity> lessonList, Entity entity) {
		int size = lessonList.size();
		if (entity != null) {
			for (int i = 0; i < size; i++) {
				if (entity.getCode() == lessonList.get(i).getCode()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Read only by renderList when isPagingEnabled is true; with paging off, the earlier clause of
	 * the || decides first.
	 */
	protected int getPageSize() {
		return 12;
	}

	protected void onRefreshStart() {

	}

	protected void onLoadFailed(String error) {
		// Only a first page with nothing cached gets the full-screen network error. Otherwise the
		// rows stay and the footer shows STATE_NETWORK_ERROR, which onScrollStateChanged treats as
		// a retry of the same page.
		if (page == 0 && !cacheManager.isExist(getActivity(), getCurrentCacheKey())) {
			mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
		} else {
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			adapter.setFooterState(ListBaseAdapter.STATE_NETWORK_ERROR);
			adapter.notifyDataSetChanged();
		}
	}

	protected void onLoadFinished() {
		stopRefreshing();
		loadState = 0;
	}

	private void startRefreshing() {
		// Disabling the layout while refreshing blocks another pull until stopRefreshing enables
		// it again. The null check covers calls made while the views are not injected.
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(true);
			mSwipeRefreshLayout.setEnabled(false);
		}
	}

	private void stopRefreshing() {
		if (mSwipeRefreshLayout != null) {
			mSwipeRefreshLayout.setRefreshing(false);
			mSwipeRefreshLayout.setEnabled(true);
		}
	}

	final void parseResponse(final String responseData) {
		// A newer response cancels the parse of an older one, so only the latest reaches
		// renderList.
		cancelParserTask();
		parserTask = new ParserTask(responseData);
		parserTask.execute();
	}

	private void cancelParserTask() {
		if (parserTask != null) {
			parserTask.cancel(true);
			parserTask = null;
		}
	}

	class ParserTask extends AsyncTask<Void, Void, String> {
		private final String json;
		private List<LessonBean> lessons;
		private boolean failed;

		public ParserTask(String json) {
			this.json = json;
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				// Parsing runs off the main thread. The parsed object is written to the cache
				// under the current key before its list is read.
				ListEntity<LessonBean> data = parseJson(json);
				new SaveCacheTask(getActivity(), data, getCurrentCacheKey())
						.execute();
				lessons = data.getList();
				// An empty list keeps the server result, so renderList can show its message when
				// it is not a success.
				if (lessons == null || lessons.size() <= 0) {
					result = JsonUtils.parseResult(json);
				}
			} catch (Exception e) {
				e.printStackTrace();
				failed = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String date) {
			super.onPostExecute(date);
			if (failed) {
				// On a parse error the cached copy is shown instead, and CacheTask then calls
				// onLoadFinished.
				loadFromCache(getCurrentCacheKey());
			} else {
				renderList(lessons);
				onLoadFinished();
			}
		}
	}

	private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
		private final WeakReference<Context> contextRef;
		private final Serializable data;
		private final String cacheKey;

		private SaveCacheTask(Context context, Serializable data,
				String cacheKey) {
			contextRef = new WeakReference<Context>(context);
			this.data = data;
			this.cacheKey = cacheKey;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Saves the whole parsed object, which CacheTask later reads back under the same key.
			cacheManager.saveObject(contextRef.get(), data, cacheKey);
			return null;
		}
	}

	TextHttpResponseHandler responseHandler = new StudentDayScheduleHandler(this);

	/**
	 * Values for loadState used by the scroll callbacks. 1 and 2 match the literals used in
	 * onRefresh, RetryClickListener, LoginStateReceiver and onScrollStateChanged.
	 */
	private static final int STATE_NONE = 0;
	private static final int STATE_REFRESH = 1;
	private static final int STATE_LOADMORE = 2;
	private static final int STATE_NOMORE = 3;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// Scrolling before any rows exist, or during a refresh (1) or load-more (2), starts
		// nothing.
		if (adapter == null || adapter.getCount() == 0)
			return;

		// 正在加载时，不处理滚动事件
		if (loadState == 2 || loadState == 1)
			return;

		// 判断是否滚动到底部
		boolean scrollEnd = false;
		try {
			// Any exception while locating the footer counts as not being at the bottom.
			if (view.getPositionForView(adapter.getFooterView()) == view
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}

		if (loadState == STATE_NONE && scrollEnd) {
			if (adapter.getFooterState() == ListBaseAdapter.STATE_LOAD_MORE
					|| adapter.getFooterState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
				// Only state 1 advances page (state 5 retries the failed page). It is advanced before
				// loadData because the cache key depends on it.
				if (adapter.getFooterState() == ListBaseAdapter.STATE_LOAD_MORE) {
					page = page + 1;
				}
				loadState = STATE_LOADMORE;
				loadData(false);
				adapter.showLoading();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Runs on every scroll frame, so it returns early while a load is under way or while no
		// data is loaded.
		if (loadState == STATE_NOMORE || loadState == STATE_LOADMORE
				|| loadState == STATE_REFRESH || adapter == null
				|| adapter.getDataCount() <= 0) {
			return;
		}
		// 数据已经全部加载，或数据为空时，或正在加载，不处理滚动事件

		if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1)) {
			if (loadState == STATE_NONE
					&& adapter.getFooterState() == ListBaseAdapter.STATE_LOAD_MORE) {
				loadState = STATE_LOADMORE;
				page = page + 1;
				loadData(true);
			}
		}
	}

	static class LoginStateReceiver
			extends BroadcastReceiver
	{
		final LessonFragment fragment;

		LoginStateReceiver(LessonFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (action.equals("com.belrotix.teacherapp.action.LOGOUT")) {
				// Logout only shows the sign-in overlay; the rows already loaded stay in the
				// adapter.
				fragment.unlogin_layout.setVisibility(View.VISIBLE);
			} else if (action.equals("com.belrotix.teacherapp.action.USER_CHANGE")) {
				// A user change hides the overlay and reloads with refresh false, so
				// shouldUseCache may pick an existing cached page.
				fragment.unlogin_layout.setVisibility(View.GONE);
				fragment.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				LessonFragment.loadState = 0;
				fragment.loadData(false);
			}
		}
	}

	static class StudentDayScheduleHandler extends TextHttpResponseHandler {
		final LessonFragment fragment;

		StudentDayScheduleHandler(LessonFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString)
		{
			// Assigned before parsing, so renderList can report an unsuccessful answer.
			fragment.result = JsonUtils.parseResult(responseString);
			// The Cache-Control header carries a "name=value" timeout in seconds
			String cacheControl = CacheManager.findCacheControl(headers);
			if (fragment.result.isSuccess() && cacheControl != null) {
				String element = cacheControl.trim();
				// For max-age=60 the index after '=' is 8, the tail is 60 and networkTimeout
				// becomes 60000; a non-numeric tail sets 30000. With no '=', indexOf gives -1, so
				// the whole trimmed value is tested.
				int equalIndex = element.indexOf("=") + 1;
				int srsLength = element.length();
				if (StringUtils.isNumeric(element.substring(equalIndex, srsLength))) {
					fragment.cacheManager.networkTimeout = Integer.parseInt(element.substring(equalIndex, srsLength)) * 1000L;
				} else {
					fragment.cacheManager.networkTimeout = 30000L;
				}
			}
			// Only page-0 answers stamp the time that isCacheExpired later measures.
			if (fragment.page == 0 && fragment.isCacheEnabled()) {
				AppContext.setCacheTimestamp(fragment.getCurrentCacheKey(), StringUtils.currentTimeMillis());
			}
			// isAdded guards against answers that arrive after the fragment has left its activity,
			// when getActivity would return null.
			if (fragment.isAdded()) {
				if (LessonFragment.loadState == 1) {
					fragment.onRefreshStart();
				}
				fragment.parseResponse(responseString);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
		{
			if (fragment.isAdded()) {
				// A failed request falls back to the cache; if nothing is cached, CacheTask calls
				// onLoadFailed(null).
				fragment.loadFromCache(fragment.getCurrentCacheKey());
			}
		}
	}

	static class NoOpBannerClickListener
		implements View.OnClickListener
	{
		final LessonFragment fragment;

		NoOpBannerClickListener(LessonFragment fragment)
		{
			this.fragment = fragment;
		}

		// Replaced in LessonFragment.initView, where clicks go to LessonFragment.onClick
		@Override
		public void onClick(View view)
		{
		}
	}

	static class RetryClickListener
		implements View.OnClickListener
	{
		final LessonFragment fragment;

		RetryClickListener(LessonFragment fragment)
		{
			this.fragment = fragment;
		}

		@Override
		public void onClick(View view)
		{
			// Retrying from the error layout behaves like a refresh: page 0, loadState 1 and
			// refresh true, so the network is used whenever it is available.
			fragment.page = 0;
			LessonFragment.loadState = 1;
			fragment.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
			fragment.loadData(true);
		}
	}
}
