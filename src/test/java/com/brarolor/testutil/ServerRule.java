package com.brarolor.testutil;

import android.content.Context;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the replacement API server in-process on a free loopback port, points the app at it
 * (system property brarolor.host) and stops it after the test.
 */
public class ServerRule extends ExternalResource {
	private ApiServer server;
	private String savedHost;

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

	/** Signs the user in on the server and stores the login as the app does (prefs "brarolor"). */
	public void signIn(String uid) {
		String token = server.signIn(uid);
		RuntimeEnvironment.getApplication().getSharedPreferences("brarolor", Context.MODE_PRIVATE).edit()
				.putString("token", token).putString("uid", uid).commit();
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
}
