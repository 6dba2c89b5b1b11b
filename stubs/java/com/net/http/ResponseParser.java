// Stand-in for the HTTP library's response-parser interface (com.net.http): the one method JsonResponseParser implements.
package com.net.http;

public interface ResponseParser {
	<T> T parse(String method, byte[] body);
}
