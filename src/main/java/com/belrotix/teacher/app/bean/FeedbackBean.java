/*
 * Holds the text of one feedback entry, set through setContent.
 */
package com.belrotix.teacher.app.bean;

public class FeedbackBean {

	private String content;

	public void setContent(String content) {
		this.content = content;
	}
}
