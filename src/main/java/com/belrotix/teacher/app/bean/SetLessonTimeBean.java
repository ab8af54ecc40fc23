package com.belrotix.teacher.app.bean;

/**
 * The time chosen for one lesson of a class course.
 */
public class SetLessonTimeBean {

	private String startTime;
	private String endTime;

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
