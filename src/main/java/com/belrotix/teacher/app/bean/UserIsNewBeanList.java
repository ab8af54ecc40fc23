package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of UserIsHasNewBean for the list screens. The parser hands the same list to both setters.
 */
public class UserIsNewBeanList implements ListEntity<UserIsHasNewBean> {

	private ArrayList<UserIsHasNewBean> items = new ArrayList<UserIsHasNewBean>();

	public void setItems(ArrayList<UserIsHasNewBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<UserIsHasNewBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<UserIsHasNewBean> getList() {
		return items;
	}

	public List<UserIsHasNewBean> getData() {
		return items;
	}
}
