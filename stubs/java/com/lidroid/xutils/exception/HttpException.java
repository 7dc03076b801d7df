// Stand-in for xUtils 2.x com.lidroid.xutils.exception.HttpException (library not served by any registry).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause);
	}
}
