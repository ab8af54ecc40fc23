package com.belrotix.teacher.app.bean;

/**
 * A row of DetailListAdapter.
 */
public class DetailListBean {

	private String time;

	public String getTime() {
		return time;
	}
}
