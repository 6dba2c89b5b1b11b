/*
 * Holds one saved-goods record that links a user id to a goods id with a creation time, and
 * converts it to a ContentValues row keyed by the field names. The fields have no explicit initial
 * values, so an unset one is written as 0.
 */
package com.veldania.flymall.entity;

import android.content.ContentValues;

public class Favorite {

	private long favorite_id;
	private long user_id;
	private long gd_id;
	private long create_time;
	
	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("favorite_id", favorite_id);
		values.put("user_id", user_id);
		values.put("gd_id", gd_id);
		values.put("create_time", create_time);
		return values;
	}

	public long getCreate_time() {
		return create_time;
	}

	public long getFavorite_id() {
		return favorite_id;
	}

	public long getGd_id() {
		return gd_id;
	}

	public long getUser_id() {
		return user_id;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public void setFavorite_id(long favorite_id) {
		this.favorite_id = favorite_id;
	}

	public void setGd_id(long gd_id) {
		this.gd_id = gd_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}
}
