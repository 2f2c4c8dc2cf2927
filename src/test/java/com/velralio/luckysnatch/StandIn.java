package com.velralio.luckysnatch;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Calls the backend stand-in as the app does, for what a test needs beside the screen under test. */
public class StandIn {

	/** Posts the form fields (name, value, ...) and returns the answer. */
	public static JsonObject call(String... fields) throws IOException {
		StringBuilder form = new StringBuilder();
		// Fields come in name, value pairs; an odd count throws. Only values are URL-encoded.
		for (int i = 0; i < fields.length; i += 2) {
			form.append(i == 0 ? "" : "&").append(fields[i]).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		// Plain http, so the proxy setting takes it to the backend whatever the host.
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.example/appapi/USERAPI.php").openConnection();
		// Setting output makes this a POST.
		c.setDoOutput(true);
		c.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
		// getInputStream throws on an HTTP error status.
		return JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
	}

	public static String get(String url) throws IOException {
		return read(new URL(url).openStream());
	}

	private static String read(InputStream in) throws IOException {
		// Closes the stream even when the read fails.
		try (in) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Registers a user through user_register and returns the uid that user_login answers. */
	public static String register(String mobile, String password) throws IOException {
		call("action", "user_register", "mobile", mobile, "password", password, "yaoqing", "");
		// The register answer is not checked. An already registered mobile still returns its uid
		// if the password matches.
		return login(mobile, password).getAsJsonObject("data").get("uid").getAsString();
	}

	public static JsonObject login(String mobile, String password) throws IOException {
		return call("action", "user_login", "mobile", mobile, "password", password);
	}
}
