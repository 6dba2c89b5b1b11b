package com.veldania.flymall.pay;

/**
 * https连接，SystemHostnameVerifier为其校验主机名
 */
final class HttpsConnector {
}
