// Stand-in for the xUtils-style response: the body as the callback reads it.
package com.lidroid.xutils;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
