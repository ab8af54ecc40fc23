/*
 * Holds one coupon as eight strings written only through setters; as an Entity it is Serializable
 * and carries an identity-based code.
 */
package com.belrotix.teacher.app.bean;

public class CouponListBean extends Entity {

	/**
	 * Each field stays null until its setter runs, and price is kept as text rather than a number.
	 */
	private String price;
	private String status;
	private String validDate;
	private String title;
	private String useRange;
	private String type;
	private String condition;
	private String couponCode;

	public void setPrice(String price) {
		this.price = price;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUseRange(String useRange) {
		this.useRange = useRange;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCondition(String condition) {
		this.condition = condition;
	}

	public void setCouponCode(String couponCode) {
		this.couponCode = couponCode;
	}
}
