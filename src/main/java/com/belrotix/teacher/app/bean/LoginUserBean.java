/*
 * Pairs a login reply's Result with its User; only the user can be read back.
 */
package com.belrotix.teacher.app.bean;

public class LoginUserBean {

	private Result result;
	private User user;

	public void setResult(Result result) {
		this.result = result;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}
}
