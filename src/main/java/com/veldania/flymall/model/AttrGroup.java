/*
 * Groups a named, typed list of AttrItem options; cont is stored and returned as the same list
 * reference, so changes made through either side are shared.
 */
package com.veldania.flymall.model;

import java.io.Serializable;
import java.util.List;

public class AttrGroup implements Serializable{
	private String name;
	private String type;
	private List<AttrItem> cont;
	public List<AttrItem> getCont() {
		return cont;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	public void setCont(List<AttrItem> cont) {
		this.cont = cont;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setType(String type) {
		this.type = type;
	}
	
}
