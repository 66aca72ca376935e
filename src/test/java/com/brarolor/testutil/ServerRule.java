package com.brarolor.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.android.volley.RequestQueue;
import com.brarolor.http.VolleyReq;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the replacement API server in-process on a free loopback port, points the app at it
 * (system property brarolor.host) and stops it after the test.
 */
public class ServerRule extends ExternalResource {
	private ApiServer server;
	private String savedHost;
	private final Map<String, String> tokens = new HashMap<String, String>();

	@Override
	protected void before() throws Throwable {
		server = ApiServer.start(0);
		savedHost = System.getProperty("brarolor.host");
		System.setProperty("brarolor.host", server.getBase());
	}

	@Override
	protected void after() {
		server.stop();
		if (savedHost == null) {
			System.clearProperty("brarolor.host");
		} else {
			System.setProperty("brarolor.host", savedHost);
		}
	}

	public ApiServer getServer() {
		return server;
	}

	/** The network goes down (the app is pointed at a closed loopback port) or, with false, comes back. */
	public void networkDown(boolean down) {
		System.setProperty("brarolor.host", down ? "http://127.0.0.1:1/" : server.getBase());
	}

	/** Signs the user in on the server and stores the login as the app does (prefs "brarolor"). */
	public void signIn(String uid) {
		String token = signInElsewhere(uid);
		prefs().edit().putString("token", token).putString("uid", uid).commit();
	}

	/** Signs the user in on the server only, as on another device; returns the token issued. */
	public String signInElsewhere(String uid) {
		String token = server.signIn(uid);
		tokens.put(uid, token);
		return token;
	}

	/** The token last issued to the user through signIn or signInElsewhere. */
	public String token(String uid) {
		return tokens.get(uid);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("brarolor", Context.MODE_PRIVATE);
	}

	/**
	 * Runs the main looper until the condition holds (Volley replies come from real threads);
	 * fails after timeoutMillis.
	 */
	public void idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out after " + timeoutMillis + " ms");
			}
			Thread.sleep(10);
		}
	}

	/** Waits for the condition, the main looper's clock running on meanwhile (screens load after a delay). */
	public void waitFor(BooleanSupplier condition) throws InterruptedException {
		idleUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return condition.getAsBoolean();
		}, 10000);
	}

	/** Idles until Volley's (static) queue holds no request, so every reply has been delivered. */
	public void awaitReplies() throws InterruptedException {
		RequestQueue queue = ReflectionHelpers.getStaticField(VolleyReq.class, "mQueue");
		idleUntil(() -> {
			int[] pending = {0};
			queue.cancelAll(r -> pending[0]++ < 0);
			return pending[0] == 0;
		}, 20000);
	}

	/** Clicks and waits for the next toast; returns its text. */
	public String clickForToast(View v) throws InterruptedException {
		int before = ShadowToast.shownToastCount();
		v.performClick();
		idleUntil(() -> ShadowToast.shownToastCount() > before, 10000);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the activity starts a screen; returns its intent. */
	public Intent waitForStarted(Activity a) throws InterruptedException {
		idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null, 10000);
		return shadowOf(a).getNextStartedActivity();
	}

	/** A GET of the server's path as the app's signed-in user (uid and token from its prefs); its reply. */
	public JsonObject ask(String path, String... kv) throws IOException {
		String query = params(prefs().getString("uid", ""), prefs().getString("token", ""), kv);
		return JsonParser.parseString(fetch(server.getBase() + path + "?" + query)).getAsJsonObject();
	}

	/** A form POST of the server's path as user uid's app makes it, with the token issued to uid; its reply. */
	public JsonObject call(String uid, String path, String... kv) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(server.getBase() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = c.getOutputStream()) {
			out.write(params(uid, tokens.get(uid), kv).getBytes(StandardCharsets.UTF_8));
		}
		return JsonParser.parseString(new String(read(c), StandardCharsets.UTF_8)).getAsJsonObject();
	}

	private static String params(String uid, String token, String... kv) throws IOException {
		StringBuilder q = new StringBuilder("client=android&uid=" + uid + "&token=" + token);
		for (int i = 0; i < kv.length; i += 2) {
			q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
		}
		return q.toString();
	}

	/** The bytes served at url (a page, an upload). */
	public byte[] get(String url) throws IOException {
		return read((HttpURLConnection) new URL(url).openConnection());
	}

	/** The text served at url, as a WebView would load it. */
	public String fetch(String url) throws IOException {
		return new String(get(url), StandardCharsets.UTF_8);
	}

	private static byte[] read(HttpURLConnection c) throws IOException {
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}
}
