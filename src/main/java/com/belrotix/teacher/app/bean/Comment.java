/*
 * Holds one list row as fourteen strings, each set separately; eight getters read them back under
 * the names the screens use, so getPhoto returns what setId stored and getName what setPubDate
 * stored. As an Entity, each instance keeps the identity-based code the list screens use to drop
 * repeats.
 */
package com.belrotix.teacher.app.bean;

/**
 * A teacher in the teacher list (parseTeacherShortList). CommentAdapter reads it by meaning.
 */
public class Comment extends Entity {

	/**
	 * Every field starts as null, and each getter returns null until its matching setter has run.
	 */
	private String id;
	private String authorId;
	private String author;
	private String portrait;
	private String pubDate;
	private String content;
	private String catalog;
	private String title;
	private String replyCount;
	private String reference;
	private String sign;
	private String quote;
	private String blogUrl;
	private String link;

	public void setId(String id) {
		this.id = id;
	}

	// JSON key user_banner.
	public String getPhoto() {
		return id;
	}

	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}

	// JSON key classtype.
	public String getLesson() {
		return authorId;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	// JSON key price_str.
	public String getPrice() {
		return author;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	// JSON key introduce_short.
	public String getInfo() {
		return portrait;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}

	// JSON key realname.
	public String getName() {
		// Returns the pubDate field, so a row filled without setPubDate shows a null name here.
		return pubDate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	// JSON key distance.
	public String getDistance() {
		return content;
	}

	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	// JSON key heat_index.
	public String getLikes() {
		return title;
	}

	public void setReplyCount(String replyCount) {
		this.replyCount = replyCount;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	// JSON key user_sex.
	public String getSex() {
		// Reads sign, the field that setSign fills, not a field named for sex.
		return sign;
	}

	public void setQuote(String quote) {
		this.quote = quote;
	}

	public void setBlogUrl(String blogUrl) {
		this.blogUrl = blogUrl;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
