package com.belrotix.teacher.app.base;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list adapters. It keeps the rows in one list (reachable as dataList and as data)
 * and, after the rows, a footer row whose look follows the list state:
 * 0 empty (the no-data text), 1 more to load (loading), 2 no more, 3 no data (only the footer),
 * 4 less than one page (no footer row), 5 network error.
 * The screens count on that last row: getCount() == 1 after a load means the list is empty, and
 * they find the end of the list through getFooterView(). Turning the footer off
 * (setFooterEnabled(false) and its other names) therefore keeps the row but leaves it empty and
 * flat in states 1, 2 and 5; the no-data text of state 0 still shows.
 * Subclasses draw a row by overriding one of getRealView, getItemView, bindView or
 * createItemView (all with the same arguments), or getView itself.
 */
public class ListBaseAdapter<T> extends BaseAdapter {

	public static final int STATE_EMPTY_ITEM = 0;
	public static final int STATE_LOAD_MORE = 1;
	public static final int STATE_NO_MORE = 2;
	public static final int STATE_NO_DATA = 3;
	public static final int STATE_LESS_ONE_PAGE = 4;
	public static final int STATE_NETWORK_ERROR = 5;

	/** The rows. data is the same list under the name some subclasses use. */
	protected ArrayList<T> dataList = new ArrayList<T>();
	protected ArrayList<T> data = dataList;

	protected int state = STATE_LESS_ONE_PAGE;
	/** Whether the footer row shows the loading / no-more / error look. */
	protected boolean footerEnabled = true;
	protected int noDataTextRes = 0;
	protected String footerLoadingText = "加载中...";

	private LinearLayout footerView;
	private ProgressBar footerProgress;
	private TextView footerText;
	private int footerPadding;

	// ---- state ----

	public void setState(int state) {
		this.state = state;
		notifyDataSetChanged();
	}

	public void setFooterState(int state) {
		setState(state);
	}

	public int getState() {
		return state;
	}

	public int getFooterState() {
		return getState();
	}

	public void setFooterEnabled(boolean enabled) {
		this.footerEnabled = enabled;
		notifyDataSetChanged();
	}

	public void setLoadMoreEnabled(boolean enabled) {
		setFooterEnabled(enabled);
	}

	public void setHasMore(boolean hasMore) {
		setFooterEnabled(hasMore);
	}

	public void setFooterVisible(boolean visible) {
		setFooterEnabled(visible);
	}

	public void setShowFooter(boolean show) {
		setFooterEnabled(show);
	}

	public void setFlag(boolean flag) {
		setFooterEnabled(flag);
	}

	public void setNoDataText(int resId) {
		this.noDataTextRes = resId;
		notifyDataSetChanged();
	}

	// ---- data ----

	public int getDataSize() {
		return dataList.size();
	}

	public int getDataCount() {
		return getDataSize();
	}

	public ArrayList<T> getData() {
		return dataList;
	}

	public ArrayList<T> getItems() {
		return getData();
	}

	/** Replaces the rows. The list object stays the same, so dataList and data stay joined. */
	public void setData(List<T> list) {
		dataList.clear();
		if (list != null) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void setItems(List<T> list) {
		setData(list);
	}

	public void addData(List<T> list) {
		if (list != null && !list.isEmpty()) {
			dataList.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void appendData(List<T> list) {
		addData(list);
	}

	public void addItems(List<T> list) {
		addData(list);
	}

	public void removeItem(Object item) {
		dataList.remove(item);
		notifyDataSetChanged();
	}

	public void clear() {
		dataList.clear();
		notifyDataSetChanged();
	}

	public void clearData() {
		clear();
	}

	/** Index of the last row, -1 when there is none. */
	public int getLastPosition() {
		return dataList.size() - 1;
	}

	// ---- BaseAdapter ----

	@Override
	public int getCount() {
		switch (state) {
			case STATE_NO_DATA:
				return 1;
			case STATE_EMPTY_ITEM:
			case STATE_LOAD_MORE:
			case STATE_NO_MORE:
			case STATE_NETWORK_ERROR:
				return dataList.size() + 1;
			default:
				return dataList.size();
		}
	}

	@Override
	public T getItem(int position) {
		if (position >= 0 && position < dataList.size()) {
			return dataList.get(position);
		}
		return null;
	}

	// The same typed item under the other names the screens use for it.
	public T getItemData(int position) {
		return getItem(position);
	}

	public T getFriend(int position) {
		return getItem(position);
	}

	public T getCityItem(int position) {
		return getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return isFooterPosition(position) ? 1 : 0;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/** The footer row is not a row of data, so it cannot be tapped. */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isFooterPosition(position);
	}

	private boolean isFooterPosition(int position) {
		if (state == STATE_NO_DATA) {
			return true;
		}
		return getCount() > dataList.size() && position == dataList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isFooterPosition(position)) {
			return buildFooter(parent.getContext());
		}
		return getRealView(position, convertView, parent);
	}

	protected View getRealView(int position, View convertView, ViewGroup parent) {
		return getItemView(position, convertView, parent);
	}

	protected View getItemView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}

	protected View bindView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent);
	}

	protected View createItemView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/** The inflater subclasses build their rows with. */
	protected LayoutInflater getLayoutInflater(Context context) {
		return LayoutInflater.from(context);
	}

	// ---- footer ----

	public View getFooterView() {
		return footerView;
	}

	public View getLastItemView() {
		return getFooterView();
	}

	/** Shows the loading look on the footer row (when the footer is on). */
	public void setFooterViewLoading() {
		setFooterViewLoading(footerLoadingText);
	}

	public void setFooterViewLoading(String text) {
		if (footerView != null && footerEnabled) {
			showFooter(true, text);
		}
	}

	public void setFooterText(String text) {
		setFooterViewLoading(text);
	}

	public void showLoadingFooter() {
		setFooterViewLoading();
	}

	public void showFooterLoading() {
		setFooterViewLoading();
	}

	public void showLoading() {
		setFooterViewLoading();
	}

	public void loadMore() {
		setFooterViewLoading();
	}

	private View buildFooter(Context context) {
		if (footerView == null) {
			footerView = new LinearLayout(context);
			footerView.setOrientation(LinearLayout.HORIZONTAL);
			footerView.setGravity(Gravity.CENTER);
			footerPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					context.getResources().getDisplayMetrics());
			footerView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
			footerView.addView(footerProgress);
			footerText = new TextView(context);
			footerText.setTextColor(Color.parseColor("#777777"));
			footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			footerText.setPadding(footerPadding / 2, 0, 0, 0);
			footerView.addView(footerText);
		}
		switch (state) {
			case STATE_LOAD_MORE:
				showFooter(true, footerLoadingText);
				break;
			case STATE_NO_MORE:
				showFooter(false, "已加载全部");
				break;
			case STATE_NETWORK_ERROR:
				showFooter(false, "网络异常，加载失败");
				break;
			default:
				if (noDataTextRes != 0) {
					showFooter(false, context.getString(noDataTextRes));
				} else {
					showFooter(false, "暂无数据");
				}
				break;
		}
		return footerView;
	}

	/** Fills the footer row, or leaves it empty and flat when the footer is off. */
	private void showFooter(boolean loading, String text) {
		boolean visible = footerEnabled || state == STATE_EMPTY_ITEM || state == STATE_NO_DATA;
		if (!visible) {
			footerView.setPadding(0, 0, 0, 0);
			footerProgress.setVisibility(View.GONE);
			footerText.setVisibility(View.GONE);
			return;
		}
		footerView.setPadding(footerPadding, footerPadding, footerPadding, footerPadding);
		footerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		footerText.setVisibility(View.VISIBLE);
		footerText.setText(text);
	}
}
