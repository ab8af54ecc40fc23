/*
 * Holds one income detail row: item name, amount and date, all kept as strings exactly as set,
 * with no number or date parsing here.
 */
package com.belrotix.teacher.app.bean;

public class UserTradeDetailBean extends Entity {

	private String itemName;
	private String amount;
	private String date;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
