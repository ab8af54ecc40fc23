package com.belrotix.teacher.app.bean;

/**
 * A photo or video of a tweet, as FriendAdapter and TweetsDetailActivity build it from the tweet's
 * media list.
 */
public class Photos {

	public String url;
	public String thumbUrl;
	public String videoUrl;
	public String videoThumbUrl;
	public String smallUrl;
}
