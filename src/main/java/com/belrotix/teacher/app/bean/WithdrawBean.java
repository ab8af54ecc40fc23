/*
 * Holds an amount as an int, zero until setAmount runs.
 */
package com.belrotix.teacher.app.bean;

public class WithdrawBean {

	private int amount;

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
