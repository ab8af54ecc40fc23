package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of MessageBean for the list screens. The parser hands the same list to both setters.
 */
public class MessageBeanList implements ListEntity<MessageBean> {

	private ArrayList<MessageBean> items = new ArrayList<MessageBean>();

	public void setItems(ArrayList<MessageBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<MessageBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<MessageBean> getList() {
		return items;
	}
}
