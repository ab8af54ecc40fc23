/*
 * Holds one favorite entry as five strings; teacher, price and imageUrl can be read back, while
 * title and date are only written.
 */
package com.belrotix.teacher.app.bean;

public class FavoritesListBean extends Entity {

	/**
	 * Fields stay null until set, and price and date are text that is never parsed here.
	 */
	private String teacher;
	private String title;
	private String price;
	private String imageUrl;
	private String date;

	public String getTeacher() {
		return teacher;
	}

	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
