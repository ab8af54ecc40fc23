package com.belrotix.teacher.app.bean;

/**
 * A one-to-one lesson (parseOneByOneLessonDetail): class_address in lessonId, eva_status in
 * teacherName, lesson_name in price, lesson_status in subject, t_id in startTime, t_name in endTime,
 * teach_type in address, order_seq in intro, student_id in photo, student_name in phone, t_avatar in
 * email, student_avatar in remark, enroll_time in status, revisable in duration, start_time in grade,
 * end_time in lessonName.
 */
public class OnebyOneLessonDetailBean {

	private String lessonId;
	private String teacherName;
	private String price;
	private String subject;
	private String startTime;
	private String endTime;
	private String address;
	private String intro;
	private String photo;
	private String phone;
	private String email;
	private String remark;
	private String status;
	private int duration;
	private String grade;
	private String lessonName;

	public void setLessonId(String lessonId) {
		this.lessonId = lessonId;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	// JSON key teach_type.
	public String getTeachMode() {
		return address;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	// JSON key order_seq.
	public String getOrderNumber() {
		return intro;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	// JSON key student_name.
	public String getStudentName() {
		return phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	// JSON key student_avatar.
	public String getAvatar() {
		return remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	// JSON key revisable.
	public int getModifyState() {
		return duration;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	// JSON key start_time, in ms.
	public String getGrade() {
		return grade;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	// JSON key end_time, in ms.
	public String getLessonName() {
		return lessonName;
	}
}
