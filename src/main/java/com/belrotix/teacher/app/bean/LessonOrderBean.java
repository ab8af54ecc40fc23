/*
 * Carries one lesson order as eighteen string fields, each written only through its own setter,
 * which replaces whatever value was stored before. Fields not set stay null. Price, quantity and
 * amount are kept as text, and nothing checks that the amount equals price times quantity.
 */
package com.belrotix.teacher.app.bean;

public class LessonOrderBean extends Entity {

	private String deleteFlag;
	private String remark;
	private String studentName;
	private String price;
	private String lessonName;
	/**
	 * Quantity, price and amount are strings, so any arithmetic needs parsing first; adding "2"
	 * and "150" as strings gives "2150", not 152.
	 */
	private String quantity;
	private String amount;
	private String orderStatus;
	private String updateTime;
	private String createTime;
	private String orderNo;
	private String payTime;
	private String teacherName;
	private String lessonTime;
	private String lessonDate;
	private String classroom;
	/**
	 * Order status and pay status are separate fields, and setting one leaves the other unchanged.
	 */
	private String payStatus;
	private String extra;

	public void setDeleteFlag(String deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setTeacherName(String teacherName) {
		this.teacherName = teacherName;
	}

	public void setLessonTime(String lessonTime) {
		this.lessonTime = lessonTime;
	}

	public void setLessonDate(String lessonDate) {
		this.lessonDate = lessonDate;
	}

	public void setClassroom(String classroom) {
		this.classroom = classroom;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
