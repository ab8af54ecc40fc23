package com.belrotix.teacher.app.bean;

import java.io.Serializable;

/**
 * A student of the teacher (parseStudentList): student_id in id, username in name, telephone in
 * avatar, remark in phone, user_avatar in className, the name shown in grade, its sort letter in
 * remark.
 */
public class StudentListBean implements Serializable {

	private String id;
	private String name;
	private String avatar;
	private String phone;
	private String className;
	private String grade;
	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
