/*
 * Copies the user's fields into properties under user.* keys at construction. The uid and
 * auto-login flag are turned into text with String.valueOf.
 */
package com.veldania.flymall;

import com.veldania.flymall.model.UserInfo;

import java.util.Properties;

final class UserInfoProperties extends Properties
{

	final AppContext context;
	final UserInfo user;

	UserInfoProperties(AppContext context, UserInfo user)
	{
		this.context = context;
		this.user = user;

		// Properties rejects null values, so a null username, name, session, level or point throws
		// NullPointerException.
		setProperty("user.uid", String.valueOf(user.getUid()));
		setProperty("user.username", user.getUsername());
		setProperty("user.name", user.getUname());
		setProperty("user.session", user.getSession());
		setProperty("user.isRememberMe", String.valueOf(user.isAutoLogin()));
		setProperty("user.level", user.getLevel());
		setProperty("user.point", user.getPoint());
	}
}
