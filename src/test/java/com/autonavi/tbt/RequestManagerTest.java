/*
 * Tests RequestManager's GET and POST paths, its error answers and its argument checks through
 * real HTTP calls. A com.sun HttpServer is started fresh for each test on a free local port and
 * stopped afterwards. Each test builds a Request against base, sends it through the shared
 * RequestManager instance and checks what the server saw.
 */
package com.autonavi.tbt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * RequestManager against a local HTTP server. The server answers "/echo" with
 * "METHOD|query|content type|request body" and "/missing" with 404.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {

	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, and a backlog of 0 takes the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				// A request without a query or a Content-Type header shows the word null in that
				// field, since getRawQuery and getFirst return null then.
				String answer = exchange.getRequestMethod() + "|" + exchange.getRequestURI().getRawQuery()
						+ "|" + exchange.getRequestHeaders().getFirst("Content-Type")
						+ "|" + new String(readAll(exchange.getRequestBody()), "UTF-8");
				reply(exchange, 200, answer);
			}
		});
		server.createContext("/missing", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange, 404, "not here");
			}
		});
		server.start();
		// Read after start so the port the system chose is known.
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getAppendsParamsToQueryAndReturnsBody() throws Exception {
		Request request = new Request(base + "/echo");
		request.setParams(params());

		byte[] body = RequestManager.getInstance().sendGetRequest(request);

		// The params go into the query form-encoded in insertion order: the space becomes + and 中
		// becomes its UTF-8 bytes %E4%B8%AD. A GET sends no Content-Type and an empty body.
		assertEquals("GET|a=1&b=x+y%E4%B8%AD|null|", new String(body, "UTF-8"));
	}

	@Test
	public void postWithoutBodySendsParamsAsForm() throws Exception {
		Request request = new Request(base + "/echo");
		request.setParams(params());

		byte[] body = RequestManager.getInstance().sendRequest(request);

		// The -1 limit keeps trailing empty fields, so an empty body still yields a fourth
		// element.
		String[] seen = new String(body, "UTF-8").split("\\|", -1);
		assertEquals("POST", seen[0]);
		// Without a body, POST moves the params out of the query and into the form body.
		assertEquals("null", seen[1]);
		assertEquals("application/x-www-form-urlencoded; charset=UTF-8", seen[2]);
		assertEquals("a=1&b=x+y%E4%B8%AD", seen[3]);
	}

	@Test
	public void postWithBodySendsThatBody() throws Exception {
		Request request = new Request(base + "/echo");
		request.setParams(params());
		request.setBody(new StringEntity("{\"park\":\"\u4e2d\"}", "UTF-8"));

		byte[] body = RequestManager.getInstance().sendRequest(request);

		String[] seen = new String(body, "UTF-8").split("\\|", -1);
		assertEquals("POST", seen[0]);
		// The body that was set replaces the form-encoded params.
		assertEquals("{\"park\":\"\u4e2d\"}", seen[3]);
	}

	@Test
	public void non200AnswerGivesNull() throws Exception {
		// Both send methods give null for a 404 instead of throwing.
		assertNull(RequestManager.getInstance().sendGetRequest(new Request(base + "/missing")));
		assertNull(RequestManager.getInstance().sendRequest(new Request(base + "/missing")));
	}

	@Test
	public void nullRequestOrEmptyUrlThrows() {
		try {
			RequestManager.getInstance().sendRequest(null);
			fail();
		} catch (RequestException e) {
			// Messages are compared exactly as RequestManager throws them.
			assertEquals("requeust is null", e.getMessage());
		}
		try {
			RequestManager.getInstance().sendGetRequest(new Request(""));
			fail();
		} catch (RequestException e) {
			assertEquals("request url is empty", e.getMessage());
		}
	}

	private static Map<String, String> params() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("a", "1");
		// LinkedHashMap puts a before b, and the expected strings depend on that order.
		params.put("b", "x y\u4e2d");
		return params;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, int code, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		// The length is counted in bytes, so a 中 echoed back counts as three.
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
