/*
 * Tests ViewAPT, which fills fields marked with ViewInjection from the views under a root, or
 * under an activity's content view, and sends their clicks to a public onClick(View) on the host
 * object. The hosts here are built by hand, with ids set through view(). The tests cover
 * superclass fields, repeated init calls on different roots, and the clickable flag set to "false"
 * or empty.
 */
package com.brarolor.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewAPTTest {

	/**
	 * Distinct ids, each matched between a view built in a test and one annotated field.
	 */
	static final int ID_BASE = 0x7f7f0001;
	static final int ID_BUTTON = 0x7f7f0002;
	static final int ID_OFF = 0x7f7f0003;
	static final int ID_EMPTY = 0x7f7f0004;
	static final int ID_LIST = 0x7f7f0005;

	/**
	 * Keeps its annotated field in a superclass, to show that inherited fields are filled too.
	 */
	static class BaseHost {
		@ViewInjection(id = ID_BASE)
		TextView baseText;
	}

	/** Has onClick(View) but is no OnClickListener, like LoginActivity or ForgetPswView. */
	public static class Host extends BaseHost {
		@ViewInjection(id = ID_BUTTON)
		Button button;
		/**
		 * Marked not clickable: the field is still filled but no click listener is set.
		 */
		@ViewInjection(id = ID_OFF, clickable = "false")
		TextView off;
		/**
		 * An empty clickable value behaves like "false" in the tests below.
		 */
		@ViewInjection(id = ID_EMPTY, clickable = "")
		TextView empty;
		@ViewInjection(id = ID_LIST)
		ListView list;
		/**
		 * Last view passed to onClick; stays null if no click was routed.
		 */
		View clicked;

		public void onClick(View v) {
			clicked = v;
		}
	}

	public static class HostActivity extends Activity {
		@ViewInjection(id = ID_BUTTON)
		Button button;
		View clicked;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout root = new FrameLayout(this);
			root.addView(view(new Button(this), ID_BUTTON));
			setContentView(root);
			// Runs after setContentView, so the button is already in the content view that
			// init(Activity) searches.
			ViewAPT.init(this);
		}

		public void onClick(View v) {
			clicked = v;
		}
	}

	/**
	 * Sets the id and returns the same view, so views can be created and tagged in one expression.
	 */
	private static <V extends View> V view(V v, int id) {
		v.setId(id);
		return v;
	}

	@Test
	public void injectsFromEachRootWithoutNullingEarlierFields() {
		Context ctx = RuntimeEnvironment.getApplication();
		Host host = new Host();
		FrameLayout first = new FrameLayout(ctx);
		Button button = view(new Button(ctx), ID_BUTTON);
		TextView base = view(new TextView(ctx), ID_BASE);
		ListView list = view(new ListView(ctx), ID_LIST);
		first.addView(button);
		first.addView(base);
		first.addView(list);
		ViewAPT.init(host, first);
		FrameLayout second = new FrameLayout(ctx);
		TextView off = view(new TextView(ctx), ID_OFF);
		second.addView(off);
		// The second root holds only the off view, so this call must fill off and leave the fields
		// set by the first call as they were.
		ViewAPT.init(host, second);

		assertSame(button, host.button);
		assertSame(base, host.baseText); // field of the superclass
		assertSame(list, host.list); // AdapterView: injected, not wired
		assertSame(off, host.off);
	}

	@Test
	public void routesClicksToPublicOnClickUnlessNotClickable() {
		Context ctx = RuntimeEnvironment.getApplication();
		Host host = new Host();
		FrameLayout root = new FrameLayout(ctx);
		Button button = view(new Button(ctx), ID_BUTTON);
		TextView base = view(new TextView(ctx), ID_BASE);
		TextView off = view(new TextView(ctx), ID_OFF);
		TextView empty = view(new TextView(ctx), ID_EMPTY);
		root.addView(button);
		root.addView(base);
		root.addView(off);
		root.addView(empty);
		ViewAPT.init(host, root);

		off.performClick();
		empty.performClick();
		// The two non-clickable views are clicked before any wired one, so a null here cannot be
		// hidden by a later click.
		assertNull(host.clicked);
		assertFalse(off.hasOnClickListeners());
		assertFalse(empty.hasOnClickListeners());
		// The superclass field has no clickable setting, so its view is wired by default.
		base.performClick();
		assertSame(base, host.clicked);
		button.performClick();
		assertSame(button, host.clicked);
	}

	@Test
	public void initActivityLooksInContentView() {
		HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
		activity.button.performClick();
		assertSame(activity.button, activity.clicked);
	}
}
