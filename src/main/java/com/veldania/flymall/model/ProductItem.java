/*
 * Holds one product listing entry: id, name, image, price, mprice, promote text, an activity type
 * and activity info.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public class ProductItem implements Serializable{
	/**
	 * Boxed Long, so the id is null until setId is called, and unboxing it before then throws
	 * NullPointerException.
	 */
	private Long id;
	private String name;
	private String img;
	private double price;
	private double mprice;
	private String promote;
	private int actType;
	private String actInfo;
	public String getActInfo() {
		return actInfo;
	}
	public int getActType() {
		return actType;
	}
	public Long getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public double getMprice() {
		return mprice;
	}
	public String getName() {
		return name;
	}
	public double getPrice() {
		return price;
	}
	public String getPromote() {
		return promote;
	}
	public void setActInfo(String actInfo) {
		this.actInfo = actInfo;
	}
	public void setActType(int actType) {
		this.actType = actType;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setMprice(double mprice) {
		this.mprice = mprice;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public void setPromote(String promote) {
		this.promote = promote;
	}
	/**
	 * Joins all eight fields in declaration order; with id 5 and name "Cup" the text begins
	 * "{id:5;nameCup;img", and strings that were never set print as null.
	 */
	@Override
	public String toString() {
		return "{id:"+this.id+";name"+this.name+";img"+this.img+";price"+this.price+";mprice"+this.mprice+";promote"+this.promote+";actType"+this.actType+";actInfo"+this.actInfo+";}";
	}
	
}
