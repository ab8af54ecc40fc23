/*
 * Holds a teaching price and its unit as strings, written through setters only.
 */
package com.belrotix.teacher.app.bean;

public class TeachPriceJsonBean extends Entity {

	private String price;
	private String unit;

	public void setPrice(String price) {
		this.price = price;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
