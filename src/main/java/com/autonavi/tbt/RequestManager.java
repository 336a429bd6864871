/*
 * Keeps a process-wide singleton that sends one HTTP request for the caller and returns the
 * response bytes. Each send first validates the request, then builds a fresh HttpRequester from
 * the request's timeouts and proxy, dispatches it as GET or POST, and shuts it down in a finally
 * block. Failures during sending are printed and give null instead of an exception; only a null
 * request or an empty URL throws.
 */
package com.autonavi.tbt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RequestManager {

	private CacheManager cacheManager;

	private static RequestManager instance = null;
	private Handler handler;

	public static RequestManager getInstance() {
		return createInstance(true, 5);
	}

	public static RequestManager getInstance(boolean enableCache) {
		return createInstance(enableCache, 5);
	}

	/**
	 * Synchronized lazy creation: the first call's enableCache value decides the instance, and
	 * later calls ignore their arguments; maxThread is passed to CacheManager.create.
	 */
	private static synchronized RequestManager createInstance(
			boolean enableCache, int maxThread) {
		try {
			if (instance == null) {
				instance = new RequestManager(enableCache, maxThread);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return instance;
	}

	private RequestManager(boolean enableCache, int maxThread) {
		try {
			if (enableCache)
				this.cacheManager = CacheManager.create(maxThread);
			// A thread without a looper cannot back a Handler directly, so the main looper is
			// used; otherwise the handler posts to the calling thread.
			if (Looper.myLooper() == null) {
				handler = new CallbackHandler(Looper.getMainLooper());
			} else {
				handler = new CallbackHandler();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null rather than throwing when sending fails, so callers must check the result.
	 */
	public byte[] sendRequest(Request request) throws RequestException {
		validateRequest(request);
		byte[] result = null;
		try {
			result = this.dispatchRequest(request, new HttpRequester(
					request.connectTimeout, request.soTimeout,
					request.proxyHost));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	public byte[] sendGetRequest(Request request) throws RequestException {
		validateRequest(request);
		byte[] result = null;
		try {
			result = this.dispatchGetRequest(request, new HttpRequester(
					request.connectTimeout, request.soTimeout,
					request.proxyHost));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return result;
	}

	private byte[] dispatchRequest(Request request, HttpRequester requestHttp)
			throws RequestException {
		byte[] result = null;
		try {
			// A request without a body is sent as a form POST of its params; with a body, the
			// params are not sent and the body is the entity.
			result = request.getBody() == null ? requestHttp.postForm(
					request.getUrl(), request.getHeaders(), request.getParams())
					: requestHttp.post(request.getUrl(), request.getHeaders(),
							request.getBody());
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			// Each request has a requester of its own, so its connections are closed here.
			requestHttp.shutdown();
		}
		return result;
	}

	private byte[] dispatchGetRequest(Request request, HttpRequester requestHttp) {

		byte[] result = null;
		try {
			result = requestHttp.get(request.getUrl(), request.getHeaders(), request.getParams());
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			requestHttp.shutdown();
		}
		return result;
	}


	private void validateRequest(Request request) throws RequestException {
		if (request == null) {
			throw new RequestException("requeust is null");
		}

		if (request.getUrl() == null || "".equals(request.getUrl())) {
			throw new RequestException("request url is empty");
		}
	}
	
	class CallbackHandler extends Handler {

		private CallbackHandler(Looper looper) {
			super(looper);
			Looper.prepare();
		}

		public CallbackHandler() {}

		@Override
		public void handleMessage(Message msg) {
			try {
				// what 0 notifies with no data and what 1 passes the payload's data; other codes
				// are ignored.
				switch (msg.what) {
				case 0:
					MessagePayload payload = (MessagePayload) msg.obj;
					payload.callback.onResponse();
					break;
				case 1:
					payload = (MessagePayload) msg.obj;
					payload.callback.onResponse(payload.data);
					break;
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

}
