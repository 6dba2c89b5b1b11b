/*
 * Holds one cart line as plain mutable fields and turns it into a ContentValues row through
 * toContentValues, whose keys are exactly the field names. Every field starts with a non-null
 * value, so a freshly built item yields a complete row; only the setters can put a null string in.
 */
package com.veldania.flymall.entity;

import android.content.ContentValues;

public class CartItem {

	private long cart_id = 0;
	private long gd_id = 0;
	private long article_id = 0;
	private long user_id = 0;
	private String name = "";
	private String img_local = "";
	private String img_remote = "";
	private String stock_attr = "";
	/**
	 * Quantity starts at 1 rather than 0, so an item added without calling setNum counts as one
	 * unit.
	 */
	private int num = 1;
	private double price = 0.0;
	/**
	 * Kept as an int rather than a boolean, like invalidation and is_act_changed; a new item
	 * starts with is_checked at 1 while the other flag-like ints start at 0.
	 */
	private int is_checked = 1;
	private int invalidation = 0;
	private int stock = 0;
	private int act_stock = 0;
	private long act_id = 0;
	private int act_type = 0;
	private int is_act_changed = 0;
	
	/**
	 * Writes all seventeen fields, each keeping its own Java type (long, int, double or String) in
	 * the row; a field added to the class is not stored unless it is also put here.
	 */
	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("cart_id", cart_id);
		values.put("gd_id", gd_id);
		values.put("article_id", article_id);
		values.put("user_id", user_id);
		values.put("name", name);
		values.put("img_local", img_local);
		values.put("img_remote", img_remote);
		values.put("stock_attr", stock_attr);
		values.put("num", num);
		values.put("price", price);
		values.put("is_checked", is_checked);
		values.put("invalidation", invalidation);
		values.put("stock", stock);
		values.put("act_stock", act_stock);
		values.put("act_id", act_id);
		values.put("act_type", act_type);
		values.put("is_act_changed", is_act_changed);
		return values;
	}

	public long getAct_id() {
		return act_id;
	}

	public int getAct_stock() {
		return act_stock;
	}

	public int getAct_type() {
		return act_type;
	}

	public long getArticle_id() {
		return article_id;
	}

	public long getCart_id() {
		return cart_id;
	}

	public long getGd_id() {
		return gd_id;
	}

	public String getImg_local() {
		return img_local;
	}

	public String getImg_remote() {
		return img_remote;
	}

	public int getInvalidation() {
		return invalidation;
	}

	public int getIs_act_changed() {
		return is_act_changed;
	}

	public int getIs_checked() {
		return is_checked;
	}

	public String getName() {
		return name;
	}

	public int getNum() {
		return num;
	}

	public double getPrice() {
		return price;
	}

	public int getStock() {
		return stock;
	}

	public String getStock_attr() {
		return stock_attr;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setAct_id(long act_id) {
		this.act_id = act_id;
	}

	public void setAct_stock(int act_stock) {
		this.act_stock = act_stock;
	}

	public void setAct_type(int act_type) {
		this.act_type = act_type;
	}

	public void setArticle_id(long article_id) {
		this.article_id = article_id;
	}

	public void setCart_id(long cart_id) {
		this.cart_id = cart_id;
	}

	public void setGd_id(long gd_id) {
		this.gd_id = gd_id;
	}

	public void setImg_local(String img_local) {
		this.img_local = img_local;
	}

	public void setImg_remote(String img_remote) {
		this.img_remote = img_remote;
	}

	public void setInvalidation(int invalidation) {
		this.invalidation = invalidation;
	}

	public void setIs_act_changed(int is_act_changed) {
		this.is_act_changed = is_act_changed;
	}

	public void setIs_checked(int is_checked) {
		this.is_checked = is_checked;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

	public void setStock_attr(String stock_attr) {
		this.stock_attr = stock_attr;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
