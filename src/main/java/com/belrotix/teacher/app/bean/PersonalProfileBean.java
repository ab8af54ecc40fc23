package com.belrotix.teacher.app.bean;

/**
 * The teacher's profile (parsePersonalProfile): userId in id, userSex in major, realname in birthday,
 * introduce_short in website, introduce in company, introduce_personal_achiev in phone,
 * introduce_teaching_ideas in gender, introduce_teaching_achiev in city, identity in hobby,
 * teachingAddress in signature, teach_age in qualification, inviteKey in wechat, teachingRange in qq,
 * teachingTypes in weibo, telephone in remark, personalExperience in job, graduateInstitutions in
 * video, educationalBackground in note, the banner's url and key in email and backupEmail, the
 * avatar's url and key in avatar and name.
 */
public class PersonalProfileBean {

	private String id;
	private String major;
	private String birthday;
	private String website;
	private String company;
	private String phone;
	private String gender;
	private String city;
	private String hobby;
	private String signature;
	private String qualification;
	private String wechat;
	private String qq;
	private String weibo;
	private String remark;
	private String job;
	private String video;
	private String note;
	private String email;
	private String backupEmail;
	private String avatar;
	private String name;

	public void setId(String id) {
		this.id = id;
	}

	public String getMajor() {
		return major;
	}

	public void setMajor(String major) {
		this.major = major;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	// JSON key introduce_short, the cover abstract.
	public String getSchool() {
		return website;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getQualification() {
		return qualification;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeibo() {
		return weibo;
	}

	public void setWeibo(String weibo) {
		this.weibo = weibo;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	// The banner url.
	public String getRecomImageUrl() {
		return email;
	}

	public void setBackupEmail(String backupEmail) {
		this.backupEmail = backupEmail;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setName(String name) {
		this.name = name;
	}
}
