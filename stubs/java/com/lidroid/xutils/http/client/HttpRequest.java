// Stand-in for xUtils 2.x com.lidroid.xutils.http.client.HttpRequest (library not served by any registry).
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/**
	 * Only GET and POST exist here, while xUtils also lists methods such as PUT and DELETE.
	 */
	public enum HttpMethod {
		GET, POST
	}
}
