/*
 * Carries one string per kind of news (notice, homework, exam, message, score, activity, leave,
 * reward, discussion), each filled through its own setter and left null until that setter runs.
 */
package com.belrotix.teacher.app.bean;

/**
 * A tweet with news (parseTweetNewsDetailList).
 */
public class UserIsHasNewBean extends Entity {

	/**
	 * newNotice, newHomework and newExam can be set here, but this class gives no getter for them,
	 * so reading them back needs code outside it.
	 */
	private String newNotice;
	private String newHomework;
	private String newExam;
	private String newMessage;
	private String newScore;
	private String newActivity;
	private String newLeave;
	private String newReward;
	private String newDiscussion;

	public void setNewNotice(String newNotice) {
		this.newNotice = newNotice;
	}

	public void setNewHomework(String newHomework) {
		this.newHomework = newHomework;
	}

	public void setNewExam(String newExam) {
		this.newExam = newExam;
	}

	/**
	 * Each getter hands back the reference its setter stored, or null when the parser never called
	 * that setter.
	 */
	public String getNewMessage() {
		return newMessage;
	}

	public void setNewMessage(String newMessage) {
		this.newMessage = newMessage;
	}

	public String getNewScore() {
		return newScore;
	}

	public void setNewScore(String newScore) {
		this.newScore = newScore;
	}

	public String getNewActivity() {
		return newActivity;
	}

	public void setNewActivity(String newActivity) {
		this.newActivity = newActivity;
	}

	public String getNewLeave() {
		return newLeave;
	}

	public void setNewLeave(String newLeave) {
		this.newLeave = newLeave;
	}

	public String getNewReward() {
		return newReward;
	}

	public void setNewReward(String newReward) {
		this.newReward = newReward;
	}

	public String getNewDiscussion() {
		return newDiscussion;
	}

	public void setNewDiscussion(String newDiscussion) {
		this.newDiscussion = newDiscussion;
	}
}
