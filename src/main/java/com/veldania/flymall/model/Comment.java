/*
 * Holds a short item record of id, name, image string and price, read and written through plain
 * accessors with no checks or derived values.
 */
package com.veldania.flymall.model;

public class Comment {
	private long id;
	private String name;
	private String img;
	private double price;
	public long getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public String getName() {
		return name;
	}
	public double getPrice() {
		return price;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	
	
}
