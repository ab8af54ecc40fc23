/*
 * Describes one finished lesson as ten strings plus a list of LessonCompletedDetailEvaBean
 * evaluations. Setters fill the fields; getters exist for subject, lesson name, grade, student,
 * start time, teacher and the evaluations, while duration, status, address and end time are only
 * written.
 */
package com.belrotix.teacher.app.bean;

import java.util.ArrayList;

public class LessonCompletedDetailBean extends Entity {

	private String duration;
	private String status;
	private String subject;
	private String lessonName;
	private String address;
	private String grade;
	private String studentName;
	private String startTime;
	private String teacherName;
	private String endTime;
	/**
	 * Starts as an empty list, so getEvaluations returns null only if setEvaluations was given
	 * null.
	 */
	private ArrayList<LessonCompletedDetailEvaBean> evaluations = new ArrayList<LessonCompletedDetailEvaBean>();

	public void setDuration(String duration) {
		this.duration = duration;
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

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getTeacherName() {
		return teacherName;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * Returns the live list rather than a copy, so adding to it changes this bean.
	 */
	public ArrayList<LessonCompletedDetailEvaBean> getEvaluations() {
		return evaluations;
	}

	/**
	 * Replaces the list reference, so the bean then shares that list with the caller.
	 */
	public void setEvaluations(ArrayList<LessonCompletedDetailEvaBean> evaluations) {
		this.evaluations = evaluations;
	}
}
