/*
 * Builds the API address once from string resources, adding a json format flag and the URL-encoded
 * signature, and shares one ApiClient through the static instance.
 */
package com.veldania.flymall.api;

import com.veldania.flymall.AppContext;
import com.veldania.flymall237.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * api配置
 */

public final class ApiConfig {
	private final String baseUrl;
	private ApiClient client;

	private ApiConfig() {
		try {
			baseUrl = String.valueOf(AppContext.getInstance().getString(R.string.API_URL))
					+ "?_fmt=json&_sign="
					+ URLEncoder.encode(AppContext.getInstance().getString(
							R.string.API_SIGN), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		client = new ApiClient();
	}

	public ApiClient getClient() {
		return client;
	}

	public String buildMethodUrl(String method) {
		// Appends the method name as given, without encoding, after the fixed query part.
		return baseUrl + "&_method=" + method;
	}

	public static ApiConfig instance = new ApiConfig();
}
