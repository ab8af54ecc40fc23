package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of LessonSettingBean for the list screens. The parser hands the same list to both setters.
 */
public class LessonSettingBeanList implements ListEntity<LessonSettingBean> {

	private ArrayList<LessonSettingBean> items = new ArrayList<LessonSettingBean>();
	private String message2;

	public ArrayList<LessonSettingBean> getItems() {
		return items;
	}

	public void setItems(ArrayList<LessonSettingBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<LessonSettingBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<LessonSettingBean> getList() {
		return items;
	}

	public void setMessage2(String message2) {
		this.message2 = message2;
	}
}
