/*
 * Holds one province, city and area selection, keeping a name and a numeric id for each level.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public class Area implements Serializable {

	private String cityName;
	private String provinceName;
	private long provinceId;
	private long cityId;
	private String areaName;
	private long areaId;

	/**
	 * Accessors are named after the levels rather than the fields, so under JavaBeans naming the
	 * properties are province, province_id, city, city_id, area and area_id; getArea returns
	 * areaName and getArea_id returns areaId.
	 */
	public String getArea() {
		return areaName;
	}

	public long getArea_id() {
		return areaId;
	}

	public String getCity() {
		return cityName;
	}

	public long getCity_id() {
		return cityId;
	}

	public String getProvince() {
		return provinceName;
	}

	public long getProvince_id() {
		return provinceId;
	}

	public void setArea(String areaName) {
		this.areaName = areaName;
	}

	public void setArea_id(long areaId) {
		this.areaId = areaId;
	}

	public void setCity(String cityName) {
		this.cityName = cityName;
	}

	public void setCity_id(long cityId) {
		this.cityId = cityId;
	}

	public void setProvince(String provinceName) {
		this.provinceName = provinceName;
	}

	public void setProvince_id(long provinceId) {
		this.provinceId = provinceId;
	}

}
