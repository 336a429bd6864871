// Stand-in for xUtils' HTTP failure: it wraps the cause that the sender met.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	public HttpException(Throwable cause) {
		super(cause);
	}
}
