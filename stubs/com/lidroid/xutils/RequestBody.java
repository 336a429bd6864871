// Stand-in for the xUtils-style request parameters: the body entity and its content type.
package com.lidroid.xutils;

import org.apache.http.HttpEntity;

public class RequestBody {

	private final String charset;
	private String contentType;
	private HttpEntity bodyEntity;

	public RequestBody(String charset) {
		this.charset = charset;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType + "; charset=" + charset;
	}

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}
}
