/*
 * Holds one enrolled student as nine strings and is Parcelable, so it can be passed between
 * Android components. The setters fill the fields, four getters read some of them back under other
 * names, and writeToParcel and the Parcel constructor copy all nine fields in one fixed order.
 */
package com.belrotix.teacher.app.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A student enrolled in a class lesson (parseOneByMoreLessonDetail): classAddress in name, userArea
 * in phone, userAvatar in grade, userId in school, userSex in className, user_age in parentName,
 * username in parentPhone, userTelephone in address, enroll_time in status.
 */
public class EnrollStudentBean implements Parcelable {

	private String name;
	private String phone;
	private String grade;
	private String school;
	private String className;
	private String parentName;
	private String parentPhone;
	private String address;
	private String status;


	public void setName(String name) {
		this.name = name;
	}


	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	// JSON key userAvatar.
	public String getAvatar() {
		return grade;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setParentPhone(String parentPhone) {
		this.parentPhone = parentPhone;
	}

	// JSON key username.
	public String getStudentName() {
		return parentPhone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	// JSON key userTelephone.
	public String getTelephone() {
		return address;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	// JSON key enroll_time.
	public String getEnrollTime() {
		return status;
	}

	public EnrollStudentBean() {
	}

	/**
	 * Reads the nine strings in the exact order writeToParcel wrote them; adding or moving a field
	 * means changing both methods together, or values land in the wrong fields.
	 */
	protected EnrollStudentBean(Parcel in) {
		name = in.readString();
		phone = in.readString();
		grade = in.readString();
		school = in.readString();
		className = in.readString();
		parentName = in.readString();
		parentPhone = in.readString();
		address = in.readString();
		status = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor: name, phone, grade, school, className,
		// parentName, parentPhone, address, status.
		dest.writeString(name);
		dest.writeString(phone);
		dest.writeString(grade);
		dest.writeString(school);
		dest.writeString(className);
		dest.writeString(parentName);
		dest.writeString(parentPhone);
		dest.writeString(address);
		dest.writeString(status);
	}

	@Override
	public int describeContents() {
		// Zero because no field holds a file descriptor.
		return 0;
	}

	/**
	 * Android looks up this public static CREATOR field by name to rebuild instances, and newArray
	 * returns an array of nulls of the given size.
	 */
	public static final Parcelable.Creator<EnrollStudentBean> CREATOR = new Parcelable.Creator<EnrollStudentBean>() {
		@Override
		public EnrollStudentBean createFromParcel(Parcel in) {
			return new EnrollStudentBean(in);
		}

		@Override
		public EnrollStudentBean[] newArray(int size) {
			return new EnrollStudentBean[size];
		}
	};
}
