package com.belrotix.teacher.app.bean;

/**
 * The envelope of every reply: {"code", "message", "data"}. Code 1 is success (parseResult reads a
 * missing code as 1); any other code is a refusal whose message the screens show. A Result made
 * from text that is not JSON keeps code 0, so it is not a success.
 */
public class Result {

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrorMessage() {
		return message;
	}

	public boolean isSuccess() {
		return code == 1;
	}

	public boolean isOk() {
		return isSuccess();
	}

	public boolean isOK() {
		return isSuccess();
	}
}
