// Stand-in for the xUtils-style HTTP method names.
package com.lidroid.xutils;

public class HttpConstants {

	public enum HttpMethod {
		GET, POST
	}
}
