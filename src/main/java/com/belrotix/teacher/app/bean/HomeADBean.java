package com.belrotix.teacher.app.bean;

/**
 * A home banner (parseHomeAdList): bannerId in linkUrl, title in imageUrl, type in type ("-2" a
 * video), metaData in description, imgUrl in title.
 */
public class HomeADBean extends Entity {

	private String linkUrl;
	private String imageUrl;
	private String type;
	private String description;
	private String title;

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
