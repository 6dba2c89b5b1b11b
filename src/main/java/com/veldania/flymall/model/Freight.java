/*
 * Holds one shipping option as name, value and price; Product.getFreightStr joins each option's
 * name with its formatted price for display.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public final class Freight implements Serializable {
	private String name;
	private String value;
	private double price;
 

	public final String getName() {
		return name;
	}


	public final double getPrice() {
		return price;
	}


	public final String getValue() {
		return value;
	}


	public final void setName(String name) {
		this.name = name;
	}


	public final void setPrice(double price) {
		this.price = price;
	}


	public final void setValue(String value) {
		this.value = value;
	}

}
