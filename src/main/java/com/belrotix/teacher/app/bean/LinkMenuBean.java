package com.belrotix.teacher.app.bean;

import java.util.ArrayList;

/**
 * A class type with its sub-types (parseLinkMenuList): id in link, name in target.
 */
public class LinkMenuBean extends Entity {

	private String link;
	private String target;
	private ArrayList<LinkMenuChildBean> children = new ArrayList<LinkMenuChildBean>();

	public void setLink(String link) {
		this.link = link;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	// JSON key name.
	public String getName() {
		return target;
	}

	public ArrayList<LinkMenuChildBean> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<LinkMenuChildBean> children) {
		this.children = children;
	}
}
