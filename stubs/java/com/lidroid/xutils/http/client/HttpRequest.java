/*
 * Stand-in for xUtils 2 (not served): the request method names the app uses.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		POST
	}
}
