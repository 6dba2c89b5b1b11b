/*
 * Lets an ApiHelper target learn, on the main thread, which server method failed.
 */
package com.veldania.flymall.api;

/**
 * 请求失败回调：参数为接口方法名（_method）
 */
public interface HttpCallback {
	void onHttpError(String methodName);
}
