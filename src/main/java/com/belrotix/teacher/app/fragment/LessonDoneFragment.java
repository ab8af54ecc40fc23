/*
 * Shows a teacher's completed lessons in a pull-to-refresh list with page-by-page loading, a login
 * overlay and a calendar button. A load goes through loadData, which either reads a cached page
 * via CacheTask or calls requestData. The HTTP handler passes the body to ParserTask, which parses
 * it off the main thread, saves it with SaveCacheTask and ends in showData; network or parse
 * failures fall back to the cache and then to onLoadError. The integer mState and the page index
 * are checked by the refresh and scroll handlers before they start a load, and onLoadFinished
 * returns mState to 0. A broadcast receiver registered in onCreate and unregistered in onDestroy
 * refreshes or shows the login overlay on logout, user change and lesson updates.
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
import com.belrotix.teacher.app.adapter.LessonDoneAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseFragment;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.Entity;
import com.belrotix.teacher.app.bean.LessonDoneBean;
import com.belrotix.teacher.app.bean.LessonDoneBeanList;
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

public class LessonDoneFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, 
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Prefix of every cache key; with category "5" and page 0, getPageCacheKey yields
	 * "lessonDong__5_0_0".
	 */
	private static final String CACHE_PREFIX = "lessonDong_";
	/**
	 * Error type of mErrorLayout saved in onDestroyView; -1 means nothing was saved, so initView
	 * keeps whatever its branch set.
	 */
	protected int errorState = -1;
     /**
      * Zero-based page index: it is reset to 0 by each refresh and incremented by the scroll
      * handlers, it is part of the cache key, and it decides in showData whether the adapter is
      * cleared.
      */
     int page = 0;
     /**
      * Adapter data size recorded by updateAdapter after each showData.
      */
     private int lastItemCount = 0;
    CacheManager cacheManager = new CacheManager();
    private boolean needRefresh = true;
    /**
     * Category sent with the course-list request, passed to the JSON parser and built into the
     * cache key.
     */
    private String category = "5";
   /**
    * Value of getPageSize from the last parsed response; showData passes it to
    * LessonViewPagerFragment as the done count.
    */
   private int totalCount = 0;
	@InjectView(R.id.banner_rightbtn_img_layout) 		protected RelativeLayout banner_rightbtn_img_layout;
	@InjectView(R.id.error_layout) 						protected EmptyLayout mErrorLayout;
	@InjectView(R.id.banner_rightbtn_tv_layout)			protected RelativeLayout banner_rightbtn_tv_layout;
	@InjectView(R.id.banner_rightbtn_img) 				protected ImageView banner_rightbtn_img;
    @InjectView(R.id.listview)                          protected ListView mListView;
    @InjectView(R.id.swiperefreshlayout)                protected SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.banner_layout) 					protected RelativeLayout banner_layout;
    @InjectView(R.id.banner_leftbtn_layout) 			protected RelativeLayout banner_leftbtn_layout;
    @InjectView(R.id.banner_middler_img) 				protected ImageView banner_middler_img;
    @InjectView(R.id.unlogin_layout) 					protected RelativeLayout unlogin_layout;
    @InjectView(R.id.banner_middle_tv) 					protected CustomerBrandTextView banner_middle_tv;
    @InjectView(R.id.banner_left_tv) 					protected CustomerBrandTextView banner_left_tv;
    @InjectView(R.id.banner_rightbtn_tv) 				protected CustomerBrandTextView banner_rightbtn_tv;
    protected LessonDoneAdapter adapter;
    /**
     * At most one cache read is kept: loadFromCache cancels the previous one before starting
     * another, and onDestroy cancels it.
     */
    private AsyncTask<String, Void, ListEntity<LessonDoneBean>> cacheTask;
    private ParserTask parserTask;
    /**
     * Status parsed from the last response body; showData shows its message once if it is not ok
     * and then clears it.
     */
    protected Result result;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Fields are injected before initBanner and initView because both of them dereference the
        // bound views.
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
        if (null != args) {
            args.getInt("BUNDLE_KEY_YHX_TEACHER", -1);
        }
        // The receiver is registered against the activity here and unregistered in onDestroy, so
        // it stays active while the view is destroyed and recreated.
        IntentFilter filter = new IntentFilter("com.belrotix.teacherapp.action.LOGOUT");
        filter.addAction("com.belrotix.teacherapp.action.USER_CHANGE");
        filter.addAction("com.belrotix.teacherapp.action.UPDATE_LESSON_DONED");
        getActivity().registerReceiver(actionReceiver, filter);
    }
    
	
    /**
     * Only the middle title and the right text button are made visible, and the enclosing banner
     * layout is hidden. The empty click listener set here is replaced in initView, which registers
     * this fragment on the same layout.
     */
    private void initBanner() {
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
    	banner_rightbtn_tv_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
	}
	
	/**
	 * If the adapter already exists, this instance has run initView before: the adapter is
	 * reattached and, for a logged-in user, mState is set to 0 so that onRefresh's guard lets a
	 * refresh through. Otherwise a new adapter is created, and the first page is loaded when
	 * auto-load is on and a user is logged in. A saved errorState is applied last, so it overrides
	 * either branch.
	 */
	@Override
	public void initView(View view) {
		unlogin_layout.setOnClickListener(this);
		mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        // Retrying from the error screen resets to page 0 and sets mState to 1 directly, calling
        // loadData(true) without going through onRefresh, so it starts whatever mState held
        // before.
        mErrorLayout.setOnLayoutClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 0;
                mState = 1;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData(true);
            }
        });

        banner_rightbtn_tv_layout.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(this);
        if (null != adapter) {
        	mListView.setAdapter(adapter);
        	mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        	if(!AppContext.getInstance().isLogin()){
        		unlogin_layout.setVisibility(View.VISIBLE);
			}else{
				unlogin_layout.setVisibility(View.GONE);
				if (needRefresh) {
		            mState = 0;
		            onRefresh();
		        }
			}
        } else {
        	adapter = createAdapter();
        	mListView.setAdapter(adapter);
        	if(isAutoLoad()){
                if(AppContext.getInstance().isLogin()){
                	unlogin_layout.setVisibility(View.GONE);
                	mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    mState = 0;
                    loadData(true);
                }else{
                	unlogin_layout.setVisibility(View.VISIBLE);
                }
        	}else{
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        if(errorState!=-1){
        	mErrorLayout.setErrorType(errorState);
        }
    }
	 @Override
	    public void onDestroyView() {
	        // Saving the error type lets initView restore the same error or empty screen when the
	        // view is recreated.
	        errorState = mErrorLayout.getErrorState();
	        super.onDestroyView();
	    }
		 @Override
		    public void onDestroy() {
		        // Both tasks are cancelled and the receiver is unregistered so that their
		        // onPostExecute handlers and the broadcast handler do not run after destruction.
		        cancelCacheTask();
		        cancelParserTask();
		        getActivity().unregisterReceiver(actionReceiver);
		        super.onDestroy();
		    }
		 
		    /**
		     * Ignored while mState is 1. Otherwise it scrolls to the top, shows the spinner,
		     * resets to page 0 and loads with isRefresh true, which makes shouldUseCache choose
		     * the network whenever the device is online.
		     */
		    @Override
		    public void onRefresh() {
		    	if (mState != 1) {
					mListView.setSelection(0);
					showRefreshing();
					page = 0;
					mState = 1;
					loadData(true);
				}
		    }
		    
		    protected String getCacheKey() {
				return CACHE_PREFIX+"_"+category+"_"+page;
			}
		    /**
		     * Records getPageSize of the parsed list into totalCount; a null result leaves
		     * totalCount unchanged and is returned as is.
		     */
		    protected LessonDoneBeanList parseResponse(String responseString ) throws Exception{
				LessonDoneBeanList data = JsonUtils.parseDoneClassList(responseString, category);
				if(data!=null){
					totalCount = data.getPageSize();
				}
				return data;
			}
		    
		    /**
		     * ParserTask saves the LessonDoneBeanList returned by parseResponse, so this cast
		     * matches what SaveCacheTask wrote; any other stored type throws on CacheTask's
		     * background thread.
		     */
		    protected LessonDoneBeanList toListEntity(Serializable data) {
				return  (LessonDoneBeanList) data;
			}
		    protected boolean isEmptyHintEnabled() {
				return true;
			}

		    protected boolean isRefreshEnabled() {
				return true;
			}
		    @Override
		    public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
			}

    @Override
    public void onStop() {
        super.onStop();
    }

    protected LessonDoneAdapter createAdapter() {
        return new LessonDoneAdapter();
    }

    TextHttpResponseHandler responseHandler =new TextHttpResponseHandler(){



        @Override
        public void onSuccess(int i, Header[] headers, String s) {
        	result = JsonUtils.parseResult(s);
    		// Timeout comes from the text after the first "=" in Cache-Control. For example,
    		// "...=20" gives 20 * 1000 = 20000 ms, and a non-numeric tail gives 30000. If there is
    		// no "=", the whole header text is tested.
    		String cacheControl = CacheManager.findCacheControl(headers);
    		if(result.isOk()&& cacheControl!=null){
    			String headString = cacheControl.trim();
    			int number = headString.indexOf( "=");
    			int length = headString.length();
    			String string = headString.substring(number+1, length);
    			if(StringUtils.isNumeric(string)) {
    				cacheManager.networkTimeout = Integer.parseInt(string)*1000L;
    			}else{
    				cacheManager.networkTimeout = 30*1000;
    			}
    		}
            // The refresh time of page 0 is stamped before the isAdded check, so a response that
            // arrives after detachment still resets the expiry that onResume checks.
            if (page == 0 && isCacheable()) {
        		AppContext.setRefreshTime(getPageCacheKey(),StringUtils.getCurrentTime());
    		}
            if (!isAdded()) {
                return;
            }
            if (mState == 1) {
                onLoadStarted();
            }

            parseAsync(s);
        }

        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            if (!isAdded()) {
                return;
            }
            // Any HTTP failure falls back to the cached copy of the current page; when there is
            // none, CacheTask calls onLoadError.
            loadFromCache(getPageCacheKey());
        }
    };
    protected void requestData() {
    	String userId = AppContext.getInstance().getLoginUser().getUserId();
    	// With a null or empty user id no request is sent, so the load is ended here.
    	if(userId!=null && !userId.equals("")){
    		 YHXApi.getTeacherCourseList(userId, category, responseHandler);
    	}else{
    		onLoadFinished();
    	}
    	
    }
    
    /**
     * Compares the time since the current page's last stored refresh with getCacheDuration. It
     * returns false only when isCacheable is false, which the isCacheable shown here, returning
     * true, never is.
     */
    private boolean isCacheExpired(){
		String time = AppContext.getRefreshTime(getPageCacheKey());

		long elapsed = StringUtils.getTimeDifference(time, StringUtils.getCurrentTime());
		if (isCacheable()) {
			return elapsed > getCacheDuration();
		}else{
			return false;
		}
	}
    protected long getCacheDuration() {
		// 30 * 24 * 60 = 43200, compared directly with the value returned by
		// StringUtils.getTimeDifference.
		return 30 * 24 * 60;
	}
    @Override
    public void onResume() {
        super.onResume();

        // A stale page forces a full refresh on each resume, subject to onRefresh's mState guard.
        if(isCacheExpired()){
            onRefresh();
        }
        MobclickAgent.onPageStart("已完成_"+LessonDoneFragment.class.getName());
    }
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("已完成_"+LessonDoneFragment.class.getName());
	}
    /**
     * Appends the page again to getCacheKey, so each page of each category has its own entry.
     */
    final String getPageCacheKey() {
		return new StringBuilder(getCacheKey()).append("_").append(page).toString();
    }
    protected boolean isCacheable() {
		return true;
	}

    /**
     * The key comes from the caller, so it names the page as it was when the load was requested.
     */
    final void  loadFromCache(String cacheKey) {
    	cancelCacheTask();
        
        cacheTask = new CacheTask(getActivity()).execute(cacheKey);
    }
    private void cancelCacheTask(){
		if(cacheTask != null){
			cacheTask.cancel(true);
			cacheTask = null;
		}
	}

    protected boolean isAutoLoad() {
        return true;
    }
    /**
     * Merges a loaded page into the adapter: page 0 replaces the contents, later pages append, and
     * a null list counts as empty.
     */
    protected void showData(List<LessonDoneBean> result) {
    	 if (result == null) {
             result = new ArrayList<LessonDoneBean>();
         }
    	// A non-ok status, from the HTTP response or from ParserTask's re-parse, is shown once as
    	// a message and then cleared so that later pages do not repeat it.
    	if(this.result!=null && !this.result.isOk()){
    		AppContext.showMessage(this.result.getMessage());
    		this.result = null;
    	}
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    	if(page == 0){
    		adapter.clear();
    	}
    		// adapter states: 0 empty, 1 load more, 2 no more
    		int stateCode;
    		// For example, page 0 with 5 rows gives NO_MORE, as any page 0 does; page 2 with 12
    		// rows gives LOAD_MORE, so scrolling fetches page 3; page 2 with 0 rows gives NO_MORE;
    		// and a count of 0 plus 0 new rows gives EMPTY_ITEM with the dividers removed.
    		if(adapter.getCount()+result.size() == 0) {
    			stateCode = ListBaseAdapter.STATE_EMPTY_ITEM;
    			mListView.setDividerHeight(0);
    		}else if(result.size() == 0 || page == 0){
    			adapter.setLoadMoreEnabled(false);
    			stateCode = ListBaseAdapter.STATE_NO_MORE;
    			adapter.notifyDataSetChanged();
    		}else{
    			stateCode = ListBaseAdapter.STATE_LOAD_MORE;
    		}
    		adapter.setState(stateCode);
    		adapter.addData(result);
            // A count of exactly one after adding is treated as no data. With the hint enabled, as
            // isEmptyHintEnabled returns here, the error layout shows the no-lesson text;
            // otherwise the adapter shows its empty item.
            if(adapter.getCount()==1){
                if(isEmptyHintEnabled()){
                    mErrorLayout.setNoDataContent( getActivity().getResources().getString(R.string.empty_no_doing_lesson));
                    mErrorLayout.setErrorType(EmptyLayout.NODATA);
                }else{
                    adapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                    mListView.setDividerHeight(0);
                    adapter.notifyDataSetChanged();
                }
            }
    	    //load 回调
    		LessonViewPagerFragment.instance.setDoneCount(totalCount);
            updateAdapter();
            if (lastItemCount < (adapter.getCount() - 1)) {
       		 int position = adapter.getCount() - 1;
            }
      
    }
    /**
     * Linear scan comparing getCode of entity with each element's; it returns false for a null
     * entity or an empty list and true on the first match.
     */
    protected boolean containsEntity(List<? extends Entity> list,Entity entity){
		int length = list.size();
		if(entity != null)
			for(int i=0;i<length;i++){
				if(entity.getCode() == list.get(i).getCode())
					return true;
			}
		return false;
	}
    private void updateAdapter() {
		adapter.notifyDataSetChanged();
		lastItemCount = adapter.getDataSize();
	}
    
    protected int getPageSize() {
		return 12;
	}
	protected void onLoadStarted() {
	}
	/**
	 * Only page 0 without any cached copy gets the full network-error screen. Otherwise the loaded
	 * rows stay visible and the adapter shows its network-error state, which onScrollStateChanged
	 * treats as retryable.
	 */
	protected void onLoadError(String msg) {
        if (page == 0 && !cacheManager.isExist(getActivity(), getPageCacheKey())) {
        	mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // adapter state 5: network error
            adapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
        	adapter.notifyDataSetChanged();
        }	
	}
	/**
	 * Resetting mState to 0 lets refresh and scroll loads start again. The cache path always ends
	 * here, the parse path ends here on success, and requestData calls it when no user id is set.
	 */
	protected void onLoadFinished() {
        hideRefreshing();
        mState = 0;
    }
	private void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
	private void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
        	mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
            // 防止多次重复刷新
        }
    }
	
	/**
	 * Only the latest response is parsed: an older task still running is cancelled, so its
	 * onPostExecute does not run.
	 */
	final void parseAsync(String data) {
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
	 * Reads one cached page on a background thread through a weak reference to the activity and
	 * converts it with toListEntity. On the main thread it then shows the rows or reports an
	 * error, and in both cases ends the load.
	 */
	private class CacheTask extends android.os.AsyncTask<String, Void, ListEntity<LessonDoneBean>> {
        private final WeakReference<Context> contextRef;
        private CacheTask(Context context) {
            contextRef = new WeakReference<Context>(context);
        }
        @Override
        protected ListEntity<LessonDoneBean> doInBackground(String... params) {
            // If the activity has been collected, contextRef.get() returns null and that null is
            // passed to readObject as is.
            Serializable data = cacheManager.readObject(contextRef.get(), params[0]);
            if (data == null) {
                return null;
            }
            return toListEntity(data);
        }

        /**
         * Called only from onPostExecute; the super call reaches AsyncTask's base onPostExecute,
         * which does nothing.
         */
        protected void handleCachedResult(ListEntity<LessonDoneBean> result) {
            super.onPostExecute(result);
            if(result != null){
                showData(result.getList());
            }else{
                LessonDoneFragment.this.onLoadError(null);
            }

            onLoadFinished();
        }


        @Override
        protected void onPostExecute(ListEntity<LessonDoneBean> result) {
            handleCachedResult(result);
        }
    }
	/**
	 * Parses the response body in doInBackground and stores the rows and a failure flag in fields
	 * that onPostExecute reads on the main thread; it returns no value.
	 */
	class ParserTask extends AsyncTask<Void, Void, String> {
        private final String responseText;
        private List<LessonDoneBean> lessonList;
        private boolean parseFailed;
        public ParserTask(String responseText) {
            this.responseText = responseText;
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
            	// A null parse result makes the calls that follow throw; that exception is caught
            	// below and handled as a parse failure.
            	ListEntity<LessonDoneBean> data = parseResponse(responseText);
            	// 保存缓存
                new SaveCacheTask(getActivity(), data, getPageCacheKey()).execute();
                lessonList = data.getList();
                
                // An empty or missing list re-reads the status so that showData can display the
                // server's message.
                if(lessonList==null || lessonList.size()<=0){
                	result = JsonUtils.parseResult(responseText);
                }
                
            } catch (Exception e) {
                e.printStackTrace();
                parseFailed = true;
            }
            return null;
        }
        @Override
        protected void onPostExecute(String data) {
            onParseResult(data);
        }
        protected void onParseResult(String data) {
            super.onPostExecute(data);
            // After a failure the current page's cache is tried instead; after success the rows
            // are shown and the load is finished.
            if (parseFailed) {
                loadFromCache(getPageCacheKey());
            } else {
                showData(lessonList);
                onLoadFinished();
            }
        }
    }

    /**
     * Logout only shows the login overlay and keeps the current rows. User change and lesson
     * update hide the overlay and set mState to 0 before onRefresh, so the refresh runs even while
     * one is marked in progress.
     */
    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belrotix.teacherapp.action.LOGOUT")) {
            	unlogin_layout.setVisibility(View.VISIBLE);
            } else if(action.equals("com.belrotix.teacherapp.action.USER_CHANGE")){
            	unlogin_layout.setVisibility(View.GONE);
            	mState = 0;
            	onRefresh();
            }else if(action.equals("com.belrotix.teacherapp.action.UPDATE_LESSON_DONED")){
            	unlogin_layout.setVisibility(View.GONE);
            	mState = 0;
            	onRefresh();
            }
        }
    };

	/**
	 * The calendar opens only for a logged-in user. Otherwise, as for a tap on the login overlay,
	 * a toast is shown and the login screen is started.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.banner_rightbtn_tv_layout:
			if(AppContext.getInstance().isLogin()){
				Intent intent = new Intent();  
		     	intent.setClass(getActivity(), CalendarActivity.class); 
		     	startActivity(intent);  
			 }else{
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

	/**
	 * Detects the end of the list by comparing the footer's position with the last visible
	 * position; a lookup that throws counts as not at the end. It loads only when mState is 0 and
	 * the adapter shows load-more or network error.
	 */
	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) {

		// 数据为空--不用继续下面代码了
		if (adapter == null || adapter.getCount() == 0) {
			return;
		}
		// 判断是否滚动到底部
		boolean scrollEnd = false;
		try {
			if (absListView.getPositionForView(adapter.getFooterView()) == absListView
					.getLastVisiblePosition())
				scrollEnd = true;
		} catch (Exception e) {
			scrollEnd = false;
		}
		if(mState == 1 || mState==2){
			return;
		}

		// State 5 allows a retry of the failed page. page is incremented only from state 1, before
		// loadData, so the cache key names the new page.
		if ( mState == 0 &&  scrollEnd && (adapter.getState()==ListBaseAdapter.STATE_LOAD_MORE || adapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR)) {
			if (adapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
				page++;
			}
			mState = 2;
			loadData(false);
			adapter.showFooterLoading();
		}
	
	}

	/**
	 * Runs on every scroll callback, so setting mState to 2 before loadData blocks re-entry until
	 * onLoadFinished; mState 3 also blocks. Because page is above 0 here, passing isRefresh true
	 * changes nothing in shouldUseCache, whose isRefresh clause needs page 0.
	 */
	@Override
	public void onScroll(AbsListView absListView, int i, int i1, int i2) {
		 if(mState==3 || mState == 2 || mState == 1 || adapter==null || adapter.getDataSize()<=0)return ;
		 //滑动到最后一项时
		if(mListView.getLastVisiblePosition() == (mListView.getCount() -1)){
			//在满足是STATE_LOAD_MORE状态下
			if(mState==0 && adapter.getState()== ListBaseAdapter.STATE_LOAD_MORE){
				mState = 2;
				page++;
				loadData(true);
			}
		}
		
	} 
	/**
	 * Reads page after the caller has changed it, so the cache check and the request both concern
	 * the new page.
	 */
	protected void loadData(boolean isRefresh) {
		String cacheKey = getPageCacheKey();
		if (shouldUseCache(isRefresh))
			loadFromCache(cacheKey);
		else
			requestData();			
    }
	/**
	 * The cache is used in three cases: there is no connection; page 0 is cached and this is not a
	 * refresh; or a later page is cached and not expired. For example, an online refresh of page 0
	 * goes to the network, while scrolling to a cached, unexpired page 2 reads the cache.
	 */
	protected boolean shouldUseCache(boolean isRefresh) {
		String cacheKey = getPageCacheKey();
		return (!TDevice.hasInternet()) || 
			   (cacheManager.isExist(getActivity(),cacheKey) && !isRefresh  && page == 0) || 
			   (cacheManager.isExist(getActivity(),cacheKey) && !cacheManager.isCacheExpired(getActivity(),cacheKey) && page != 0);
	}
	/**
	 * Writes one parsed page under the key fixed when the task was built, so a later change of
	 * page does not change where it is stored.
	 */
	private class SaveCacheTask extends
			AsyncTask<Void, Void, Void> {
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
}
