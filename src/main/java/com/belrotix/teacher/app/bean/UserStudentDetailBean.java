/*
 * Holds one student's name, number and class as strings; each getter returns what its setter last
 * stored, or null before any call, on top of whatever Entity carries.
 */
package com.belrotix.teacher.app.bean;

public class UserStudentDetailBean extends Entity {

	private String studentName;
	private String studentNo;
	private String className;

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public String getStudentNo() {
		return studentNo;
	}

	public void setStudentNo(String studentNo) {
		this.studentNo = studentNo;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
