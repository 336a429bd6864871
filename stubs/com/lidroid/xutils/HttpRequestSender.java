// Stand-in for the xUtils-style HTTP sender the app was written against: it hands each request to
// loopj's AsyncHttpClient and answers the callback on the calling thread's looper.
package com.lidroid.xutils;

import com.lidroid.xutils.exception.HttpException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpRequestSender {

	private final AsyncHttpClient client = new AsyncHttpClient();

	public void send(HttpConstants.HttpMethod method, String url, RequestBody body,
			final RequestCallback<String> callback) {
		AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				callback.onSuccess(new ResponseInfo<String>(content));
			}

			@Override
			public void onFailure(Throwable error, String content) {
				callback.onFailure(new HttpException(error), content != null ? content : String.valueOf(error));
			}
		};
		if (method == HttpConstants.HttpMethod.GET) {
			client.get(url, handler);
		} else {
			client.post(null, url, body.getBodyEntity(), body.getContentType(), handler);
		}
	}
}
