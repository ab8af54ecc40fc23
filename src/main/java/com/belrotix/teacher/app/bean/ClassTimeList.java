package com.belrotix.teacher.app.bean;

import java.util.ArrayList;

/**
 * The cells of one day of the week calendar.
 */
public class ClassTimeList {

	private int count;
	private ArrayList<ClassTimeBean> times = new ArrayList<ClassTimeBean>();

	public void setCount(int count) {
		this.count = count;
	}

	public ArrayList<ClassTimeBean> getTimes() {
		return times;
	}

	public void setTimes(ArrayList<ClassTimeBean> times) {
		this.times = times;
	}
}
