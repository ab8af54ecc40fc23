/*
 * Shows a teacher's lesson list for one tab, either type "2" or type "3", chosen from the fragment
 * arguments, with pages loaded from the network or from an on-disk cache. loadData picks the
 * source through shouldUseCache. A network reply goes from handler.onSuccess to ParserTask, which
 * parses and caches it, and then to onDataLoaded and onLoadFinished. Failed requests and parse
 * errors fall back to CacheTask, which ends in onDataLoaded or onLoadFailed and then in
 * onLoadFinished. The fields page and loadState (0 idle, 1 refreshing, 2 loading more) tie
 * pull-to-refresh, scroll paging and the broadcasts together.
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
import com.umeng.socialize.utils.Log;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.LessonDoingAdapter;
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

/**
 * 说明：待上课/上课中listview
 *
 */
public class LessonDoingFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener
{
    /**
     * Start of every cache key; getCacheKey shows the full form with a worked example.
     */
    private static final String CACHE_KEY_PREFIX = "lessonDing_";

    @InjectView(R.id.banner_layout)
    protected RelativeLayout banner_layout;   //主布局
    @InjectView(R.id.banner_leftbtn_layout)
    protected RelativeLayout banner_leftbtn_layout;   //左边按钮layout
    @InjectView(R.id.banner_left_tv)
    protected CustomerBrandTextView   banner_left_tv;    //标题
    @InjectView(R.id.banner_middler_img)
    protected ImageView   banner_middler_img;    //中间图片
    @InjectView(R.id.banner_middle_tv)
    protected CustomerBrandTextView banner_middle_tv;  //中间标题
    @InjectView(R.id.banner_rightbtn_tv_layout)
    protected RelativeLayout   banner_rightbtn_tv_layout;    //右边标题layout
    @InjectView(R.id.banner_rightbtn_tv)
    protected CustomerBrandTextView   banner_rightbtn_tv;    //右边标题
    @InjectView(R.id.banner_rightbtn_img_layout)
    protected RelativeLayout banner_rightbtn_img_layout;  //右边图片layout
    @InjectView(R.id.banner_rightbtn_img)
    protected ImageView   banner_rightbtn_img;    //右边图片
    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;   //刷新控件
    @InjectView(R.id.listview)
    protected ListView mListView;  //listview
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout; //错误提示布局
    @InjectView(R.id.unlogin_layout)
    protected RelativeLayout unlogin_layout;  //未登陆布局
    /**
     * Created once in initViews and kept when the view is recreated, because nothing here clears
     * it; a later initViews reattaches the same adapter.
     */
    protected LessonDoingAdapter adapter;  //适配器

    /**
     * Error-layout state saved by onDestroyView; -1 means nothing was saved, so initViews keeps
     * the state its own branches chose.
     */
    protected int errorState = -1;
    /**
     * Zero-based page index; page 0 clears the adapter in onDataLoaded and is part of the cache
     * key, so it must be set before any key is built.
     */
    int page = 0;   //页数
    private int lastCount = 0;
    /**
     * Besides reading and writing cached pages, it holds networkTimeout, which onSuccess sets from
     * the Cache-Control header.
     */
    CacheManager cacheManager = new CacheManager();
    private boolean autoRefresh = true;  //是否自动刷新
    String lessonType = "2";  //课节类型: "2" 待上课, "3" 进行中
    /**
     * Set by onSuccess and ParserTask; onDataLoaded shows its message once when it is not a
     * success and then clears it.
     */
    protected com.belrotix.teacher.app.bean.Result result;   //结果实体

    @Override
    protected int getLayoutId()  //加载布局
    {
        return R.layout.fragment_pull_refresh_listview;
    }

    protected LessonDoingAdapter createAdapter()
    {
        return new LessonDoingAdapter(this);
    }

    /**
     * 创建view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Must run before setupBanner and initViews, because both use the injected view fields.
        ButterKnife.inject(this, view);
        setupBanner();  //初始化banner数据
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            // Argument 0 selects type "3" and 1 selects "2"; a missing key gives -1, and that or
            // any other value keeps the default "2".
            int title = arguments.getInt("BUNDLE_KEY_YHX_TEACHER", -1);
            if (title == 0) // tab切换为进行中
            {
                lessonType = "3";
            }
            else if (title == 1) // tab切换为待上课
            {
                lessonType = "2";
            }
        }

        // 注册广播
        IntentFilter intentFilter = new IntentFilter("com.belrotix.teacherapp.action.LOGOUT");
        intentFilter.addAction("com.belrotix.teacherapp.action.USER_CHANGE");  //用户发生变化
        intentFilter.addAction("com.belrotix.teacherapp.action.UPDATE_LESSON_DOING");
        intentFilter.addAction("com.belrotix.teacherapp.action.UPDATE_LESSON_WAIT");
        // Registered against the activity here and unregistered in onDestroy, so the receiver
        // stays registered when the view is destroyed and recreated.
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * 初始化banner数据
     */
    private void setupBanner()
    {
        banner_layout.setVisibility(View.GONE);
        banner_left_tv.setVisibility(View.GONE);

        banner_leftbtn_layout.setVisibility(View.GONE);

        banner_middle_tv.setVisibility(View.VISIBLE);
        banner_middle_tv.setText(getActivity().getString(R.string.main_tab_name_tweet));

        banner_middler_img.setVisibility(View.GONE);
        banner_rightbtn_img_layout.setVisibility(View.GONE);

        banner_rightbtn_tv_layout.setVisibility(View.VISIBLE);
        banner_rightbtn_tv.setVisibility(View.VISIBLE);
        banner_rightbtn_tv.setText(getActivity().getString(R.string.banner_right_calendar_text));
        // This empty listener is replaced in initViews, because a view keeps only its last click
        // listener; clicks then reach onClick.
        banner_rightbtn_tv_layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
            }
        });
    }

    @Override
    public void initViews(View view)
    {
        unlogin_layout.setOnClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // 设置进度条的颜色主题，最多四种
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        mErrorLayout.setOnRetryListener(new View.OnClickListener()  //网络异常监听
        {
            @Override
            public void onClick(View v)
            {
                // Retry restarts from the first page; loadState 1 blocks scroll paging and a
                // second onRefresh until onLoadFinished resets it.
                page = 0;
                loadState = 1;  //刷新中
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData(true);
            }
        });
        banner_rightbtn_tv_layout.setOnClickListener(this);
        mListView.setOnItemClickListener(this);  //点击监听
        mListView.setOnScrollListener(this);  //滑动事件监听
        // A kept adapter means the view is being recreated: it is reattached, and for a logged-in
        // user onRefresh runs when autoRefresh is set.
        if (adapter != null)  //adapter不为空
        {
            mListView.setAdapter(adapter);  //设置适配器
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);  //正常状态
            if (!AppContext.getInstance().isLogin()) //如果用户未登录,则点击的时候弹出登陆界面
            {
                unlogin_layout.setVisibility(View.VISIBLE);
            }
            else  //用户已登陆
            {
                unlogin_layout.setVisibility(View.GONE);
                if (autoRefresh)
                {
                    loadState = 0;
                    onRefresh();
                }
            }
        }
        else //adapter为空
        {
            // First creation: with a login, the loading state is shown and page 0 is requested
            // with clearCache true, so the cache is used only when the network is down.
            adapter = createAdapter();  //创建adapter
            mListView.setAdapter(adapter); //并设置adapter
            if (isInitialLoadEnabled()) // 根据具体需求实现具体功能
            {
                if (AppContext.getInstance().isLogin())  //登陆了
                {
                    unlogin_layout.setVisibility(View.GONE);
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    loadState = 0;
                    loadData(true);  //加载数据
                }
                else
                {
                    unlogin_layout.setVisibility(View.VISIBLE);
                }
            }
            else  //未载入
            {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        // A state saved in onDestroyView overrides whatever the branches above set.
        if (errorState != -1)  //状态不为-1
        {
            mErrorLayout.setErrorType(errorState);
        }
    }

    @Override
    public void onDestroyView()
    {
        // Read before super so the state survives until initViews runs for the next view.
        errorState = mErrorLayout.getErrorType();  //取出状态
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        // Cancelling stops pending tasks from calling onDataLoaded after destruction, since
        // AsyncTask skips onPostExecute for a cancelled task.
        cancelLoadTask();
        cancelParseTask();
        getActivity().unregisterReceiver(receiver); //注销
        super.onDestroy();
    }

    /**
     * 刷新控件刷新数据
     */
    @Override
    public void onRefresh()
    {
        // Prevents a second refresh while one runs; the receiver sets loadState to 0 first when it
        // needs to force one.
        if (loadState != 1)  //不在刷新状态
        {
            mListView.setSelection(0);
            showRefreshing();
            page = 0;
            loadState = 1;
            loadData(true);
        }
    }

    /**
     * For type "2" and page 0 this gives "lessonDing__2_0"; getCacheKey then appends the page a
     * second time.
     */
    protected String buildCacheKeyBase()
    {
        return CACHE_KEY_PREFIX + "_" + lessonType + "_" + page;
    }

    /**
     * Any exception here propagates to ParserTask, which then falls back to the cached page.
     */
    protected LessonDoingBeanList parseResponse(
            String str) throws Exception
    {
        LessonDoingBeanList result = JsonUtils
                .parseLessonToAttendList(str, lessonType);
        return result;
    }

    protected LessonDoingBeanList toBeanList(
            Serializable serializable)
    {
        // The cast holds for entries written by SaveCacheTask, which stores the output of
        // parseResponse.
        return (LessonDoingBeanList) serializable;
    }

    public void loadFromNetwork()
    {
        String userId = AppContext.getInstance().loadUser().getUserId();
        // With no user id, no request is sent; the load is ended here as failed.
        if (userId != null && !userId.equals(""))
        {
            // The reply arrives later in handler; loadState keeps the value the caller set until
            // onLoadFinished.
            YHXApi.getTeacherCourseList(userId, lessonType, handler);
        }
        else
        {
            onLoadFailed(null);
            onLoadFinished();
        }
    }

    /**
     * Handles the course-list reply: it updates the cache timeout from the headers, records the
     * cache time for page 0, then hands the body to ParserTask.
     */
    TextHttpResponseHandler handler = new TextHttpResponseHandler()
    {

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                String responseString)
        {
            Log.a("responseString", "str == " + responseString);
            result = JsonUtils.parseResult(responseString); //解析数据
            if (result.isSuccess())
            {
                // Cache-Control is read as the text after its first '='. A numeric value is
                // taken as seconds, so "x=45" gives 45000 ms. Any non-numeric value sets 30000 ms.
                String cacheControl = CacheManager.findCacheControl(headers);
                if (cacheControl != null)
                {
                    String headTmp = cacheControl.trim();
                    // With no '=', indexOf gives -1, so start is 0 and the whole trimmed value is
                    // tested; "60" gives 60000 ms.
                    int start = headTmp.indexOf("=") + 1;
                    int end = headTmp.length();
                    String tmpTime = headTmp.substring(start, end);
                    if (StringUtils.isNumeric(tmpTime))
                    {
                        int networkTimeout = Integer.parseInt(tmpTime);
                        cacheManager.networkTimeout = networkTimeout * 1000L;
                    }
                    else
                    {
                        cacheManager.networkTimeout = 30000L;
                    }
                }

            }
            // Recorded for every page-0 reply, whether or not the result is a success;
            // isCacheStale reads it in onResume.
            if (page == 0 && isCacheEnabled())
            {
                AppContext.saveCacheTime(getCacheKey(),
                        StringUtils.getNowTime());   //记录缓存时间
            }
            // A reply can arrive after the fragment is detached; then the body is not parsed or
            // shown.
            if (isAdded())
            {
                // onRefreshStart is an empty hook here, called only for loads started with
                // loadState 1.
                if (loadState == 1)  //重新加载方式
                {
                    onRefreshStart();  //开始刷新
                }
                parseInBackground(responseString);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                String responseString, Throwable throwable)
        {
            // A failed request shows the cached page for the current key; CacheTask then reports
            // data or failure and ends the load.
            if (isAdded())
            {
                loadFromCache(getCacheKey());  //从缓存中加载数据
            }
        }
    };

    @Override
    public void onStop()
    {
        super.onStop();
    }

    private void refreshAdapter()
    {
        adapter.notifyDataSetChanged();  //刷新适配器
        // Stores the data size after the refresh, for the comparison at the end of onDataLoaded.
        lastCount = adapter.getDataSize();  //取list大小
    }

    protected boolean isEmptyHintEnabled()
    {
        return true;
    }

    /**
     * 是否允许刷新
     */
    protected boolean isRefreshEnabled()
    {
        return true;
    }

    @Override
    public void onClick(View v)  //点击事件
    {
        // Both buttons require a login; without one, they show the unlogin toast and open the
        // login screen.
        switch (v.getId())
        {
            case R.id.unlogin_layout: //未登陆
                AppContext.showToast(R.string.unlogin);
                UIHelper.showLogin(getActivity());
                break;
            case R.id.banner_rightbtn_tv_layout: //右边按钮
            /**
             **  普通页面跳转
             **/
             if (AppContext.getInstance().isLogin()) //已登陆
                 {
                     Intent tmpIntent = new Intent();
                     tmpIntent.setClass(getActivity(), CalendarActivity.class);
                     startActivity(tmpIntent);
                 }
                 else
                 {
                     AppContext.showToast(R.string.unlogin);
                     UIHelper.showLogin(getActivity());
                 }
                break;

        }

    }


    protected boolean isInitialLoadEnabled()
    {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {

    }

    /**
     * The key depends on page at call time. For type "3" and page 2, the base "lessonDing__3_2"
     * gets "_2" appended, giving "lessonDing__3_2_2".
     */
    final String getCacheKey()  //获取缓存key
    {
        return new StringBuilder(buildCacheKeyBase())  //缓存key
                .append('_')
                .append(page)
                .toString();
    }

    /**
     * Read by onSuccess before it saves the cache time, and by isCacheStale.
     */
    protected boolean isCacheEnabled()  //是否缓存 默认可用
    {
        return true;
    }

    protected void loadData(boolean clearCache)  //从缓存或者网络中读取数据
    {
        String cacheKey = getCacheKey();  //取缓存key
        if (shouldUseCache(clearCache))  //从缓存中读取
        {
            loadFromCache(cacheKey);
        }
        else  //从网络中读取
        {
            loadFromNetwork();
        }
    }

    /**
     * There are three cases. With no network, the cache is always used, even if no entry exists,
     * and CacheTask then reports a failure. Page 0 uses an existing entry only when clearCache is
     * false. Later pages use an existing, unexpired entry whatever clearCache is.
     */
    protected boolean shouldUseCache(boolean clearCache)
    {
        String cacheKey = getCacheKey();  //取缓存key
        boolean shouldUseCache = !TDevice.isNetworkAvailable()
                || (cacheManager.isExist(getActivity(), cacheKey) && !clearCache && page == 0)
                || (cacheManager.isExist(getActivity(), cacheKey) && !cacheManager.isCacheExpired(getActivity(), cacheKey) && page != 0);
        return shouldUseCache;
    }

    private boolean isCacheStale()  //获取缓存是否过时
    {
        String cacheKey = getCacheKey();
        long lastTime = AppContext.getCacheTime(cacheKey);
        long currentTime = StringUtils.getNowTime();
        long timeCount = StringUtils.getSecondsBetween(lastTime, currentTime);
        // Uses the time saved by onSuccess for the current page's key, against the limit from
        // getCacheExpiry.
        boolean isStale = isCacheEnabled() && timeCount > getCacheExpiry();
        return isStale;
    }

    protected long getCacheExpiry()
    {
        // 12 * 60 * 60 = 43200, compared with the count from StringUtils.getSecondsBetween.
        return 12 * 60 * 60;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Stale data on return triggers onRefresh, which does nothing if a refresh is already
        // running.
        if (isCacheStale())
            onRefresh();
        if (lessonType.equals("2"))
        {
            // The page name follows the tab type; onPause ends the same name, so each start has a
            // matching end.
            MobclickAgent.onPageStart("待上课_com.belrotix.teacher.app.fragment.LessonDoingFragment");
        }
        else if (lessonType
                .equals("3"))
        {
            MobclickAgent.onPageStart("进行中_com.belrotix.teacher.app.fragment.LessonDoingFragment");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        if (lessonType.equals("2"))
        {
            MobclickAgent.onPageEnd("待上课_com.belrotix.teacher.app.fragment.LessonDoingFragment");
        }
        else if (lessonType
                .equals("3"))
        {
            MobclickAgent.onPageEnd("进行中_com.belrotix.teacher.app.fragment.LessonDoingFragment");
        }
    }

    final void loadFromCache(String cacheKey)
    {
        // Only one cache read runs at a time; a new call cancels the old task, so only the latest
        // key's result reaches onDataLoaded.
        cancelLoadTask();
        loadTask = new CacheTask(getActivity()).execute(cacheKey);
    }

    private void cancelLoadTask()
    {
        if (loadTask != null)
        {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    protected void onDataLoaded(List<LessonDoingBean> datas)
    {
        // A null list is treated as an empty page.
        if (datas == null)
            datas = new ArrayList<LessonDoingBean>();
        int state;

        com.belrotix.teacher.app.bean.Result result = this.result;
        if (result != null && !result.isSuccess())
        {
            AppContext.showMessage(result.getMessage());
            this.result = null;
        }

        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);  //普通加载形态

        // Page 0 replaces the list; later pages append to it.
        if (page == 0)
        {
            adapter.clearData();  //清空数据
        }
        // Page 0 with 5 beans gives STATE_NO_MORE with the footer hidden. Page 2 with 5 beans
        // gives STATE_LOAD_MORE. Page 2 with 0 beans gives STATE_NO_MORE if rows remain. So a
        // first page ends only in STATE_EMPTY_ITEM or STATE_NO_MORE.
        if (adapter.getCount() + datas.size() == 0)
        {
            mListView.setDividerHeight(0);  //分割线
            state = ListBaseAdapter.STATE_EMPTY_ITEM;  //刷新数据为空
        }
        else if (datas.size() == 0 || page == 0)
        {
            state = ListBaseAdapter.STATE_NO_MORE;  //没有更多数据状态
            adapter.setFooterVisible(false);
            adapter.notifyDataSetChanged();

        }
        else
        {
            state = ListBaseAdapter.STATE_LOAD_MORE;  //加载更多状态
        }
        adapter.setState(state);

        //更新adapter中的状态,不过呢这里加载更多和没有更多几乎没用
        adapter.appendData(datas);  //更新数据
        // A count of 1 after appending is handled as having no lessons: either the empty hint or
        // the empty-item state.
        if (adapter.getCount() == 1)  //返回数据为1
        {
            if (isEmptyHintEnabled())  //为空提示
            {
                mErrorLayout.setEmptyHint(getActivity().getResources().getString(R.string.empty_no_doing_lesson));  //更新提示语
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            }
            else
            {
                adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);  //刷新数据为空
                mListView.setDividerHeight(0);
                adapter.notifyDataSetChanged();
            }
        }

        // The count passed is this batch's size, not the adapter total, so each later page sets
        // the tab count to that page's size.
        if (lessonType.equals("2"))
        {
            LessonViewPagerFragment.tabCounter
                    .updateWaitCount(datas.size());  //tab数量更新
        }
        else if (lessonType
                .equals("3"))
        {
            LessonViewPagerFragment.tabCounter
                    .updateDoingCount(datas.size());  //tab数量更新
        }
        refreshAdapter();
        if (lastCount < adapter.getCount() - 1)
        {
            int position = adapter.getCount() - 1;
        }
    }

    protected boolean containsEntity(List<? extends Entity> data,
            Entity entity)
    {
        // Returns false for a null entity without scanning the list; a match is decided by
        // getCode() compared with ==.
        int datasize = data.size();
        if (entity != null)
        {
            for (int i = 0; i < datasize; i++)
            {
                if (entity.getCode() == data.get(i).getCode())
                {
                    return true;
                }
            }
        }
        return false;
    }

    protected int getPageSize()
    {
        return 12;
    }

    /**
     * Current cache read; it is cancelled before each new read and in onDestroy.
     */
    private AsyncTask<String, Void, ListEntity<LessonDoingBean>> loadTask;


    /**
     * Current parse; it is cancelled before each new parse and in onDestroy.
     */
    private ParserTask parserTask;

    protected void onRefreshStart()
    {
    }

    protected void onLoadFailed(String cacheKey)
    {
        // With no cached first page, the full-screen network error is shown. Otherwise the list
        // stays and the footer gets STATE_NETWORK_ERROR, which onScrollStateChanged uses to retry.
        if (page == 0 && !cacheManager.isExist(getActivity(), getCacheKey()))
        {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
        else
        {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);  //普通加载形态
            adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);  //网络错误状态
            adapter.notifyDataSetChanged();
        }
    }

    protected void onLoadFinished()
    {
        // Each finished load ends here: ParserTask on success, CacheTask on either outcome, and
        // loadFromNetwork without a user id. Resetting loadState to 0 lets paging and refresh
        // start again.
        hideRefreshing();
        loadState = 0;
    }

    private void showRefreshing()
    {
        // Nothing happens if the view has not been injected.
        if (mSwipeRefreshLayout != null)
        {
            mSwipeRefreshLayout.setRefreshing(true); // 显示刷新
            mSwipeRefreshLayout.setEnabled(false); // 刷新期间禁止下拉
        }
    }

    private void hideRefreshing()
    {
        if (mSwipeRefreshLayout != null)
        {
            mSwipeRefreshLayout.setRefreshing(false); // 隐藏刷新
            mSwipeRefreshLayout.setEnabled(true); // 恢复下拉
        }
    }

    final void parseInBackground(String json)  //后台解析数据
    {
        // Cancelling a previous parse keeps an older reply from being shown after a newer one.
        cancelParseTask();
        parserTask = new ParserTask(json);
        parserTask.execute();
    }

    private void cancelParseTask()
    {
        if (parserTask != null)
        {
            parserTask.cancel(true);
            parserTask = null;
        }
    }

    /**
     * Parses the reply off the main thread; beans and hasError are written in doInBackground and
     * read in onPostExecute, which AsyncTask runs on the main thread afterwards.
     */
    class ParserTask extends AsyncTask<Void, Void, String>
    {
        private final String json;
        private List<LessonDoingBean> beans;
        private boolean hasError;

        public ParserTask(String json)
        {
            this.json = json;
        }

        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                ListEntity<LessonDoingBean> data = parseResponse(json);  //解析json
                // The page is saved under getCacheKey() as it reads now, before the parsed list is
                // shown.
                new SaveCacheTask(getActivity(), data, getCacheKey()).execute(); //缓存数据
                beans = data.getList();
                // An empty list re-parses the result so that onDataLoaded can show the server's
                // message.
                if (beans == null || beans.size() <= 0)
                {
                    result = JsonUtils.parseResult(json);  //解析结果
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Any exception sends the load to the cache in onPostExecute.
                hasError = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String t)
        {
            super.onPostExecute(t);
            if (hasError)
            {
                // CacheTask finishes this load, which is why onLoadFinished is not called on this
                // branch.
                loadFromCache(getCacheKey());
            }
            else
            {
                onDataLoaded(beans);  //数据加载完成
                onLoadFinished();  //加载完成
            }
        }
    }

    /**
     * 缓存数据任务
     *
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void>
    {
        /**
         * A weak reference, so the pending save does not keep the activity alive.
         */
        private final WeakReference<Context> contextRef;
        private final Serializable data;
        private final String cacheKey;

        private SaveCacheTask(Context context, Serializable data,
                String cacheKey)
        {
            contextRef = new WeakReference<Context>(context);
            this.data = data;
            this.cacheKey = cacheKey;
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            cacheManager.saveObject(contextRef.get(), data, cacheKey);
            return null;
        }
    }

    /**
     * Reads a cached page off the main thread and passes it to onCacheLoaded on the main thread.
     */
    private class CacheTask
            extends AsyncTask<String, Void, ListEntity<LessonDoingBean>>
    {
        private final WeakReference<Context> contextRef;

        private CacheTask(Context context)
        {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<LessonDoingBean> doInBackground(String... params)
        {
            return loadCache(params);
        }

        @Override
        protected void onPostExecute(ListEntity<LessonDoingBean> list)
        {
            onCacheLoaded(list);
        }

        protected ListEntity<LessonDoingBean> loadCache(String... args)
        {
            Context context = contextRef.get();
            // args[0] is the key that loadFromCache passed to execute.
            Serializable data = cacheManager.readObject(context, args[0]);
            // No entry for the key yields null, which onCacheLoaded reports through onLoadFailed.
            if (data == null)
                return null;
            else
                return toBeanList(data);
        }

        protected void onCacheLoaded(ListEntity<LessonDoingBean> list)
        {
            super.onPostExecute(list);
            if (list != null)
            {
                onDataLoaded(list.getList());  //数据加载完成
            }
            else
            {
                onLoadFailed(null);
            }
            // Runs on both outcomes, hiding the spinner and setting loadState back to 0.
            onLoadFinished();
        }
    }

    /**
     * 滑动到底部时加载更多
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // There is nothing to page on an empty list, or while a refresh or a load-more is running.
        if (adapter == null || adapter.getCount() == 0)
            return;
        if (loadState == 2 || loadState == 1)
            return;

        boolean scrollToEnd = false;
        // Any exception from the position lookup leaves scrollToEnd false, so no load starts.
        try
        {
            if (view.getPositionForView(adapter.getLastItemView()) == view
                    .getLastVisiblePosition())
                scrollToEnd = true;
        }
        catch (Exception e)
        {
        }

        if (loadState == 0 && scrollToEnd)
        {
            // State 5 also loads, so scrolling to the end after a failed page retries it. page is
            // advanced only from state 1, before loadData, and loadState 2 stops onScroll from
            // advancing it again.
            if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                    || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)
            {
                //加载更多中
                if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE)
                {
                    page++;
                }
                loadState = 2;
                // With false, a later page can come from an unexpired cache entry; the loading
                // footer stays until onDataLoaded sets a new state.
                loadData(false);
                adapter.showLoadingFooter();  //显示正在加载布局
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount)
    {
        // State 3 also blocks paging here.
        if (loadState == 3 || loadState == 2
                || loadState == 1)
        {
            return;
        }
        if (adapter != null && adapter.getDataSize() > 0)
        {
            // This check runs on every scroll callback while the last row is visible; setting
            // loadState to 2 before loadData stops repeated loads.
            if (mListView.getLastVisiblePosition() == mListView.getCount()
                    - 1)
            {
                if (loadState == 0)  //默认状态
                {
                    if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE)  //加载更多状态
                    {
                        loadState = 2;  //正在加载更多中
                        page++;
                        // clearCache is true here and false in onScrollStateChanged, but for page
                        // > 0 shouldUseCache ignores the flag, so both behave alike.
                        loadData(true);
                    }
                }
            }
        }
    }

    /**
     * 广播接收器
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if (action.equals("com.belrotix.teacherapp.action.LOGOUT"))
            {
                // Logout only shows the overlay; the listed rows stay.
                unlogin_layout.setVisibility(View.VISIBLE);
            }
            else if (action.equals("com.belrotix.teacherapp.action.USER_CHANGE"))
            {
                unlogin_layout.setVisibility(View.GONE);
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadState = 0;
                // Reloads the current page with clearCache true; page is not reset here.
                loadData(true);
            }
            else if (action.equals("com.belrotix.teacherapp.action.UPDATE_LESSON_DOING"))
            {
                // Each tab reacts only to the update action for its own type.
                if (lessonType.equals("3"))  //进行中
                {
                    unlogin_layout.setVisibility(View.GONE);
                    loadState = 0;
                    // Setting loadState to 0 first keeps the guard in onRefresh from skipping this
                    // refresh.
                    onRefresh();
                }
            }
            else if (action.equals("com.belrotix.teacherapp.action.UPDATE_LESSON_WAIT"))
            {
                if (lessonType.equals("2"))
                {
                    unlogin_layout.setVisibility(View.GONE);
                    loadState = 0;
                    onRefresh();
                }
            }
        }
    };
}
