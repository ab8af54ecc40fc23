/*
 * Shows one completed lesson's details: a header bound from the first returned bean and a paged
 * list of that bean's evaluations, with pull-to-refresh, scroll-to-load-more and a retry on the
 * error layout. Every load goes through loadData, which either reads a serialized list from
 * CacheManager in CacheTask or calls the course-detail API. A successful response is parsed off
 * the UI thread in ParserTask, saved back to the cache and handed to onListLoaded. A failed
 * request or parse falls back to the cache and then to onLoadFailed. The static loadState and the
 * page index mPage, which is part of every cache key, decide which loads may start, and
 * resetLoadState returns loadState to idle after each finished load.
 */
package com.belrotix.teacher.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.LessonCompletedDetailAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.Entity;
import com.belrotix.teacher.app.bean.LessonCompletedDetailBean;
import com.belrotix.teacher.app.bean.LessonCompletedDetailBeanList;
import com.belrotix.teacher.app.bean.ListEntity;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.cache.CacheManager;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.util.UIHelper;
import com.belrotix.teacher.app.view.CustomerBrandTextView;
import com.belrotix.teacher.app.widget.AvatarView;

import org.apache.http.Header;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LessonCompleteDetailActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,  AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Values for loadState, kept apart from the adapter's footer states in ListBaseAdapter.
	 */
	public static final int STATE_IDLE = 0;
	public final static int STATE_REFRESHING = 1;
	public final static int STATE_LOADING_MORE = 2;
	public final static int STATE_NO_MORE = 3;
	public final static int STATE_ERROR = 4;
	private static final String CACHE_KEY_PREFIX = "lesson_completed_";
	/**
	 * Static, so the value is shared by every instance of this activity; initData sets it back to
	 * idle before its first load.
	 */
	public static int loadState = STATE_IDLE;
	
    @InjectView(R.id.listview)
    protected ListView mListView;

    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;

    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @InjectView(R.id.banner_leftbtn_layout)
    protected RelativeLayout banner_leftbtn_layout;

	@InjectView(R.id.back_btn_layout)
	protected RelativeLayout back_btn_layout;

	@InjectView(R.id.banner_rightbtn_tv_layout)
	protected RelativeLayout banner_rightbtn_tv_layout;

	@InjectView(R.id.banner_rightbtn_img_layout)
	protected RelativeLayout banner_rightbtn_img_layout;

	@InjectView(R.id.banner_middler_img)
	protected ImageView banner_middler_img;

	@InjectView(R.id.banner_middle_tv)
	protected CustomerBrandTextView banner_middle_tv;

	@InjectView(R.id.banner_rightbtn_img)
	protected ImageView banner_rightbtn_img;

	@InjectView(R.id.banner_left_tv)
	protected CustomerBrandTextView banner_left_tv;

	/**
	 * Filled from intent extras in initData. The three ids feed both the API call and the cache
	 * key, and the two times are shown unchanged in the header.
	 */
	private String studentId;
	private String classId;
	private String orderId;
	private String startTime;
	private String endTime;

	private CustomerBrandTextView mLessonTypeTv;
	private CustomerBrandTextView mOrderNumTv;
	private AvatarView mAvatarView;
	private CustomerBrandTextView mStudentNameTv;
	private CustomerBrandTextView mStartTimeTv;
	private CustomerBrandTextView mEndTimeTv;
	private CustomerBrandTextView mClassProgressTv;
	private CustomerBrandTextView mCompletedProgressTv;

    protected LessonCompletedDetailAdapter mAdapter;
    protected Result mResult;

    /**
     * -1 means no stored error type; any other value is applied to the error layout at the end of
     * initData.
     */
    protected int mErrorState = -1;

	/**
	 * Zero-based page index. On page 0 onListLoaded clears the adapter and the success handler
	 * records a cache time.
	 */
	int mPage = 0;
    /**
     * Adapter data size as of the last refreshAdapter call.
     */
    private int mPrevCount = 0;

    private CacheManager mCacheManager = new CacheManager();

    /**
     * loadFromCache and parseAsync cancel the previous task before starting another, so at most
     * one cache read and one parse are in flight.
     */
    private AsyncTask<String, Void, ListEntity<LessonCompletedDetailBean>> mCacheTask;
    private ParserTask mParserTask;

	protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }
    protected LessonCompletedDetailAdapter createAdapter() {
        return new LessonCompletedDetailAdapter();
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject looks up views. The header is added
        // before initData calls setAdapter, an order that older ListView versions require for
        // addHeaderView.
        setContentView(getLayoutId());
		setActionBarTitle("已完成课程的评价");
        ButterKnife.inject(this);
		initListHeader();
		initBanner();
        initData();
		// Registered with AppManager here and removed again in onDestroy.
		AppManager.getInstance().addActivity(this);
	}

	/**
	 * Leaves only the back button and the middle title visible; the back button closes this
	 * activity.
	 */
	private void initBanner(){
		banner_left_tv.setVisibility(View.GONE);
		banner_leftbtn_layout.setVisibility(View.GONE);
		back_btn_layout.setVisibility(View.VISIBLE);
		banner_middle_tv.setVisibility(View.VISIBLE);
		banner_middle_tv.setText(getString(R.string.lesson_comment_text));
		banner_middler_img.setVisibility(View.GONE);
		banner_rightbtn_img_layout.setVisibility(View.GONE);
		banner_rightbtn_tv_layout.setVisibility(View.GONE);
		back_btn_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The header is added as a selectable item, so list positions are shifted by one.
	 */
	private void initListHeader(){
		mListView.addHeaderView(createHeaderView(),null,true);
	}

	/**
	 * Inflates the header without a parent and keeps references to its text views and avatar, so
	 * bindHeader can fill them later.
	 */
	protected View createHeaderView(){
		View mHeader = LayoutInflater.from(this).inflate(R.layout.lesson_completed_header_layout,null);
		mLessonTypeTv = (CustomerBrandTextView)mHeader.findViewById(R.id.lesson_type_tv);
		mOrderNumTv = (CustomerBrandTextView)mHeader.findViewById(R.id.order_num_tv);
		mStudentNameTv = (CustomerBrandTextView)mHeader.findViewById(R.id.student_name_tv);
		mStartTimeTv = (CustomerBrandTextView)mHeader.findViewById(R.id.start_time_tv);
		mEndTimeTv = (CustomerBrandTextView)mHeader.findViewById(R.id.end_time_tv);
		mClassProgressTv = (CustomerBrandTextView)mHeader.findViewById(R.id.class_progress_tv);
		mCompletedProgressTv = (CustomerBrandTextView)mHeader.findViewById(R.id.completed_progress_tv);
		mAvatarView = (AvatarView)mHeader.findViewById(R.id.iv_avatar);
		return mHeader;
	}

	/**
	 * A null bean leaves the header unchanged. The lesson-type label takes its first text when
	 * getLessonName is "1" and the other text otherwise. A name that passes
	 * StringUtils.isPhoneNumber and has exactly 11 characters goes through formatPhoneNumber; any
	 * other value is shown as is. Start and end times come from the intent extras, not from the
	 * bean.
	 */
	private void bindHeader(LessonCompletedDetailBean bean){
		if(bean != null){
			if(bean.getLessonName().equals("1")){
				mLessonTypeTv.setText("一对一");
			}else{
				mLessonTypeTv.setText("班课");
			}
			mOrderNumTv.setText("订单号  "+bean.getStudentName());
			String str = bean.getTeacherName();
			if(StringUtils.isPhoneNumber(str)){
				if(str.length()==11){
					mStudentNameTv.setText(StringUtils.formatPhoneNumber(str));
				}else{
					mStudentNameTv.setText(str);
				}
			}else {
				mStudentNameTv.setText(str);
			}
			mStartTimeTv.setText("开始时间  "+startTime);
			mEndTimeTv.setText("结束时间  "+endTime);
			mCompletedProgressTv.setText(bean.getSubject());
			// Renders "/" plus getGrade() in one color, followed by the hours unit in a second
			// color; for a grade of 20 the text reads "/20" and then the unit.
			mClassProgressTv.setText(Html.fromHtml("<font color=\"#fbc400\">"+"/"+bean.getGrade()+"</font><font color=\"#303030\">"+"课时"+"</font>"));
			mAvatarView.setAvatarUrl(bean.getStartTime());
		}
	}

    /**
     * On a fresh start mAdapter is still null, so the else branch creates it. Because
     * isRefreshEnabled returns true, it then shows the loading state and starts loadData(false)
     * for page 0.
     */
    public void initData() {

		studentId = getIntent().getStringExtra("student_id");
		classId = getIntent().getStringExtra("class_id");
		orderId = getIntent().getStringExtra("order_id");
		startTime = getIntent().getStringExtra("startTime");
		endTime = getIntent().getStringExtra("endTime");

		mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
				R.color.swiperefresh_color2, R.color.swiperefresh_color3,
				R.color.swiperefresh_color4);

        // Tapping the error layout restarts from page 0 as a refresh. loadData(true) then skips
        // the page-0 cache shortcut in shouldUseCache and goes to the network whenever one is
        // available.
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPage = 0;
				loadState = STATE_REFRESHING;
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadData(true);
			}
		});

		banner_rightbtn_tv_layout.setOnClickListener(this);

		mListView.setOnItemClickListener(this);
		mListView.setOnScrollListener(this);

        // With an existing adapter the list is reattached, and data is fetched only on the first
        // load, which mFirstLoad tracks.
        if (mAdapter != null) {
			mListView.setAdapter(mAdapter);
			mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			if(mFirstLoad){
				mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadState = STATE_IDLE;
				mFirstLoad = false;
				loadData(false);
			}
        } else {
            mAdapter = createAdapter();
            mListView.setAdapter(mAdapter);
            if (isRefreshEnabled()) {
            	mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
				loadState = STATE_IDLE;
				mFirstLoad = false;
				loadData(false);
			} else {
				mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			}
        }
        if (mErrorState != -1)
			mErrorLayout.setErrorType(mErrorState);
	}
    @Override
    public void onDestroy() {
        // Cancelling the pending cache read and parse stops their onPostExecute, which touches
        // views and the adapter, from running after destroy; once cancelled, AsyncTask calls
        // onCancelled instead.
        cancelCacheTask();
        cancelParserTask();
		AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }
    /**
     * Ignored while a refresh is already running. Otherwise it scrolls to the top, shows the
     * spinner and reloads page 0, bypassing the page-0 cache shortcut.
     */
    @Override
    public void onRefresh() {
		if (loadState != STATE_REFRESHING) {
			mListView.setSelection(0);
			showRefreshing();
			mPage = 0;
			loadState = STATE_REFRESHING;
			loadData(true);
		}
    }

    /**
     * Keyed by all three course ids and the page, so different courses and pages get separate
     * cache entries.
     */
    protected String getBaseCacheKey() {
        return CACHE_KEY_PREFIX + studentId + "_" + classId + "_" + orderId + "_" + mPage;
    }
    /**
     * Throws when the content cannot be parsed, and ParserTask treats that as a failed load.
     */
    protected LessonCompletedDetailBeanList parseList(String content) throws Exception {
        return JsonUtils.parseLessonCompletedDetail(content);
    }
    /**
     * Casts a cached object back to the list type; CacheTask relies on the cache holding what
     * ParserTask saved under the same key.
     */
    protected LessonCompletedDetailBeanList toBeanList(Serializable serializable) {
        return (LessonCompletedDetailBeanList) serializable;
    }

    /**
     * 发起请求
     */
    protected void requestNetwork() {
		// The request carries only the three ids and the response handler; mHttpHandler takes over
		// from here.
		YHXApi.getCourseDetailForTeacher(studentId, classId, orderId,mHttpHandler);
    }
    protected boolean isEmptyViewEnabled() {
        return true;
    }
    /** 是不是第一次加载数据 */
	private boolean mFirstLoad = true;

    @Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Redraws the list and records the new data size in mPrevCount.
	 */
	private void refreshAdapter() {
    	mAdapter.notifyDataSetChanged();
        mPrevCount = mAdapter.getDataSize();
    }
    /**
     * 是开启刷新
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
    /**
     * 获得缓存的key
     * 
     * @return
     */
    final String getCurrentCacheKey() {
        // Appends the page a second time, after the course's ids. For page 0 the key is
        // "lesson_completed_" + studentId + "_" + classId + "_" + orderId + "_0" + "_0".
        return new StringBuilder(getBaseCacheKey()).append("_").append(mPage).toString();
    }
    /**
     * 是否开启缓存
     * 
     * @return
     */
    protected boolean isCacheEnabled() {
        return true;
    }
    protected boolean shouldLoadOnStart() {
        return true;
    }
    /**
     * 加载数据
     * 
     * @param refresh
     */
    protected void loadData(boolean refresh) {
        // Uses the cache when shouldUseCache allows it and the network otherwise. Both paths end
        // in onListLoaded or onLoadFailed, followed by resetLoadState.
        final String key = getCurrentCacheKey();
        if (shouldUseCache(refresh)) {
            loadFromCache(key);
        } else {
            requestNetwork();
        }
    }
    protected boolean shouldUseCache(boolean refresh) {
        final String key = getCurrentCacheKey();
        // The cache is used in three cases: no network at all, whether or not an entry exists;
        // page 0 with a cached entry when this is not a refresh; or a later page with an unexpired
        // cached entry. For example, opening page 0 online with a cache entry reads the cache,
        // while a pull-to-refresh on page 0 goes to the network.
        return !TDevice.isNetworkAvailable()
                || (mCacheManager.isExist(this, key) && !refresh && mPage == 0) //第一页不请求网络
                || (mCacheManager.isExist(this, key) && !mCacheManager.isCacheExpired(this, key) && mPage != 0);
    }
    /**
     * 缓存是否过期
     *
     * @return
     */
    private boolean isCacheExpired() {
        // Expired means the time since the stored refresh time for the current key is longer than
        // getCacheValidity. This only applies while caching is enabled; with caching off the
        // method returns false.
        String cacheTime = AppContext.getRefreshTime(getCurrentCacheKey());
        long current = StringUtils.getCurrentTime();
        long elapsed = StringUtils.timeDifference(cacheTime, current);
        if (isCacheEnabled() && elapsed > getCacheValidity()) {
            return true;
        }
        return false;
    }
    /**
     * 获取缓存时间有效期，只有在isCacheEnabled()返回true时才有效
     *
     * @return second
     */
    protected long getCacheValidity() {
        // Twelve hours expressed in seconds: 60 * 60 * 12 = 43200.
        return 60 * 60 * 12;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isCacheExpired()) {
            // 缓存过期刷新列表
            onRefresh();
        }
    }
    /**
     * Replaces any running cache read with a new one for key; the result arrives on the UI thread
     * in CacheTask.onPostExecute.
     */
    final void loadFromCache(String key) {
        cancelCacheTask();
        mCacheTask = new CacheTask(this).execute(key);
    }
    private void cancelCacheTask() {
        if (mCacheTask != null) {
            mCacheTask.cancel(true);
            mCacheTask = null;
        }
    }
    /**
     * 列表数据加载完毕后调用此方法
     */
    protected void onListLoaded(List<LessonCompletedDetailBean> beans) {
    	// A null list is treated as an empty page.
    	if (beans == null) {
    		beans = new ArrayList<LessonCompletedDetailBean>();
    	}
		// Shows the server's message whenever the last parsed result reports failure, even if rows
		// follow.
		if (mResult != null && !mResult.isOk()) {
			AppContext.showToast(mResult.getMessage());
		}
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Page 0 replaces the rows, and later pages append to them.
        if (mPage == 0) {
			mAdapter.clear();
        }
        int state;
        // The footer state is set from the bean count before any rows are added. No rows at all
        // gives the empty state. An empty later page, or a first page shorter than getPageSize,
        // gives no-more and turns loading more off. Anything else keeps load-more. For example,
        // page 0 returning 5 beans with a page size of 12 yields STATE_NO_MORE.
        if (mAdapter.getCount() + beans.size() == 0) {
			state = ListBaseAdapter.STATE_EMPTY_ITEM;
            mListView.setDividerHeight(0);
        } else if (beans.size() == 0
        		           || (beans.size() < getPageSize() && mPage == 0)) {
        	state = ListBaseAdapter.STATE_NO_MORE;
            mAdapter.setLoadMoreEnabled(false);
            mAdapter.notifyDataSetChanged();
        } else {
        	state = ListBaseAdapter.STATE_LOAD_MORE;
        }
        mAdapter.setState(state);
        // Only the first bean is used: it fills the header, and its evaluations become the list
        // rows.
        if (beans != null && beans.size() > 0){
			bindHeader(beans.get(0));
			mAdapter.addData(beans.get(0).getEvaluations());
		}
        // An adapter count of one after adding data is treated as no content. That is shown either
        // by the error layout's no-data view or by the adapter's empty-item state.
        if (mAdapter.getCount() == 1) {
            if (isEmptyViewEnabled()) {
            	mErrorLayout.setNoDataContent(getResources().getString(R.string.empty_no_doing_lesson));
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
            	mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
                mListView.setDividerHeight(0);
                mAdapter.notifyDataSetChanged();
            }
        }
        refreshAdapter();
        if (mPrevCount < mAdapter.getCount() - 1) {
            int index = mAdapter.getCount() - 1;
        }
    }
    /**
     * 判断包含
     */
    protected boolean containsEntity(List<? extends Entity> items, Entity object) {
        // Matches by comparing getCode with ==; a null object returns false without scanning.
        int count = items.size();
        if (object != null) {
			for (int i = 0; i < count; i++) {
                if (object.getCode() == items.get(i).getCode()) {
					return true;
				}
            }
        }
        return false;
    }
    /**
     * Page length that onListLoaded uses to recognise a short first page.
     */
    protected int getPageSize() {
    	return 12;
    }
    /**
     * 数据加载完后调用此方法
     */
    protected void onDataLoaded() {
	}
    /**
     * 加载失败调用此方法
     */
    protected void onLoadFailed(String errorMsg) {
        // On page 0 with no cached entry, the whole error layout shows a network error. Otherwise
        // the existing rows stay and the footer switches to the network-error state, which a later
        // scroll to the footer retries.
        if (mPage == 0 && !mCacheManager.isExist(this, getCurrentCacheKey())) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
			// 加载失败，拉取网络数据失败,仍然显示原始数据
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
			mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
			mAdapter.notifyDataSetChanged();
        }
    }
    /**
     * Called after each finished load so that the scroll listeners and onRefresh can start new
     * loads again.
     */
    protected void resetLoadState() {
        hideRefreshing();
        loadState = STATE_IDLE;
    }
    private void showRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Disabling the swipe layout while refreshing stops another pull gesture from starting
            // a second refresh.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }
    private void hideRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }
    final void parseAsync(String content) {
        // Only the newest response is parsed; an older parse that is still running is cancelled
        // first.
        cancelParserTask();
        mParserTask = new ParserTask(content);
        mParserTask.execute();
    }

    private void cancelParserTask() {
        if (mParserTask != null) {
            mParserTask.cancel(true);
            mParserTask = null;
        }
    }

	/**
	 * 当滚动组件
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 数据为空--不用继续下面代码了
		// 是否滚动到底部
		if (mAdapter != null && mAdapter.getCount() != 0 && loadState != STATE_LOADING_MORE && loadState != STATE_REFRESHING) {
			boolean scrollEnd = false;
			// Any exception while locating the footer counts as not being at the end.
			try {
				if (view.getPositionForView(mAdapter.getFooterView()) == view
						.getLastVisiblePosition()) {
					scrollEnd = true;
				}
			} catch (Exception e) {
				scrollEnd = false;
			}

			if (loadState == STATE_IDLE && scrollEnd) {
				// Loads the next page while the footer allows more (state 1), or the same page
				// again after a failed load (state 5).
				if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
						|| mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
					if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
						mPage++;
					}
					// Setting loading-more before loadData stops onScroll and later state changes
					// from starting a second load for the same page.
					loadState = STATE_LOADING_MORE;
					loadData(false);
					mAdapter.setFooterViewLoading();
					return;
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
            // Fires during scrolling when the last list row is visible, the adapter has data and
            // its footer allows more. It advances mPage and loads with refresh set, so a later
            // page uses the cache only when an unexpired entry exists or there is no network.
            if(loadState != STATE_NO_MORE && loadState != STATE_LOADING_MORE && loadState != STATE_REFRESHING){
                if (mAdapter != null && mAdapter.getDataSize() > 0 && mListView.getLastVisiblePosition() == mListView.getCount() - 1) {
                    if (loadState == STATE_IDLE) {
                    	if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE) {
                    		loadState = STATE_LOADING_MORE;
                            mPage ++;
                            loadData(true);
                        }
                    }
                }
            }
	}

	@Override
	public void onClick(View v) {
		// The right banner text layout opens CalendarActivity only for a logged-in user.
		// Otherwise, as for the unlogin layout, it shows the not-logged-in toast and the login
		// screen.
		switch (v.getId()){
			case R.id.unlogin_layout:
				AppContext.showToast(R.string.unlogin);
				UIHelper.showLoginActivity(LessonCompleteDetailActivity.this);
				break;
			case R.id.banner_rightbtn_tv_layout:
				if(AppContext.getInstance().isLogin()){
					Intent intent = new Intent();
					intent.setClass(LessonCompleteDetailActivity.this, CalendarActivity.class);
					startActivity(intent);
				}else {
					AppContext.showToast(R.string.unlogin);
					UIHelper.showLoginActivity(LessonCompleteDetailActivity.this);
				}
				break;
			default:break;
		}
	}

	TextHttpResponseHandler mHttpHandler = new TextHttpResponseHandler() {

		@Override
		public void onSuccess(int i, Header[] headers, String s) {
			// mResult is kept for the toast in onListLoaded. The cache time is recorded only for
			// page 0, under the same key that isCacheExpired reads.
			Result res = JsonUtils.parseResult(s);
			mResult = res;
			if (mPage == 0 && isCacheEnabled()) {
				AppContext.setCacheTime(getCurrentCacheKey(), StringUtils.getCurrentTime());//保存生成缓存的时间
			}
			parseAsync(s);
		}

		@Override
		public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
			// A failed request falls back to the cached copy of the current page; CacheTask
			// reports a load failure if there is none.
			loadFromCache(getCurrentCacheKey());
		}
	};

    /**
     * Writes a parsed list to the cache off the UI thread; the weak reference lets the activity be
     * collected while the write is still pending.
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> mContextRef;
        private final Serializable mData;
        private final String mCacheKey;

        private SaveCacheTask(Context context, Serializable data, String key) {
            mContextRef = new WeakReference<>(context);
            mData = data;
            mCacheKey = key;
        }
        @Override
        protected Void doInBackground(Void... params) {
            mCacheManager.saveObject(mContextRef.get(), mData, mCacheKey);
            return null;
        }
    }
    private class CacheTask extends
            AsyncTask<String, Void, ListEntity<LessonCompletedDetailBean>> {
        private final WeakReference<Context> mContextRef;

        private CacheTask(Context context) {
            mContextRef = new WeakReference<>(context);
        }
        @Override
        protected ListEntity<LessonCompletedDetailBean> doInBackground(String... params) {
            // A missing entry yields null, which onPostExecute turns into onLoadFailed.
            Serializable list = mCacheManager.readObject(mContextRef.get(), params[0]);
            if (list == null) {
                return null;
            } else {
                return toBeanList(list);
            }
        }
        @Override
        protected void onPostExecute(ListEntity<LessonCompletedDetailBean> list) {
            super.onPostExecute(list);
            if (list != null) {
                onListLoaded(list.getList());
            } else {
                onLoadFailed(null);
            }
            // Runs on both a cache hit and a miss, so the load state returns to idle either way.
            resetLoadState();
        }
    }
    /**
     * Parses a response off the UI thread and keeps the beans, the whole list for caching and a
     * failure flag for onPostExecute.
     */
    class ParserTask extends AsyncTask<Void, Void, String> {
        private final String mJson;
        private List<LessonCompletedDetailBean> mBeans;
        private Serializable mData;
        private boolean mFailed;

        public ParserTask(String json) {
            mJson = json;
        }
        @Override
        protected String doInBackground(Void... params) {
            try {
                LessonCompletedDetailBeanList list = parseList(mJson);
                mBeans = list.getList();
                mData = list;
                // An empty or missing list re-reads the response as a Result so its message can
                // reach the toast in onListLoaded.
                if(mBeans != null && mBeans.size() > 0){
                }else{
	                mResult = JsonUtils.parseResult(mJson);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse error marks the task as failed, and onPostExecute then falls back to
                // the cache.
                mFailed = true;
            }
            return null;
        }

		@Override
		protected void onPostExecute(String t) {
			super.onPostExecute(t);
			if (mFailed) {
				loadFromCache(getCurrentCacheKey());
			} else {
				if (isCacheEnabled() && mData != null) {
					// Each successful parse is saved under the current page's key before the rows
					// are shown.
					new SaveCacheTask(LessonCompleteDetailActivity.this, mData, getCurrentCacheKey()).execute();
				}
				onListLoaded(mBeans);
				// Resets the load state on the success path; the failure path resets through
				// CacheTask instead.
				resetLoadState();
			}
		}
    }
}
