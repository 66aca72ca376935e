package com.brarolor.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

/** What the job tests read from screens and do on them, the same way in every test. */
public final class Screens {
	private Screens() {
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The first view of the type under the activity's window whose text (for a TextView) is text, or any if text is null. */
	public static <T extends View> T find(Activity a, Class<T> type, String text) {
		return find(a.getWindow().getDecorView(), type, text);
	}

	public static <T extends View> T find(View v, Class<T> type, String text) {
		if (type.isInstance(v) && (text == null || v instanceof TextView && text.equals(((TextView) v).getText().toString()))) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The screen the activity started last, checked to be of the class. */
	public static Intent started(Activity a, Class<?> screen) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertNotNull("nothing started", i);
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	/** A finger drags the view by dy pixels (down when dy > 0) and lets go. */
	public static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		int y = dy > 0 ? 10 : v.getHeight() - 10;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 50, y + dy * i / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
	}

	public static int count(AbsListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The texts of a list row as the list draws it, each followed by "|". */
	public static String row(AbsListView list, int position) {
		return texts(list.getAdapter().getView(position, null, list));
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			return v.getVisibility() != View.VISIBLE || t.length() == 0 ? "" : t + "|";
		}
		StringBuilder b = new StringBuilder();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(texts(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	/** The text of a view in a row of the list (position counts header views). */
	public static String rowText(AbsListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
