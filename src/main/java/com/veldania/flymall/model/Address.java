/*
 * Holds one delivery address as a mutable, serializable bean: recipient name and mobile, the
 * province, city and area names, a code, the street-level address text, a numeric id and a flag
 * marking the default address. Each field is set and read through its own plain accessor, with no
 * validation or derived values.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public class Address implements Serializable {

	private long id;
	private String name;
	private String mobile;
	private String area;
	private String city;
	/**
	 * Read through the final isDefault() and written through setIsDefault(boolean); it is false
	 * until set.
	 */
	private boolean isDefault;

	private String province;
	private String code;
	private String address;

	public String getAddress() {
		return address;
	}

	public String getArea() {
		return area;
	}

	public String getCity() {
		return city;
	}

	public String getCode() {
		return code;
	}

	public long getId() {
		return id;
	}

	public final boolean isDefault() {
		return isDefault;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}

}
