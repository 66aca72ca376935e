package com.brarolor.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Builds request URLs from the paths in UrlAction. The base is read from the system property
 * brarolor.host on every call (it must end with "/"), so a test can point the app at its own server.
 */
public class HostProvider {
	public static final String DEFAULT_HOST = "https://app.host.example/";

	/**
	 * POST: base + path; the parameters travel in the form body.
	 */
	public static String getHost(String path) {
		return System.getProperty("brarolor.host", DEFAULT_HOST) + path;
	}

	/**
	 * GET: base + path + "?" + the URL-encoded (UTF-8) parameters.
	 */
	public static String getHost(String path, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(getHost(path)).append('?');
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.charAt(sb.length() - 1) != '?') {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
		return sb.toString();
	}
}
