/*
 * Holds one completed lesson as fourteen strings, each set separately. Getters exist for
 * attendance, lesson name, date and time, remark, classroom, subject, teacher and score;
 * studentCount, status, grade, createTime and updateTime are only written. As an Entity it carries
 * the identity-based code the list screens use to drop repeats.
 */
package com.belrotix.teacher.app.bean;

public class LessonDoneBean extends Entity {

	private String attendance;
	private String lessonName;
	private String lessonDate;
	private String lessonTime;
	/**
	 * studentCount is text, so a count needs parsing before any arithmetic.
	 */
	private String studentCount;
	private String remark;
	private String classroom;
	private String status;
	private String subject;
	private String teacherName;
	private String grade;
	/**
	 * createTime and updateTime are stored as given, with no format check.
	 */
	private String createTime;
	private String updateTime;
	private String score;

	public String getAttendance() {
		return attendance;
	}

	public void setAttendance(String attendance) {
		this.attendance = attendance;
	}

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	public String getLessonDate() {
		return lessonDate;
	}

	public void setLessonDate(String lessonDate) {
		this.lessonDate = lessonDate;
	}

	public String getLessonTime() {
		return lessonTime;
	}

	public void setLessonTime(String lessonTime) {
		this.lessonTime = lessonTime;
	}

	public void setStudentCount(String studentCount) {
		this.studentCount = studentCount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getClassroom() {
		return classroom;
	}

	public void setClassroom(String classroom) {
		this.classroom = classroom;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Returns the score text as it was set, or null if setScore never ran.
	 */
	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
