/*
 * Checks that TabHostView shows the chosen fragment in a container and marks its tab selected. The
 * test builds a layout by hand with the container and the tab bar, gives the tab bar two fragments
 * and a text provider, then selects tab 0 directly and tab 1 by a click.
 */
package com.brarolor.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabHostViewTest {

	/**
	 * Creates a plain TextView as its view, so a fragment's visibility can be checked with no
	 * layout resource.
	 */
	public static class PageFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return new TextView(getActivity());
		}
	}

	@Test
	public void showsChosenFragmentInContainer() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout root = new LinearLayout(activity);
		FrameLayout container = new FrameLayout(activity);
		// Fragment transactions find their container by id, so the container needs a unique one.
		container.setId(View.generateViewId());
		TabHostView tabHost = new TabHostView(activity, null);
		root.addView(container);
		root.addView(tabHost);
		activity.setContentView(root);

		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new PageFragment());
		fragments.add(new PageFragment());
		tabHost.setContentProvider(new TabHostView.TabTextAndIconProvider() {
			@Override
			public int getTabNomIconResId(int index) {
				// Icon id 0 for both states, so the tabs are built without icon resources.
				return 0;
			}

			@Override
			public int getTabSelIconResId(int index) {
				return 0;
			}

			@Override
			public Object getTabText(int index) {
				return "tab" + index;
			}
		});
		tabHost.setContentIdAndFragments(container.getId(), fragments);
		tabHost.setCurrentPosition(0);
		// Fragment transactions are committed on the main looper, so it is idled before the
		// fragment's view and visibility are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(container, fragments.get(0).getView().getParent());
		assertTrue(fragments.get(0).isVisible());
		// Tab views are the tab host's children in index order, so child 0 is the tab for the
		// first fragment.
		assertTrue(tabHost.getChildAt(0).isSelected());

		// 点第二个 Tab
		tabHost.getChildAt(1).performClick();
		// The click starts a new transaction, which only takes effect once the looper has run.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(container, fragments.get(1).getView().getParent());
		assertTrue(fragments.get(1).isVisible());
		// The first fragment must be hidden or detached, not just covered, because isVisible is
		// false here.
		assertFalse(fragments.get(0).isVisible());
		assertTrue(tabHost.getChildAt(1).isSelected());
		assertFalse(tabHost.getChildAt(0).isSelected());
	}
}
