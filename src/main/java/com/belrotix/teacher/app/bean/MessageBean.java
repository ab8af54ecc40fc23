/*
 * Holds one message's title, send time, sender, content and receiver as strings, set through
 * setters. It extends Entity and declares no getters of its own.
 */
package com.belrotix.teacher.app.bean;

public class MessageBean extends Entity {

	private String title;
	private String sendTime;
	private String sender;
	private String content;
	private String receiver;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
