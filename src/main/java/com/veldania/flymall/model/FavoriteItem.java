/*
 * Describes one saved favorite: its own id, the goods id, name, image and price, the owning user
 * id and a creation time. Accessors follow underscore naming such as getGd_name, giving bean
 * properties like gd_name and favorite_id.
 */
package com.veldania.flymall.model;

/**
 * 收藏夹
 * 
 * 
 */
public class FavoriteItem {

	private long favoriteId;
	private long gdId;
	private String gdName;
	private String gdImg;
	private double gdPrice;
	private long userId;
	/**
	 * The creation time is a plain long rather than a Date; its unit is not fixed here, and it is
	 * 0 until set.
	 */
	private long createTime;

	public long getCreate_time() {
		return createTime;
	}

	public long getFavorite_id() {
		return favoriteId;
	}

	public long getGd_id() {
		return gdId;
	}

	public String getGd_img() {
		return gdImg;
	}

	public String getGd_name() {
		return gdName;
	}

	public double getGd_price() {
		return gdPrice;
	}

	public long getUser_id() {
		return userId;
	}

	public void setCreate_time(long createTime) {
		this.createTime = createTime;
	}

	public void setFavorite_id(long favoriteId) {
		this.favoriteId = favoriteId;
	}

	public void setGd_id(long gdId) {
		this.gdId = gdId;
	}

	public void setGd_img(String gdImg) {
		this.gdImg = gdImg;
	}

	public void setGd_name(String gdName) {
		this.gdName = gdName;
	}

	public void setGd_price(double gdPrice) {
		this.gdPrice = gdPrice;
	}

	public void setUser_id(long userId) {
		this.userId = userId;
	}

}
