/*
 * Holds what gets shared for one goods item: its name, page URL, image URL and a remove image URL.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public final class ShareContent implements Serializable {
	private String img_url;
	private String gd_name;
	private String gd_url;
	private String remove_img_url;
 
	/**
	 * Arguments map by name, not by field order: gdName, gdUrl, imgUrl and removeImgUrl go to
	 * gd_name, gd_url, img_url and remove_img_url.
	 */
	public ShareContent(String gdName, String gdUrl,
			String imgUrl, String removeImgUrl) {
		this.gd_name = gdName;
		this.gd_url = gdUrl;
		this.img_url = imgUrl;
		this.remove_img_url = removeImgUrl;
		
	}
	/**
	 * Leaves every field null; fill them through the setters before use.
	 */
	public ShareContent() {
		 
	}

	public final String getGd_name() {
		return gd_name;
	}

	public final String getGd_url() {
		return gd_url;
	}

	public final String getImg_url() {
		return img_url;
	}

	public final String getRemove_img_url() {
		return remove_img_url;
	}

	public final void setGd_name(String gdName) {
		this.gd_name = gdName;
	}

	public final void setGd_url(String gdUrl) {
		this.gd_url = gdUrl;
	}

	public final void setImg_url(String imgUrl) {
		this.img_url = imgUrl;
	}

	public final void setRemove_img_url(String removeImgUrl) {
		this.remove_img_url = removeImgUrl;
	}
}
