package com.belrotix.teacher.app.bean;

/**
 * A lesson to start or to evaluate (parseLessonToAttendList, parseStudentToEvaluateList):
 * lesson_starttime in remark, the state passed in by the caller in lessonName, lesson_id in
 * lessonDate, lesson_name in status, mode in lessonTime, student_id in classroom, student_avatar in
 * subject, student_name in teacherName, telephone in grade, lesson_endtime in note.
 */
public class LessonDoingBean extends Entity {

	private String remark;
	private String lessonName;
	private String lessonDate;
	private String status;
	private String lessonTime;
	private String classroom;
	private String subject;
	private String teacherName;
	private String grade;
	private String note;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	// JSON key lesson_starttime, in ms.
	public String getBeginTime() {
		return remark;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	// JSON key student_avatar.
	public String getAvatar() {
		return subject;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	// JSON key student_name.
	public String getStudentName() {
		return teacherName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	// JSON key lesson_endtime, in ms.
	public String getEndTime() {
		return note;
	}
}
