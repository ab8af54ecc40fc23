/*
 * Shows a paged feed of friend posts with their comments, loading pages of 12 from the server or
 * from a per-page disk cache and rendering them through FriendAdapter. A pull to refresh, a
 * user-change broadcast or a tap on the error layout resets pageIndex to 0 and reloads, and
 * reaching the list end advances pageIndex and loads the next page. listHandler passes server text
 * to ParserTask, which parses it off the UI thread, saves it to the cache and hands the list to
 * showFriends. Failures fall back to CacheTask reading the same key. The inherited state field (0
 * idle, 1 refreshing, 2 loading more) blocks overlapping loads until onLoadFinished resets it.
 */
package com.belrotix.teacher.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.Log;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.ShareManager;
import com.belrotix.teacher.app.adapter.FriendAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseFragment;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.Friend;
import com.belrotix.teacher.app.bean.FriendList;
import com.belrotix.teacher.app.bean.ListEntity;
import com.belrotix.teacher.app.bean.Reply;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.bean.TweetReadBean;
import com.belrotix.teacher.app.bean.UserIsHasNewBean;
import com.belrotix.teacher.app.cache.CacheManager;
import com.belrotix.teacher.app.selectphoto.ImageGridActivity;
import com.belrotix.teacher.app.ui.MainActivity;
import com.belrotix.teacher.app.ui.TweetsNotificationActivity;
import com.belrotix.teacher.app.ui.dialog.CommonDialog;
import com.belrotix.teacher.app.ui.dialog.DialogHelper;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.util.UIHelper;
import com.belrotix.teacher.app.util.ViewUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.view.ListDialog;
import com.yixia.camera.demo.ui.record.MediaRecorderActivity;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息页面
 */
public class TweetsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    /**
     * Points at the fragment whose view was most recently inflated; it is set in onCreateView and
     * cleared in onDestroy.
     */
    public static TweetsFragment instance;

    private final static long DEFAULT_LONG = 1L;
    /**
     * cache key prefix
     */
    private final static String CACHE_KEY_PREFIX = "teachertweets_list_";

    /**
     * Argument key for catalog. When arguments exist but lack this key, onCreate sets catalog to 0
     * rather than keeping the field default of 1.
     */
    private final static String ARG_CATALOG_KEY = "BUNDLE_TWEETS_KEY_CATALOG";
    @InjectView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;

    /**
     * Reply/delete menu built by showReplyMenu. While it is showing, further menu requests are
     * ignored instead of opening a second dialog.
     */
    CommonDialog dialog;
    /**
     * Inflated once and kept across onCreateView calls, so the views, popups and adapter survive
     * when the fragment's view is torn down and recreated.
     */
    private View rootView;
    @InjectView(R.id.title_name_tv)
    TextView title_name_tv;

    @InjectView(R.id.friend_list)
    ListView mListView;

    @InjectView(R.id.friend_circle)
    RelativeLayout topLayout;

    @InjectView(R.id.listview_top_btn)
    Button listview_top_btn;

    @InjectView(R.id.new_msg_rlayout)
    RelativeLayout new_msg_rlayout;

    @InjectView(R.id.banner_rightbtn_img_layout)
    RelativeLayout banner_rightbtn_img_layout;

    @InjectView(R.id.show_msg_tv)
    TextView show_msg_tv;

    @InjectView(R.id.close_layout)
    RelativeLayout close_layout;

    @InjectView(R.id.show_name_and_context)
    TextView show_name_and_context;

    /**
     * Created once in initViews and then reused. showFriends clears it only when page 0 is shown,
     * so later pages append to it.
     */
    protected FriendAdapter adapter;
    /**
     * Server status of the last list response. listHandler sets it, and ParserTask sets it for an
     * empty page. showFriends shows its message as a toast when it is not OK. It keeps its value
     * until the next response sets it.
     */
    protected Result result;
    /**
     * EmptyLayout state captured in onDestroyView. It stays -1 until the view is first torn down.
     */
    protected int errorState = -1;
    /**
     * Zero-based page being shown or fetched. It sets both the request offset (pageIndex * 12) and
     * the cache key, so it must be updated before loadData runs.
     */
    int pageIndex = 0;
    protected int catalog = 1;
    /**
     * Adapter data size recorded by updateAdapterState after each showFriends call.
     */
    private int lastCount = 0;
    /**
     * At most one cache read and one parse run at a time. loadFromCache and startParsing cancel
     * the previous task, and onDestroy cancels both.
     */
    private AsyncTask<String, Void, ListEntity<Friend>> cacheTask;
    private ParserTask parserTask;
    CacheManager cacheManager = new CacheManager();
    private Activity activity;
    private UserIsHasNewBean userHasNewBean = new UserIsHasNewBean();
    /**
     * Ids from the last showNewMessage data. Closing the banner sends them back through
     * YHXApi.readTweetNews.
     */
    private String latestMsgId;
    private String latestMsgUserId;

    public List<UserIsHasNewBean> newBeans = null;

    private Handler handler = new Handler();
    /**
     * Makes sure the cache-allowed initial load in the reused-adapter branch of initViews happens
     * only once.
     */
    private boolean firstLoad = true;

    private final BroadcastReceiver userReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only USER_CHANGE passes this test; a LOGOUT broadcast is received but leaves the
            // list as it is. The reload jumps to the top, shows the spinner and goes to the
            // network, because isRefresh is true.
            if (!action.equals("com.belrotix.teacherapp.action.LOGOUT")
                    && action.equals("com.belrotix.teacherapp.action.USER_CHANGE")) {
                mListView.setSelection(0);// 当用户登录时，显示顶部
                showRefreshing();
                pageIndex = 0;
                state = 1; // refreshing
                loadData(true);
            }
        }
    };

    private PopupWindow replyPopup;
    PopupWindow inputPopup;
    private ListDialog listDialog;
    EditText replyEdit;
    Button sendButton;
    private List<Friend> friends;
    private InputMethodManager inputMethodManager;

    @Override
    protected int getLayoutId() {
        return R.layout.tweets_group_activity;
    }

    /**
     * The adapter receives both popups plus a Myflush that routes its reply, like and menu
     * callbacks back here. initViews calls initPopups before this; otherwise the popups passed
     * would be null.
     */
    protected FriendAdapter createAdapter() {
        return new FriendAdapter(activity, replyPopup, inputPopup, new Myflush(), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result that reaches this fragment to ShareManager.
        ShareManager.getInstance(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call this inflates the layout, binds fields with ButterKnife, and builds
        // the views and adapter. Later calls reuse the same view and only start a refresh.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            activity = getActivity();
            instance = this;
            ButterKnife.inject(this, rootView);
            initViews(rootView);
            setupDefaults();
        } else {
            onRefresh();
        }
        // Applies the latest notification data held by MainActivity, so the new-message banner is
        // current each time the view is returned.
        if(MainActivity.instance != null) {
            showNewMessage(MainActivity.instance.tweetReadBean);
        }
        // A View can have only one parent. The reused rootView may still be attached to the
        // previous container, and returning it attached would make the framework's addView throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // catalog keeps its default of 1 when no arguments were set.
        Bundle args = getArguments();
        if (args != null) {
            catalog = args.getInt(ARG_CATALOG_KEY, 0);
        }
        IntentFilter filter = new IntentFilter("com.belrotix.teacherapp.action.LOGOUT");
        filter.addAction("com.belrotix.teacherapp.action.USER_CHANGE");
        // Registered on the activity here and unregistered in onDestroy. These two calls must stay
        // paired, because unregisterReceiver throws for a receiver that is not registered.
        getActivity().registerReceiver(userReceiver, filter);
    }

    private void setupDefaults() {
    }

    @Override
    public void initViews(View view) {
        // The banner stays hidden until showNewMessage receives data flagged as new. initPopups
        // must run before createAdapter, which is handed the popups.
        new_msg_rlayout.setVisibility(View.GONE);
        listDialog = new ListDialog(activity);
        initPopups();
        banner_rightbtn_img_layout.setOnClickListener(this);
        close_layout.setOnClickListener(this);
        new_msg_rlayout.setOnClickListener(this);
        listview_top_btn.setOnClickListener(this);
        mSwipeRefreshLayout.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // A tap on the error layout retries from page 0 with a network request. Setting state to 1
        // keeps onRefresh and scroll loading blocked until it finishes.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageIndex = 0;
                state = 1; // refreshing
                mErrorLayout.setLayoutState(EmptyLayout.NETWORK_LOADING);
                loadData(true);
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        // If an adapter is already present, it is reattached and, on the first pass only, loaded
        // with isRefresh false, so loadData may serve the cached page. A newly created adapter
        // always triggers a network request.
        if (adapter != null) {
            adapter.setFlag(false);
            mListView.setAdapter(adapter);
            mErrorLayout.setLayoutState(EmptyLayout.HIDE_LAYOUT);
            if (firstLoad) {
                mErrorLayout.setLayoutState(EmptyLayout.NETWORK_LOADING);
                state = 0;
                firstLoad = false;
                loadData(false);
            }
        } else {
            // setFlag(false) is applied in both branches before the adapter is attached to the
            // list.
            adapter = createAdapter();
            adapter.setFlag(false);
            mListView.setAdapter(adapter);
            mErrorLayout.setLayoutState(EmptyLayout.NETWORK_LOADING);
            state = 0;
            firstLoad = false;
            loadData(true);
        }

    }

    @Override
    public void onDestroyView() {
        errorState = mErrorLayout.getLayoutState();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending cache and parse tasks are cancelled first so neither posts results to a
        // destroyed fragment. The receiver registered in onCreate is removed next.
        cancelCacheTask();
        cancelParserTask();
        getActivity().unregisterReceiver(userReceiver);
        // The static reference is cleared only when it still points here, so a newer instance that
        // set itself in its own onCreateView is not wiped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh is already running (state 1). Otherwise the list resets to page
        // 0, jumps to the top and always goes to the network; onLoadFinished later sets state back
        // to 0.
        if (state != 1) {
            pageIndex = 0;
            state = 1;
            mListView.setSelection(0);
            showRefreshing();
            loadData(true);
        }
    }

    protected String getCacheKey() {
        // With pageIndex 2 this yields "teachertweets_list__2", because the prefix already ends in
        // an underscore.
        return CACHE_KEY_PREFIX + "_" + pageIndex;
    }

    /**
     * Appends pageIndex a second time: page 2 gives "teachertweets_list__2_2" and page 0 gives
     * "teachertweets_list__0_0". Every cache read, write and existence check, and the refresh
     * time, use this key.
     */
    final String getPagedCacheKey() {
        return new StringBuilder(getCacheKey()).append("_").append(pageIndex).toString();
    }

    protected boolean isCacheEnabled() {
        return true;
    }

    protected boolean isAutoRefreshEnabled() {
        return true;
    }

    protected boolean isAutoLoadEnabled() {
        return true;
    }

    protected boolean isEmptyHintEnabled() {
        return true;
    }

    /**
     * isRefresh true always requests from the server. With false, the page is read from the cache
     * when shouldUseCache allows it and fetched otherwise.
     */
    protected void loadData(boolean isRefresh) {
        String key = getPagedCacheKey();
        if (!isRefresh && shouldUseCache(isRefresh)) {
            loadFromCache(key);
        } else {
            requestTweets();
        }
    }

    protected boolean shouldUseCache(boolean isRefresh) {
        String cacheKey = getPagedCacheKey();
        // True in three cases: when offline; on page 0 when a cached copy exists and this is not a
        // refresh; or on a later page when a cached copy exists and CacheManager reports it
        // unexpired. Example: page 0, online, cache present, isRefresh false gives true whatever
        // the cache's age.
        return !TDevice.hasInternet() || ((cacheManager.isExist(getActivity(), cacheKey) && !isRefresh && pageIndex == 0))
                || ((cacheManager.isExist(getActivity(), cacheKey) && !cacheManager.isCacheExpired(getActivity(), cacheKey) && pageIndex != 0));
    }

    private boolean isCacheExpired() {
        final long diffValue = StringUtils.getTimeDiff(AppContext.getRefreshTime(getPagedCacheKey()), StringUtils.getCurrentTime());
        return isCacheEnabled() && diffValue > getCacheValidityMs();
    }

    protected long getCacheValidityMs() {
        return 43200L;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time this fragment resumes, it asks MainActivity to check for new notifications,
        // provided MainActivity has an instance.
        if(MainActivity.instance != null) {
            MainActivity.instance.checkNewMessage();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.b("\u6d88\u606f_com.belrotix.teacher.app.fragment.TweetsFragment");
    }


    /**
     * Writes a parsed page to disk off the UI thread. The context is held weakly so a pending save
     * does not keep the activity alive; if the context has been collected, CacheManager receives
     * null.
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final Serializable entity;
        private final String cacheKey;

        private SaveCacheTask(Context context, Serializable entity, String key) {
            contextRef = new WeakReference<Context>(context);
            this.entity = entity;
            this.cacheKey = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            return saveInBackground(params);
        }

        protected Void saveInBackground(Void... params) {
            cacheManager.saveObject(contextRef.get(), entity, cacheKey);
            return null;
        }
    }

    /**
     * Parses one server response on a background thread and applies the outcome on the UI thread.
     * startParsing makes sure only one runs at a time.
     */
    class ParserTask extends AsyncTask<Void, Void, String> {

        private final String json;

        private boolean parseFailed;
        private List<Friend> parsedFriends;

        public ParserTask(String data) {
            this.json = data;
        }

        @Override
        protected String doInBackground(Void... params) {
            return parseInBackground(params);
        }

        /**
         * Any exception while parsing sets parseFailed, and onParsed then falls back to the cached
         * copy of the same page.
         */
        protected String parseInBackground(Void... params) {
            try {
                FriendList list = parseFriendList(json);
                // The cache key is read at parse time, so the entry is stored under whatever
                // pageIndex is current then. The save runs as its own background task.
                new SaveCacheTask(getActivity(), list, getPagedCacheKey()).execute();
                parsedFriends = list.getList();
                // An empty or missing list is parsed again as a Result, so showFriends can show
                // the server's message when the status is not OK.
                if (parsedFriends == null || parsedFriends.size() <= 0) {
                    result = JsonUtils.parseResult(json);
                }
            } catch (Exception e) {
                e.printStackTrace();
                parseFailed = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String string) {
            // Runs on the UI thread, so onParsed may touch views and the adapter. AsyncTask skips
            // it when the task was cancelled.
            onParsed(string);
        }

        protected void onParsed(String string) {
            super.onPostExecute(string);
            if (parseFailed) {
                loadFromCache(getPagedCacheKey());
            } else {
                showFriends(parsedFriends);
            }
            // Hides the spinner and returns state to 0 on both the success and fallback paths. On
            // the fallback path, CacheTask calls onLoadFinished again when it completes.
            onLoadFinished();
        }
    }

    protected FriendList parseFriendList(String json) throws Exception {
        return JsonUtils.parseTweetList(json);
    }

    /**
     * Cancels any earlier cache read before starting a new one, so only the latest key's result is
     * applied.
     */
    final void loadFromCache(String key) {
        cancelCacheTask();
        cacheTask = new CacheTask(getActivity()).execute(key);
    }

    private void cancelCacheTask() {
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }

    /**
     * Reads one cached page in the background and shows it, or reports a load error when nothing
     * is cached under the key.
     */
    private class CacheTask extends AsyncTask<String, Void, ListEntity<Friend>> {
        private final WeakReference<Context> contextRef;

        private CacheTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        protected ListEntity<Friend> doInBackground(String... params) {
            return readCache(params);
        }

        protected ListEntity<Friend> readCache(String... params) {
            Serializable data = cacheManager.readObject(contextRef.get(), params[0]);
            // A missing entry yields null, which onCacheLoaded turns into onLoadError.
            return data == null ? null : convertToFriendList(data);
        }

        @Override
        protected void onPostExecute(ListEntity<Friend> list) {
            onCacheLoaded(list);
        }

        protected void onCacheLoaded(ListEntity<Friend> list) {
            super.onPostExecute(list);
            if (list != null) {
                showFriends(list.getList());
            } else {
                // With no cached page, onLoadError decides between the full-screen network error
                // and a footer error state in the list.
                onLoadError(null);
            }
            onLoadFinished();
        }
    }

    /**
     * The cached object must be a FriendList, since that is what ParserTask stores. Any other type
     * fails the cast with ClassCastException.
     */
    protected FriendList convertToFriendList(Serializable data) {
        return (FriendList) data;
    }

    /**
     * Merges one page into the adapter and sets the footer state. A null list is treated as empty.
     */
    protected void showFriends(List<Friend> list) {
        if (list == null) {
            list = new ArrayList<Friend>();
        }

        if (result != null && !result.isOK()) {
            AppContext.showToast(result.getMessage());
        }
        mErrorLayout.setLayoutState(EmptyLayout.HIDE_LAYOUT);
        // Page 0 replaces the adapter's contents; any other page appends to them.
        if (pageIndex == 0) {
            adapter.clear();
        }
        // 0: no data, 1: more to load, 2: all loaded
        int dataState;
        // With page size 12: page 0 returning 5 items gives STATE_NO_MORE, and page 0 returning 12
        // gives STATE_LOAD_MORE. Page 2 returning 3 still gives STATE_LOAD_MORE, because the
        // short-page test applies only to page 0, so the next scroll fetches page 3, which returns
        // 0 and gives STATE_NO_MORE. No items at all gives STATE_EMPTY_ITEM with dividers hidden.
        if (adapter.getCount() + list.size() == 0) {
            dataState = ListBaseAdapter.STATE_EMPTY_ITEM;
            mListView.setDividerHeight(0);
        } else if (list.size() == 0 || (list.size() < getPageSize() && pageIndex == 0)) {
            dataState = ListBaseAdapter.STATE_NO_MORE;
            adapter.notifyDataSetChanged();
        } else {
            dataState = ListBaseAdapter.STATE_LOAD_MORE;
        }
        adapter.setState(dataState);
        adapter.addData(list);// 设置显示数据
        // A count of exactly 1 after adding is handled as the empty case. Either the EmptyLayout
        // shows the no-data text, or, with the hint disabled, the adapter shows its empty item.
        if (adapter.getCount() == 1) {
            if (isEmptyHintEnabled()) {
                mErrorLayout.setEmptyText("暂无动态消息哦~");
                mErrorLayout.setLayoutState(EmptyLayout.NODATA);
            } else {
                adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                mListView.setDividerHeight(0);
                adapter.notifyDataSetChanged();
            }
        }
        // Notifies the list and records the data size in lastCount.
        updateAdapterState();
        if (lastCount < adapter.getCount() - 1) {
            int last = adapter.getCount() - 1;
        }
    }

    private void updateAdapterState() {
        adapter.notifyDataSetChanged();
        lastCount = adapter.getDataSize();
    }

    public void updateFriend(boolean isRefresh, String content, Friend friend) {
        // A refresh reloads everything from page 0; otherwise the item whose id is content is removed.
        if (isRefresh) {
            onRefresh();
        } else {
            adapter.updateFriendList(isRefresh, content, friend);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.banner_rightbtn_img_layout:  //发布动态
                // Publishing needs a logged-in user whose audit status is "1". Other users get an
                // explanatory dialog, and logged-out users are sent to the login screen.
                boolean login = AppContext.getInstance().isLogin();
                if (login) {
                    String isStatus = AppContext.getInstance().getLoginUser().getAuditStatus();
                    if (!StringUtils.isEmpty(isStatus) && isStatus.equals("1")) {
                        showPublishChooser(getActivity());
                    }else{
                        ViewUtils.showDialog(getActivity(), null, "您尚未通过审核，只能查看动态", "知道啦", null,null);
                    }
                } else {
                    AppContext.showToast("请先登陆后才能发表动态哦~");
                    UIHelper.showLoginActivity(getActivity()); /*登录*/
                }
                break;
            case R.id.listview_top_btn: //回到列表顶部
                // smoothScrollToPosition exists from API level 8. Older devices jump to the top
                // without animation.
                if (Build.VERSION.SDK_INT >= 8) {
                    mListView.smoothScrollToPosition(0);
                } else {
                    mListView.setSelectionFromTop(0, 0);
                }
                break;
            case R.id.new_msg_rlayout: //显示最新消息列表
                Intent intent = new Intent();
                intent.setClass(activity, TweetsNotificationActivity.class);
                // Reads MainActivity's static instance and its newMessageResult directly. The data
                // is passed under "arrayList" as a Serializable ArrayList.
                intent.putExtra("arrayList", (ArrayList<UserIsHasNewBean>) MainActivity.instance.newMessageResult.getData());
                startActivity(intent);
                break;
            case R.id.close_layout://隐藏
                new_msg_rlayout.setVisibility(View.GONE);
                // Hides the banner and marks the notification read, using the ids saved by
                // showNewMessage. readHandler only logs the response.
                YHXApi.readTweetNews(AppContext.getInstance().getLoginUser().getAccessToken(), latestMsgId, latestMsgUserId, readHandler);
                break;
        }
    }

    /**
     * 发布动态
     */
    private void showPublishChooser(Activity activity) {
        // Reuses the dialog_setting_exit layout, hiding its two icons and relabelling its rows as
        // the video and photo choices.
        final CommonDialog dialog = DialogHelper.createDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        final Intent intent = new Intent();
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                // The dialog is dismissed before either activity starts. One Intent is shared,
                // since each tap starts at most one activity.
                dialog.dismiss();
                switch (id) {
                    case R.id.rl_app_exit:
                        //发布视频动态
                        intent.setClass(getActivity(), MediaRecorderActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case R.id.rl_loginout:
                        //发布图片动态
                        intent.putExtra("photoParent", "publish_tweets");
                        // Opens the image picker for a new post, capped at 9 photos.
                        intent.putExtra("totalLimitCount", 9);
                        intent.setClass(getActivity(), ImageGridActivity.class);
                        getActivity().startActivity(intent);
                        break;
                }
            }
        };
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_setting_exit, null);
        view.findViewById(R.id.rl_app_exit).setOnClickListener(listener);
        view.findViewById(R.id.rl_loginout).setOnClickListener(listener);
        ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_img);
        CustomerBrandTextView tv_1 = (CustomerBrandTextView) view.findViewById(R.id.tv_title);
        ImageView iv_2 = (ImageView) view.findViewById(R.id.iv_img1);
        CustomerBrandTextView tv_2 = (CustomerBrandTextView) view.findViewById(R.id.tv_title1);
        iv_1.setVisibility(View.GONE);
        iv_2.setVisibility(View.GONE);
        tv_1.setText("视频");
        tv_2.setText("照片");
        tv_1.setPadding(0, 20, 0, 20);
        tv_2.setPadding(0, 20, 0, 20);
        tv_1.setGravity(Gravity.CENTER);
        tv_2.setGravity(Gravity.CENTER);
        dialog.setContent(view);//添加视图内容
        dialog.show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Opens the comment input popup for the post at position. A null reply means a top-level
     * comment on the post; otherwise the hint names the user being answered and reply's id is sent
     * as the parent.
     */
    private void showReplyInput(final int position, final Reply reply) {
        replyEdit.setFocusable(true);
        replyEdit.requestFocus();
        if (reply != null && !StringUtils.isEmpty(reply.displayName)) {
            if (StringUtils.needsFormat(reply.displayName)) {
                replyEdit.setHint("回复" + StringUtils.formatName(reply.displayName.trim()) + ":");
            } else {
                replyEdit.setHint("回复" + reply.displayName + ":");
            }
            replyEdit.setHintTextColor(getActivity().getResources().getColor(R.color.color_cecece));
        } else {
            replyEdit.setHint("");
        }
        // The popup is focusable so the EditText receives keyboard input. showAtLocation with
        // Gravity.BOTTOM places it at the bottom of the window that holds topLayout.
        inputPopup.setFocusable(true);
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        inputPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        inputPopup.showAtLocation(topLayout, Gravity.BOTTOM, 0, 0);
        TDevice.showSoftKeyboard(replyEdit, 250L);
        // On dismissal, popupDismissHandler takes over and hides the keyboard and clears the text
        // 250 ms later.
        inputPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Message message = new Message();
                message.what = 1;
                TweetsFragment.this.popupDismissHandler.sendMessage(message);
            }
        });
        // 弹出评论框的同时，隐藏扩展框
        replyPopup.dismiss();

        // 发送评论
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = replyEdit.getText().toString();
                // Empty text is ignored, and the send listener stays installed.
                if (!StringUtils.isEmpty(content)) {
                    // The listener is cleared before sending so repeated taps can't post the same
                    // comment twice. A failed send puts it back; otherwise the next showReplyInput
                    // call installs a new one.
                    final View.OnClickListener sendListener = this;
                    sendButton.setOnClickListener(null);
                    // The post is looked up by position at send time, so the reply is attached to
                    // whichever item sits at that index when send is tapped.
                    final Friend friend = adapter.getFriend(position);
                    // 提交评论
                    YHXApi.saveComment(AppContext.getInstance().getLoginUser().getAccessToken(), String.valueOf(friend.getId()), content, reply == null ? "" : reply.getId(), new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String responseString) {
                            /**
                             * 1. 关闭输入法
                             * 2. 清空输入框
                             * 3. 关闭popup
                             * 4. 添加回复并更新列表
                             */
                            TDevice.hideSoftKeyboard(replyEdit);
                            TDevice.hideSoftInput(getActivity());
                            replyEdit.getText().clear();
                            inputPopup.dismiss();
                            Log.a("评论动态", " ==== " + responseString);
                            // An empty response body leaves the list untouched. On an OK result,
                            // the comment in the response's data object is appended to the post's
                            // replies and the list is redrawn. A JSON error skips only the append;
                            // the redraw still happens.
                            if (!StringUtils.isEmpty(responseString)) {
                                Result result = JsonUtils.parseResult(responseString);
                                if (result.isOK()) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(responseString);
                                        if (jsonObject.has("data") && !StringUtils.isEmpty(jsonObject.optString("data"))) {
                                            JSONObject dataObject = jsonObject.getJSONObject("data");
                                            Reply r = new Reply();
                                            r.setContent(dataObject.optString("content").trim());
                                            r.setId(dataObject.optString("id").trim());
                                            r.setAuthor(dataObject.optString("author").trim());
                                            r.setFriendId(dataObject.optString("user_id").trim());
                                            r.setRealName(dataObject.optString("realname").trim());
                                            r.setComments(dataObject.optString("comments").trim());
                                            friend.replies.add(r);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    AppContext.showToast(result.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
                            sendButton.setOnClickListener(sendListener);
                            AppContext.showToast("评论失败，请检查网络");
                        }
                    });
                }
            }
        });
    }

    private void initPopups() {
        View popupView = activity.getLayoutInflater().inflate(R.layout.friend_reply, null);
        // -2 is WRAP_CONTENT. The transparent background lets touches outside the popup dismiss
        // the reply menu popup.
        replyPopup = new PopupWindow(popupView, -2, -2, true);
        replyPopup.setAnimationStyle(R.style.reply_window_anim);
        replyPopup.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        replyPopup.setOutsideTouchable(true);
        // 评论弹出框
        View inputView = activity.getLayoutInflater().inflate(R.layout.friend_replay_input, null);
        // The input popup spans the window width (-1 is MATCH_PARENT) and wraps its height.
        // replyEdit and sendButton are looked up once here and reused by every showReplyInput
        // call.
        inputPopup = new PopupWindow(inputView, -1, -2, true);
        inputPopup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        inputPopup.setOutsideTouchable(true);
        replyEdit = (EditText) inputView.findViewById(R.id.reply);
        sendButton = (Button) inputView.findViewById(R.id.send_msg);
    }

    @SuppressLint("NewApi")
    Handler popupDismissHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Only message what 1, sent when the input popup closes, is handled. Its 250 ms delay
            // matches the delay used when showing the keyboard.
            switch (message.what) {
                case 1:
                    // 延迟收起输入法并清空输入框
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            TDevice.hideSoftKeyboard(replyEdit);
                            TDevice.hideSoftInput(getActivity());
                            replyEdit.getText().clear();
                        }
                    }, 250L);
                    break;
            }
        }
    };

    /**
     * Callback object given to FriendAdapter. Only onReplyClick, onFavourChanged and showReplyMenu
     * do anything here; the rest are empty.
     */
    class Myflush implements FriendAdapter.FlushListView {

        private Myflush() {
        }

        @Override
        public void onRefresh2() {
        }

        @Override
        public void onReplyClick(final int position, final Reply reply) {
            showReplyInput(position, reply);
        }

        @Override
        public void onResult(Object result) {

        }

        @Override
        public void onPositionSelected(int position) {
        }

        @Override
        public void showMessage(String str) {
        }

        @Override
        public void onCommentClick(final Friend friend) {
        }

        @Override
        public void onReplyDetail(Reply reply) {
        }

        @Override
        public void onFavourChanged(int pos, boolean isLike) {
            // Lets the adapter update the like state of the item at pos.
            adapter.updateFavour(pos, isLike);
        }

        @Override
        public void onError(String content) {
        }

        @Override
        public void setLinkText(TextView tvText, final String text) {
        }

        @Override
        public void showReplyMenu(final int position, final Reply reply, final String[] items) {
            // A new menu is built only when none is showing, so repeated requests do not stack
            // dialogs.
            if (dialog == null || !dialog.isShowing()) {
                dialog = DialogHelper.createDialog(getActivity());
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(null);
                dialog.setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int which, long arg3) {
                        // Item 0 is either "回复" (reply) or "删除" (delete), and item 1 is acted on
                        // only when labelled "删除". Each action needs a login and audit status "1".
                        // The early returns skip dialog.dismiss, so the menu stays open behind
                        // those notices.
                        String auditStatus = AppContext.getInstance().getLoginUser().getAuditStatus();
                        if (which == 0) {
                            if (items[0].equals("回复")) {
                                boolean islogin = AppContext.getInstance().isLogin();
                                if (islogin) {
                                    if (StringUtils.isEmpty(auditStatus) || !auditStatus.equals("1")) {
                                        ViewUtils.showDialog(getActivity(), null, "您尚未通过审核，只能查看动态", "知道啦", null,null);
                                        return;
                                    } else {
                                        onReplyClick(position, reply);
                                    }
                                } else {
                                    AppContext.showToast("登录后才能回复评论哦~");
                                    return;
                                }


                            } else if (items[0].equals("删除")) {
                                boolean islogin = AppContext.getInstance().isLogin();
                                if (islogin) {
                                    if (StringUtils.isEmpty(auditStatus) || !auditStatus.equals("1")) {
                                        ViewUtils.showDialog(getActivity(), null, "您尚未通过审核，只能查看动态", "知道啦", null,null);
                                        return;
                                    } else {
                                        confirmDeleteReply(position, reply);
                                    }
                                } else {
                                    AppContext.showToast("登录后才能删除哦~");
                                    return;
                                }


                            }
                        } else if (which == 1) {
                            boolean islogin = AppContext.getInstance().isLogin();
                            if (islogin) {
                                if (StringUtils.isEmpty(auditStatus) || !auditStatus.equals("1")) {
                                    ViewUtils.showDialog(getActivity(), null, "您尚未通过审核，只能查看动态", "知道啦", null,null);
                                    return;
                                } else {
                                    if(items[1].equals("删除")){ // delete comment from friend circle
                                        confirmDeleteReply(position, reply);
                                    }
                                }

                            } else {
                                AppContext.showToast("登录后才能删除哦~");
                                return;
                            }

                        }
                        // Reached after a reply or delete has started, or when no branch matched,
                        // and closes the menu.
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }

        @Override
        public void setRefreshing(boolean refreshing) {
        }

        @Override
        public void setLoading(boolean loading) {
        }
    }

    /**
     * 删除评论对话框
     */
    final void confirmDeleteReply(int position, final Reply reply) {
        CommonDialog dialog = DialogHelper.createDialog(getActivity());
        dialog.setTitle(null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage("要删除此评论信息吗？");
        dialog.setButtonTextColors(Color.parseColor("#303030"), Color.parseColor("#f04c2c"));
        dialog.setNegativeButton("取消", null);
        // The chosen position and reply are carried into Mylistener, which deletes only when the
        // positive button is pressed.
        dialog.setPositiveButton("删除", new Mylistener(position, reply));
        dialog.show();
    }

    class Mylistener implements DialogInterface.OnClickListener {
        int position = 0;
        Reply reply;

        public Mylistener(int position, Reply reply) {
            this.position = position;
            this.reply = reply;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Starts the server delete and closes the dialog without waiting for the response.
            deleteReply(position, reply);
            dialog.dismiss();
        }
    }

    /**
     * 删除评论
     */
    private void deleteReply(final int position, final Reply reply) {
        // Deletes on the server using the reply's userId and id. The local list changes only after
        // an OK response; a failure leaves everything as it is.
        YHXApi.deleteComment(reply.userId, reply.getId(), new TextHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, String responseString) {
                Log.a("删除动态评论", " ==== " + responseString);
                if (!StringUtils.isEmpty(responseString)) {
                    Result result = JsonUtils.parseResult(responseString);
                    if (result.isOK()) {
                        // Removes the reply from the post currently at position using List.remove,
                        // which matches by equals.
                        ArrayList<Reply> replies = adapter.getFriend(position).replies;
                        if (replies != null && replies.size() > 0) {
                            replies.remove(reply);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        AppContext.showToast(result.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }

    protected int getPageSize() {
        return 12;
    }

    protected void requestTweets() {
        if (TDevice.hasInternet()) {
            // Requests 12 posts starting at offset pageIndex * 12; for example, page 3 asks for
            // posts 36 to 47. A logged-out user sends an empty access token.
            YHXApi.getTweetList(AppContext.getInstance().isLogin() ? AppContext.getInstance().getLoginUser().getAccessToken() : "", 12, pageIndex * 12, listHandler);
        } else {
            // When offline, shows the network error and ends the load so state returns to 0.
            mErrorLayout.setLayoutState(EmptyLayout.NETWORK_ERROR);
            onLoadFinished();
        }
    }

    protected void onRefreshStart() {
    }

    protected void onLoadError(String result) {
        // A failed first page with nothing cached replaces the screen with the network error.
        // Otherwise the loaded rows stay visible and only the footer switches to
        // STATE_NETWORK_ERROR, which onScrollStateChanged treats as a retry point.
        boolean noCache = pageIndex == 0 && !cacheManager.isExist(getActivity(), getPagedCacheKey());
        if (noCache) {
            mErrorLayout.setLayoutState(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setLayoutState(EmptyLayout.HIDE_LAYOUT);
            adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR); // error
            adapter.notifyDataSetChanged();
        }
    }

    protected void onLoadFinished() {
        // Runs at the end of each network, parse or cache path. Setting state back to 0 re-enables
        // refresh and scroll loading.
        hideRefreshing();
        state = 0;
    }

    final void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Disabling the layout while the spinner shows stops the user from pulling again until
            // hideRefreshing re-enables it.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    final void startParsing(String json) {
        // Any parse still running for an older response is cancelled first.
        cancelParserTask();
        parserTask = new ParserTask(json);
        parserTask.execute();
    }

    private void cancelParserTask() {
        if (parserTask != null) {
            parserTask.cancel(true);
            parserTask = null;
        }
    }

    TextHttpResponseHandler listHandler = new TextHttpResponseHandler() {

        @Override
        public void onSuccess(int i, Header[] headers, String responseString) {
            Log.a("responseString", " ==== " + responseString);
            mErrorLayout.setLayoutState(EmptyLayout.HIDE_LAYOUT);
            // The Result is stored in the field before parsing, so showFriends can report a non-OK
            // status.
            result = JsonUtils.parseResult(responseString);
            // The Cache-Control header carries the server timeout as text after "=", so a value
            // of 20 becomes 20000 ms. A non-numeric value falls back to 30000 ms. This applies
            // only to an OK result with a Cache-Control header.
            String cacheControl = CacheManager.findCacheControl(headers);
            if(result.isOK() && cacheControl != null){
                /**
                 *  get server time out
                 */
                String serverTimeOut = cacheControl.trim();
                int beginIndex = serverTimeOut.indexOf("=")+1;
                int endIndex = serverTimeOut.length();
                if(StringUtils.isNumeric(serverTimeOut.substring(beginIndex, endIndex))){
                    cacheManager.networkTimeout = Integer.parseInt(serverTimeOut.substring(beginIndex, endIndex)) * 1000L;  // transfer unit to millisecond
                }else{
                    cacheManager.networkTimeout = 30000L;  // default 30s
                }
            }
            // Only the first page records a refresh time, under the same paged key as its cache
            // entry.
            if (pageIndex == 0 && isCacheEnabled()) {
                AppContext.setRefreshTime(getPagedCacheKey(), StringUtils.getCurrentTime());
            }
            // onRefreshStart is an empty hook, called only for responses to a refresh.
            if (state == 1) {
                onRefreshStart();
            }
            startParsing(responseString);
        }

        @Override
        public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
            // A network failure falls back to the cached copy of the requested page. With no copy,
            // CacheTask reports onLoadError.
            loadFromCache(getPagedCacheKey());
        }
    };

    /**
     * Response handler for read receipts: it only logs the response and ignores failures.
     */
    TextHttpResponseHandler readHandler = new TextHttpResponseHandler() {

        @Override
        public void onSuccess(int i, Header[] headers, String responseString) {
            Log.a("readHandler", " ====+++ " + responseString);
        }

        @Override
        public void onFailure(int i, Header[] headers, String responseString, Throwable throwable) {
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        boolean scrollEnd = false;
        // 1: refreshing, 2: loading more
        if (adapter != null && adapter.getCount() != 0 && state != 2
                && state != 1) {
            try {
                // The end is reached when the footer view's position equals the last visible
                // position. Any exception from the lookup counts as not at the end.
                scrollEnd = view.getPositionForView(adapter.getFooterView()) == view.getLastVisiblePosition() ? true : false;
            } catch (Exception e) {
                scrollEnd = false;
            }
            // A load starts only when idle, at the end, and with the footer in load-more or
            // network-error state. Example: footer STATE_LOAD_MORE on page 1 fetches page 2, while
            // footer STATE_NETWORK_ERROR on page 2 fetches page 2 again.
            if (state == 0 && scrollEnd && (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)) {
                // pageIndex is advanced before loadData, except when retrying a failed page,
                // because both the offset and the cache key read it.
                if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                    pageIndex++;
                }
                state = 2;
                loadData(true);
                adapter.setFooterText("加载中...");
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The back-to-top button appears once the first row has scrolled off.
        if (firstVisibleItem >= 1) {
            listview_top_btn.setVisibility(View.VISIBLE);
        } else {
            listview_top_btn.setVisibility(View.GONE);
        }
        // No automatic load while state is 1, 2 or 3.
        if (state == 3 || state == 2
                || state == 1)
            return;
        // When the last row is visible, the fragment is idle and the footer is in load-more state,
        // the next page is requested. Setting state to 2 first keeps this and onScrollStateChanged
        // from requesting the same page twice.
        if (adapter != null && adapter.getDataSize() > 0)
            if (mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                if (state == 0 && adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                    state = 2;
                    pageIndex++;
                    loadData(true);
                }
            }
        // Passes the visible range to adapter.pauseVideoOffscreen on every scroll while the list
        // has children.
        if (view != null && view.getChildCount() > 0 && adapter != null) {
            adapter.pauseVideoOffscreen(firstVisibleItem, visibleItemCount);
        }
    }

    public void showNewMessage(TweetReadBean data) {
        // Does nothing when called before the views are bound.
        if (new_msg_rlayout == null)
            return;
        if (data == null) {
            new_msg_rlayout.setVisibility(View.GONE);
            return;
        }
        // The ids are saved even when no new message is flagged, so closing the banner reports the
        // latest ones.
        String isHasNew = data.getIsHasNew();
        this.latestMsgId = data.getLatestMsgId();
        this.latestMsgUserId = data.getLatestMsgUserId();
        // "1" marks a new message. Any other value, including empty or null, hides the banner.
        if (!StringUtils.isEmpty(isHasNew) && isHasNew.equals("1")) {
            show_msg_tv.setText(data.getMessageText());
            String name = data.getSenderName();
            if (StringUtils.needsFormat(name)) {
                name = StringUtils.formatName(name);
            }
            // Name and time are HTML-escaped before going into the font tags, so characters such
            // as < in them display as text and are not parsed as markup.
            show_name_and_context.setText(Html.fromHtml("<font color=\"#159dff\">" + TextUtils.htmlEncode(name) + ":</font><font color=\"#303030\">" + TextUtils.htmlEncode(data.getCreateTime()) + "</font>"));
            // The 500 ms slide-in from one view width to the left plays only when the banner was
            // hidden, so updates while it is already shown do not replay it.
            if (new_msg_rlayout.getVisibility() == View.GONE) {
                TranslateAnimation top_top = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                top_top.setDuration(500);
                new_msg_rlayout.startAnimation(top_top);
            }
            new_msg_rlayout.setVisibility(View.VISIBLE);
        } else {
            new_msg_rlayout.setVisibility(View.GONE);
        }
    }

}
