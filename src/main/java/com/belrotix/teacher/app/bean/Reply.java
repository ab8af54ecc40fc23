package com.belrotix.teacher.app.bean;

import java.io.Serializable;

/**
 * A comment on a tweet: author in userId, user_id in friendId, realname in sendName, comments
 * (the name replied to) in replyName.
 */
public class Reply implements Serializable {

	public String content;
	private String id;
	public String userId;
	private String friendId;
	public String sendName;
	public String displayName; // the name the reply box answers to: the sender's name
	public String replyName;

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	// TweetsFragment fills the author key through setAuthor.
	public void setAuthor(String author) {
		this.userId = author;
	}

	public void setFriendId(String friendId) {
		this.friendId = friendId;
	}

	public void setReplyName(String replyName) {
		this.replyName = replyName;
	}

	public void setComments(String comments) {
		this.replyName = comments;
	}

	public void setSendName(String sendName) {
		this.sendName = sendName;
		this.displayName = sendName;
	}

	// TweetsFragment names the realname key setRealName.
	public void setRealName(String realName) {
		setSendName(realName);
	}
}
