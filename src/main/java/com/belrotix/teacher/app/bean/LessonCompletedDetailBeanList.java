package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of LessonCompletedDetailBean for the list screens. The parser hands the same list to both setters.
 */
public class LessonCompletedDetailBeanList implements ListEntity<LessonCompletedDetailBean> {

	private ArrayList<LessonCompletedDetailBean> items = new ArrayList<LessonCompletedDetailBean>();

	public void setItems(ArrayList<LessonCompletedDetailBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<LessonCompletedDetailBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<LessonCompletedDetailBean> getList() {
		return items;
	}
}
