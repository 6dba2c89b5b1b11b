// Stand-in for the WeChat SDK: a request sent to WeChat.
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
}
