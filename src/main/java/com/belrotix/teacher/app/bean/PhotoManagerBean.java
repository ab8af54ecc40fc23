package com.belrotix.teacher.app.bean;

/**
 * A photo of the album (parsePhotoList): resourceId in path, imgPath in name.
 */
public class PhotoManagerBean extends Entity {

	private String path;
	private String name;
	private boolean selected;

	public void setPath(String path) {
		this.path = path;
	}

	// JSON key resourceId.
	public String getResourceId() {
		return path;
	}

	public void setResourceId(String resourceId) {
		this.path = resourceId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	// JSON key imgPath, the image url.
	public String getImagePath() {
		return name;
	}

	public void setImagePath(String imagePath) {
		this.name = imagePath;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
