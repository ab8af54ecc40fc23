/*
 * Holds one evaluation of a finished lesson: the lesson name and date, score, comment, teacher
 * comment, and the student's name and id, all as text. Every field except studentId has a getter;
 * studentId is only written.
 */
package com.belrotix.teacher.app.bean;

public class LessonCompletedDetailEvaBean extends Entity {

	private String lessonName;
	private String lessonDate;
	/**
	 * The score is stored as a string, so any numeric use must parse it and handle null or
	 * non-numeric text first.
	 */
	private String evaluationScore;
	private String evaluationComment;
	private String teacherComment;
	private String studentName;
	private String studentId;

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

	public String getEvaluationScore() {
		return evaluationScore;
	}

	public void setEvaluationScore(String evaluationScore) {
		this.evaluationScore = evaluationScore;
	}

	public String getEvaluationComment() {
		return evaluationComment;
	}

	public void setEvaluationComment(String evaluationComment) {
		this.evaluationComment = evaluationComment;
	}

	public String getTeacherComment() {
		return teacherComment;
	}

	public void setTeacherComment(String teacherComment) {
		this.teacherComment = teacherComment;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}
}
