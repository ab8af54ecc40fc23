/*
 * Holds one lesson as plain strings, with a getter and setter pair for most fields and only a
 * setter for start time, remark and end time. Every field starts null and stays null until its
 * setter runs. Nothing here parses, checks or converts a value, so dates, times, status and the
 * delete flag keep whatever text they were given. It extends Entity.
 */
package com.belrotix.teacher.app.bean;

public class LessonNoArrangeBean extends Entity {

	/**
	 * Every date and time field is a String, so comparing or sorting lessons means parsing them
	 * first; as text, "9:00" sorts after "10:00".
	 */
	private String lessonDate;
	private String updateTime;
	private String createTime;
	private String lessonName;
	private String lessonCode;
	private String deleteFlag;
	private String className;
	private String subject;
	private String teacherName;
	private String grade;
	private String startTime;
	private String remark;
	private String status;
	private String classroom;
	private String endTime;

	public String getLessonDate() {
		return lessonDate;
	}

	public void setLessonDate(String lessonDate) {
		this.lessonDate = lessonDate;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	public String getLessonCode() {
		return lessonCode;
	}

	public void setLessonCode(String lessonCode) {
		this.lessonCode = lessonCode;
	}

	public String getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Status is text, so compare it with equals rather than ==.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getClassroom() {
		return classroom;
	}

	public void setClassroom(String classroom) {
		this.classroom = classroom;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
