/*
 * Stores one int code, zero until setCode is called.
 */
package com.belrotix.teacher.app.bean;

public class VerificationBean {

	private int code;

	public void setCode(int code) {
		this.code = code;
	}
}
