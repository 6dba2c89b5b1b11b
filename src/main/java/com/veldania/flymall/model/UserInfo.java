/*
 * Holds one user's account state: uid, uname, session, status, level and point, plus a username, a
 * password and an autoLogin flag, all read and written through plain accessors.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public class UserInfo implements Serializable{
	private long uid;
	private String uname;
	private String session;
	private int status;
	/**
	 * Level and point are kept as strings, so any arithmetic on them needs parsing first.
	 */
	private String level;
	private String point;	
	/**
	 * username and uname are separate fields with separate accessors; setting one leaves the other
	 * unchanged.
	 */
	private String username;
	private String password;
	/**
	 * Starts false and is read through the final isAutoLogin, which subclasses cannot override.
	 */
	private boolean autoLogin;
	
	
	public final boolean isAutoLogin() {
		return autoLogin;
	}
	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}
	public String getLevel() {
		return level;
	}
	
	public void setLevel(String level) {
		this.level = level;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getSession() {
		return session;
	}

	public void setSession(String session) {
		this.session = session;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	
}
