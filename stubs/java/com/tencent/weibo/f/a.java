// Stand-in for the Tencent Weibo SDK: the OAuth 2 token bean (getters and setters under the SDK's short names).
package com.tencent.weibo.f;

import java.io.Serializable;

public class a implements Serializable {
	private static final long serialVersionUID = 1L;

	private String openid;
	private String oauthVersion = "2.a";
	private String accessToken;
	/** Expiry time in milliseconds since the epoch, as text. */
	private String expiresIn;
	private String clientId;
	private String clientSecret;
	private String scope = "all";
	private String clientIp = "127.0.0.1";

	public a() {
	}

	public a(String redirectUri) {
	}

	/** Client IP. */
	public String a() {
		return clientIp;
	}

	/** Open id. */
	public String b() {
		return openid;
	}

	public void b(String openid) {
		this.openid = openid;
	}

	/** OAuth version. */
	public String c() {
		return oauthVersion;
	}

	public void d(String oauthVersion) {
		this.oauthVersion = oauthVersion;
	}

	/** Scope. */
	public String d() {
		return scope;
	}

	public void e(String scope) {
		this.scope = scope;
	}

	/** App key. */
	public String g() {
		return clientId;
	}

	public void g(String clientId) {
		this.clientId = clientId;
	}

	/** App secret. */
	public String h() {
		return clientSecret;
	}

	public void h(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	/** Access token. */
	public String i() {
		return accessToken;
	}

	public void j(String accessToken) {
		this.accessToken = accessToken;
	}

	/** Expiry. */
	public String j() {
		return expiresIn;
	}

	public void k(String expiresIn) {
		this.expiresIn = expiresIn;
	}
}
