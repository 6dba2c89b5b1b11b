/*
 * Carries the result of a registration request: a session string, the user id and an int status
 * code, each set and read through plain accessors.
 */
package com.veldania.flymall.model;

import java.io.Serializable;

public class RegisterResult implements Serializable{
	private String session;
	private long uid;
	private int status;
	public String getSession() {
		return session;
	}
	public void setSession(String session) {
		this.session = session;
	}
	public long getUid() {
		return uid;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	

}
