// Stand-in for the app's backend, which can't be had here: a small working replacement on 127.0.0.1.
package com.velralio.luckysnatch.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in. Every call is a form POST to /appapi/USERAPI.php whose field "action" names
 * what to do; the answer is {"success", "msg", "data", "pageCount"}. The app's host names all reach
 * it through the JVM's proxy setting (start() sets it). The catalogue it starts from is
 * catalogue.json; everything else comes from the app's own calls and lives in memory.
 */
public class Backend {

	/** What an action answers; a failed one carries only its message. */
	public static class Answer {
		boolean success = true;
		String msg = "";
		Object data;
		Integer pageCount;
	}

	/** The form fields of one call. */
	public static class Params {
		final Map<String, String> fields;
		/** multipart file parts: name to content */
		final Map<String, byte[]> files = new HashMap<>();

		Params(Map<String, String> fields) {
			this.fields = fields;
		}

		public String get(String name) {
			String value = fields.get(name);
			return value == null ? "" : value;
		}

		public int getInt(String name, int defaultValue) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}

	/** A failed call: the app shows the message. */
	public static class Failure extends RuntimeException {
		public Failure(String msg) {
			super(msg);
		}
	}

	public interface Action {
		Answer handle(Params p);
	}

	public static class User {
		public String uid;
		public String mobile;
		public transient String password;
		public String nickname;
		public String img;
		public int money;
		public int score;
		/** income, exchange and recharge records, newest first (MoneyActions) */
		public transient List<MoneyActions.Income> incomes = new ArrayList<>();
		public transient List<MoneyActions.Record> exchanges = new ArrayList<>(), recharges = new ArrayList<>();
		/** the QQ or WeChat accounts bound to the user, "type:code" (AccountActions' dsfzl) */
		public transient Set<String> accounts = new HashSet<>();
	}

	public static class Feedback {
		public String mobile;
		public String content;
		public String time;
	}

	private static Backend instance;

	public final JsonObject catalogue;
	public final Random random = new Random();
	public final Map<String, Action> actions = new HashMap<>();
	public final Map<String, User> users = new LinkedHashMap<>();
	/** the last SMS code sent to each mobile */
	public final Map<String, String> smsCodes = new HashMap<>();
	public final List<Feedback> feedbacks = new ArrayList<>();
	/** the goods, their periods and the banners */
	public GoodsActions goods;
	private final HttpServer server;

	private Backend() throws IOException {
		try (InputStream in = Backend.class.getResourceAsStream("/catalogue.json")) {
			catalogue = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
		}
		AccountActions.install(this);
		AddressActions.install(this);
		MoneyActions.install(this);
		ShareOrderActions.install(this);
		ProfileActions.install(this);
		ServiceActions.install(this);
		GoodsActions.install(this);
		CartActions.install(this);
		RecordActions.install(this);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/appapi/USERAPI.php", this::serve);
		server.createContext("/appapi/helpnews.php", e -> ServiceActions.servePage(this, e));
		server.start();
	}

	/** Starts the stand-in once and points the JVM's HTTP proxy at it. */
	public static synchronized Backend start() throws IOException {
		if (instance == null) {
			instance = new Backend();
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
		}
		return instance;
	}

	private void serve(HttpExchange exchange) throws IOException {
		byte[] request = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		Params p = type != null && type.startsWith("multipart/form-data") ? parseMultipart(request, type)
				: new Params(parseForm(new String(request, StandardCharsets.UTF_8)));
		Answer answer;
		Action action = actions.get(p.get("action"));
		try {
			if (action == null) {
				throw new Failure("未知的接口: " + p.get("action"));
			}
			synchronized (this) {
				answer = action.handle(p);
			}
		} catch (Failure e) {
			answer = fail(e.getMessage());
		}
		byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	static Map<String, String> parseForm(String body) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	/** A multipart/form-data body: file parts (those with a filename) go to files, the others to fields. */
	static Params parseMultipart(byte[] body, String type) {
		Params p = new Params(new HashMap<>());
		// ISO-8859-1 maps each byte to one char, so the parts are cut as text and turned back into bytes
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int end = part.indexOf("\r\n\r\n");
			Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
			if (name.find()) {
				byte[] content = part.substring(end + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
				if (part.substring(0, end).contains("filename=")) {
					p.files.put(name.group(1), content);
				} else {
					p.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
		}
		return p;
	}

	public static Answer ok(String msg) {
		Answer a = new Answer();
		a.msg = msg;
		return a;
	}

	public static Answer ok(String msg, Object data) {
		Answer a = ok(msg);
		a.data = data;
		return a;
	}

	public static Answer fail(String msg) {
		Answer a = new Answer();
		a.success = false;
		a.msg = msg;
		return a;
	}

	/** One page of the list, by the call's "page" (from 1) and "size". */
	public static Answer page(List<?> all, Params p) {
		int size = Math.max(1, p.getInt("size", 10));
		int from = Math.min(all.size(), (Math.max(1, p.getInt("page", 1)) - 1) * size);
		Answer a = ok("", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
		a.pageCount = (all.size() + size - 1) / size;
		return a;
	}

	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** The user with this uid, or a failure. */
	public User user(String uid) {
		User user = users.get(uid);
		if (user == null) {
			throw new Failure("用户不存在");
		}
		return user;
	}

	public User userByMobile(String mobile) {
		for (User user : users.values()) {
			if (user.mobile.equals(mobile)) {
				return user;
			}
		}
		return null;
	}
}
