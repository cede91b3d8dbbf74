/*
 * Value holder pairing an int month with time and payMoney strings; nothing is derived or
 * validated, and each field has a setter.
 */
package com.quadetec.shun.mvp.model;

public class RenewEntity {
	private int month;
	private String time;
	/**
	 * Kept as a String, so the amount is returned exactly as given, with no numeric parsing or
	 * formatting here.
	 */
	private String payMoney;

	public RenewEntity(int month, String time, String payMoney) {
		this.month = month;
		this.time = time;
		this.payMoney = payMoney;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}
}
