package com.belrotix.teacher.app.bean;

/**
 * A parent's comment (parseEvaluationList): e_user_name in content, e_user_avatar in title,
 * evaluate_note in score, evaluate_time in date.
 */
public class EvaluationListBean extends Entity {

	private String content;
	private String title;
	private String score;
	private String date;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	// JSON key e_user_name, shown in the phone-number view.
	public String getPhone() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// JSON key e_user_avatar.
	public String getPhoto() {
		return title;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	// JSON key evaluate_time, in ms.
	public String getTime() {
		return date;
	}
}
