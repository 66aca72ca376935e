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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement of the app's API server (that server can't be had): a small working server on the
 * JDK's com.sun.net.httpserver, state in memory (Data), seeded from seed.json beside this file.
 * Each path is a handler in the registry; replies are JSON objects {"status":1|0,"info":...,...}.
 */
public class ApiServer {
	public static final String SEED = "stubs/server/apiserver/seed.json";

	/** A path's work: gets the request params, returns the reply (a map as JSON, a String as HTML). */
	public interface Handler {
		Object handle(Map<String, String> p);
	}

	/** Thrown by requireLogin; answered with {"status":0,"info":"未登录"}. */
	static class NotLoggedIn extends RuntimeException {
	}

	private final Map<String, Handler> paths = new HashMap<String, Handler>();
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
		server.createContext("/", this::serve);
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
		String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
		Map<String, String> p = new HashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		byte[] body = ex.getRequestBody().readAllBytes();
		if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
			parse(new String(body, StandardCharsets.ISO_8859_1), p);
		}
		Handler h = paths.get(path);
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
