package com.veldania.flymall.model;

import java.io.Serializable;
import java.util.Date;

/**
 *门店信息
 */
public class Store implements Serializable{
	
	/**
	 * 获取门店地址
	 * @return  门店地址
	 */
	public String getAddress() {
		return address;
	}
	/**
	 * 获取门店创建时间
	 * @return  门店创建时间
	 */
	public Date getCreate_time() {
		return create_time;
	}
	/**
	 * 获取门店描述
	 * @return 门店描述
	 */
	public String getDesc() {
		return desc;
	}
	/**
	 * 获取门店图片
	 * @return 门店图片
	 */
	public String getImg() {
		return img;
	}
	/**
	 * 获取门店 ID
	 * @return 门店 ID
	 */
	public long getMendian_id() {
		return mendian_id;
	}
	/**
	 * 获取门店名字
	 * @return 门店名字
	 */
	public String getName() {
		return name;
	}
	/**
	 * 获取门店电话
	 * @return 门店电话
	 */
	public String getPhone() {
		return phone;
	}
	/**
	 * 
	 * @param address 门店地址
	 */
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * 
	 * @param create_time 门店创建时间
	 */
	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}
	/**
	 * 
	 * @param desc 门店描述
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}
	/**
	 * 
	 * @param img 门店图片
	 */
	public void setImg(String img) {
		this.img = img;
	}
	/**
	 * 
	 * @param mendian_id 门店 ID
	 */
	public void setMendian_id(long mendian_id) {
		this.mendian_id = mendian_id;
	}
	/**
	 * 
	 * @param name 门店名字
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 
	 * @param phone 门店电话
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * The fields are declared after the accessors, and the order does not matter to Java. The id
	 * is a primitive long, so an unset store reads as 0, not null.
	 */
	private long mendian_id;
	private String name;
	private String address;
	private String phone;
	/**
	 * A Date is stored and returned by reference, so changing it through a getter also changes
	 * this store.
	 */
	private Date create_time;
	private String img;
	private String desc;
}
