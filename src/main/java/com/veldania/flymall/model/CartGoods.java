/*
 * Mirrors one cart entry: goods and article ids, price, an invalidation code, live and activity
 * stock, and the activity id and type. Accessors use underscore names such as getGd_id and
 * getAct_stock, so the bean properties are gd_id, act_stock and so on rather than the camel-case
 * field names. Unlike most models here it is not Serializable.
 */
package com.veldania.flymall.model;

/**
 * 购物车商品(与服务器接口对应)
 * 
 * 
 */
public class CartGoods {

	private long gdId;
	private long articleId;
	private double price;
	private int invalidation;

	private int stock; // 实时库存
	private int actStock; // 活动库存
	private long actId;
	private int actType;

	/**
	 * Sets every field to zero explicitly; these equal Java's defaults, so a fresh instance
	 * reports no stock, no activity and a zero price.
	 */
	public CartGoods() {
		gdId = 0;
		articleId = 0;
		price = 0;
		invalidation = 0;
		
		stock = 0;
		actStock = 0;
		actId = 0;
		actType = 0;
	}

	public long getAct_id() {
		return actId;
	}

	public int getAct_stock() {
		return actStock;
	}

	public int getAct_type() {
		return actType;
	}

	public long getArticle_id() {
		return articleId;
	}

	public long getGd_id() {
		return gdId;
	}

	public int getInvalidation() {
		return invalidation;
	}

	public double getPrice() {
		return price;
	}

	public int getStock() {
		return stock;
	}

	public void setAct_id(long actId) {
		this.actId = actId;
	}

	public void setAct_stock(int actStock) {
		this.actStock = actStock;
	}

	public void setAct_type(int actType) {
		this.actType = actType;
	}

	public void setArticle_id(long articleId) {
		this.articleId = articleId;
	}

	public void setGd_id(long gdId) {
		this.gdId = gdId;
	}

	public void setInvalidation(int invalidation) {
		this.invalidation = invalidation;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}

}
