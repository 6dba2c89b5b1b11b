/*
 * Describes one order line: goods id, article id, count, price and activity id. Every value,
 * including count and price, is a String, so callers turn numbers into text before setting them
 * and parse them again after reading; nothing here checks the format.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public final class OrderArticle implements Serializable {
	 
	private String gdid;
	private String artid;
	private String count;
	private String price;
	private String actid;
	
	
	public final String getActid() {
		return actid;
	}
	
	public final String getArtid() {
		return artid;
	}
	 
	public final String getCount() {
		return count;
	}
	public final String getGdid() {
		return gdid;
	}
	public final String getPrice() {
		return price;
	}
	public final void setActid(String actid) {
		this.actid = actid;
	}
	 
	public final void setArtid(String artid) {
		this.artid = artid;
	}
	 
	public final void setCount(String count) {
		this.count = count;
	}
	 
	public final void setGdid(String gdid) {
		this.gdid = gdid;
	}
	 
	public final void setPrice(String price) {
		this.price = price;
	}
}
