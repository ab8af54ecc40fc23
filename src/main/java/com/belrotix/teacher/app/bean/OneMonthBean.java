/*
 * Wraps a single month value as a string, stored unchanged.
 */
package com.belrotix.teacher.app.bean;

public class OneMonthBean {

	private String month;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
