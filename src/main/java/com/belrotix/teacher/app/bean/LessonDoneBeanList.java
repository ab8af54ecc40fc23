package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of LessonDoneBean for the list screens. The parser hands the same list to both setters.
 */
public class LessonDoneBeanList implements ListEntity<LessonDoneBean> {

	private ArrayList<LessonDoneBean> items = new ArrayList<LessonDoneBean>();
	private int pageSize;

	public void setItems(ArrayList<LessonDoneBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<LessonDoneBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<LessonDoneBean> getList() {
		return items;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
