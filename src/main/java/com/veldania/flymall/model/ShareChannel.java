/*
 * Holds the settings for one share platform: app key, secret, callback URL, an int platform code
 * and an on/off flag. ShareInfo keeps a list of these. turnOnStatus is false until setTurnOnStatus
 * is called; the class and every accessor are final, so none can be overridden.
 */
package com.veldania.flymall.model;

public final class ShareChannel {
	private String appkey;
	private String secret;
	private String callbackUrl;
	private int platform;
    private boolean turnOnStatus;

	public final String getAppkey() {
		return appkey;
	}
	public final String getCallbackUrl() {
		return callbackUrl;
	}
	public final int getPlatform() {
		return platform;
	}
	public final String getSecret() {
		return secret;
	}
	public final void setAppkey(String appkey) {
		this.appkey = appkey;
	}
	public final void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}
	public final void setPlatform(int platform) {
		this.platform = platform;
	}
	public final void setSecret(String secret) {
		this.secret = secret;
	}

    public final boolean isTurnOnStatus() {
        return turnOnStatus;
    }

    public final void setTurnOnStatus(boolean turnOnStatus) {
        this.turnOnStatus = turnOnStatus;
    }
}
