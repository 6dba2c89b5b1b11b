/*
 * Binder callback stub given to the secure payment service; it keeps the PayRequester passed at
 * construction in owner.
 */
package com.veldania.flymall.pay;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 注册给支付宝安全支付服务的回调
 */
final class PayCallback extends IRemoteServiceCallback.Stub {
	PayCallback(PayRequester requester) {
		owner = requester;
	}

	PayRequester owner = null;
}
