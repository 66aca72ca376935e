/*
 * Builds the splash activity twice and reads which screen it starts once the main looper has run
 * for 2 seconds. The first build has no "token" or "uid" in the "brarolor" preferences. The test
 * then writes both with commit() and builds the splash again, so the order of the two calls
 * carries the test.
 */
package com.brarolor.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** J1: the splash routes to the intro without a stored login and to the main screen with one. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

	/**
	 * The splash starts its next screen from work posted on the main looper. Idling the looper by
	 * 2000 ms runs that work, so getNextStartedActivity has an intent to return. If nothing was
	 * started by then, it returns null and getComponent throws.
	 */
	private String routeAfterSplash() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		return shadowOf(launch).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void routesOnStoredLogin() {
		assertEquals(BeforeSignActivity.class.getName(), routeAfterSplash());
		RuntimeEnvironment.getApplication().getSharedPreferences("brarolor", Context.MODE_PRIVATE).edit()
				.putString("token", "t1").putString("uid", "1").commit();
		assertEquals(MainActivity.class.getName(), routeAfterSplash());
	}
}
