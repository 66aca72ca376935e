/*
 * Checks how HostProvider builds request URLs from the brarolor.host system property: the base
 * plus a path, and for GET requests an appended URL-encoded query. setUp saves any existing value
 * and sets a loopback base. tearDown restores the saved value, or clears the property if none was
 * set, so no test leaks it.
 */
package com.brarolor.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // URLs only: no need to start MyApp
public class HostProviderTest {
	private String saved;

	@Before
	public void setUp() {
		saved = System.getProperty("brarolor.host");
		System.setProperty("brarolor.host", "http://127.0.0.1:8080/");
	}

	@After
	public void tearDown() {
		if (saved == null) {
			System.clearProperty("brarolor.host");
		} else {
			System.setProperty("brarolor.host", saved);
		}
	}

	@Test
	public void postIsBasePlusPath() {
		assertEquals("http://127.0.0.1:8080/user/login", HostProvider.getHost(UrlAction.login));
	}

	@Test
	public void getAppendsEncodedQuery() {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("searchKey", "口语 a&b=c");
		params.put("page", "1");
		// LinkedHashMap fixes the order of the parameters. The space becomes '+', and '&' and '='
		// are percent-encoded so they cannot split the query.
		assertEquals("http://127.0.0.1:8080/Class/OpenClass?searchKey=%E5%8F%A3%E8%AF%AD+a%26b%3Dc&page=1",
				HostProvider.getHost("Class/OpenClass", params));
	}

	@Test
	public void defaultHostWithoutProperty() {
		// With the property cleared, a built-in default host is used. Setting it again takes
		// effect on the next call.
		System.clearProperty("brarolor.host");
		assertEquals("https://app.host.example/user/login", HostProvider.getHost("user/login"));
		System.setProperty("brarolor.host", "http://10.0.2.2:9000/");
		assertEquals("http://10.0.2.2:9000/Class/ClassDetail?classId=7",
				HostProvider.getHost("Class/ClassDetail", Collections.singletonMap("classId", "7")));
	}
}
