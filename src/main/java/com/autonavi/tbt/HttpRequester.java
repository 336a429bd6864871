/*
 * Sends single blocking HTTP GET and POST calls through one Apache HttpClient, set up in the
 * constructor with connect and read timeouts and an optional default proxy. get encodes a
 * parameter map into the URL query. postForm turns the map into a UTF-8 form body and hands it to
 * post, which sends whatever entity it is given. get and post accept only status 200; they read
 * the whole entity into a byte array and notify the shared static callback when one is set. Every
 * failure reaches the caller as a RequestException, and shutdown closes the connection manager,
 * ending the instance's use.
 */
package com.autonavi.tbt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

	/**
	 * Built once per instance, so the timeouts and proxy set in the constructor apply to every
	 * call made through it.
	 */
	private HttpClient client;
	/**
	 * Static, so one callback is shared by all instances; get and post call it only after a 200
	 * response body has been fully read.
	 */
	private static ResponseCallback callback;

	/**
	 * Timeouts are in milliseconds as HttpConnectionParams expects, and zero means no timeout in
	 * that library.
	 */
	HttpRequester(int connectTimeout, int soTimeout, HttpHost proxy, boolean trustAllCert) {
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, connectTimeout);
		HttpConnectionParams.setSoTimeout(httpParams, soTimeout);

		// With the flag set, the client gets an explicit scheme registry and a thread-safe
		// connection manager; otherwise DefaultHttpClient builds its own defaults.
		if(trustAllCert) {
			SSLSocketFactory sslFactory = null;
			try {
				// If obtaining or configuring the SSL factory throws, the error is only printed
				// and the factory stays null, so https is not registered below.
				sslFactory = SSLSocketFactory.getSocketFactory();
				sslFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			} catch(Throwable e) {
				e.printStackTrace();
			}

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// Without a factory only http on port 80 is registered, so this client cannot reach
			// https URLs.
			if(sslFactory!=null) {
				schemeRegistry.register(new Scheme("https",sslFactory,443));
			}

			ClientConnectionManager clientConnManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

			client = new DefaultHttpClient(clientConnManager, httpParams);
		} else {
			client = new DefaultHttpClient(httpParams);
		}

		// Set as the client-wide default route, so every request from this instance goes through
		// the proxy.
		if(proxy != null) {
			client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
	}

	HttpRequester(int connectTimeout, int soTimeout, HttpHost proxy) {
		this(connectTimeout, soTimeout, proxy, false);
	}

	/** Closes the client's connections, whether or not a response was read; no request follows. */
	void shutdown() {
		client.getConnectionManager().shutdown();
	}

	/**
	 * Builds url?query from params and returns the body bytes; for example {a=1, b=x y} gives
	 * url?a=1&b=x+y, with pairs in map iteration order.
	 */
	byte[] get(String url, Map<String, String> headers, Map<String, String> params)
			throws RequestException {
		// Narrower exception types are caught before IOException below so each keeps its own
		// message; only a fixed text is passed on, not the cause.
		try {
			List<NameValuePair> request_params = new LinkedList<NameValuePair>();
			if (params != null) {
				for (Map.Entry<String, String> entry : params
						.entrySet()) {
					request_params.add(new BasicNameValuePair(
							entry.getKey(), entry.getValue()));
				}
			}
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(url);
			// A null or empty params map adds no '?', so the URL is sent unchanged.
			if (request_params.size() > 0) {
				stringBuffer.append("?").append(URLEncodedUtils.format(request_params,
						"UTF-8"));
			}
			HttpGet get = new HttpGet(stringBuffer.toString());
			// A null headers map sends no extra headers.
			if (headers != null) {
				for (Map.Entry<String, String> header : headers
						.entrySet()) {
					get.addHeader(header.getKey(), header.getValue());
				}
			}
			HttpResponse response = client.execute(get);
			StatusLine status = response.getStatusLine();
			int state_code = status.getStatusCode();
			// Any status other than 200, including 201 or 204, is treated as a failure and the
			// body is left unread.
			if (state_code != 200) {
				throw new RequestException("网络异常原因："
						+ status.getReasonPhrase() + " 网络异常状态码："
						+ state_code);
			} else {
				byte[] data = EntityUtils
						.toByteArray(response.getEntity());
				if (callback!=null)
					callback.onResponse();
				return data;
			}
		} catch (java.net.MalformedURLException e) {
			throw new RequestException("url异常 - MalformedURLException");
		} catch (java.net.UnknownHostException e) {
			throw new RequestException("未知主机 - UnKnowHostException");
		} catch (java.net.SocketException e) {
			throw new RequestException("socket 连接异常 - SocketException");
		} catch (java.net.SocketTimeoutException e) {
			throw new RequestException("socket 连接超时 - SocketTimeoutException");
		} catch (org.apache.http.conn.ConnectTimeoutException e){
			throw new RequestException("http连接失败 - ConnectionException");
		} catch (IOException e) {
			throw new RequestException("IO 操作异常 - IOException");
		} catch (Throwable e) {
			// Anything else, e.g. IllegalArgumentException from HttpGet for an invalid URL, is
			// printed and reported as an unknown error.
			e.printStackTrace();
			throw new RequestException("未知的错误");
		}
	}

	/**
	 * Turns params into a UTF-8 application/x-www-form-urlencoded entity and delegates to post; a
	 * null map sends a POST with no body.
	 */
	byte[] postForm(String url, Map<String, String> headers,
			Map<String, String> params) throws RequestException {
		try {
			if (params != null) {
				List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
				for (Map.Entry<String, String> entry : params
						.entrySet()) {
					paramsList.add(new BasicNameValuePair(
							entry.getKey(), entry.getValue()));
				}
				return post(url, headers, new UrlEncodedFormEntity(paramsList, "UTF-8"));
			} else {
				return post(url, headers, null);
			}
		} catch(RequestException e) {
			// A RequestException from post is rethrown unchanged so its message survives the
			// catch-all below.
			throw e;
		} catch (Throwable e) {
			throw new RequestException("未知的错误");
		}

	}

	/**
	 * Same header, status and error handling as get; a null body means no entity is set on the
	 * POST.
	 */
	byte[] post(String url, Map<String, String> headers, HttpEntity body)
			throws RequestException {
		try {
			HttpPost post = new HttpPost(url);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers
						.entrySet()) {
					post.addHeader(header.getKey(), header.getValue());
				}
			}
			if (body != null)
				post.setEntity(body);
			HttpResponse response = client.execute(post);
			StatusLine status = response.getStatusLine();
			int state_code = status.getStatusCode();
			if (state_code != 200) {
				throw new RequestException("网络异常原因："
						+ status.getReasonPhrase() + " 网络异常状态码："
						+ state_code);
			} else {
				byte[] data = EntityUtils
						.toByteArray(response.getEntity());
				if (callback!=null)
					callback.onResponse();
				return data;
			}
		} catch (java.net.MalformedURLException e) {
			throw new RequestException("url异常 - MalformedURLException");
		} catch (java.net.UnknownHostException e) {
			throw new RequestException("未知主机 - UnKnowHostException");
		} catch (java.net.SocketException e) {
			throw new RequestException("socket 连接异常 - SocketException");
		} catch (java.net.SocketTimeoutException e) {
			throw new RequestException("socket 连接超时 - SocketTimeoutException");
		} catch (org.apache.http.conn.ConnectTimeoutException e) {
			throw new RequestException("http连接失败 - ConnectionException");
		} catch (IOException e) {
			throw new RequestException("IO 操作异常 - IOException");
		} catch (Throwable e) {
			e.printStackTrace();
			throw new RequestException("未知的错误");
		}
	}

}
