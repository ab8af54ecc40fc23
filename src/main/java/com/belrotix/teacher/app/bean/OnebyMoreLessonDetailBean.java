/*
 * Describes one group lesson: subject, teacher, time and place as strings, plus the enrolled
 * students.
 */
package com.belrotix.teacher.app.bean;

import java.util.ArrayList;

public class OnebyMoreLessonDetailBean {

	private String subject;
	private String teacher;
	private String time;
	private String place;
	/**
	 * Starts as an empty list, so getStudents does not return null unless setStudents is given
	 * null. setStudents keeps the caller's list itself, so later changes the caller makes to that
	 * list show here.
	 */
	private ArrayList<EnrollStudentBean> students = new ArrayList<EnrollStudentBean>();

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public ArrayList<EnrollStudentBean> getStudents() {
		return students;
	}

	public void setStudents(ArrayList<EnrollStudentBean> students) {
		this.students = students;
	}
}
