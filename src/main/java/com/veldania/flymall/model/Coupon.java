/*
 * Holds one coupon: an id, a price, a minimum amount and begin and end times. The class and all of
 * its accessors are final.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

/**
 * 优惠卷
 * 
 * 
 */
public final class Coupon implements Serializable {
	private long id;
	private double price; 
	private double minAmount;
	/**
	 * btime and etime stay as raw strings; nothing here parses or compares them, so any date
	 * checks belong to the caller.
	 */
	private String btime;
	private String etime;

	public final String getBtime() {
		return btime;
	}

	public final String getEtime() {
		return etime;
	}

	public final long getId() {
		return id;
	}

	public final double getMinAmount() {
		return minAmount;
	}

	public final double getPrice() {
		return price;
	}

	public final void setBtime(String btime) {
		this.btime = btime;
	}

	public final void setEtime(String etime) {
		this.etime = etime;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setMinAmount(double minAmount) {
		this.minAmount = minAmount;
	}

	public final void setPrice(double price) {
		this.price = price;
	}

}
