/*
 * Creates a new ResponseHandler for each call, passing on whether it should use the cache.
 */
package com.veldania.flymall.api;

/**
 * 创建请求处理器
 */
public final class RequestFactory {

	private RequestFactory() {
	}

	public static ResponseHandler create(boolean useCache) {		
		return new ResponseHandler(useCache);
	}
	
	public static RequestFactory instance = new RequestFactory();
}
