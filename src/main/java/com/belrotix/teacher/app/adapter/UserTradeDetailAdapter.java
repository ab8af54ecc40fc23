/*
 * Fills account transaction rows from the inherited data list. The date goes into the order number
 * view and the amount into the time view, and the item name is parsed as a number to pick the type
 * label and a signed, colored amount. Rows are reused through a ViewHolder tagged on the view. Any
 * exception while a row is filled clears the type and amount text.
 */
package com.belrotix.teacher.app.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.belrotix.teacher.app.R;
import com.belrotix.teacher.app.base.ListBaseAdapter;
import com.belrotix.teacher.app.bean.UserTradeDetailBean;
import com.belrotix.teacher.app.util.StringUtils;
import com.belrotix.teacher.app.view.CustomerBrandTextView;

/**
 *
 * @Description:我的账户列表适配器
 */
public class UserTradeDetailAdapter extends ListBaseAdapter<UserTradeDetailBean> {

	@SuppressLint({"InflateParams","CutPasteId"})
	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.detail_list_item, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		try {
			UserTradeDetailBean item = this.data.get(position);
			// The top divider shows only in the first row; it has to be hidden in every other row
			// because a recycled view can come from row 0.
			if(position==0){
				vh.view_line0.setVisibility(View.VISIBLE);
			}else{
				vh.view_line0.setVisibility(View.GONE);
			}

			vh.show_time_tv.setText(item.getAmount());

			String number = item.getDate();
			// Both branches show the same date text. order_number_tv is visible only when it
			// starts with "1". A null date throws here, and the catch clears the type and amount
			// below.
			if(number.startsWith("1")) {
				vh.show_order_number_tv.setText(item.getDate());
				vh.order_number_tv.setVisibility(View.VISIBLE);
			}else{
				vh.show_order_number_tv.setText(item.getDate());
				vh.order_number_tv.setVisibility(View.GONE);
			}

			String typeMoney=item.getItemName();
			// An item name that StringUtils.isEmpty accepts shows the first label and +0.00
			// without being parsed.
			if(StringUtils.isEmpty(typeMoney)) {
				vh.detail_type_tv.setText("\u6536\u5165");
				vh.detail_money.setText("+0.00");
			}else {
				// A non-numeric value throws here, and the catch below clears the type and amount.
				float money=Float.parseFloat(typeMoney);
				// Positive amounts get the first label and a green value with a plus sign, so 12.5
				// becomes +12.50. Zero and negative amounts get the second label in black, so -3
				// shows as -3.00 and 0 as 0.00.
				if (money > 0) {
					vh.detail_type_tv.setText("\u6536\u5165");
					vh.detail_money.setText(Html.fromHtml("<font color=\"#259b24\">+" + String.format("%.2f", money) + "</font>"));
				} else {
					vh.detail_type_tv.setText("\u63d0\u73b0");
					vh.detail_money.setText(Html.fromHtml("<font color=\"#000000\">" + String.format("%.2f", money) + "</font>"));
				}
			}

		}catch(Exception e){
			e.printStackTrace();
			// Clearing both views here keeps a recycled row from showing the previous item's type
			// and amount after a failure.
			vh.detail_type_tv.setText("");
			vh.detail_money.setText("");
		}

		return convertView;
	}

	static class ViewHolder {
		/** 交易号*/
		@InjectView(R.id.order_number_tv)
		CustomerBrandTextView order_number_tv;
		/** 订单号*/
		@InjectView(R.id.show_order_number_tv)
		CustomerBrandTextView show_order_number_tv;
		/** 收入/提现*/
		@InjectView(R.id.detail_type_tv)
		CustomerBrandTextView detail_type_tv;
		/** 交易时间*/
		@InjectView(R.id.show_time_tv)
		CustomerBrandTextView show_time_tv;
		/**交易额*/
		@InjectView(R.id.detail_money)
		CustomerBrandTextView detail_money;
		@InjectView(R.id.view_line0)
		View view_line0;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
