package com.belrotix.teacher.app.bean;

/**
 * The new-message summary of the tweets (parseTweetRead): result in userId, news_str in tweetId,
 * praiseNum in content, commentNum in authorName, latestSenderName in authorAvatar, latestmsg in
 * createTime, latestSenderId in imageUrl, comment_id_list_all in commentCount, praise_id_list_all in
 * likeCount, latestUpdatTime in readTime.
 */
public class TweetReadBean {

	private String userId;
	private String tweetId;
	private String content;
	private String authorName;
	private String authorAvatar;
	private String createTime;
	private String imageUrl;
	private String commentCount;
	private String likeCount;
	private String readTime;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	// JSON key result: "1" when there is news.
	public String getIsHasNew() {
		return userId;
	}

	public String getTweetId() {
		return tweetId;
	}

	public void setTweetId(String tweetId) {
		this.tweetId = tweetId;
	}

	// JSON key news_str.
	public String getMessageText() {
		return tweetId;
	}


	public void setContent(String content) {
		this.content = content;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public String getAuthorAvatar() {
		return authorAvatar;
	}

	public void setAuthorAvatar(String authorAvatar) {
		this.authorAvatar = authorAvatar;
	}

	// JSON key latestSenderName.
	public String getSenderName() {
		return authorAvatar;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	// JSON key comment_id_list_all.
	public String getLatestMsgId() {
		return commentCount;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	// JSON key praise_id_list_all.
	public String getLatestMsgUserId() {
		return likeCount;
	}

	public void setReadTime(String readTime) {
		this.readTime = readTime;
	}
}
