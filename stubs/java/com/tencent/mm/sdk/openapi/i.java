// Stand-in for the WeChat SDK: the send-message request (transaction, message, scene).
package com.tencent.mm.sdk.openapi;

public class i extends BaseReq {
	public String a;
	public WXMediaMessage b;
	public int c_3;
}
