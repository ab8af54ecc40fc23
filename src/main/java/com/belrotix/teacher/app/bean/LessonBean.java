package com.belrotix.teacher.app.bean;

/**
 * A lesson of the schedule (parseLessonShortList, parseLessonShortListSorted): start_time in
 * lessonName, lesson_name in status, lesson_status in lessonType, lesson_id in remark, t_avatar in
 * startTime, t_id in address, t_name in endTime, end_time in teacherName, and the row kind
 * ("today", "tomorrow", "no_excess", or "excess" for the placeholder) in price.
 */
public class LessonBean extends Entity {

	private String lessonName;
	private String status;
	private String lessonType;
	private String remark;
	private String startTime;
	private String address;
	private String endTime;
	private String teacherName;
	private String price;

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getLessonType() {
		return lessonType;
	}

	public void setLessonType(String lessonType) {
		this.lessonType = lessonType;
	}

	// JSON key lesson_status.
	public String getState() {
		return lessonType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	// JSON key lesson_id.
	public String getLessonId() {
		return remark;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	// JSON key t_avatar.
	public String getTeacherIcon() {
		return startTime;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	// The row kind: "excess" marks the placeholder row.
	public String getType() {
		return price;
	}
}
