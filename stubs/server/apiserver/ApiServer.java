package apiserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement of the app's API server (that server can't be had): a small working server on the
 * JDK's com.sun.net.httpserver, state in memory (Data), seeded from seed.json beside this file.
 * Each path is a handler in the registry; replies are JSON objects {"status":1|0,"info":...,...}.
 */
public class ApiServer {
	public static final String SEED = "stubs/server/apiserver/seed.json";
	/** Files the seed names (images, voice clips), served under files/ with the uploads. */
	public static final String FILES = "stubs/server/apiserver/files";

	/** A path's work: gets the request params, returns the reply (a map as JSON, a String as HTML). */
	public interface Handler {
		Object handle(Map<String, String> p);
	}

	/** Thrown by requireLogin; answered with {"status":0,"info":"未登录"}. */
	static class NotLoggedIn extends RuntimeException {
	}

	private final Map<String, Handler> paths = new HashMap<String, Handler>();
	/** Uploaded files, by name under files/. */
	private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private final Gson gson = new Gson();
	private final HttpServer server;
	final Data data;
	final String base;

	public ApiServer(int port, Path seed) throws IOException {
		try (Reader in = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
			data = gson.fromJson(in, Data.class);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		UserPaths.register(this);
		OrderPaths.register(this);
		MinePaths.register(this);
		EvaluationPaths.register(this);
		ShopPaths.register(this);
		MessagePaths.register(this);
		CoursePaths.register(this);
		ForumPaths.register(this);
		server.createContext("/", this::serve);
		server.createContext("/files/", this::serveFile);
		server.start();
	}

	public static ApiServer start(int port) throws IOException {
		return new ApiServer(port, Paths.get(SEED));
	}

	public String getBase() {
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	/** For tests: the verify code last issued for (phone, sendType), as printed to stdout. */
	public String getIssuedCode(String phone, String sendType) {
		return data.codes.get(phone + "/" + sendType);
	}

	/** For tests: signs the user in as user/login would, and returns the token issued. */
	public String signIn(String uid) {
		Data.User u = user(uid);
		u.token = UUID.randomUUID().toString().replace("-", "");
		return u.token;
	}

	/** Adds a path (as the app sends it, matched case-insensitively). */
	void on(String path, Handler handler) {
		paths.put(path.toLowerCase(Locale.ROOT), handler);
	}

	/** The user whose token and uid the params carry; otherwise the reply is 未登录. */
	Data.User requireLogin(Map<String, String> p) {
		for (Data.User u : data.users) {
			if (u.uid.equals(p.get("uid")) && u.token != null && u.token.equals(p.get("token"))) {
				return u;
			}
		}
		throw new NotLoggedIn();
	}

	/** The user with this uid, or null. */
	Data.User user(String uid) {
		return find(data.users, u -> u.uid, uid);
	}

	/** The first row whose key is value, or null. */
	static <T> T find(List<T> rows, Function<T, String> key, String value) {
		for (T t : rows) {
			if (key.apply(t).equals(value)) {
				return t;
			}
		}
		return null;
	}

	/** The URL at which this server serves a file of files/ (seeded or uploaded). */
	String fileUrl(String name) {
		return base + "files/" + name;
	}

	/** One page of a list, by the params page (1-based, default 1) and pageSize (default 10). */
	static <T> List<T> page(List<T> all, Map<String, String> p) {
		int page = Math.max(1, parseInt(p.get("page"), 1));
		int size = Math.max(1, parseInt(p.get("pageSize"), 10));
		int from = Math.min(all.size(), (page - 1) * size);
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static int parseInt(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	/** A praise, like or favourite: the user is added to those who did it once; a second time is refused with done. */
	static Map<String, Object> once(List<String> by, String uid, String done, String ok) {
		if (by.contains(uid)) {
			return reply(0, done);
		}
		by.add(uid);
		return reply(1, ok);
	}

	/** A reply: status, info, then key/value pairs. */
	static Map<String, Object> reply(int status, String info, Object... kv) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("status", status);
		r.put("info", info);
		for (int i = 0; i < kv.length; i += 2) {
			r.put((String) kv[i], kv[i + 1]);
		}
		return r;
	}

	private void serve(HttpExchange ex) throws IOException {
		String raw = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
		String path = raw.toLowerCase(Locale.ROOT);
		Map<String, String> p = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.ISO_8859_1), p);
		} else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
			parseMultipart(type.substring(type.indexOf("boundary=") + 9), body, p);
		}
		Handler h = paths.get(path);
		// H5 pages carry their params as trailing /key/value pairs of the path.
		for (String[] seg = raw.split("/"); h == null && seg.length > 2; ) {
			p.put(seg[seg.length - 2], seg[seg.length - 1]);
			seg = Arrays.copyOf(seg, seg.length - 2);
			h = paths.get(String.join("/", seg).toLowerCase(Locale.ROOT));
		}
		Object r;
		int code = 200;
		if (h == null) {
			code = 404;
			r = reply(0, "no such path: " + path);
		} else {
			try {
				r = h.handle(p);
			} catch (NotLoggedIn e) {
				r = reply(0, "未登录");
			}
		}
		boolean html = r instanceof String;
		byte[] out = (html ? (String) r : gson.toJson(r)).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
		ex.sendResponseHeaders(code, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/**
	 * A multipart body: text parts go into the params; the first file part is stored under files/
	 * as upload/N.ext, its name put into the params as "file".
	 */
	private void parseMultipart(String boundary, byte[] body, Map<String, String> p) {
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split("--" + Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
			Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (file.find()) {
				if (!p.containsKey("file")) {
					String ext = file.group(1).contains(".") ? file.group(1).substring(file.group(1).lastIndexOf('.')) : "";
					synchronized (uploads) {
						String stored = "upload/" + (uploads.size() + 1) + ext;
						uploads.put(stored, content.getBytes(StandardCharsets.ISO_8859_1));
						p.put("file", stored);
					}
				}
			} else if (name.find()) {
				p.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	/** files/NAME: an upload, or a file of FILES. */
	private void serveFile(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		byte[] out;
		synchronized (uploads) {
			out = uploads.get(name);
		}
		Path seeded = Paths.get(FILES).resolve(name).normalize();
		if (out == null && seeded.startsWith(Paths.get(FILES)) && Files.isRegularFile(seeded)) {
			out = Files.readAllBytes(seeded);
		}
		if (out == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		ex.sendResponseHeaders(200, out.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(out);
		}
	}

	/** k=v&k=v, URL-encoded UTF-8. */
	private static void parse(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i);
			String v = i < 0 ? "" : kv.substring(i + 1);
			p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	public static void main(String[] args) throws IOException {
		ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("API server at " + s.getBase());
	}
}
