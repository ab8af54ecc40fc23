package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of UserStudentDetailBean for the list screens. The parser hands the same list to both setters.
 */
public class UserStudentDetailBeanList implements ListEntity<UserStudentDetailBean> {

	private List<UserStudentDetailBean> items = new ArrayList<UserStudentDetailBean>();

	public void setItems(List<UserStudentDetailBean> items) {
		this.items = items;
	}

	public void setItemList(List<UserStudentDetailBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<UserStudentDetailBean> getList() {
		return items;
	}
}
