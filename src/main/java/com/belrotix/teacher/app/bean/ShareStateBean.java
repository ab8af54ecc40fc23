/*
 * Stores one int share state, which is zero until setState runs.
 */
package com.belrotix.teacher.app.bean;

public class ShareStateBean {

	private int state;

	public void setState(int state) {
		this.state = state;
	}
}
