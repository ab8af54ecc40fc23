package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of LessonSettingClassTimeBean for the list screens. The parser hands the same list to both setters.
 */
public class LessonSettingClassTimeBeanList implements ListEntity<LessonSettingClassTimeBean> {

	private ArrayList<LessonSettingClassTimeBean> items = new ArrayList<LessonSettingClassTimeBean>();

	public void setItems(ArrayList<LessonSettingClassTimeBean> items) {
		this.items = items;
	}

	public void setItemList(ArrayList<LessonSettingClassTimeBean> itemList) {
		this.items = itemList;
	}

	@Override
	public List<LessonSettingClassTimeBean> getList() {
		return items;
	}
}
