// Stand-in for the navigation HTTP library's request failure: a checked exception carrying a
// message. It is not an IOException, so HttpRequester's IOException catches do not swallow it.
package com.autonavi.tbt;

public class RequestException extends Exception {

	private static final long serialVersionUID = 1L;

	public RequestException(String message) {
		super(message);
	}
}
