package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of LessonDoingBean for the list screens. The parser hands the same list to both setters.
 */
public class LessonDoingBeanList implements ListEntity<LessonDoingBean> {

	private ArrayList<LessonDoingBean> items = new ArrayList<LessonDoingBean>();

	public void setItems(ArrayList<LessonDoingBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<LessonDoingBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<LessonDoingBean> getList() {
		return items;
	}
}
