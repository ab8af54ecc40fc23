/*
 * Lets the user pick a lesson from a two-level menu and reports the choice by broadcast. onCreate
 * inflates the layout, injects views and wires two left lists and a right grid to adapters. Those
 * adapters read the shared lists leftMenuList and childList. It then requests the categories from
 * the server. The response handler appends them to menuList, finds the entry whose name matches
 * the class name passed in the intent, and on the first successful load calls selectMenu to fill
 * both columns. Clicking a left entry swaps the grid's contents, and clicking a grid cell
 * broadcasts that cell's values and closes the screen.
 */
package com.belrotix.teacher.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belrotix.teacher.app.AppContext;
import com.belrotix.teacher.app.AppManager;
import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.adapter.CommentAdapter;
import com.belrotix.teacher.app.api.remote.YHXApi;
import com.belrotix.teacher.app.base.BaseActivity;
import com.belrotix.teacher.app.bean.LinkMenuBean;
import com.belrotix.teacher.app.bean.LinkMenuBeanList;
import com.belrotix.teacher.app.bean.LinkMenuChildBean;
import com.belrotix.teacher.app.bean.Result;
import com.belrotix.teacher.app.ui.empty.EmptyLayout;
import com.belrotix.teacher.app.util.JsonUtils;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.util.TDevice;
import com.belrotix.teacher.app.view.MyGridView;

import org.apache.http.Header;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooseLessonActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Overlay that covers the content while loading or after a failure. initErrorLayout makes a
     * click on it start a new request.
     */
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;

    /**
     * Created in initViews. leftAdapter is shared by select_list_left and select_list_only_left,
     * so both lists show the same rows and highlight.
     */
    public LeftListAdapter leftAdapter;
    public GridAdapter gridAdapter;
    @InjectView(R.id.select_list_left)
    ListView select_list_left;
    @InjectView(R.id.select_list_only_left)
    ListView select_list_only_left;
    @InjectView(R.id.select_list_right)
    MyGridView select_list_right;
    @InjectView(R.id.select_list_shape)
    View select_list_shape;
    @InjectView(R.id.select_list_layout)
    LinearLayout select_list_layout;
    @InjectView(R.id.tuichu_xinxi_rl)
    RelativeLayout tuichu_xinxi_rl;
    @InjectView(R.id.close_list_btn_lay)
    RelativeLayout close_list_btn_lay;

    protected Result result;
    /**
     * -1 means no saved state. When the value is not -1, initErrorLayout applies it to
     * mErrorLayout. onDestroy copies the overlay's current state into it.
     */
    protected int errorState = -1;
    protected int pageIndex = 0;
    protected int stateLoading = 1;
    private int sortType = 3;
    private int classType = 0;

    /**
     * -1 means the menu is hidden. selectMenu moves it to 0, which shows the menu and lets a left
     * click refill the grid. updateMenuVisibility treats 1 and 2 the same as 0.
     */
    private int menuState = -1;
    /**
     * Position in leftMenuList of the highlighted category. LeftListAdapter styles that row, and
     * selectMenu and LeftItemClick use it to choose which children the grid shows.
     */
    int selectedIndex = 0;
    /**
     * Ensures only the first successful response calls selectMenu. Later responses only update the
     * lists.
     */
    boolean firstLoad = true;
    /**
     * Read from the "class_name" intent extra. loadMenuList compares it with each category name to
     * choose the preselected entry.
     */
    private String className;


    /**
     * menuList holds every category received, leftMenuList is the copy the left lists display, and
     * childList holds the children of the selected category for the grid.
     */
    private ArrayList<LinkMenuBean> menuList = new ArrayList<LinkMenuBean>();
    private ArrayList<LinkMenuChildBean> childList = new ArrayList<LinkMenuChildBean>();
    private ArrayList<LinkMenuBean> leftMenuList = new ArrayList<LinkMenuBean>();
    private Context context;

    protected CommentAdapter newCommentAdapter() {
        return new CommentAdapter(this);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_choose_lesson);
        setActionBarTitle("选择科目");
        // context must be set before initViews, because GridAdapter builds its inflater from it
        // when it is constructed.
        context = this;
        // Must come before initViews, because initViews dereferences the injected fields right
        // away.
        ButterKnife.inject(this);
        initViews();
        // Registers the activity with AppManager. onDestroy removes it again.
        AppManager.getInstance().addActivity(this);
        // Issued last, because the response handler writes to mErrorLayout and the adapters, and
        // those must already exist.
        requestLessons();
    }


    private void initViews() {
        className = this.getIntent().getStringExtra("class_name");
        classType = this.getIntent().getIntExtra("class_type", 0);
        tuichu_xinxi_rl.setOnClickListener(this);
        select_list_shape.setOnClickListener(this);
        close_list_btn_lay.setVisibility(View.GONE);
        leftAdapter = new LeftListAdapter();
        gridAdapter = new GridAdapter();
        select_list_left.setOnItemClickListener(new LeftItemClick());
        select_list_only_left.setOnItemClickListener(new LeftItemClick());
        select_list_right.setOnItemClickListener(new GridClick());
        select_list_left.setAdapter(leftAdapter);
        select_list_only_left.setAdapter(leftAdapter);
        select_list_right.setAdapter(gridAdapter);
        // At this point menuList is still empty, so selectMenu only stores index 0. menuState
        // stays -1, and the next call hides the menu until data arrives.
        selectMenu(0);
        initErrorLayout();
        updateMenuVisibility();
    }

    private void initErrorLayout() {
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the page before retrying, then shows loading while requestLessons runs
                // again.
                pageIndex = 0;
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestLessons();
            }
        });
        // Restores a previously recorded overlay state. Otherwise the overlay keeps whatever state
        // requestLessons sets later.
        if (errorState != -1)
            mErrorLayout.setErrorType(errorState);
    }

    protected LinkMenuBeanList castToLessonList(Serializable serializable) {
        // Unchecked cast: any Serializable that is not a LinkMenuBeanList throws
        // ClassCastException.
        return (LinkMenuBeanList) serializable;
    }

    protected boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    private void loadMenuList(LinkMenuBeanList bean) {
        // Appends rather than replaces. The scan that follows searches the whole accumulated list.
        menuList.addAll(bean.getItemList());
        if (menuList == null || menuList.size() <= 0 || menuList.get(0) == null) {
            return;
        }
        // The first name equal to className wins; for example, names [A, B, A] with className A
        // give selectedIndex 0. If nothing matches, including when className is null,
        // selectedIndex keeps its previous value.
        for (int i = 0; i < menuList.size(); i++) {
            LinkMenuBean bean1 = menuList.get(i);
            if (bean1.getName().equals(className)) {
                selectedIndex = i;
                return;
            }
        }

    }


    /**
     * Every path ends in onFailure, and so in the network-error overlay, except a successful
     * result with a non-empty list. An exception thrown while parsing is routed there too.
     */
    protected final TextHttpResponseHandler responseHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            try {
                // An empty body counts as a failure before any parsing is attempted.
                if (StringUtils.isEmpty(responseBody)) {
                    onFailure(statusCode, headers, responseBody, null);
                    return;
                }
                Result res = JsonUtils.parseResult(responseBody);
                if (null == res) {
                    onFailure(statusCode, headers, responseBody, null);
                    return;
                }
                // The body is parsed twice: once as a generic Result for the success flag, then as
                // the menu list itself.
                if (res.isSuccess()) {
                    LinkMenuBeanList list = parseLessonList(responseBody);
                    if (list != null && list.getItemList().size() > 0) {
                        loadMenuList(list);
                        // Only the first load selects a menu. On that load, menuState is still -1,
                        // so selectMenu fills the left list and the grid.
                        if (firstLoad) {
                            firstLoad = false;
                            selectMenu(selectedIndex);
                        }
                        showContent();
                        return;
                    } else {
                        onFailure(statusCode, headers, responseBody, null);
                        return;
                    }
                } else {
                    if (!res.isSuccess()) {
                        // A server-reported failure shows its message as a toast, then falls
                        // through to onFailure below.
                        AppContext.showToast(res.getMessage());
                    }
                }


                onFailure(statusCode, headers, responseBody, null);
            } catch (Exception e) {
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable arg3) {
            // Only the overlay changes. Lists and adapters keep whatever they showed before.
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };


    protected void requestLessons() {
        // Shows loading first. Without connectivity, it toasts and switches straight to the error
        // overlay without contacting the server.
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        if (TDevice.hasInternet()) {
            YHXApi.getClassTypes(responseHandler);
        } else {
            AppContext.showToast("请检查网络设置！");
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    protected void showContent() {
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }

    protected LinkMenuBeanList parseLessonList(String body) {
        return JsonUtils.parseLinkMenuList(body);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * State -1 hides the shape, the menu layout and select_list_left. States 0 to 2 show the shape
     * and layout but leave the individual lists' visibility to the caller. Any other value changes
     * nothing.
     */
    public void updateMenuVisibility() {
        switch (menuState) {
            case -1:
                select_list_shape.setVisibility(View.GONE);
                select_list_layout.setVisibility(View.GONE);
                select_list_left.setVisibility(View.GONE);
                break;
            case 0:
                select_list_shape.setVisibility(View.VISIBLE);
                select_list_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                select_list_shape.setVisibility(View.VISIBLE);
                select_list_layout.setVisibility(View.VISIBLE);
                break;
            case 2:
                select_list_shape.setVisibility(View.VISIBLE);
                select_list_layout.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    protected void onDestroy() {
        errorState = mErrorLayout.getErrorState();
        super.onDestroy();
        // Removes the activity from AppManager, mirroring the registration in onCreate.
        AppManager.getInstance().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tuichu_xinxi_rl view closes the screen without sending any broadcast.
            case R.id.tuichu_xinxi_rl:
                finish();
                break;
            case R.id.sort_evaluate_layout:
                sortType = 1;
                pageIndex = 0;
                // falls through
            case R.id.sort_distance_layout:
                sortType = 0;
                pageIndex = 0;
                break;


        }
    }

    /**
     * Always stores the index. The rest runs only while menuState is not 0 and menuList has
     * entries, so once the menu is filled, later calls change only selectedIndex. Example: five
     * categories with className matching entry 2 gives menuState 0, five rows on the left and
     * entry 2's children in the grid.
     */
    private void selectMenu(int index) {
        selectedIndex = index;
        if (menuState != 0 && menuList != null && menuList.size() > 0) {
            menuState = 0;
            updateMenuVisibility();
            leftMenuList.clear();
            leftMenuList.addAll(menuList);
            leftAdapter.notifyDataSetChanged();
            select_list_only_left.setVisibility(View.GONE);
            select_list_left.setVisibility(View.VISIBLE);
            // Scrolls the list to its top. The highlighted row is still the one at selectedIndex,
            // which may be further down.
            select_list_left.setSelection(0);
            childList.clear();
            // selectedIndex comes from loadMenuList's scan or its previous value, so it must be a
            // valid position in the copied list.
            childList.addAll(leftMenuList.get(selectedIndex).getChildren());
            gridAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Builds the rows for both left lists from leftMenuList, styling the row at selectedIndex
     * differently from the others.
     */
    @SuppressLint("ResourceAsColor")
    class LeftListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return leftMenuList.size();
        }

        @Override
        public Object getItem(int position) {
            return leftMenuList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LeftHolder holder;
            // Recycles rows: a new row is inflated only when there is no convertView, and its
            // TextView is cached in the tag for reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(ChooseLessonActivity.this).inflate(R.layout.search_child_left_list_item, null);
                holder = new LeftHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (LeftHolder) convertView.getTag();
            }

            // Styling is set on every call, because a recycled row may still carry the highlight
            // from another position.
            if (selectedIndex == position) {
                holder.nameText.setTextColor(getResources().getColor(R.color.color_fbc400));
                holder.nameText.setTextSize(16f);
                convertView.setBackgroundResource(R.color.white);
            } else {
                holder.nameText.setTextColor(getResources().getColor(R.color.color_303030));
                holder.nameText.setTextSize(14f);
                convertView.setBackgroundResource(R.color.right_list_gray);
            }
            holder.nameText.setText(leftMenuList.get(position).getName());


            return convertView;
        }

        class LeftHolder {
            TextView nameText;
        }
    }

    /**
     * Shared by both left lists. It always moves the highlight, but refills the grid with the
     * clicked category's children only when menuState is 0.
     */
    public class LeftItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            selectedIndex = position;
            leftAdapter.notifyDataSetChanged();
            switch (menuState) {
                case 0:
                    childList.clear();
                    childList.addAll(leftMenuList.get(position).getChildren());
                    gridAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    public class RightItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {

            switch (menuState) {
                default:
                    break;
            }

        }
    }


    /**
     * The inflater is taken from context when the adapter is constructed, so initViews must run
     * after context is set.
     */
    public class GridAdapter extends BaseAdapter {

        final LayoutInflater inflater = LayoutInflater.from(context);

        @Override
        public int getCount() {
            // An empty childList gives zero cells, which is the case before any category is
            // selected.
            if (null == childList || childList.size() <= 0) {
                return 0;
            }

            return childList.size();
        }

        @Override
        public Object getItem(int position) {
            return childList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.right_gridview_item, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.name_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LinkMenuChildBean child = childList.get(position);
            // The cell's label is the child's getUrl value, the same value GridClick sends as
            // "name".
            String name = child.getUrl();
            holder.nameText.setText(name);
            return convertView;
        }

        class ViewHolder {
            TextView nameText;
        }
    }

    /**
     * Broadcasts the clicked child's getUrl value as "name" and its getName value as "classId",
     * then closes the screen. Receivers registered for this action receive the choice.
     */
    class GridClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String name = childList.get(position).getUrl();
            String classId = childList.get(position).getName();

            Intent intent = new Intent("com.belrotix.teacherapp.action.CHOOSE_LESSON");
            intent.putExtra("name", name);
            intent.putExtra("classId", classId);
            sendBroadcast(intent);

            finish();
        }
    }


}
