/*
 * Holds one class-time slot as strings: the day of week, section number, start and end times, and
 * a remark, each with a getter and setter. Values are stored as given, with no check that the
 * start comes before the end.
 */
package com.belrotix.teacher.app.bean;

public class LessonSettingClassTimeBean extends Entity {

	private String endTime;
	private String dayOfWeek;
	private String startTime;
	private String sectionNo;
	private String remark;

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(String dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getSectionNo() {
		return sectionNo;
	}

	public void setSectionNo(String sectionNo) {
		this.sectionNo = sectionNo;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
