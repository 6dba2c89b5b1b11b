/*
 * Holds one announcement: its ids, title and content, validity, publish and creation dates, and
 * separate Android and iOS send status codes. Two static helpers supply the status values 0 and 1
 * that the send status fields can be compared against.
 */
package com.veldania.flymall.model;

import java.io.Serializable;
import java.util.Date;

public class Bulletin implements Serializable {
	private long bulletin_id;
	private long mall_id;
	private String title;
	private String content;
	/**
	 * The three Date fields are stored and returned as the same mutable objects, so changing a
	 * Date after setting or getting it also changes this bulletin.
	 */
	private Date valid_time;
	private Date publish_time;
	/**
	 * Android and iOS send states are kept as independent ints, both 0 until set, which equals
	 * getSendStatusNo().
	 */
	private int android_send_status;
	private Date create_time;
	private int ios_send_status;

	/**
	 * Static, so no instance is needed; the "no" value is 0 and the matching getSendStatusYes
	 * returns 1.
	 */
	public static int getSendStatusNo() {
		return 0;
	}

	public static int getSendStatusYes() {
		return 1;
	}

	public int getAndroid_send_status() {
		return android_send_status;
	}

	public long getBulletin_id() {
		return bulletin_id;
	}

	public String getContent() {
		return content;
	}

	public Date getCreate_time() {
		return create_time;
	}

	public int getIos_send_status() {
		return ios_send_status;
	}

	public long getMall_id() {
		return mall_id;
	}

	public Date getPublish_time() {
		return publish_time;
	}

	public String getTitle() {
		return title;
	}

	public Date getValid_time() {
		return valid_time;
	}

	public void setAndroid_send_status(int android_send_status) {
		this.android_send_status = android_send_status;
	}

	public void setBulletin_id(long bulletin_id) {
		this.bulletin_id = bulletin_id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}

	public void setIos_send_status(int ios_send_status) {
		this.ios_send_status = ios_send_status;
	}

	public void setMall_id(long mall_id) {
		this.mall_id = mall_id;
	}

	public void setPublish_time(Date publish_time) {
		this.publish_time = publish_time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValid_time(Date valid_time) {
		this.valid_time = valid_time;
	}

}
