package com.belrotix.teacher.app.bean;

import java.io.Serializable;

/**
 * A teacher's rating summary (parseEvaluationHead): user_id in studentName, eva_num in teacherName,
 * eva_user_num in lessonName, eva_assess_index in score, eva_ontime_index in comment, eva_face_index
 * in date, eva_prepare_index in time, and the comment total in reply.
 */
public class EvaluationHeadBean implements Serializable {

	private String studentName;
	private String teacherName;
	private String lessonName;
	private String score;
	private String comment;
	private String date;
	private String time;
	private String reply;

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	// JSON key eva_ontime_index.
	public String getOntimeRating() {
		return comment;
	}

	public void setDate(String date) {
		this.date = date;
	}

	// JSON key eva_face_index.
	public String getVirtueRating() {
		return date;
	}

	public void setTime(String time) {
		this.time = time;
	}

	// JSON key eva_prepare_index.
	public String getPrepareRating() {
		return time;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}
}
