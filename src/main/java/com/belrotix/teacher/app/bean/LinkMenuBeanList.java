package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of LinkMenuBean for the list screens. The parser hands the same list to both setters.
 */
public class LinkMenuBeanList implements ListEntity<LinkMenuBean> {

	private ArrayList<LinkMenuBean> items = new ArrayList<LinkMenuBean>();

	public ArrayList<LinkMenuBean> getItems() {
		return items;
	}

	public void setItems(ArrayList<LinkMenuBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<LinkMenuBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<LinkMenuBean> getList() {
		return items;
	}

	public ArrayList<LinkMenuBean> getItemList() {
		return items;
	}
}
