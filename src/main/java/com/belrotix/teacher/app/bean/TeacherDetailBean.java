/*
 * Holds a teacher's detailed profile in twenty-six string fields, each written through a setter
 * that replaces the stored value. The class declares no getters. Fields that are never set stay
 * null. It does not extend Entity and has only the default constructor.
 */
package com.belrotix.teacher.app.bean;

public class TeacherDetailBean {

	private String id;
	private String name;
	private String qualification;
	private String birthday;
	/**
	 * Years of teaching, price and rating are text, so numeric use needs parsing, as in
	 * Integer.parseInt("5") for five years. A blank or non-numeric value would throw
	 * NumberFormatException at that point.
	 */
	private String teachYears;
	private String level;
	private String price;
	private String rating;
	private String remark;
	private String bankCard;
	private String idCard;
	private String gender;
	/**
	 * Status is free text, so callers compare it with equals.
	 */
	private String status;
	private String honor;
	private String hobby;
	private String certificate;
	private String experience;
	private String city;
	private String address;
	private String intro;
	private String avatar;
	private String email;
	private String phone;
	private String school;
	private String major;
	private String degree;

	/**
	 * Each setter accepts null and overwrites any earlier value with it.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setTeachYears(String teachYears) {
		this.teachYears = teachYears;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setHonor(String honor) {
		this.honor = honor;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public void setCertificate(String certificate) {
		this.certificate = certificate;
	}

	public void setExperience(String experience) {
		this.experience = experience;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSchool(String school) {
		this.school = school;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public void setDegree(String degree) {
		this.degree = degree;
	}
}
