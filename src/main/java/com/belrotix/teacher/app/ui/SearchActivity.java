/*
 * Lets the user search by keyword for places around the stored location, and sends the chosen
 * place's title out by broadcast. A search action on the keyboard goes through
 * SearchActionListener, which clears the old results and footers and calls doSearch for page 0.
 * searchPoi sends an asynchronous AMap POI query, and the reply arrives in onPoiSearched, which
 * appends to results and picks a footer or the empty-result layout. Scrolling to the last row and
 * then stopping requests the next page with the saved keyword, so results grows page by page until
 * a new search clears it.
 */
package com.belrotix.teacher.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.ChooseLocationAdapter;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.view.CustomerBrandEditText;

import java.util.ArrayList;

/**
 * 搜索地址页
 */
public class SearchActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {
    public static SearchActivity instance;
    @InjectView(R.id.edit_content_tv)
    CustomerBrandEditText edit_content_tv;
    @InjectView(R.id.iv_clear_search)
    ImageView iv_clear_search;
    @InjectView(R.id.tuichu_xinxi_rl)
    RelativeLayout tuichu_xinxi_rl;
    @InjectView(R.id.show_list_title_rlayout)
    LinearLayout show_list_title_rlayout;
    @InjectView(R.id.detail_list)
    ListView detaiList;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    /**
     * Both footer views are inflated once in initView and reused: onPoiSearched adds one, and the
     * search listener or the scroll handler removes it.
     */
    View loadingFooter;
    View noMoreFooter;
    private Context context;
    /**
     * Set by onScroll when the last row is visible and consumed by onScrollStateChanged, so each
     * stop at the bottom sends at most one page request.
     */
    private boolean hasMore = false;
    /**
     * Zero-based page number passed to the query; doSearch resets it to 0 and each stop at the
     * bottom advances it by one.
     */
    private int pageIndex = 0;
    SearchActivity activity;
    ChooseLocationAdapter adapter;
    /**
     * Backing list shared with the adapter; pages are appended to it, and only a new search action
     * clears it. Positions in onItemClick index straight into it.
     */
    ArrayList<PoiItem> results = new ArrayList<PoiItem>();

    protected int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        context = this;
        activity=this;

        ButterKnife.inject(this);
        initView();
        AppManager.getInstance().addActivity(this);
    }

    /**
     * Initview.
     */
    private void initView() {
        TDevice.showSoftKeyboardDelayed(edit_content_tv, 500L);
        //无搜索结果时显示的布局(默认gone隐藏)
        show_list_title_rlayout.setVisibility(View.GONE);
        noMoreFooter = LayoutInflater.from(context).inflate(R.layout.list_cell_isall, null);
        loadingFooter = LayoutInflater.from(context).inflate(R.layout.list_cell_footer, null);
        // 输入框的监听回车事件
        edit_content_tv
                .setOnEditorActionListener(new SearchActionListener(this));
        iv_clear_search.setOnClickListener(this);
        tuichu_xinxi_rl.setOnClickListener(this);
        detaiList.setOnItemClickListener(this);
        detaiList.setOnScrollListener(this);
        adapter = new ChooseLocationAdapter(context, results);
        detaiList.setAdapter(adapter);
    }

    /**
     * Keyword captured when the search action fires; later pages reuse it, so text edited after a
     * search does not change the next-page query.
     */
    String keyword;

    /**
     * Restarts paging from page 0 and reads the query straight from the field; the search listener
     * has already cleared results before calling this.
     */
    protected void doSearch() {
        pageIndex = 0;
        searchPoi(edit_content_tv.getText().toString(), this, pageIndex);
    }

    /**
     * Asks for the page at the current pageIndex, which onScrollStateChanged has already
     * incremented.
     */
    protected void searchNextPage() {
        searchPoi(keyword, this, pageIndex);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String locationName = results.get(i).getTitle();
        // Sends the chosen title under the extra "title" to receivers of this action, then closes
        // ChooseLocationActivity.instance through AppManager and finishes this screen.
        Intent brocast = new Intent("com.belrotix.teacherapp.action.LOCATION");
        brocast.putExtra("title", locationName);
        sendBroadcast(brocast);
        AppManager.getInstance().finishActivity(ChooseLocationActivity.instance);
        finish();
    }

    protected void loadMore(boolean isScrollBottom) {
       searchNextPage();
    }

    @Override
    protected void onDestroy() {
        // Hands this activity to AppManager before the base teardown, matching the addActivity
        // call in onCreate.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tuichu_xinxi_rl:
                finish();
                break;
            case R.id.iv_clear_search:
                // Only the field is emptied; the current results and footers stay until the next
                // search action.
                edit_content_tv.getText().clear();
                edit_content_tv.requestFocus();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }
        @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Code 1000 is treated as success; any other code leaves the list as it is and switches
        // the error layout to its network-error state.
        if (rCode == 1000) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // Each successful page is appended, not replaced, so a first page of 12 items plus a
            // second page of 5 leaves 17 rows.
            ArrayList<PoiItem> poiItems = poiResult.getPois();
            if (poiItems != null) {
                for (int i = 0; i < poiItems.size(); i++) {
                    results.add(poiItems.get(i));
                }
                adapter.notifyDataSetChanged();
            }
            // The footer choice follows the page size of 12 set in searchPoi. A full page of 12
            // shows the loading footer, since another page may exist; 1 to 11 items shows the
            // no-more footer. An empty page shows the no-results layout only when nothing has been
            // found at all, and otherwise changes nothing.
            if (poiItems != null && poiItems.size() == 12) {//可以下载更多
                detaiList.addFooterView(loadingFooter);
                // A null listener still makes the footer clickable, so the footer takes taps on
                // itself instead of reporting them as list item clicks.
                loadingFooter.setOnClickListener(null);
                show_list_title_rlayout.setVisibility(View.GONE);
            } else if (poiItems != null && poiItems.size() < 12 && poiItems.size() >= 1) {//没有更多
                detaiList.addFooterView(noMoreFooter);
                noMoreFooter.setOnClickListener(null);
                show_list_title_rlayout.setVisibility(View.GONE);
            } else if (results.size() < 1) {//没有数据-----要显示暂无可搜结果页
                // The list is hidden here; the search listener makes it visible again before the
                // next query.
                detaiList.setVisibility(View.GONE);
                show_list_title_rlayout.setVisibility(View.VISIBLE);
            }
        } else {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /**
     * 按关键字进行搜索
     *
     * @param keyWord  地点关键字
     * @param context  上下文
     * @param pageIndex 页数
     */
    public void searchPoi(String keyWord, Activity context, int pageIndex) {
        // Builds a query with an empty category and the stored city code, returning 12 results per
        // page, with page numbers counted from 0.
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", AppContext.getLocationCityCode());
        query.setPageSize(12);// 每页显示 12条数据
        query.setPageNum(pageIndex);// 查询第几页，从第0页开始算起
        PoiSearch poi = new PoiSearch(context, query);
        // Restricts results to a circle of radius 1000 around the stored latitude and longitude.
        // Double.parseDouble throws if either stored value is null or not a number, before any
        // request is sent.
        poi.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble(AppContext.getLocationLatitude()), Double.parseDouble(AppContext.getLocationLongitude())), 1000));

        // The listener must be set before searchPOIAsyn so that the reply reaches onPoiSearched on
        // this activity.
        poi.setOnPoiSearchListener(this);

        poi.searchPOIAsyn();
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // 滚到最后一行并停止滚动时加载下一页
        if (hasMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // Runs only after onScroll saw the last row and scrolling has stopped. The page number
            // is advanced before the request, so searchNextPage asks for the next page; for
            // example, it moves from 0 to 1 after the first 12 results.
            pageIndex++;
            loadMore(true);
            // Removes the loading footer while the next page loads; onPoiSearched adds a footer
            // back when the reply arrives.
            if (loadingFooter != null)
                detaiList.removeFooterView(loadingFooter);
            // Clearing the flag keeps a single stop at the bottom from sending a second request.
            hasMore = false;
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int totalItemCount) {
        // 判断是否滚到最后一行
        if (firstVisibleItem + i1 == totalItemCount && totalItemCount > 0) {
            // firstVisibleItem plus the visible count equals the total only when the last row,
            // footers included, is on screen; an empty list never qualifies. The flag stays set
            // until the next idle state uses it.
            hasMore = true;
        }
    }


    /**
     * Runs a new search when the keyboard's search action fires with a non-empty field. Any other
     * action, or an empty field, returns false so the editor's default handling runs.
     */
    static class SearchActionListener implements TextView.OnEditorActionListener {
        final SearchActivity outerActivity;

        SearchActionListener(SearchActivity activity) {
            outerActivity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                outerActivity.keyword = outerActivity.edit_content_tv.getText().toString();
                if (!StringUtils.isEmpty(outerActivity.keyword) && outerActivity.detaiList != null) {
                    outerActivity.show_list_title_rlayout.setVisibility(View.GONE);
                    // Resets the screen before the query: it empties results, refreshes the list,
                    // shows the loading state, and removes both footers so that no footer from the
                    // previous keyword remains.
                    outerActivity.results.clear();
                    outerActivity.adapter.notifyDataSetChanged();
                    outerActivity.detaiList.setAdapter(outerActivity.adapter);
                    outerActivity.mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    if (outerActivity.noMoreFooter != null) {
                        outerActivity.detaiList.removeFooterView(outerActivity.noMoreFooter);
                    }

                    if (outerActivity.loadingFooter != null) {
                        outerActivity.detaiList.removeFooterView(outerActivity.loadingFooter);
                    }

                    outerActivity.show_list_title_rlayout.setVisibility(View.GONE);
                    outerActivity.detaiList.setVisibility(View.VISIBLE);
                    outerActivity.doSearch();
                    // Hides the keyboard through the activity reference and reports the action as
                    // handled.
                    TDevice.hideSoftKeyboard(outerActivity.activity);
                    return true;
                }
            }

            return false;
        }
    }
}
