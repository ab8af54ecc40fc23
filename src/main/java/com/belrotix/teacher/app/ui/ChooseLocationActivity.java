/*
 * Lets the user choose a location title from nearby points of interest and broadcasts it.
 * initViews starts the first search, which searchPoi sends asynchronously to the AMap search
 * service around the stored coordinates. onPoiSearched appends each page of results to poiItems,
 * which the ChooseLocationAdapter displays. Scrolling to the end sets loadingMore, and when
 * scrolling stops the next page is requested. Tapping a row, no_show_layout or show_city_layout
 * broadcasts a title on the LOCATION action and closes the screen. The right banner button opens
 * SearchActivity instead.
 */
package com.belrotix.teacher.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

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
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import java.util.ArrayList;

public class ChooseLocationActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

    @InjectView(R.id.detail_list)
    ListView detaiList;
    @InjectView(R.id.tuichu_xinxi_rl)
    RelativeLayout tuichu_xinxi_rl;
    @InjectView(R.id.error_layout)
    EmptyLayout mErrorLayout;
    @InjectView(R.id.banner_rightbtn_img_layout)
    RelativeLayout banner_rightbtn_img_layout;
    @InjectView(R.id.no_show_layout)
    RelativeLayout no_show_layout;
    @InjectView(R.id.no_show_tv)
    CustomerBrandTextView no_show_tv;
    @InjectView(R.id.show_city_tv)
    CustomerBrandTextView show_city_tv;
    @InjectView(R.id.show_city_layout)
    RelativeLayout show_city_layout;

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static ChooseLocationActivity instance;
    private Context context;

    private String searchKeyword;
    private View footerView;
    public int mode = 0;
    /**
     * Accumulates results from every page. The adapter is built over this list, so appending to it
     * followed by notifyDataSetChanged updates the rows.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<PoiItem>();
    private ChooseLocationAdapter adapter;
    /**
     * Set by onScroll when the last row is visible, and consumed by onScrollStateChanged once
     * scrolling stops.
     */
    private boolean loadingMore = false;
    /**
     * Page index sent with the next search, starting at 0 and advanced by one per load-more.
     */
    private int pageNum = 0;

    protected int getLayoutId() {
        return R.layout.activity_choose_location;
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(getLayoutId());
        context = this;
        instance = this;
        ButterKnife.inject(this);
        initViews();
        AppManager.getInstance().addActivity(this);
    }

    private void initViews() {
        // Each call searches the current pageNum, and any results are appended to poiItems.
        refreshList(true);
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                refreshList(true);
            }
        });
        // The footer is one extra list row. It raises totalItemCount in onScroll and sits at
        // position poiItems.size() in onItemClick.
        footerView = LayoutInflater.from(context).inflate(R.layout.list_cell_footer, null);

        detaiList.addFooterView(footerView);
        banner_rightbtn_img_layout.setOnClickListener(this);
        show_city_tv.setText(AppContext.getLocationCity());
        no_show_layout.setOnClickListener(this);
        show_city_layout.setOnClickListener(this);
        tuichu_xinxi_rl.setOnClickListener(this);
        detaiList.setOnItemClickListener(this);
        detaiList.setOnScrollListener(this);
        adapter = new ChooseLocationAdapter(context, poiItems);
        detaiList.setAdapter(adapter);
    }


    protected void loadPois() {
        searchPoi("", this, pageNum);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // the footer row has no POI behind it
        if (position >= poiItems.size()) {
            return;
        }
        String name = poiItems.get(position).getTitle();
        Intent intent = new Intent("com.belrotix.teacherapp.action.LOCATION");
        intent.putExtra("title", name);
        sendBroadcast(intent);
        finish();
    }

    protected void refreshList(boolean clearData) {
        loadPois();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuichu_xinxi_rl:
                finish();
                break;
            case R.id.no_show_layout:
                // Sends this fixed title instead of a POI name.
                String address = "所在位置";
                Intent regain_intent = new Intent("com.belrotix.teacherapp.action.LOCATION");
                regain_intent.putExtra("title", address);
                sendBroadcast(regain_intent);
                finish();
                break;
            case R.id.show_city_layout:
                // Sends the city name stored in AppContext as the title.
                String city = AppContext.getLocationCity();
                Intent cityIntent = new Intent("com.belrotix.teacherapp.action.LOCATION");
                cityIntent.putExtra("title", city);
                sendBroadcast(cityIntent);
                finish();
                break;
            case R.id.banner_rightbtn_img_layout:
                // Opens SearchActivity without closing this screen.
                Intent intent = new Intent();
                intent.setClass(context, SearchActivity.class);
                startActivity(intent);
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
    protected void onDestroy() {
        AppManager.getInstance().finishActivity(this);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Only result code 1000 is treated as success. Any other code shows the error overlay and
        // leaves the existing rows in place.
        if (resultCode == 1000) {
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            ArrayList<PoiItem> poiItemList = poiResult.getPois();

            // A null list still hides the overlay but adds nothing.
            if (null != poiItemList) {
                int i = 0;
                PoiItem item;
                while (i < poiItemList.size()) {
                    item = poiItemList.get(i);

                    poiItems.add(item);
                    i++;
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }


    /**
     * The search has an empty type filter and uses the stored city code, with 12 results per page
     * at page number page. The stored latitude and longitude strings must parse as doubles. The
     * bound is a 1000 radius around that point.
     */
    public void searchPoi(String keyWord, Activity ctx, int page) {
        String city = AppContext.getLocationCityCode();
        PoiSearch.Query query = new PoiSearch.Query(keyWord, "", city);
        query.setPageSize(12);
        query.setPageNum(page);
        PoiSearch poiSearch = new PoiSearch(ctx, query);
        poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(Double.parseDouble(AppContext.getLocationLatitude()),
                Double.parseDouble(AppContext.getLocationLongitude())), 1000));// 设置附近范围

        poiSearch.setOnPoiSearchListener(this);// 设置数据返回的监听器
        poiSearch.searchPOIAsyn();// 开始搜索
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Example: page 0 returns 12 items, so the list has 13 rows with the footer. When the user
        // scrolls until first visible 5 plus 8 visible equals 13, loadingMore is set. On idle,
        // pageNum becomes 1, page 1 is searched, and the flag is cleared.
        if (loadingMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            pageNum++;
            refreshList(true);
            loadingMore = false;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The totalItemCount > 0 check keeps an empty list from counting as scrolled to the end.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0) {
            loadingMore = true;
        }
    }

}
