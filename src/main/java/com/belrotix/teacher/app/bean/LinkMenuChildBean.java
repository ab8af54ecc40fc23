package com.belrotix.teacher.app.bean;

/**
 * A sub-type (parseLinkMenuList): id in name, name in url.
 */
public class LinkMenuChildBean extends Entity {

	private String name;
	private String url;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
