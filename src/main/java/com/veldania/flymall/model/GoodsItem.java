/*
 * Carries one goods entry together with its activity data: ids, name, quantity, price, market
 * price, discount, start, end and current times, and an image string.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public class GoodsItem implements Serializable {

	private long gdId;
	private String gdName;
	private long num;
	private long actGdId;
	private double price;
	private double marketPrice;
	private double discount;
	/**
	 * startTime and endTime are boxed Longs, so they stay null until set and unboxing a null one
	 * throws NullPointerException. nowTime is a primitive and reads 0 when unset.
	 */
	private Long startTime;
	private Long endTime;
	private long nowTime;
	/**
	 * Starts as an empty string, so getImage returns "" rather than null until setImage is called
	 * with some other value.
	 */
	private String image = "";

	public long getAct_gd_id() {
		return actGdId;
	}

	public double getDiscount() {
		return discount;
	}

	public Long getEnd_time() {
		return endTime;
	}

	public long getGd_id() {
		return gdId;
	}

	public String getGd_name() {
		return gdName;
	}

	public String getImage() {
		return image;
	}

	/**
	 * The market price accessors use camel case, so the bean property is marketPrice, while the
	 * others follow underscore names such as gd_id and start_time.
	 */
	public double getMarketPrice() {
		return marketPrice;
	}

	public long getNow_time() {
		return nowTime;
	}

	public long getNum() {
		return num;
	}

	public double getPrice() {
		return price;
	}

	public Long getStart_time() {
		return startTime;
	}

	public void setAct_gd_id(long actGdId) {
		this.actGdId = actGdId;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setEnd_time(Long endTime) {
		this.endTime = endTime;
	}

	public void setGd_id(long gdId) {
		this.gdId = gdId;
	}

	public void setGd_name(String gdName) {
		this.gdName = gdName;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public void setNow_time(long nowTime) {
		this.nowTime = nowTime;
	}

	public void setNum(long num) {
		this.num = num;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStart_time(Long startTime) {
		this.startTime = startTime;
	}

}
