package com.brarolor.ui;

import static com.brarolor.testutil.Screens.drag;
import static com.brarolor.testutil.Screens.find;
import static com.brarolor.testutil.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branonex.pullrefresh.PullToRefreshScrollView;
import com.brarolor.testutil.ServerRule;
import com.brarolor.widget.TabHostView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J7: the home page (tab 0) of the main screen, against the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
	@Rule
	public ServerRule server = new ServerRule();

	/** Signs uid 1 in and opens the main screen; returns once the home page shows the server's data. */
	static MainActivity openMain(ServerRule server) throws InterruptedException {
		server.signIn("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		server.idleUntil(() -> find(main, View.class, "  零基础英语发音入门") != null, 10000);
		return main;
	}

	@Test
	public void j7_homePageCardsBannersRefreshAndMore() throws Exception {
		MainActivity main = openMain(server);
		assertNotNull(find(main, TextView.class, "学习人数：2"));
		assertNotNull(find(main, TextView.class, "  雅思口语系统课"));
		// Each post card shows its thread's title and favourites, and opens that thread.
		assertEquals("收藏数：0", favourites(main, "口语练习打卡第一天"));
		assertEquals("关注数：1", favourites(main, "出国前要准备哪些材料？"));

		((View) find(main, TextView.class, "  日常英语口语100句").getParent()).performClick();
		Intent course = started(main, CourseDetailActivity.class);
		assertEquals("2", course.getStringExtra("id"));
		assertEquals("日常英语口语100句", course.getStringExtra("title"));
		((View) find(main, TextView.class, "  口语练习打卡第一天").getParent()).performClick();
		assertEquals("2", started(main, ForumDetailActivity.class).getStringExtra("id"));
		((View) find(main, TextView.class, "  出国前要准备哪些材料？").getParent()).performClick();
		Intent student = started(main, ForumDetailActivity.class);
		assertEquals("4", student.getStringExtra("id"));
		assertEquals("出国前要准备哪些材料？", student.getStringExtra("title"));

		// The banner in view opens by its type: the first a course, the second a thread.
		ViewPager banners = find(main.findViewById(R.id.fragment_main_top_fragment_ads), ViewPager.class, null);
		shownPage(banners).performClick();
		assertEquals("1", started(main, CourseDetailActivity.class).getStringExtra("id"));
		banners.setCurrentItem(2, false);
		server.idleUntil(() -> shownPage(banners) != null, 5000);
		shownPage(banners).performClick();
		Intent thread = started(main, ForumDetailActivity.class);
		assertEquals("2", thread.getStringExtra("id"));
		assertEquals("口语练习打卡第一天", thread.getStringExtra("title"));

		// A favourite of the thread shows on its card after a refresh.
		assertEquals(1, server.ask("bbs/favThread", "post_id", "2").get("status").getAsInt());
		PullToRefreshScrollView refresh = find(main, PullToRefreshScrollView.class, null);
		drag(refresh, 400);
		assertNotNull(find(refresh, TextView.class, "正在加载..."));
		server.idleUntil(() -> find(refresh, TextView.class, "下拉刷新") != null, 10000);
		assertNotNull(find(main, TextView.class, "  零基础英语发音入门"));
		assertEquals("收藏数：1", favourites(main, "口语练习打卡第一天"));
		// The refreshed cards replace the old ones.
		for (int id : new int[] {R.id.lv_flagship_course, R.id.lv_boutique_post, R.id.lv_star_student}) {
			assertEquals(1, ((ListView) main.findViewById(id)).getHeaderViewsCount());
		}

		main.findViewById(R.id.text_more_course).performClick();
		TabHostView tabs = main.findViewById(R.id.main_tab);
		assertTrue(tabs.getChildAt(2).isSelected());
		server.idleUntil(() -> find(main, TextView.class, "系统课程") != null, 5000);
		assertTrue(find(main, TextView.class, "系统课程").isShown());

		// Once thread 2 is deleted, its banner is left out, here and in the coin shop.
		server.signInElsewhere("2");
		assertEquals(1, server.call("2", "UserCenter/delThread", "tid", "2").get("status").getAsInt());
		MainActivity again = openMain(server);
		ViewPager one = find(again.findViewById(R.id.fragment_main_top_fragment_ads), ViewPager.class, null);
		assertEquals(3, one.getAdapter().getCount());
		assertEquals(3, server.ask("UserCenter/Mall").getAsJsonArray("imgs").size());
	}

	@Test
	public void j7_staleLoginOpensSignIn() throws Exception {
		// Signed in again elsewhere: the stored token is stale, and the home page's 未登录 reply opens sign-in.
		server.signIn("1");
		server.getServer().signIn("1");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), server.waitForStarted(main).getComponent().getClassName());
		server.awaitReplies();
	}

	/** The favourite count shown on the post card with this title. */
	private static String favourites(MainActivity main, String title) {
		return ((TextView) ((View) find(main, TextView.class, "  " + title).getParent()).findViewById(R.id.text_person_num)).getText().toString();
	}

	/** The banner page in view (after the pager's layout), or null. */
	static View shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX() && pager.getChildAt(i).getWidth() > 0) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}
}
