package com.belrotix.teacher.app.bean;

/**
 * One half-hour cell of the week calendar. fillClassTimeSegments fills a cell in place: countLesson
 * in endSection, mode in type, time_status in startSection, class_id in startClock, lesson_id in
 * endClock, sequence in courseId, canSelect in weekDay.
 */
public class ClassTimeBean {

	private long startTime;
	private long endTime;
	private String repeatRule;
	private int endSection;
	private int type;
	private int startSection;
	private String startClock;
	private String endClock;
	private int courseId;
	private int weekDay;

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setRepeatRule(String repeatRule) {
		this.repeatRule = repeatRule;
	}

	public int getEndSection() {
		return endSection;
	}

	public void setEndSection(int endSection) {
		this.endSection = endSection;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setStartSection(int startSection) {
		this.startSection = startSection;
	}

	public String getStartClock() {
		return startClock;
	}

	public void setStartClock(String startClock) {
		this.startClock = startClock;
	}

	public void setEndClock(String endClock) {
		this.endClock = endClock;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public int getWeekDay() {
		return weekDay;
	}

	public void setWeekDay(int weekDay) {
		this.weekDay = weekDay;
	}
}
