/*
 * Describes one stock specification of a goods item: goods and article ids, attribute name and
 * value, price and count. Product keeps a list of these, and its getStockValString joins their
 * attribute values with "、". Accessors use underscore names such as getAttr_val, giving bean
 * properties like attr_val.
 */
package com.veldania.flymall.model;

/**
 * 规格
 * 
 * 
 */
public class ProductAttr {

	private long gdId;
	private String attrName;
	private String attrVal;
	private double price;
	private long count;
	private long articleId;

	public long getArticle_id() {
		return articleId;
	}

	public String getAttr_name() {
		return attrName;
	}

	public String getAttr_val() {
		return attrVal;
	}

	public long getCount() {
		return count;
	}

	public long getGd_id() {
		return gdId;
	}

	public double getPrice() {
		return price;
	}

	public void setArticle_id(long articleId) {
		this.articleId = articleId;
	}

	public void setAttr_name(String attrName) {
		this.attrName = attrName;
	}

	public void setAttr_val(String attrVal) {
		this.attrVal = attrVal;
	}

	public void setCount(long count) {
		this.count = count;
	}

	public void setGd_id(long gdId) {
		this.gdId = gdId;
	}

	public void setPrice(double price) {
		this.price = price;
	}

}
