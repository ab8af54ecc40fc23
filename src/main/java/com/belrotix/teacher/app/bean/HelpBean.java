/*
 * Holds one help text; getContent returns null until setContent has run.
 */
package com.belrotix.teacher.app.bean;

public class HelpBean {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
