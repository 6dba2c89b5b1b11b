// Stand-in for the WeChat SDK: the WeChat API object (register app, is installed, supports the API, send).
package com.tencent.mm.sdk.openapi;

public interface e {
	boolean a(String appId);

	boolean a();

	boolean b();

	boolean a(BaseReq req);
}
