package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of UserTradeDetailBean for the list screens. The parser hands the same list to both setters.
 */
public class UserTradeDetailBeanList implements ListEntity<UserTradeDetailBean> {

	private ArrayList<UserTradeDetailBean> items = new ArrayList<UserTradeDetailBean>();

	public void setItems(ArrayList<UserTradeDetailBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<UserTradeDetailBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<UserTradeDetailBean> getList() {
		return items;
	}
}
