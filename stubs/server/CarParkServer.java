// Stand-in for the app's server (AppConfig.baseUrl, https://www.carpark.example:8443/carmis/), which cannot be had
// here: the JDK's HTTPS server on 127.0.0.1:8443, with the key of the JVM's default SSL context (the build makes it),
// and its HTTP server on 127.0.0.1:8080 for the car-limit query (stubs/hosts points the code's hosts here). Its data
// is in memory and its car parks are seeded from seed.json beside it. Each answer is computed from what it stores.
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

public class CarParkServer implements HttpHandler {

	public static final int PORT = 8080;
	public static final int TLS_PORT = 8443;
	private static final int PAGE_SIZE = 10;
	private static CarParkServer running;

	private final HttpServer http;
	private final HttpsServer https;
	private final Random random = new Random();
	/** Accounts by login name. */
	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** Login name by token. */
	private final Map<String, String> tokens = new HashMap<String, String>();
	/** Orders of every kind ("month", "stagger", "recharge"), oldest first. */
	private final JSONArray orders = new JSONArray();
	private int lastId;
	/** The last SMS code sent to each phone. */
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	final JSONArray parks;
	/** Car-limit rules by city: the plate endings limited on each day of the week, Sunday first. */
	private final JSONObject carLimits;

	private CarParkServer() throws IOException, JSONException, GeneralSecurityException {
		JSONObject seed = new JSONObject(read(CarParkServer.class.getResourceAsStream("seed.json")));
		parks = seed.getJSONArray("parks");
		carLimits = seed.getJSONObject("carLimits");
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", TLS_PORT), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		https.createContext("/", this);
		https.setExecutor(http.getExecutor());
		https.start();
	}

	/** Starts a server with fresh data, stopping the one running. */
	public static synchronized CarParkServer start() throws IOException, JSONException, GeneralSecurityException {
		stop();
		running = new CarParkServer();
		return running;
	}

	public static synchronized void stop() {
		if (running != null) {
			running.http.stop(0);
			running.https.stop(0);
			running = null;
		}
	}

	/** The last code "sent" to the phone, as the phone would read it. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** Stores an account and signs it in, as registering and logging in would; returns its token. */
	public synchronized String addUser(String loginName, String password, String phone) throws JSONException {
		users.put(loginName, newUser(loginName, password, phone));
		return signIn(loginName);
	}

	/** Stores a temporary-parking record of the user (nothing in the app creates one). */
	public synchronized void addParkingRecord(String loginName, String carNum, String parkName, String inTime,
			String outTime) throws JSONException {
		users.get(loginName).append("records", new JSONObject().put("carNum", carNum).put("parkName", parkName)
				.put("inTime", inTime).put("outTime", outTime));
	}

	/** Every stored order. */
	public synchronized JSONArray orders() {
		return orders;
	}

	/** The stored account of that login name, or null. */
	public synchronized JSONObject user(String loginName) {
		return users.get(loginName);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String[] answer;
		try {
			String path = exchange.getRequestURI().getPath().replaceFirst("^/carmis/", "");
			String body = read(exchange.getRequestBody());
			// A form body (the login's) is read as fields, any other body as JSON.
			boolean form = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"))
					.startsWith("application/x-www-form-urlencoded");
			synchronized (this) {
				// The app's API answers over TLS only; plain HTTP serves the car-limit query.
				answer = !(exchange instanceof HttpsExchange) && !path.equals("/interface/web-inter")
						? reply(403, "只接受 HTTPS")
						: answer(exchange.getRequestMethod(), path, query(exchange.getRequestURI().getRawQuery()),
						form ? query(body) : new HashMap<String, String>(),
						body.length() == 0 || form ? new JSONObject() : new JSONObject(body),
						exchange.getRequestHeaders().getFirst("code"));
			}
		} catch (JSONException e) {
			answer = reply(400, e.getMessage());
		}
		byte[] bytes = answer[1].getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(Integer.parseInt(answer[0]), bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private String[] answer(String method, String path, Map<String, String> query, Map<String, String> form,
			JSONObject body, String token) throws JSONException {
		if (token == null) {
			token = query.get("code");
		}
		JSONObject user = token == null ? null : users.get(tokens.get(token));
		if (path.equals("/interface/web-inter") && "CarLimit".equals(body.optString("PGRequestType"))) {
			return reply(200, new JSONObject().put("PGResponseContent", new JSONObject().put("Limit_info",
					carLimit(body.getString("City"), body.getString("Date")))).toString());
		} else if (path.equals("api/park/list.json")) {
			JSONArray list = new JSONArray();
			for (int i = 0; i < parks.length(); i++) {
				JSONObject park = new JSONObject(parks.getJSONObject(i).toString());
				park.remove("monthProduct");
				park.remove("staggerProduct");
				park.remove("temporaryFees");
				list.put(park);
			}
			return reply(200, list.toString());
		} else if (path.matches("api/park/[^/]+/fees.json")) {
			JSONObject park = park("id", path.split("/")[2]);
			return park == null ? reply(404, "没有这个停车场") : reply(200, new JSONObject()
					.put("monthProduct", park.get("monthProduct")).put("staggerProduct", park.get("staggerProduct"))
					.put("temporaryFees", park.get("temporaryFees")).toString());
		} else if (path.equals("api/collect/add.json")) {
			JSONObject owner = users.get(tokens.get(body.optString("code")));
			if (owner == null || park("id", body.optString("id")) == null) {
				return reply(401, "请先登录");
			}
			owner.append("collects", body.getString("id"));
			return result("0", "收藏成功");
		} else if (path.equals("api/auth.json")) {
			// Credentials are taken from a POST's form body only, never from the URL.
			return login(form.get("username"), form.get("password"));
		} else if (path.equals("api/register/code.json")) {
			String phone = body.optString("phone");
			if (!phone.matches("1\\d{10}")) {
				return result("1", "手机号码格式不正确");
			}
			if (userByPhone(phone) != null) {
				return result("2", "该手机号已注册");
			}
			sendCode(phone);
			return result("0", "验证码已发送");
		} else if (path.equals("api/register/valCode.json")) {
			return codeMatches(body) ? result("0", "验证成功") : result("1", "验证码错误");
		} else if (path.equals("api/register/add.json")) {
			return register(body);
		} else if (path.equals("api/register/forget.json")) {
			String phone = body.optString("phone");
			if (userByPhone(phone) == null) {
				return result("1", "该手机号未注册");
			}
			sendCode(phone);
			return result("0", "验证码已发送");
		} else if (path.equals("api/register/reset.json")) {
			JSONObject owner = userByPhone(body.optString("phone"));
			if (owner == null || !codeMatches(body)) {
				return result("1", "验证码错误");
			}
			owner.put("passWord", body.getString("passWord"));
			smsCodes.remove(owner.getString("phone"));
			return result("0", "密码已重置");
		}
		if (user == null) {
			return reply(401, "请先登录");
		}
		if (path.equals("api/user/changePwd.json")) {
			if (!user.getString("passWord").equals(body.optString("oldPassword"))) {
				return result("1", "原密码不正确");
			}
			user.put("passWord", body.getString("newPassword"));
			return result("0", "密码修改成功");
		} else if (path.equals("api/account/funds.json")) {
			return reply(200, new JSONObject().put("funds", user.getString("funds")).toString());
		} else if (path.equals("api/user/" + token + ".json")) {
			return reply(200, new JSONObject().put("nickName", user.getString("nickName"))
					.put("phone", user.getString("phone")).put("address", user.getString("address")).toString());
		} else if (path.equals("api/monthOrder/add") || path.equals("api/staggerOrder/add")) {
			return addOrder(path.substring(4, path.indexOf("Order")), user, body);
		} else if (path.equals("api/monthOrder/delete") || path.equals("api/staggerOrder/delete")) {
			JSONObject order = order(path.substring(4, path.indexOf("Order")), user, body.optString("id"));
			if (order == null) {
				return reply(404, "没有这个订单");
			}
			orders.remove(index(order));
			return reply(200, "");
		} else if (path.equals("api/monthOrder/list.json") || path.equals("api/staggerOrder/list.json")) {
			String kind = path.substring(4, path.indexOf("Order"));
			JSONArray list = new JSONArray();
			int from = (Integer.parseInt(query.get("page")) - 1) * PAGE_SIZE;
			for (int i = 0, found = 0; i < orders.length() && list.length() < PAGE_SIZE; i++) {
				JSONObject order = orders.getJSONObject(i);
				if (mine(order, kind, user) && order.getString("payStatus").equals(query.get("state")) && found++ >= from) {
					list.put(order);
				}
			}
			return reply(200, list.toString());
		} else if (path.equals("api/user/updateInfo")) {
			user.put("nickName", body.optString("nickName")).put("phone", body.optString("phone"))
					.put("address", body.optString("address"));
			return reply(200, "");
		} else if (path.equals("api/carNum/list")) {
			return reply(200, user.optJSONArray("plates") == null ? "[]" : user.getJSONArray("plates").toString());
		} else if (path.equals("api/carNum/add")) {
			user.append("plates", new JSONObject().put("id", String.valueOf(++lastId)).put("code", body.getString("code")));
			return reply(200, "");
		} else if (path.equals("api/carNum/delete")) {
			JSONArray plates = user.optJSONArray("plates");
			for (int i = 0; plates != null && i < plates.length(); i++) {
				if (plates.getJSONObject(i).getString("id").equals(body.optString("id"))) {
					plates.remove(i);
					return reply(200, "");
				}
			}
			return reply(404, "没有这个车牌");
		} else if (path.equals("api/parkingRecord/list.json")) {
			return reply(200, user.optJSONArray("records") == null ? "[]" : user.getJSONArray("records").toString());
		} else if (path.equals("api/rechargeOrder/add.json")) {
			String id = String.valueOf(++lastId);
			orders.put(new JSONObject().put("id", id).put("kind", "recharge").put("owner", user.getString("loginName"))
					.put("subject", "充值" + body.getString("price") + "元").put("rebody", "账户充值")
					.put("price", body.getString("price")).put("payStatus", "0").put("createTime", now()));
			return reply(200, new JSONObject().put("id", id).put("msg", "下单成功").toString());
		} else if (path.equals("api/rechargeOrder/list.json")) {
			JSONArray list = new JSONArray();
			for (int i = 0; i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				if (mine(order, "recharge", user)) {
					list.put(order);
				}
			}
			return reply(200, list.toString());
		} else if (path.equals("api/push/relate")) {
			user.put("clientId", body.getString("clientId"));
			return reply(200, "");
		}
		return reply(404, "没有这个接口：" + path);
	}

	/** The park whose field (or whose product's id, for a "...Product" field) has that value. */
	private JSONObject park(String field, String value) throws JSONException {
		for (int i = 0; i < parks.length(); i++) {
			JSONObject park = parks.getJSONObject(i);
			Object own = field.endsWith("Product") ? park.getJSONObject(field).get("id") : park.get(field);
			if (own.equals(value)) {
				return park;
			}
		}
		return null;
	}

	/** The user's order of that kind with that id, or null. */
	private JSONObject order(String kind, JSONObject user, String id) throws JSONException {
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.getJSONObject(i);
			if (order.getString("id").equals(id) && mine(order, kind, user)) {
				return order;
			}
		}
		return null;
	}

	/** Whether the order is of that kind and belongs to the user. */
	private static boolean mine(JSONObject order, String kind, JSONObject user) throws JSONException {
		return order.getString("kind").equals(kind) && order.getString("owner").equals(user.getString("loginName"));
	}

	private int index(JSONObject order) throws JSONException {
		for (int i = 0; i < orders.length(); i++) {
			if (orders.get(i) == order) {
				return i;
			}
		}
		return -1;
	}

	/** Marks the order paid now, at its full price, as a payment confirmed to the server would. */
	public synchronized void pay(String orderId) throws JSONException {
		for (int i = 0; i < orders.length(); i++) {
			JSONObject order = orders.getJSONObject(i);
			if (order.getString("id").equals(orderId)) {
				order.put("payStatus", "1").put("payPrice", order.get("sumPrice")).put("payTime", now());
			}
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Stores an unpaid order of that kind for the user, priced and named from the park's product. */
	private String[] addOrder(String kind, JSONObject user, JSONObject body) throws JSONException {
		JSONObject park = park(kind + "Product", body.optString(kind + "ProductId"));
		if (park == null) {
			return reply(404, "没有这个产品");
		}
		JSONObject product = park.getJSONObject(kind + "Product");
		String about = kind.equals("month") ? "包月停车" : "错时停车 " + product.getString("beginTime") + "-"
				+ product.getString("endTime");
		JSONObject order = new JSONObject().put("id", String.valueOf(++lastId)).put("kind", kind)
				.put("owner", user.getString("loginName")).put("subject", park.getString("name"))
				.put("monbody", about).put("unitPrice", product.getString("price"))
				.put("buyCount", body.getInt("buyCount")).put("sumPrice", body.getDouble("sumPrice"))
				.put("discount", "无").put("payPrice", JSONObject.NULL).put("beginTime", body.getString("beginTime"))
				.put("endTime", body.getString("endTime")).put("payStatus", "0")
				.put("createTime", now())
				.put("payTime", JSONObject.NULL).put("refundTime", JSONObject.NULL);
		orders.put(order);
		return reply(200, "");
	}

	/** The plate endings limited in the city on the day the date ("yyyy-MM-dd ...") names. */
	public String carLimit(String city, String date) throws JSONException {
		JSONArray week = carLimits.optJSONArray(city);
		if (week == null) {
			return "不限行";
		}
		Calendar day = Calendar.getInstance();
		day.clear();
		day.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
				Integer.parseInt(date.substring(8, 10)));
		return week.getString(day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY);
	}

	private String[] login(String loginName, String password) throws JSONException {
		JSONObject user = users.get(loginName);
		if (user == null || !user.getString("passWord").equals(password)) {
			return reply(401, "用户名或密码不正确");
		}
		return reply(200, new JSONObject().put("code", signIn(loginName)).toString());
	}

	private String signIn(String loginName) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, loginName);
		return token;
	}

	private String[] register(JSONObject body) throws JSONException {
		String loginName = body.optString("loginName");
		String phone = body.optString("phone");
		if (!codeMatches(body)) {
			return result("1", "验证码错误");
		}
		if (users.containsKey(loginName) || userByPhone(phone) != null) {
			return result("2", "用户名或手机号已注册");
		}
		users.put(loginName, newUser(loginName, body.getString("passWord"), phone));
		smsCodes.remove(phone);
		return result("0", "注册成功");
	}

	private static JSONObject newUser(String loginName, String password, String phone) throws JSONException {
		return new JSONObject().put("loginName", loginName).put("passWord", password).put("phone", phone)
				.put("nickName", loginName).put("address", "").put("funds", "0.00");
	}

	private JSONObject userByPhone(String phone) throws JSONException {
		for (JSONObject user : users.values()) {
			if (user.getString("phone").equals(phone)) {
				return user;
			}
		}
		return null;
	}

	private void sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[server] SMS to " + phone + ": " + code);
	}

	private boolean codeMatches(JSONObject body) {
		String sent = smsCodes.get(body.optString("phone"));
		return sent != null && sent.equals(body.optString("code"));
	}

	private static String[] result(String code, String msg) throws JSONException {
		return reply(200, new JSONObject().put("code", code).put("msg", msg).toString());
	}

	private static String[] reply(int status, String body) {
		return new String[] { String.valueOf(status), body };
	}

	private static Map<String, String> query(String raw) throws IOException {
		Map<String, String> values = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return values;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
