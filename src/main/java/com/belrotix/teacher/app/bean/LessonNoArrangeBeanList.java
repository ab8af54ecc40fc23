package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of LessonNoArrangeBean for the list screens. The parser hands the same list to both setters.
 */
public class LessonNoArrangeBeanList implements ListEntity<LessonNoArrangeBean> {

	private ArrayList<LessonNoArrangeBean> items = new ArrayList<LessonNoArrangeBean>();

	public void setItems(ArrayList<LessonNoArrangeBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<LessonNoArrangeBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<LessonNoArrangeBean> getList() {
		return items;
	}
}
