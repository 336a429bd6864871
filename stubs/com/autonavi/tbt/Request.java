// Stand-in for the navigation HTTP library's request description: url, headers, params, body,
// timeouts and proxy of one request, as RequestManager and HttpRequester read them.
package com.autonavi.tbt;

import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;

public class Request {

	// Read by RequestManager; milliseconds, as HttpConnectionParams expects.
	protected int connectTimeout = 10000;
	protected int soTimeout = 10000;
	// Null means a direct connection.
	protected HttpHost proxyHost;

	private final String url;
	private Map<String, String> headers;
	private Map<String, String> params;
	private HttpEntity body;

	public Request(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	/** Query params of a GET, or the form fields of a POST without body (null: no form at all). */
	public Map<String, String> getParams() {
		return params;
	}

	public void setParams(Map<String, String> params) {
		this.params = params;
	}

	/** When non-null, a POST sends this entity and the params are not sent. */
	public HttpEntity getBody() {
		return body;
	}

	public void setBody(HttpEntity body) {
		this.body = body;
	}

	public void setTimeouts(int connectTimeout, int soTimeout) {
		this.connectTimeout = connectTimeout;
		this.soTimeout = soTimeout;
	}

	public void setProxy(HttpHost proxyHost) {
		this.proxyHost = proxyHost;
	}
}
