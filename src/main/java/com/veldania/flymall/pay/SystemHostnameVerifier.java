/*
 * Hostname check for HTTPS connections that defers entirely to the platform default verifier, so a
 * host is accepted only when that verifier accepts it.
 */
package com.veldania.flymall.pay;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class SystemHostnameVerifier implements HostnameVerifier {
	
	public SystemHostnameVerifier(HttpsConnector connector){
		owner = connector;
	}

	@Override
	public boolean verify(String hostname, SSLSession session) {
		// delegate to the platform's standard hostname check
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
	
	HttpsConnector owner = null;
}
