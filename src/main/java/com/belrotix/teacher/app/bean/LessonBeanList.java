package com.belrotix.teacher.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of LessonBean for the list screens. The parser hands the same list to both setters.
 */
public class LessonBeanList implements ListEntity<LessonBean> {

	private ArrayList<LessonBean> lessons = new ArrayList<LessonBean>();

	public void setLessons(ArrayList<LessonBean> lessons) {
		this.lessons = lessons;
	}

	public void setLessonList(ArrayList<LessonBean> lessonList) {
		this.lessons = lessonList;
	}

	@Override
	public List<LessonBean> getList() {
		return lessons;
	}
}
