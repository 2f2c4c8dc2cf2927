// Part of the backend stand-in (see Backend): customer service, notices and the help pages.
package com.velralio.luckysnatch.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

class ServiceActions {

	static void install(Backend b) {
		b.actions.put("kfzx", p -> Backend.ok("", b.catalogue.get("kfzx")));
		b.actions.put("news_list", p -> {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : b.catalogue.getAsJsonArray("helpnews")) {
				JsonObject news = e.getAsJsonObject();
				if (news.get("catid").getAsString().equals(p.get("catid"))) {
					JsonObject item = new JsonObject();
					for (String key : new String[] {"id", "title", "time"}) {
						item.add(key, news.get(key));
					}
					list.add(item);
				}
			}
			return Backend.page(list, p);
		});
	}

	/** helpnews.php?id=N: the page of that entry of the catalogue. */
	static void servePage(Backend b, HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getQuery();
		String id = query == null ? "" : query.replaceFirst("^.*\\bid=([^&]*).*$", "$1");
		String html = null;
		for (JsonElement e : b.catalogue.getAsJsonArray("helpnews")) {
			JsonObject news = e.getAsJsonObject();
			if (news.get("id").getAsString().equals(id)) {
				html = "<html><head><meta charset=\"utf-8\"><title>" + news.get("title").getAsString()
						+ "</title></head><body><h3>" + news.get("title").getAsString() + "</h3><p>"
						+ news.get("time").getAsString() + "</p>" + news.get("content").getAsString() + "</body></html>";
			}
		}
		byte[] body = (html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		exchange.sendResponseHeaders(html == null ? 404 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
