/*
 * Drives a PullToRefreshListView with synthetic touch drags and counts its pull-down and pull-up
 * callbacks. setUp builds a real activity, gives the list three rows and installs a listener that
 * increments the two counters. It then measures and lays the view out at 480 by 800. The tests
 * show three things. A long downward drag refreshes once and is ignored until the refresh is
 * marked complete. A short drag does nothing. An upward drag loads only after pull-load is
 * enabled.
 */
package com.branonex.pullrefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {

	private PullToRefreshListView view;
	private int pullDowns;
	private int pullUps;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new PullToRefreshListView(activity, null);
		view.getRefreshableView().setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
		view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullDowns++;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullUps++;
			}
		});
		activity.setContentView(view);
		// Explicit measuring and layout give the view and its header a real size before any touch
		// is dispatched.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
	}

	/** 从 fromY 拖到 toY 后松手 */
	private void drag(float fromY, float toY) {
		// All events share the down time t. Each move is 10 ms later than the one before, and the
		// up comes at t + 200.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps: drag(100, 600) moves 50 px per step and reaches 600 at i = 10.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void pullDownPastHeaderRefreshes() {
		// 500 px downward, far enough to trigger a refresh.
		drag(100, 600);
		assertEquals(1, pullDowns);
		assertEquals(0, pullUps);
		// 刷新中不再响应，完成后可以再次下拉
		drag(100, 600);
		assertEquals(1, pullDowns);
		view.onPullDownRefreshComplete();
		drag(100, 600);
		assertEquals(2, pullDowns);
	}

	@Test
	public void shortPullDoesNothing() {
		// Only 50 px downward, which is too short to refresh.
		drag(100, 150);
		assertEquals(0, pullDowns);
		assertEquals(0, pullUps);
	}

	@Test
	public void pullUpLoadsOnlyWhenEnabled() {
		// A 500 px upward drag; it loads nothing until setPullLoadEnabled(true) is called below.
		drag(700, 200);
		assertEquals(0, pullUps);
		view.setPullLoadEnabled(true);
		drag(700, 200);
		assertEquals(1, pullUps);
		assertEquals(0, pullDowns);
	}

}
