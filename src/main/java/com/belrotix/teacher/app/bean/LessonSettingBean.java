package com.belrotix.teacher.app.bean;

/**
 * A course of the teacher (parseClassList4Teacher): class_address in semester, class_crowd in
 * startTime, class_number in endTime, estimated_time in remark, min_user_number in status,
 * user_number in extra, class_id in classCode, class_title in startDate, class_use_flg in endDate,
 * mode in weekDay; the prices of teach types 1 (student comes), 2 (teacher comes), 3 (teaching
 * centre) and 4 (class) in afternoonSetting, morningSetting, eveningSetting and lessonDuration.
 */
public class LessonSettingBean extends Entity {

	private String semester;
	private String startTime;
	private String endTime;
	private String remark;
	private String status;
	private String extra;
	private String classCode;
	private String startDate;
	private String endDate;
	private String weekDay;
	private String afternoonSetting;
	private String morningSetting;
	private String eveningSetting;
	private String lessonDuration;
	private String breakDuration;
	private String maxLessons;
	private String schoolYear;
	private String term;

	public void setSemester(String semester) {
		this.semester = semester;
	}

	// JSON key class_address.
	public String getAddress() {
		return semester;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	// JSON key class_number.
	public String getLessonCount() {
		return endTime;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	// JSON key estimated_time.
	public void setLessonTime(String lessonTime) {
		this.remark = lessonTime;
	}

	public String getLessonTime() {
		return remark;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	// JSON key min_user_number.
	public String getMinPeople() {
		return status;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	// JSON key user_number.
	public String getMaxPeople() {
		return extra;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	// JSON key class_id.
	public String getLessonId() {
		return classCode;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	// JSON key class_title.
	public String getLessonName() {
		return startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	// JSON key class_use_flg: "1" on sale, "0" withdrawn.
	public String getPublishState() {
		return endDate;
	}

	public void setPublishState(String publishState) {
		this.endDate = publishState;
	}

	public void setWeekDay(String weekDay) {
		this.weekDay = weekDay;
	}

	// JSON key mode: "1" one-to-one, "2" class.
	public String getLessonType() {
		return weekDay;
	}

	public void setAfternoonSetting(String afternoonSetting) {
		this.afternoonSetting = afternoonSetting;
	}

	// Teach type 1, the student comes.
	public String getStudentDoorPrice() {
		return afternoonSetting;
	}

	public void setMorningSetting(String morningSetting) {
		this.morningSetting = morningSetting;
	}

	// Teach type 2, the teacher comes.
	public String getTeacherDoorPrice() {
		return morningSetting;
	}

	public void setEveningSetting(String eveningSetting) {
		this.eveningSetting = eveningSetting;
	}

	// Teach type 3, the teaching centre.
	public String getTeachCenterPrice() {
		return eveningSetting;
	}

	public void setLessonDuration(String lessonDuration) {
		this.lessonDuration = lessonDuration;
	}

	// Teach type 4, the class price.
	public String getPrice() {
		return lessonDuration;
	}

	public void setBreakDuration(String breakDuration) {
		this.breakDuration = breakDuration;
	}

	public void setMaxLessons(String maxLessons) {
		this.maxLessons = maxLessons;
	}

	public void setSchoolYear(String schoolYear) {
		this.schoolYear = schoolYear;
	}

	public void setTerm(String term) {
		this.term = term;
	}
}
