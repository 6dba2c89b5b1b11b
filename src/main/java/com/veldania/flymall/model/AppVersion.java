/*
 * Carries one application release description: a numeric version code, a display name, a download
 * location and an update log, and renders them as one line of text.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

/**
 * APP版本信息
 * 
 * 
 */
public class AppVersion implements Serializable {

	private int versionCode;// 版本号
	private String versionName;// 版本名称
	private String downloadUrl;// 下载地址
	private String updateLog;// 版本更新日志

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	/**
	 * Concatenates the four fields in a fixed order; with versionCode 3 and versionName "1.2" and
	 * nothing else set it yields
	 * "{versionCode:3;versionName:1.2;downloadUrl:null;updateLog:null;}".
	 */
	@Override
	public String toString() {
		return "{versionCode:"+versionCode+";versionName:"+versionName+";downloadUrl:"+downloadUrl+";updateLog:"+updateLog+";}";
	}
	
}
