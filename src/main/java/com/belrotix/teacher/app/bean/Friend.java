package com.belrotix.teacher.app.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A tweet. The screens read the public fields; parseTweetList and parseTweetDetail fill them
 * through the setters (img_path in avatarUrl, content in grade, realname in remark, className in
 * city, location in address, user_id in content, isPraise in online, shareUrl in createTime,
 * resourceType in nickname, create_time in subject, the likers' names and ids in signature and
 * lastMessage). The other public fields are the list's own state.
 */
public class Friend implements Serializable {

	public String avatarUrl;
	public String grade;
	public int code2; // the tweet id
	public String remark;
	private String city;
	public String address;
	public String content;
	public boolean online;
	public String time; // the tweet's media: the JSON text of resourceList
	public String createTime;
	public String nickname;
	public String subject;
	public String signature;
	public String lastMessage;
	public ArrayList<Reply> replies = new ArrayList<Reply>();
	public String school;
	public int status;
	public int commentCount;
	public boolean muted;
	public int rank;
	public int sortOrder;
	public boolean starred;
	public boolean verified;
	public boolean videoDownloaded;

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public int getCode() {
		return code2;
	}

	public int getId() {
		return code2;
	}

	// The parsers' tweet id goes to code2, which delete and upload read.
	public void setCode(int code) {
		this.code2 = code;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setOnline(boolean online) {
		this.online = online;
	}

	// The media list is read back from time.
	public void setResourceList(String resourceList) {
		this.time = resourceList;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}

	public void setReplies(ArrayList<Reply> replies) {
		this.replies = replies;
	}
}
