/*
 * Stand-in forum server, on the JDK's own HTTP server: it loads the forum from a data file
 * (forum.txt) and answers the app in JSON, serving the placeholder pictures of img/.
 * Start by hand: java stubs/ForumStub.java [port] [data file]   (defaults: 8612 stubs/forum.txt)
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ForumStub {

	/** A thread, with its posts and pictures. */
	static class Topic {
		String id, fid, author, title, topFlag, posted, lastpost, lastposter, attachment;
		int views;
		List<String[]> posts = new ArrayList<>();
		List<String> pics = new ArrayList<>();
	}

	final Map<String, String[]> users = new HashMap<>();
	final List<String> categories = new ArrayList<>();
	final List<Topic> topics = new ArrayList<>();
	final Map<String, List<String>> favs = new HashMap<>();
	/** Ads: id, module, type, title, url, picture. */
	public final List<String[]> ads = new ArrayList<>();
	final Map<String, Integer> adClicks = new HashMap<>();
	final Map<String, String> sessions = new HashMap<>();
	final Map<String, LinkedList<String>> opened = new HashMap<>();
	final File imgDir;
	HttpServer server;

	ForumStub(File dataFile) throws IOException {
		imgDir = new File(dataFile.getParentFile(), "img");
		for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			switch (f[0]) {
				case "user": users.put(f[1], f); break;
				case "category": categories.add(f[1] + "\t" + f[2]); break;
				case "thread":
					Topic t = new Topic();
					t.id = f[1]; t.fid = f[2]; t.author = f[3]; t.title = f[4]; t.topFlag = f[5];
					t.views = Integer.parseInt(f[6]); t.posted = f[7]; t.lastpost = f[8];
					t.lastposter = f[9]; t.attachment = f[10];
					for (int i = 11; i < f.length; i++) t.pics.add(f[i]);
					topics.add(t);
					break;
				case "post": topic(f[1]).posts.add(new String[] {f[2], f[3]}); break;
				case "fav": favs.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f[2]); break;
				case "ad": ads.add(f); break;
				default: break;
			}
		}
	}

	public static ForumStub start(int port, String dataFile) throws IOException {
		ForumStub stub = new ForumStub(new File(dataFile));
		stub.server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		stub.server.createContext("/", stub::handle);
		stub.server.start();
		return stub;
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized int getAdClicks(String adId) {
		return adClicks.getOrDefault(adId, 0);
	}

	Topic topic(String id) {
		for (Topic t : topics) if (t.id.equals(id)) return t;
		return null;
	}

	synchronized void handle(HttpExchange ex) throws IOException {
		String base = "http://" + ex.getRequestHeaders().getFirst("Host");
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			q.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String user = null;
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie != null && cookie.startsWith("sid=")) user = sessions.get(cookie.substring(4));

		File img = new File(imgDir, path.substring(path.lastIndexOf('/') + 1));
		String json;
		switch (path.substring(path.lastIndexOf('/') + 1)) {
			case "hot": json = list(base, topics, Comparator.comparingInt((Topic t) -> -t.views)); break;
			case "newreply": json = list(base, topics, Comparator.comparing((Topic t) -> t.lastpost).reversed()); break;
			case "newthread": json = list(base, topics, Comparator.comparing((Topic t) -> t.posted).reversed()); break;
			case "categories": {
				List<String> items = new ArrayList<>();
				for (String c : categories) items.add(str(c));
				json = "{\"list\":" + items + "}";
				break;
			}
			case "threads": {
				List<Topic> inCategory = new ArrayList<>();
				for (Topic t : topics) if (t.fid.equals(q.get("fid"))) inCategory.add(t);
				json = list(base, inCategory, Comparator.comparing((Topic t) -> !t.topFlag.matches("[123]"))
						.thenComparing(Comparator.comparing((Topic t) -> t.lastpost).reversed()));
				break;
			}
			case "thread": json = thread(base, topic(q.get("tid")), user); break;
			case "login": {
				String[] u = users.get(q.get("username"));
				if (u == null || !u[2].equals(q.get("password"))) {
					json = "{\"success\":\"1\",\"message\":\"Wrong user name or password\"}";
				} else {
					String sid = UUID.randomUUID().toString();
					sessions.put(sid, u[1]);
					ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid + "; Path=/");
					json = obj("success", "0", "username", u[1], "avatar", base + u[3]);
				}
				break;
			}
			case "mythreads":
			case "myfav":
			case "mytrack": json = userList(base, path, user); break;
			case "ads": {
				List<String> items = new ArrayList<>();
				for (String[] a : ads) {
					if (!a[2].equals(q.get("module"))) continue;
					String url = a[5].startsWith("/") ? base + a[5] : a[5];
					items.add(obj("id", a[1], "type", a[3], "title", a[4], "url", url, "pic", base + a[6]));
				}
				json = "{\"list\":" + items + "}";
				break;
			}
			case "adclick":
				adClicks.merge(q.get("id"), 1, Integer::sum);
				json = "{\"success\":\"0\"}";
				break;
			default:
				if (path.startsWith("/img/") && img.isFile()) {
					send(ex, 200, "image/png", Files.readAllBytes(img.toPath()));
				} else {
					send(ex, 404, "text/plain", "not found".getBytes());
				}
				return;
		}
		send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	/** A thread's posts and pictures; the view counts, and a signed-in reader's track records it. */
	String thread(String base, Topic t, String user) {
		if (t == null) return "{\"success\":\"1\",\"message\":\"No such thread\"}";
		t.views++;
		if (user != null) {
			LinkedList<String> track = opened.computeIfAbsent(user, k -> new LinkedList<>());
			track.remove(t.id);
			track.addFirst(t.id);
		}
		List<String> posts = new ArrayList<>();
		for (String[] p : t.posts) posts.add(obj("author", p[0], "msg", p[1]));
		List<String> imgs = new ArrayList<>();
		for (String pic : t.pics) imgs.add(str(base + pic));
		return "{\"success\":\"0\",\"title\":" + str(t.title) + ",\"posts\":" + posts + ",\"imgs\":" + imgs + "}";
	}

	/** The signed-in user's threads, favourites or opened threads. */
	String userList(String base, String path, String user) {
		if (user == null) return "{\"success\":\"1\",\"message\":\"Please log in first\",\"list\":[]}";
		List<Topic> found = new ArrayList<>();
		if (path.endsWith("mythreads")) {
			for (Topic t : topics) if (t.author.equals(user)) found.add(t);
			found.sort(Comparator.comparing((Topic t) -> t.posted).reversed());
		} else {
			for (String id : path.endsWith("myfav") ? favs.getOrDefault(user, List.of())
					: opened.getOrDefault(user, new LinkedList<>())) {
				found.add(topic(id));
			}
		}
		if (found.isEmpty()) return "{\"success\":\"0\",\"message\":\"Nothing here yet\",\"list\":[]}";
		return list(base, found, null);
	}

	String list(String base, List<Topic> found, Comparator<Topic> order) {
		List<Topic> sorted = new ArrayList<>(found);
		if (order != null) sorted.sort(order);
		List<String> items = new ArrayList<>();
		for (Topic t : sorted) {
			items.add(obj("tid", t.id, "title", t.title, "views", "" + t.views, "replies",
					"" + Math.max(0, t.posts.size() - 1), "lastposter", t.lastposter, "lastpost", t.lastpost,
					"attachment", t.attachment, "topflag", t.topFlag, "url", base + "/forum/thread?tid=" + t.id));
		}
		return "{\"success\":\"0\",\"list\":" + items + "}";
	}

	/** A JSON object of string values, from key, value pairs. */
	static String obj(String... kv) {
		String fields = "";
		for (int i = 0; i < kv.length; i += 2) fields += "," + str(kv[i]) + ":" + str(kv[i + 1]);
		return "{" + fields.substring(1) + "}";
	}

	static String str(String s) {
		StringBuilder b = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') b.append('\\').append(c);
			else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
			else b.append(c);
		}
		return b.append('"').toString();
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8612;
		start(port, args.length > 1 ? args[1] : "stubs/forum.txt");
		System.out.println("Stand-in forum server on http://localhost:" + port + "/");
	}
}
