/*
 * Shows the signed-in teacher's unarranged lessons in a pull-to-refresh list, loaded from the
 * remote API with an on-disk cache keyed by request type and page. loadData asks shouldUseCache
 * whether to read the cache (CacheTask) or call the network (requestData). A successful response
 * records cache timing in responseHandler, is parsed off the main thread by ParserTask, saved by
 * SaveCacheTask, and delivered to onLessonsLoaded. A failed response or a parse error falls back
 * to the cached page. The inherited mState gates overlapping loads: onRefresh sets 1, scroll
 * paging sets 2, onLoadFinished returns it to 0, and new refreshes or pages are only started from
 * 0. A broadcast receiver, registered in onCreate and unregistered in onDestroy, reacts to logout,
 * user change and lesson updates.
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
import com.belrotix.teacher.app.adapter.LessonNoArrangeAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseFragment;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.Entity;
import com.belrotix.teacher.app.bean.LessonNoArrangeBean;
import com.belrotix.teacher.app.bean.LessonNoArrangeBeanList;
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
import com.belrotix.teacher.app.viewpagerfragment.LessonViewPagerFragment;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class LessonNoArrangeFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private static final String CACHE_KEY_PREFIX = "lessonNoArrange_";
    @InjectView(R.id.unlogin_layout)
    protected RelativeLayout unlogin_layout;
    @InjectView(R.id.banner_middler_img)
    protected ImageView banner_middler_img;
    @InjectView(R.id.banner_left_tv)
    protected CustomerBrandTextView banner_left_tv;
    @InjectView(R.id.banner_layout)
    protected RelativeLayout banner_layout;
    @InjectView(R.id.banner_rightbtn_tv)
    protected CustomerBrandTextView banner_rightbtn_tv;
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;
    @InjectView(R.id.banner_rightbtn_tv_layout)
    protected RelativeLayout banner_rightbtn_tv_layout;
    @InjectView(R.id.banner_leftbtn_layout)
    protected RelativeLayout banner_leftbtn_layout;
    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.banner_rightbtn_img_layout)
    protected RelativeLayout banner_rightbtn_img_layout;
    @InjectView(R.id.banner_middle_tv)
    protected CustomerBrandTextView banner_middle_tv;
    @InjectView(R.id.banner_rightbtn_img)
    protected ImageView banner_rightbtn_img;
    @InjectView(R.id.listview)
    protected ListView mListView;
    protected LessonNoArrangeAdapter adapter;
    /**
     * Holds the error layout state saved in onDestroyView; -1 means nothing saved, so initView
     * leaves the state it chose itself.
     */
    protected int errorState = -1;
    /**
     * Zero-based page being loaded; 0 is the first page, and the scroll callbacks advance it for
     * paging.
     */
    int page = 0;
    private int lastCount = 0;
    /**
     * Both tasks are kept so a newer load can cancel the previous one before it delivers stale
     * results.
     */
    private ParserTask parserTask;
    private AsyncTask<String, Void, ListEntity<LessonNoArrangeBean>> cacheTask;
    /**
     * Its networkTimeout is overwritten from the server's Cache-Control header on each successful
     * response.
     */
    CacheManager cacheManager = new CacheManager();
    private boolean needRefresh = true;
    /**
     * Last server result; onLessonsLoaded shows its message when it reports failure and then
     * clears it, so each message is shown once.
     */
    protected Result result;
    /**
     * Goes into the request, the parser and the cache key, so cached pages are separate per
     * request type.
     */
    private String requestType = "1";

    private final BroadcastReceiver userReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // On logout only the login prompt is shown; the loaded list stays behind it.
            if (action.equals("com.belrotix.teacherapp.action.LOGOUT")) {
                unlogin_layout.setVisibility(View.VISIBLE);
            } else if (action.equals("com.belrotix.teacherapp.action.USER_CHANGE") ||
                    action.equals("com.belrotix.teacherapp.action.UPDATE_LESSON_NOARRANGE")) {
                unlogin_layout.setVisibility(View.GONE);
                // Forcing mState to 0 first makes onRefresh run even if an earlier refresh has not
                // finished.
                mState = 0;
                onRefresh();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    protected LessonNoArrangeAdapter createAdapter() {
        return new LessonNoArrangeAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Injection must come before initBanner and initView, which both dereference the injected
        // fields.
        ButterKnife.inject(this, view);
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
        Bundle args = getArguments();
        if (args != null) {
            args.getInt("BUNDLE_KEY_YHX_TEACHER", -1);
        }
        IntentFilter filter = new IntentFilter("com.belrotix.teacherapp.action.LOGOUT");
        filter.addAction("com.belrotix.teacherapp.action.USER_CHANGE");
        filter.addAction("com.belrotix.teacherapp.action.UPDATE_LESSON_NOARRANGE");
        // Registered per fragment instance; onDestroy unregisters it, so the two must stay paired.
        getActivity().registerReceiver(userReceiver, filter);
    }

    /**
     * 初始化头部栏
     */
    private void initBanner() {
        // Hides the whole banner bar while still configuring its title and calendar button.
        banner_layout.setVisibility(View.GONE);
        banner_left_tv.setVisibility(View.GONE);
        banner_leftbtn_layout.setVisibility(View.GONE);
        banner_middle_tv.setVisibility(View.VISIBLE);
        banner_middle_tv.setText(getActivity().getString(R.string.main_tab_name_tweet));
        banner_middler_img.setVisibility(View.GONE);
        //日程
        banner_rightbtn_img_layout.setVisibility(View.GONE);
        banner_rightbtn_tv_layout.setVisibility(View.VISIBLE);
        banner_rightbtn_tv.setVisibility(View.VISIBLE);
        banner_rightbtn_tv.setText(getActivity().getString(R.string.banner_right_calendar_text));
        // This empty listener is replaced in initView, which runs after this method and makes the
        // fragment the click handler.
        banner_rightbtn_tv_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void initView(View view) {
        unlogin_layout.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the error layout restarts at the first page and marks a refresh in
                // progress so onRefresh cannot start a second one.
                page = 0;
                mState = 1;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData(true);
            }
        });
        banner_rightbtn_tv_layout.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // The adapter outlives the view, so when the view is rebuilt the existing rows are
        // reattached at once. A logged-in user then also gets a fresh refresh.
        if (adapter != null) {
            //有缓存列表就显示出来
            mListView.setAdapter(adapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            if (!AppContext.getInstance().isLogin()) {
                unlogin_layout.setVisibility(View.VISIBLE);
            } else {
                unlogin_layout.setVisibility(View.GONE);
                if (needRefresh) {
                    mState = 0;
                    onRefresh();
                }
            }
        } else {
            // First view for this instance: a new empty adapter is created, and loading starts
            // only when logged in; otherwise the login prompt is shown.
            adapter = createAdapter();
            mListView.setAdapter(adapter);
            if (isCacheLoadEnabled()) {
                if (AppContext.getInstance().isLogin()) {
                    unlogin_layout.setVisibility(View.GONE);
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    mState = 0;
                    loadData(true);
                } else {
                    unlogin_layout.setVisibility(View.VISIBLE);
                }
            } else {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        // A saved error state overrides whatever the branches above set, restoring what the user
        // saw before the view was destroyed.
        if (errorState != -1) {
            mErrorLayout.setErrorType(errorState);
        }
    }

    @Override
    public void onDestroyView() {
        // Read before super tears the view down, while mErrorLayout still holds its state.
        errorState = mErrorLayout.getErrorState();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending tasks are cancelled so their callbacks do not run against a destroyed fragment.
        cancelCacheTask();
        cancelParserTask();
        getActivity().unregisterReceiver(userReceiver);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        //如果上一次刷新还没结束,不允许执行刷新
        if (!(mState == 1)) {
            mListView.setSelection(0);
            showRefreshing();
            page = 0;
            mState = 1;
            loadData(true);
        }
    }

    /**
     * Example: requestType "1" and page 0 give "lessonNoArrange__1_0". The prefix already ends in
     * an underscore, hence the double one.
     */
    protected String getCacheKey() {
        return new StringBuilder(CACHE_KEY_PREFIX).append("_").append(requestType).append("_").append(page)
                .toString();
    }

    protected LessonNoArrangeBeanList parseList(String jsonData) throws Exception {
        return JsonUtils.parseUnArrangedClassList(jsonData, requestType);
    }

    /**
     * Cached objects must have been saved as LessonNoArrangeBeanList, or this cast fails inside
     * CacheTask.
     */
    protected LessonNoArrangeBeanList toBeanList(Serializable serializable) {
        return (LessonNoArrangeBeanList) serializable;
    }

    /**
     * Success path: records cache timing, then parses in the background. Failure path: shows the
     * cached copy of the current page instead.
     */
    TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
        public void onSuccess(int statusCode, Header[] headers, String rawJsonData) {
            result = JsonUtils.parseResult(rawJsonData);
            String cacheControl = CacheManager.findCacheControl(headers);
            if (result.isSuccess() && cacheControl != null) {
                String cacheExpiryString = cacheControl.trim();
                // The value after the first "=" is taken. For "max-age=3600" that is "3600",
                // giving a networkTimeout of 3600000 ms. With no "=", indexOf gives -1, so begin
                // is 0 and the whole header is tested. A non-numeric value leaves the timeout
                // unchanged.
                int begin = cacheExpiryString.indexOf("=") + 1;
                int end = cacheExpiryString.length();
                if (StringUtils.isNumeric(cacheExpiryString.substring(begin, end))) {
                    cacheManager.networkTimeout = Integer.parseInt(cacheExpiryString.substring(begin, end)) * 1000L;
                }
            }
            if (page == 0 && isTimeCacheEnabled()) {
                // The refresh time is stored even if the fragment has been detached.
                // isCacheExpired later compares against it.
                AppContext.setRefreshTime(getPageCacheKey(), StringUtils.getCurrentTimeStr());
            }
            // A detached fragment has no activity or views, so the response is dropped after the
            // bookkeeping above.
            if (!isAdded()) {
                return;
            }
            if (mState == 1) {
                onBeforeRefresh();
            }
            parseInBackground(rawJsonData);
        }

        public void onFailure(int statusCode, Header[] headers, String rawJsonData, Throwable throwable) {
            if (!isAdded()) {
                return;
            }
            loadCache(getPageCacheKey());
        }
    };

    protected void requestData() {
        String uid = AppContext.getInstance().loadUser().getUid();
        // Without a user id no request is made; onLoadFinished only stops the spinner and resets
        // mState, leaving the list as it was.
        if (uid != null && !uid.equals("")) {
            YHXApi.getTeacherCourseList(uid, requestType, responseHandler);
        } else {
            onLoadFinished();
        }
    }

    protected boolean showEmptyHint() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        // Remembers the data size after each update; onLessonsLoaded compares it with the new
        // count.
        lastCount = adapter.getDataSize();
    }

    protected boolean isPagingEnabled() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_rightbtn_tv_layout:
                // Opening the calendar requires login; otherwise the user is sent to the login
                // screen with a toast.
                if (AppContext.getInstance().isLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), CalendarActivity.class);
                    startActivity(intent);
                } else {
                    AppContext.showToast(R.string.unlogin);
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.unlogin_layout:
                AppContext.showToast(R.string.unlogin);
                UIHelper.showLoginActivity(getActivity());
                break;
            default:
                break;
        }
    }

    protected boolean isCacheLoadEnabled() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    /**
     * Example: requestType "1" and page 2 give "lessonNoArrange__1_2_2". The page appears twice
     * because getCacheKey already includes it. Saving, reading and refresh-time lookups all use
     * this key, so they share one slot per page.
     */
    final String getPageCacheKey() {
        return new StringBuilder(getCacheKey()).append("_").append(page)
                .toString();
    }

    protected boolean isTimeCacheEnabled() {
        return true;
    }

    protected void loadData(boolean isRefresh) {
        final String cacheKey = getPageCacheKey();
        // The key is computed from page before any asynchronous step, so the cache read uses the
        // page current at call time.
        if (shouldUseCache(isRefresh)) {
            loadCache(cacheKey);
        } else {
            requestData();
        }
    }

    protected boolean shouldUseCache(boolean isRefresh) {
        final String cacheKey = getPageCacheKey();
        // The cache is used when offline, for any page. Online, page 0 uses it only when it exists
        // and this is not a refresh, so a pull-to-refresh always hits the network. A later page
        // uses it only when it exists and has not expired; isRefresh has no effect there.
        return TDevice.hasInternet() == false
                || (cacheManager.isExist(getActivity(), cacheKey) && !isRefresh && page == 0)
                || (cacheManager.isExist(getActivity(), cacheKey)
                && !cacheManager.isCacheExpired(getActivity(), cacheKey) && page != 0);
    }

    private boolean isCacheExpired() {
        long cacheTime = StringUtils.getTimeDifference(AppContext.getRefreshTime(getPageCacheKey()), StringUtils.getCurrentTimeStr());
        // Expired only when time caching is on and the time since the stored refresh time exceeds
        // getCacheExpireSeconds.
        return isTimeCacheEnabled() && cacheTime > getCacheExpireSeconds();
    }

    /**
     * 缓存有效期，刷新时间以pageCacheKey存入，在onResume时检测缓存有效性。
     */
    protected long getCacheExpireSeconds() {
        // 43200 seconds is 12 hours.
        return 43200;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A stale first page is refreshed whenever the fragment comes back to the foreground.
        if (isCacheExpired()) {
            this.onRefresh();
        }
        // The page name passed here must match the one in onPauseonPause so the analytics start
        // and end pair up.
        MobclickAgent.onPageStart("未排课_com.belrotix.teacher.app.fragment.LessonNoArrangeFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("未排课_com.belrotix.teacher.app.fragment.LessonNoArrangeFragment");
    }

    final void loadCache(String cacheKey) {
        // Only the latest cache read may deliver; an earlier one still running is cancelled.
        cancelCacheTask();
        cacheTask = new CacheTask(getActivity()).execute(cacheKey);
    }

    private void cancelCacheTask() {
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }

    protected void onLessonsLoaded(List<LessonNoArrangeBean> lessons) {
        // A null list is treated as empty, so the state logic and addData below never see null.
        if (lessons == null) {
            lessons = new ArrayList<LessonNoArrangeBean>();
        }
        if (result != null && !result.isSuccess()) {
            AppContext.showToastMessage(result.getMessage());
            result = null;
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (page == 0) {
            // A first-page load replaces the list; later pages append to it.
            adapter.clear();
        }
        int state;
        // Example: page 0 with 5 lessons lands in the last branch, so any first-page result turns
        // load-more off. Page 2 with 3 lessons gives STATE_LOAD_MORE, and page 2 with none gives
        // STATE_NO_MORE. An empty adapter with no new lessons gives STATE_EMPTY_ITEM.
        if (adapter.getCount() + lessons.size() == 0) {
            state = ListBaseAdapter.STATE_EMPTY_ITEM;
            mListView.setDividerHeight(0);
        } else if (lessons.size() != 0 && page != 0) {
            state = ListBaseAdapter.STATE_LOAD_MORE;
        } else {
            state = ListBaseAdapter.STATE_NO_MORE;
            adapter.setLoadMoreEnabled(false);
            adapter.notifyDataSetChanged();
        }
        adapter.setState(state);
        adapter.addData(lessons);
        // A count of exactly one after adding triggers the no-data display. That is either the
        // error layout's message or, when showEmptyHint is false, the adapter's empty-item state.
        if (adapter.getCount() == 1) {
            if (showEmptyHint()) {
                mErrorLayout.setNoDataContent(getActivity().getResources().getString(R.string.empty_no_doing_lesson));
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                mListView.setDividerHeight(0);
                adapter.notifyDataSetChanged();
            }
        }
        // Reports the size of this batch only, not the running total, to the shared pager fragment
        // instance.
        LessonViewPagerFragment.instance.setNoArrangeCount(lessons.size());
        refreshAdapter();
        if (lastCount < adapter.getCount() - 1) {
            int position = adapter.getCount() - 1;
        }
    }

    protected boolean containsEntity(List<? extends Entity> container, Entity entity) {
        // Linear scan by getCode. A null entity or an empty container gives false.
        int length = container.size();
        if (entity != null) {
            for (int i = 0; i < length; i++) {
                if (entity.getCode() == container.get(i).getCode())
                    return true;
            }
        }
        return false;
    }

    protected int getPageSize() {
        return 12;
    }

    protected void onBeforeRefresh() {

    }

    protected void onLoadError(String errorMessage) {
        // A first page with no cache to fall back on shows the full-screen network error.
        // Otherwise the list stays and the footer shows the error, which onScrollStateChanged
        // treats as a retry trigger.
        if (page == 0 && !cacheManager.isExist(getActivity(), getPageCacheKey())) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
            adapter.notifyDataSetChanged();
        }
    }

    protected void onLoadFinished() {
        // Called after every load, including failures, so the swipe gesture is re-enabled and new
        // loads are allowed again.
        hideRefreshing();
        mState = 0;
    }

    private class CacheTask extends AsyncTask<String, Void, ListEntity<LessonNoArrangeBean>> {
        /**
         * Holds the context weakly so a slow disk read does not keep the activity alive.
         */
        private final WeakReference<Context> contextRef;

        private CacheTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @SuppressWarnings("unchecked")
        @Override
        protected ListEntity<LessonNoArrangeBean> doInBackground(String... params) {
            Serializable data = cacheManager.readObject(contextRef.get(), params[0]);
            if (data == null) {
                return null;
            }
            return LessonNoArrangeFragment.this.toBeanList(data);
        }

        @Override
        protected void onPostExecute(ListEntity<LessonNoArrangeBean> data) {
            super.onPostExecute(data);
            // A missing cache entry counts as a load error. onLoadFinished runs either way.
            if (data != null) {
                onLessonsLoaded(data.getList());
            } else {
                onLoadError(null);
            }
            onLoadFinished();
        }
    }

    /**
     * Writes a parsed page to disk, keyed by the page key current when ParserTask ran.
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
            cacheManager.saveObject(contextRef.get(), data, cacheKey);
            return null;
        }
    }

    class ParserTask extends AsyncTask<Void, Void, String> {
        private final String jsonText;
        private List<LessonNoArrangeBean> lessons;
        private boolean hasError;

        public ParserTask(String jsonText) {
            this.jsonText = jsonText;
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Parsing and cache saving run off the main thread. Any exception sets hasError,
                // and onPostExecute then falls back to the cache rather than showing partial data.
                ListEntity data = parseList(jsonText);
                new SaveCacheTask(getActivity(), data, getPageCacheKey()).execute();
                lessons = data.getList();
                // An empty or missing list keeps the parsed result, so onLessonsLoaded can show
                // the server's message.
                if (lessons == null || lessons.size() <= 0) {
                    result = JsonUtils.parseResult(jsonText);
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String t) {
            super.onPostExecute(t);
            if (hasError) {
                // On a parse error, onLoadFinished is left to the CacheTask started here.
                loadCache(getPageCacheKey());
            } else {
                onLessonsLoaded(lessons);
                onLoadFinished();
            }
        }

    }

    final void parseInBackground(String jsonText) {
        // A newer response supersedes any parse still running.
        cancelParserTask();
        parserTask = new ParserTask(jsonText);
        parserTask.execute();
    }

    private void cancelParserTask() {
        if (parserTask != null) {
            parserTask.cancel(true);
            parserTask = null;
        }
    }

    private void showRefreshing() {
        // The null checks cover calls made before or after the view fields are bound.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Nothing to page through without rows, and nothing new starts while a refresh (1) or a
        // page load (2) is running.
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        if (mState == 2 || mState == 1) {
            return;
        }

        boolean scrollEnd = false;
        try {
            // Scrolling has reached the end when the adapter's footer is the last visible row. Any
            // failure in that lookup counts as not at the end.
            if (view.getPositionForView(adapter.getFooterView()) == view
                    .getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (mState == 0 && scrollEnd && (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)) {
            // STATE_LOAD_MORE advances to the next page, while STATE_NETWORK_ERROR retries the
            // same page. Either way mState becomes 2, which blocks both scroll callbacks until
            // onLoadFinished.
            if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                page++;
            }
            mState = 2;
            loadData(false);
            adapter.setFooterViewLoading();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // State 3 is skipped here as well as 1 and 2, unlike onScrollStateChanged.
        if (mState == 3 ||
                mState == 2 || mState == 1) {
            return;
        }
        // Loads the next page as soon as the last row comes into view while load-more is on. It
        // passes isRefresh true, which changes nothing for pages past 0 in shouldUseCache.
        if (adapter != null && adapter.getDataSize() > 0
                && mListView.getLastVisiblePosition() == mListView.getCount() - 1 && mState == 0
                && adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
            mState = 2;
            page++;
            loadData(true);
        }
    }
}
