// Stand-in for the Sina Weibo SDK: an access token with its secret and expiry time.
package com.weibo.net;

public class AccessToken {
	private final String token;
	private final String secret;
	/** Expiry time in milliseconds since the epoch. */
	private long expiresIn;

	public AccessToken(String token, String secret) {
		this.token = token;
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSecret() {
		return secret;
	}

	public void setExpiresIn(long expiresIn) {
		this.expiresIn = expiresIn;
	}

	public long getExpiresIn() {
		return expiresIn;
	}
}
