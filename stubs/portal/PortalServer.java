/*
 * Stand-in for the portal: its JSON API (Global.urlServer, urlServerMenu), its post pages and
 * their images, served by a small server over the data files beside it. Tests and the start run
 * it on 127.0.0.1:80, and the JVM finds portal.example there through stubs/hosts.
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortalServer {
	private static final Path DATA = Paths.get("stubs/portal");
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
			server.createContext("/", PortalServer::handle);
			server.start();
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		System.out.println("PORTAL " + exchange.getRequestURI());
		try {
			if (path.equals("/m/menu/")) {
				send(exchange, 200, "application/json", Files.readAllBytes(DATA.resolve("menu.json")));
			} else if (path.startsWith("/m/feed/unique/")) {
				List<JSONObject> found = new ArrayList<JSONObject>();
				JSONObject post = find(path.substring("/m/feed/unique/".length()));
				if (post != null) {
					found.add(post);
				}
				send(exchange, 200, "application/json", data(found).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/m/feed/")) {
				List<JSONObject> found = feed(path.substring("/m/feed/".length()), query(exchange.getRequestURI().getRawQuery()));
				send(exchange, 200, "application/json", data(found).toString().getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/single-android/") || path.startsWith("/single-video/")) {
				JSONObject post = find(path.replaceAll(".*/", ""));
				send(exchange, post == null ? 404 : 200, "text/html; charset=utf-8",
						(post == null ? "não encontrado" : page(post)).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/") && Files.isRegularFile(DATA.resolve(path.substring(1)))) {
				send(exchange, 200, "image/png", Files.readAllBytes(DATA.resolve(path.substring(1))));
			} else {
				send(exchange, 404, "text/plain", "não encontrado".getBytes(StandardCharsets.UTF_8));
			}
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/**
	 * The posts of a slug: "search" matches the term s in titles, "favoritos" the ids listed,
	 * "mais-curtidos" every post; any other slug is a category. Newest first, or most liked first
	 * on the "mais-curtidos" page and order; at most limit posts.
	 */
	static List<JSONObject> feed(String slug, Map<String, String> query) throws IOException, JSONException {
		List<String> ids = Arrays.asList(query.getOrDefault("ids", "").split(","));
		String term = query.getOrDefault("s", "").toLowerCase();
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject post : posts()) {
			boolean match;
			if (slug.equals("search")) {
				match = post.getString("title").toLowerCase().contains(term);
			} else if (slug.equals("favoritos")) {
				match = ids.contains(post.getString("ID"));
			} else {
				match = slug.equals("mais-curtidos") || categories(post).contains(slug);
			}
			if (match) {
				found.add(post);
			}
		}
		if (slug.equals("mais-curtidos") || "mais-curtidos".equals(query.get("order"))) {
			found.sort(Comparator.comparingInt((JSONObject post) -> post.optInt("likes")).reversed());
		} else {
			found.sort(Comparator.comparing((JSONObject post) -> post.optString("date")).reversed());
		}
		int limit = Integer.parseInt(query.getOrDefault("limit", "22"));
		return found.subList(0, Math.min(limit, found.size()));
	}

	// "data" starts with a summary entry, and the posts follow it.
	static JSONObject data(List<JSONObject> posts) throws JSONException {
		JSONArray data = new JSONArray().put(new JSONObject().put("total", posts.size()));
		for (JSONObject post : posts) {
			data.put(post);
		}
		return new JSONObject().put("data", data);
	}

	// A post by its ID or by the last part of its link.
	static JSONObject find(String id) throws IOException, JSONException {
		for (JSONObject post : posts()) {
			if (post.getString("ID").equals(id) || post.getString("link").endsWith("/" + id + "/")) {
				return post;
			}
		}
		return null;
	}

	static String page(JSONObject post) throws IOException, JSONException {
		String category = categories(post).get(0);
		String similar = "";
		for (JSONObject other : posts()) {
			if (similar.isEmpty() && !other.getString("ID").equals(post.getString("ID")) && categories(other).contains(category)) {
				similar = other.getString("ID");
			}
		}
		return new String(Files.readAllBytes(DATA.resolve("post.html")), StandardCharsets.UTF_8)
				.replace("{title}", post.getString("title")).replace("{image}", post.getString("image"))
				.replace("{link}", post.getString("link")).replace("{category}", category).replace("{similar}", similar);
	}

	static List<JSONObject> posts() throws IOException, JSONException {
		JSONArray posts = new JSONArray(new String(Files.readAllBytes(DATA.resolve("posts.json")), StandardCharsets.UTF_8));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < posts.length(); i++) {
			list.add(posts.getJSONObject(i));
		}
		return list;
	}

	static List<String> categories(JSONObject post) throws JSONException {
		JSONArray categories = post.getJSONArray("categories");
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < categories.length(); i++) {
			list.add(categories.getString(i));
		}
		return list;
	}

	static Map<String, String> query(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			String[] parts = pair.split("=", 2);
			query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
		}
		return query;
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
