/*
 * Shows a paged income-detail list. Each page is fetched as text from the URL in the launching
 * intent and parsed off the UI thread by ParserTask. A parsed page is cached per page by
 * SaveCacheTask, and CacheTask reads a page back when the request or parsing fails. Both paths end
 * in onDataLoaded, which fills the adapter and picks its footer state, or in onLoadError, followed
 * by onLoadComplete resetting the load state. pageIndex and mLoadState are shared by all of these:
 * scrolling advances pageIndex before a request, refresh resets it to 0, and every cache key is
 * built from it.
 */
package com.belrotix.teacher.app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.UserTradeDetailAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.Entity;
import com.belrotix.teacher.app.bean.ListEntity;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.bean.UserTradeDetailBean;
import com.belrotix.teacher.app.bean.UserTradeDetailBeanList;
import com.belrotix.teacher.app.cache.CacheManager;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;

import org.apache.http.Header;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity implements  SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,  AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    /**
     * Values for mLoadState: NONE is idle, REFRESH is a first-page reload in flight, LOAD_MORE is
     * a next-page request in flight.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOAD_MORE = 2;
    public static final int STATE_NO_MORE = 3;
    public static final int STATE_ERROR = 4;

    private static final String CACHE_KEY_PREFIX = "yhx_income_detail_";

    protected UserTradeDetailAdapter adapter;
    protected Result result;
    private AsyncTask<String, Void, ListEntity<UserTradeDetailBean>> cacheTask;
    private ParserTask parserTask;

    ListEntity<UserTradeDetailBean> listEntity;
    /**
     * Static, so it is shared by every instance of this activity; the refresh and scroll handlers
     * read it to avoid starting overlapping requests.
     */
    public static int mLoadState = 0;

    private Context context;
    private String detailUrl;
    private boolean destroyed;

    @InjectView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.detail_list)
    ListView detaiList;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    /**
     * -1 means no stored error; any other value is applied to the error layout at the end of
     * initViews.
     */
    protected int errorState = -1;
    /**
     * Zero-based page number; page 0 clears the adapter on load and decides between a full-screen
     * error and a footer error.
     */
    int pageIndex = 0;
    /**
     * Data row count recorded by refreshAdapter after each adapter update.
     */
    private int lastItemCount = 0;
    private CacheManager cacheManager = new CacheManager();
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    protected UserTradeDetailAdapter createAdapter() {
        return new UserTradeDetailAdapter();
    }

    @InjectView(R.id.tuichu_xinxi_rl)
    RelativeLayout tuichu_xinxi_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject so the required views can be found.
        setContentView(getLayoutId());
        setTitleText("收入明细");
        context = this;
        ButterKnife.inject(this);
        // initViews uses the injected fields, so it has to run after inject.
        initViews();
        AppManager.getInstance().addActivity(this);
    }

    private void initViews(){
        // requestData sends this same URL for every request, whatever pageIndex is.
        detailUrl = getIntent().getStringExtra("detailUrl");
        tuichu_xinxi_rl.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color3, R.color.swiperefresh_color2,
                R.color.swiperefresh_color4);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the error layout restarts from page 0 as a refresh.
                pageIndex=0;
                mLoadState=STATE_REFRESH;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData(true);
            }
        });
        detaiList.setOnItemClickListener(this);
        detaiList.setOnScrollListener(this);
        // On a fresh activity adapter is still null, so the else branch creates it with the footer
        // off and starts the first load in STATE_NONE rather than STATE_REFRESH, which means
        // onPreRefresh is skipped for that load.
        if (adapter != null) {
            detaiList.setAdapter(adapter);
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        } else {
            adapter = createAdapter();
            adapter.setFooterEnabled(false);
            detaiList.setAdapter(adapter);
            if (shouldLoadOnStart()) {
                // 若打开页面时，自动加载,显示“正在加载中...”
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                mLoadState = STATE_NONE;
                loadData(false);
            } else {
                // 若打开页面时，不自动加载，分页时不显示“正在加载中...”
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        if (errorState != -1) {
            mErrorLayout.setErrorType(errorState);
        }
    }

    /**
     * ****************************************************************************** RefreshListener
     * Implementation
     * *******************************************************************************
     */
    @Override
    public void onRefresh() {
        // Ignored while a refresh is already running so repeated pulls don't stack requests; a
        // load-more in flight does not block it.
        if (mLoadState != STATE_REFRESH) {
            // Jumps to the top and locks the swipe layout until onLoadComplete unlocks it.
            detaiList.setSelection(0);
            showRefreshing();
            pageIndex = 0;
            mLoadState = STATE_REFRESH;
            loadData(true);
        }
    }

    // 根据当前请求的分页的页数，得到当前 cache key。请求参数发生改变主要是页数变化时，不同的页数缓存不同的数据
    protected String getCacheKeyBase() {
        // The page number goes into both this base and buildCacheKey. For example, page 2 gives
        // "yhx_income_detail__2_2".
        return CACHE_KEY_PREFIX + "_" + pageIndex;
    }

    protected UserTradeDetailBeanList parseJson(String response) throws Exception {
        return JsonUtils.parseUserTradeDetailList(response);
    }

    protected UserTradeDetailBeanList toBeanList(Serializable serializable) {
        return (UserTradeDetailBeanList) serializable;
    }

    protected void requestData() {
        YHXApi.fetchUrl(detailUrl, responseHandler);
    }
    TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headerArray, String responseString) {
            // destroyed is set in onDestroy; the check keeps a late response from touching views
            // after teardown.
            if (destroyed) {
                return;
            }

            if (!StringUtils.isEmpty(responseString)) {
                // result is kept so onDataLoaded can toast its error message when it is not OK.
                result = JsonUtils.parseResult(responseString);
                // Only page 0 records a refresh time, under key yhx_income_detail__0_0;
                // isCacheExpired reads that time back in onResume.
                if (pageIndex == 0 && isCacheEnabled()) {
                    AppContext.setRefreshTime(buildCacheKey(), StringUtils.getCurrentTime());
                }
            }

            if (mLoadState == STATE_REFRESH) {
                onPreRefresh();
            }
            // Parsing happens on a background task, and the list is updated in that task's
            // onPostExecute.
            parseResponse(responseString);
        }

        @Override
        public void onFailure(int statusCode, Header[] headerArray, String responseString, Throwable arg0) {
            if (destroyed) {
                return;
            }
            // Any HTTP failure falls back to the cached copy of the current page; if none exists,
            // CacheTask ends in onLoadError.
            loadFromCache(buildCacheKey());
        }
    };

    // 刷新时，解析数据之前调用
    protected void onPreRefresh() {

    }

    // 无数据时是否显示空布局
    protected boolean isEmptyViewEnabled() {
        return true;
    }

    // 每页条数
    protected int getPageSize() {
        return 12;
    }

    // 当前页的缓存 key
    final String buildCacheKey() {
        // pageIndex is appended a second time to the base, so the key and the stored refresh time
        // both follow the current page.
        return getCacheKeyBase() + "_" + pageIndex;
    }

    final void loadFromCache(String key) {
        // Cancelling the earlier read means a stale page's onPostExecute does not run after the
        // new request.
        cancelCacheTask();
        cacheTask = new CacheTask(context).execute(key);
    }

    /**
     * Reads one page from the cache in the background, then on the UI thread either passes its
     * list to onDataLoaded or calls onLoadError, and ends the load with onLoadComplete.
     */
    private class CacheTask extends AsyncTask<String, Void, ListEntity<UserTradeDetailBean>> {
        /**
         * Held weakly so a pending read does not keep the activity alive; if it has been
         * collected, readObject receives null.
         */
        private final WeakReference<Context> cacheContext;

        private CacheTask(Context context) {
            cacheContext = new WeakReference<Context>(context);
        }

        @Override
        protected void onPostExecute(ListEntity<UserTradeDetailBean> ret) {
            super.onPostExecute(ret);
            if (ret != null) {
                listEntity=ret;
                onDataLoaded(listEntity.getList());
            } else {
                onLoadError(null);
            }
            onLoadComplete();
        }

        @Override
        protected ListEntity<UserTradeDetailBean> doInBackground(String... arg0) {
            Serializable serializable = cacheManager.readObject(cacheContext.get(), arg0[0]);
            if (serializable == null) {
                return null;
            }
            // toBeanList is a plain cast, so a cached object of another type throws
            // ClassCastException here.
            return toBeanList(serializable);
        }
    }

    private void cancelCacheTask() {
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }

    // 加载失败时的处理
    protected void onLoadError(String errorMsg) {
        // On page 0 with nothing cached, the whole screen shows a network error. Otherwise the
        // list stays visible and only the footer shows the error, which onScrollStateChanged
        // treats as a retry trigger.
        if (pageIndex == 0 && !cacheManager.isCacheExist(context, buildCacheKey())) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns true when offline, when page 0 is cached and this is not a refresh, or when a later
     * page is cached and not expired; otherwise it returns false.
     */
    protected boolean shouldLoadFromNetwork(boolean isRefresh) {
        String key = buildCacheKey();
        // 无网络
        if (!TDevice.hasInternet()) {
            return true;
        }
        // 已缓存、不是刷新且当前页为第一页
        if (cacheManager.isCacheExist(context, key) && !isRefresh && pageIndex == 0) {
            return true;
        }
        // 已缓存、未过期且不为第一页
        if (cacheManager.isCacheExist(context, key) && !cacheManager.isExpired(context, key) && pageIndex != 0) {
            return true;
        }
        return false;
    }

    // 缓存有效期，12小时
    protected long getCacheTimeout() {
        // 24*60*60/2 = 43200, compared in isCacheExpired with the value from
        // StringUtils.getTimeDifference.
        return 24 * 60 * 60/2;
    }

    private boolean isCacheExpired() {
        // Measures from the refresh time stored for page 0 until now; with caching on, a value
        // above 43200 makes onResume call onRefresh.
        long elapsed = StringUtils.getTimeDifference(AppContext.getRefreshTime(buildCacheKey()), StringUtils.getCurrentTime());
        return isCacheEnabled() && elapsed > getCacheTimeout();
    }

    protected boolean isCacheEnabled() {
        return true;
    }

    protected void onLoadComplete() {
        hideRefreshing();
        // Back in STATE_NONE, scroll paging and pull-to-refresh can start again.
        mLoadState = STATE_NONE;
    }

    private void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Disabling the layout blocks another pull gesture while this refresh runs.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    protected boolean isHeaderEnabled() {
        return true;
    }

    protected boolean shouldLoadOnStart() {
        return true;
    }

    protected void loadData(boolean isRefresh) {
        requestData();
    }

    final void parseResponse(String responseString) {
        // Only the newest response is parsed; a parse that is still running is cancelled first.
        cancelParserTask();
        parserTask = new ParserTask(responseString);
        parserTask.execute();
    }

    class ParserTask extends AsyncTask<Void, Void, String> {

        private final String jsonString;
        private boolean hasError;
        private List<UserTradeDetailBean> beanList;

        public ParserTask(String data) {
            this.jsonString = data;
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // listEntity is written on the worker thread and read in onPostExecute. A JSON
                // error, or a null from parseJson (which throws on getList), sets hasError.
                listEntity = parseJson(jsonString);
                beanList=listEntity.getList();
                // When the list is missing, the text is parsed as a plain result so onDataLoaded
                // can toast its message.
                if (beanList == null) {
                    result = JsonUtils.parseResult(jsonString);
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (hasError) {
                // A parse failure falls back to the cached page, the same as an HTTP failure.
                loadFromCache(buildCacheKey());
            } else {
                if (isCacheEnabled()) {
                    // Saves the parsed page under the current page's key while it is shown.
                    new SaveCacheTask(context, listEntity, buildCacheKey()).execute();
                }
                onDataLoaded(beanList);
                onLoadComplete();
            }
        }
    }

    private void cancelParserTask() {
        if (parserTask != null) {
            parserTask.cancel(true);
            parserTask = null;
        }
    }

    protected void onDataLoaded(List<UserTradeDetailBean> beanList) {
        // A null list is treated as empty so the size checks below still work.
        if (beanList == null) {
            beanList = new ArrayList<UserTradeDetailBean>();
        }
        if (result != null && !result.isOk()) {
            AppContext.showToast(result.getErrorMessage());
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Page 0 replaces the list; later pages are appended.
        if (pageIndex == 0) {
            adapter.clear();
        }
        int adState;
        // Picks the footer state. No rows at all gives EMPTY_ITEM, and a non-empty page after page
        // 0 gives LOAD_MORE so scrolling can fetch the next page. Every other case gives NO_MORE:
        // for example, page 0 with 12 rows ends in NO_MORE, and page 1 with 12 rows in LOAD_MORE.
        if (adapter.getCount() + beanList.size() == 0) {
            detaiList.setDividerHeight(0);
            adState = ListBaseAdapter.STATE_EMPTY_ITEM;
        } else if (beanList.size() != 0 && pageIndex != 0) {
            adState = ListBaseAdapter.STATE_LOAD_MORE;
        } else {
            adState = ListBaseAdapter.STATE_NO_MORE;
            adapter.notifyDataSetChanged();
        }
        adapter.setState(adState);
        adapter.addData(beanList);
        // 判断等于是因为最后有一项是listview的状态
        if (adapter.getCount() == 1) {
            // With the empty view enabled, which is the default here, the full-screen no-data
            // layout replaces the list's empty row.
            if (isEmptyViewEnabled()) {
                mErrorLayout.setErrorMessage(getString(R.string.error_view_no_data));
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                detaiList.setDividerHeight(0);
                adapter.notifyDataSetChanged();
            }
        }
        refreshAdapter();
        if (lastItemCount < adapter.getCount() - 1) {
            int lastPosition = adapter.getCount() - 1;
        }
    }

    // 刷新列表并记录当前数据条数
    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
        // getDataSize counts only data rows, not the status row that getCount includes.
        lastItemCount = adapter.getDataSize();
    }

    /*
     * 描述：判断列表中是否已有相同 id 的元素
     */
    protected boolean containsEntity(List<? extends Entity> data_list, Entity data_item) {
        // Linear scan comparing getId values; a null item or an empty list returns false.
        int datalist_size = data_list.size();
        if (null != data_item) {
            for (int i = 0; i < datalist_size; ++i) {
                if (data_item.getId() == data_list.get(i).getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * ******************************************************************************
     * ListView Action Listener
     * *******************************************************************************
     */

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 没有适配器或没有数据时直接return

        if (adapter == null || adapter.getCount() == 0) {
            return;
        }

        // 正在加载时，不处理滚动事件
        if (mLoadState == STATE_LOAD_MORE || mLoadState == STATE_REFRESH) {
            return;
        }
        // 判断是否滚动到底部
        boolean scrollEnd = false;
        try {
            // The bottom is reached when the footer's position equals the last visible position;
            // any exception from this lookup counts as not at the bottom.
            if (view.getPositionForView(adapter.getFooterView()) == view
                    .getLastVisiblePosition())
                scrollEnd = true;
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (mLoadState == STATE_NONE && scrollEnd) {
            if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                    || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                // Except on a retry after a failed load (state 5), pageIndex advances before the
                // request, so buildCacheKey and onDataLoaded already see the new page.
                if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                    pageIndex++;
                }
                // On a NETWORK_ERROR footer the same page is requested again, and the footer
                // switches to its loading look while the request runs.
                mLoadState = STATE_LOAD_MORE; loadData(false);
                adapter.setFooterViewLoading();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // A second paging trigger that runs on every scroll callback. When idle, with the last
        // list row visible and the footer in LOAD_MORE, it advances pageIndex and requests the
        // next page.
        if (mLoadState != STATE_NO_MORE && mLoadState != STATE_LOAD_MORE && mLoadState != STATE_REFRESH) {
            if (adapter != null && adapter.getDataSize() > 0
                    && detaiList.getLastVisiblePosition() == detaiList.getCount() - 1) { //scrolled to bottom and bottom item not loading
                if (mLoadState == STATE_NONE &&
                        adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                    mLoadState = STATE_LOAD_MORE;
                    pageIndex++;
                    loadData(true);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on return when the refresh time recorded for page 0 is older than
        // getCacheTimeout.
        if (isCacheExpired()) {
            onRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set first so HTTP callbacks arriving during teardown return early; pending tasks are
        // cancelled before the activity is removed from AppManager.
        destroyed = true;
        cancelCacheTask();
        cancelParserTask();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * Writes one page to the cache off the UI thread and reports nothing back.
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> cacheContext;
        private final Serializable cacheData;
        private final String cacheKey;

        private SaveCacheTask(Context context, Serializable data, String key) {
            cacheContext = new WeakReference<Context>(context);
            cacheData = data;
            cacheKey = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // If the activity has been collected, saveObject receives a null context.
            cacheManager.saveObject(cacheContext.get(), cacheData, cacheKey);
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        // Only tuichu_xinxi_rl closes the activity; other clicks do nothing.
        switch (v.getId()) {
            case R.id.tuichu_xinxi_rl:
                finish();
                break;
            default:
                break;
        }
    }
}
