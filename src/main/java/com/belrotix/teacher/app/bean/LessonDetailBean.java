/*
 * Holds one lesson's details as nine strings, with a getter and setter for each except lessonDate,
 * which has only a setter. Unlike the list beans it does not extend Entity, so it has no identity
 * code and gets no Serializable type from a base class.
 */
package com.belrotix.teacher.app.bean;

public class LessonDetailBean {

	/**
	 * Every field is null until set, and times and dates are kept as text that is never parsed
	 * here.
	 */
	private String grade;
	private String lessonTime;
	private String classroom;
	private String lessonDate;
	private String lessonName;
	private String status;
	private String remark;
	private String teacherName;
	private String subject;

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getLessonTime() {
		return lessonTime;
	}

	public void setLessonTime(String lessonTime) {
		this.lessonTime = lessonTime;
	}

	public String getClassroom() {
		return classroom;
	}

	public void setClassroom(String classroom) {
		this.classroom = classroom;
	}

	public void setLessonDate(String lessonDate) {
		this.lessonDate = lessonDate;
	}

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
