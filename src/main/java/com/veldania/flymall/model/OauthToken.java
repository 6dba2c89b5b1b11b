/*
 * Holds one OAuth grant: a user id, an access token, an access secret and an expiry value that is
 * 0 until set, all behind final accessors. The user id accessors are getUserID and setUserID, so
 * the bean property is userID.
 */
package com.veldania.flymall.model;

public final class OauthToken {

	private String userId;
	private String accessToken;
	private long expiresIn;
	private String accessSecret;

	public final String getAccessSecret() {
		return accessSecret;
	}

	public final String getAccessToken() {
		return accessToken;
	}

	public final long getExpiresIn() {
		return expiresIn;
	}

	public final String getUserID() {
		return userId;
	}

	public final void setAccessSecret(String accessSecret) {
		this.accessSecret = accessSecret;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public final void setUserID(String userId) {
		this.userId = userId;
	}
}
