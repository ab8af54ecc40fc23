/*
 * Supplies row views for a list of DetailListBean items. It inflates a detail row and tags it with
 * a holder the first time, then reuses the tagged holder afterwards.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.DetailListBean;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

import org.kymjs.kjframe.KJBitmap;

public class DetailListAdapter extends ListBaseAdapter<DetailListBean> {

	private final KJBitmap bitmapLoader = new KJBitmap();

	@Override
	@SuppressLint({ "InflateParams", "CutPasteId" })
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A missing tag means the view was not set up here, so a fresh row is inflated instead of
		// casting the tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.detail_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		try {
			final DetailListBean db = (DetailListBean) dataList.get(position);

			final String tm = db.getTime();

			// Only a non-empty time is parsed. A value that is not a valid long throws and is
			// swallowed by the catch below, and the row view is returned either way.
			if (StringUtils.isNotEmpty(tm)) {
				long time = Long.parseLong(tm);
			}

		} catch (Exception e) {
		}
		return convertView;
	}

	static class ViewHolder {

		@InjectView(R.id.show_time_tv)
		CustomerBrandTextView show_time_tv;
		@InjectView(R.id.detail_money)
		CustomerBrandTextView detail_money;
		@InjectView(R.id.show_order_number_tv)
		CustomerBrandTextView show_order_number_tv;
		@InjectView(R.id.detail_type_tv)
		CustomerBrandTextView detail_type_tv;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
