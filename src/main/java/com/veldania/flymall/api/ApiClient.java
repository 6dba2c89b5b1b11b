/*
 * Sends each API call as a JSON POST over one shared HttpClient. Its multi-threaded connection
 * manager lets the ApiHelper pool threads use the client at once. The status and body go to the
 * handler from RequestFactory, and an I/O failure yields null.
 */
package com.veldania.flymall.api;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.StringRequestEntity;

/**
 * 接口请求的HTTP连接，保存服务器的Cookie
 */
public class ApiClient {
	private final HttpClient client = new HttpClient(new MultiThreadedHttpConnectionManager());

	public ApiClient() {
		// Browser-compatible cookie handling keeps the server's session cookies across calls on
		// this client.
		client.getParams().setCookiePolicy(CookiePolicy.BROWSER_COMPATIBILITY);
	}

	/** POSTs the JSON body to the method's url; null when the server cannot be reached. */
	public JsonResult post(String method, String body) {
		PostMethod post = new PostMethod(ApiConfig.instance.buildMethodUrl(method));
		try {
			post.setRequestEntity(new StringRequestEntity(body, "application/json", "UTF-8"));
			// Blocks the calling thread until the reply arrives; ApiHelper calls this from its
			// pool threads.
			int status = client.executeMethod(post);
			return RequestFactory.create(false).handle(method, status, post.getResponseBody());
		} catch (IOException e) {
			return null;
		} finally {
			// Returns the connection to the pool on every path, including after an IOException.
			post.releaseConnection();
		}
	}
}
