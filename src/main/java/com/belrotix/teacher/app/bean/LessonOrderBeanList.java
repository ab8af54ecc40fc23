package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of LessonOrderBean for the list screens. The parser hands the same list to both setters.
 */
public class LessonOrderBeanList implements ListEntity<LessonOrderBean> {

	private ArrayList<LessonOrderBean> items = new ArrayList<LessonOrderBean>();

	public void setItems(ArrayList<LessonOrderBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<LessonOrderBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<LessonOrderBean> getList() {
		return items;
	}
}
