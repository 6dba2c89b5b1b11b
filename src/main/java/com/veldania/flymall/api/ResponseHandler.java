package com.veldania.flymall.api;

import org.apache.commons.httpclient.HttpStatus;

/**
 * 应答处理：HTTP 200 的应答体经JsonResponseParser解析
 */
public class ResponseHandler {

	/** Replies are not cached; useCache is accepted as RequestFactory passes it. */
	public ResponseHandler(boolean useCache) {
	}

	/** Returns null for a status other than 200 or a body that does not parse. */
	public JsonResult handle(String method, int status, byte[] body) {
		// Any status other than 200, including other 2xx codes such as 204, gives null and the
		// body is never parsed.
		if (status != HttpStatus.SC_OK)
			return null;
		return JsonResponseParser.getInstance().parse(method, body);
	}
}
