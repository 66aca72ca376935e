package com.brarolor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J6: "exit" in the system settings (opened, like Find, from the Mine tab) closes the other screens, forgets the login and opens the intro. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {
	@Test
	public void exitSignsOut() {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("brarolor", Context.MODE_PRIVATE);
		prefs.edit().putString("token", "t1").putString("uid", "1").commit();
		FindActivity find = Robolectric.buildActivity(FindActivity.class).setup().get();
		MineSysSetupActivity setup = Robolectric.buildActivity(MineSysSetupActivity.class).setup().get();

		setup.findViewById(R.id.bt_exit).performClick();

		assertTrue(find.isFinishing());
		assertTrue(setup.isFinishing());
		assertTrue(prefs.getAll().isEmpty());
		assertEquals(BeforeSignActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
	}
}
