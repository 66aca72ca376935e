/*
 * Robolectric UI tests that walk the points, coin shop and self-media screens against the HTTP
 * replies of ServerRule. mineRow signs uid 1 in, opens the Mine tab of a MainActivity kept in the
 * main field and returns the intent a row click starts. open checks that intent's target and
 * builds that screen. Because replies arrive asynchronously, each test waits with server.idleUntil
 * on a visible result before asserting. closeMain tears main down only when a test created it.
 */
package com.brarolor.ui;

import static com.brarolor.testutil.Screens.drag;
import static com.brarolor.testutil.Screens.rowText;
import static com.brarolor.testutil.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.branonex.pullrefresh.PullToRefreshGridView;
import com.brarolor.common.EventManager;
import com.brarolor.testutil.ServerRule;
import com.brarolor.widget.TabHostView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J38 points, J43 the coin shop and J44 the self-media page, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {
	/**
	 * Serves the app's requests and holds the sign-in state and the network switch that every test
	 * here uses.
	 */
	@Rule
	public ServerRule server = new ServerRule();

	/**
	 * Set only through mineRow; stays null in tests that build their screens directly, which
	 * closeMain allows for.
	 */
	private ActivityController<MainActivity> main;

	@After
	public void closeMain() throws Exception {
		// Replies still in flight are drained before the activity goes through pause, stop and
		// destroy.
		server.awaitReplies();
		if (main != null) {
			main.pause().stop().destroy();
		}
	}

	/** Signs uid 1 in, opens the Mine tab and clicks one of its rows; returns the intent it starts. */
	private Intent mineRow(int rowId) throws Exception {
		// Sign-in comes before MainActivity is built, so the Mine tab loads as uid 1.
		server.signIn("1");
		main = Robolectric.buildActivity(MainActivity.class).setup();
		((TabHostView) main.get().findViewById(R.id.main_tab)).getChildAt(4).performClick();
		// The tab's own loads must finish before the row click, so the row is clicked on a filled
		// page.
		server.awaitReplies();
		main.get().findViewById(rowId).performClick();
		// Robolectric records started intents instead of launching them; this is null if the click
		// starts nothing, and open would then fail at getComponent.
		return shadowOf(main.get()).getNextStartedActivity();
	}

	private static <T extends Activity> T open(Intent intent, Class<T> type) {
		// Comparing class names first makes a click that opened the wrong screen fail here with
		// both names shown, rather than later on a missing view.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void j38_pointsHistoryAndRules() throws Exception {
		MinePointsActivity points = open(mineRow(R.id.point), MinePointsActivity.class);
		ListView history = points.findViewById(R.id.listTab);
		// History and the bean count come from the reply, so the test waits for both the list
		// adapter and a non-empty coffee_money.
		server.idleUntil(() -> history.getAdapter() != null && text(points, R.id.coffee_money).length() > 0, 10000);
		assertEquals("初级咖啡师", text(points, R.id.user_level));
		assertEquals("咖啡豆230", text(points, R.id.coffee_money));
		// The expected figures agree with each other: bar max 500 minus progress 320 leaves the
		// 180 in this text.
		assertEquals("还差180升级", text(points, R.id.text_point));
		ProgressBar bar = points.findViewById(R.id.par);
		assertEquals(500, bar.getMax());
		assertEquals(320, bar.getProgress());
		assertEquals(4, history.getAdapter().getCount());
		assertEquals("每日签到", rowText(history, 0, R.id.behavior));
		assertEquals("+50", rowText(history, 0, R.id.experienceValue));
		assertEquals("+10", rowText(history, 0, R.id.numValue));
		assertEquals("2016-03-12", rowText(history, 0, R.id.data));
		// Row 3 is the last of the 4 rows, so the check covers both ends of the history list.
		assertEquals("注册账号", rowText(history, 3, R.id.behavior));

		points.findViewById(R.id.rule).performClick();
		MinePointsRuleActivity rules = open(shadowOf(points).getNextStartedActivity(), MinePointsRuleActivity.class);
		ListView grades = rules.findViewById(R.id.list_coffee_Grade);
		ListView beans = rules.findViewById(R.id.list_coffee_bean);
		server.idleUntil(() -> grades.getAdapter() != null, 10000);
		assertEquals(5, grades.getAdapter().getCount());
		assertEquals("初级咖啡师", rowText(grades, 1, R.id.action));
		assertEquals("100-500", rowText(grades, 1, R.id.data_num));
		// beans is read without a wait of its own, so it must already be filled once grades has
		// its adapter.
		assertEquals(4, beans.getAdapter().getCount());
		assertEquals("每日签到", rowText(beans, 1, R.id.action));
		assertEquals("+10", rowText(beans, 1, R.id.data_num));
	}

	@Test
	public void j43_browseFavouriteAndBuyInShop() throws Exception {
		FindActivity find = open(mineRow(R.id.re_find), FindActivity.class);
		find.findViewById(R.id.text_shop).performClick();
		SCShopActivity shop = open(shadowOf(find).getNextStartedActivity(), SCShopActivity.class);
		// The grid starts its first load 300 ms after the screen opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// The grid's items and clicks belong to the inner GridView, not to the pull-to-refresh
		// wrapper.
		GridView grid = ((PullToRefreshGridView) shop.findViewById(R.id.gv_shop)).getRefreshableView();
		server.idleUntil(() -> grid.getAdapter() != null, 10000);
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals("咖啡主题帆布袋", rowText(grid, 0, R.id.gv_title));
		assertEquals("￥39.00", rowText(grid, 0, R.id.gv_price));

		// The banner shows its first picture: the product 2 banner.
		ViewPager banner = shop.findViewById(R.id.viewPager);
		// ViewPager child order need not match page order, so the page on screen is the child
		// whose left edge equals the current scroll offset.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
				banner.getChildAt(i).performClick();
			}
		}
		Intent product = shadowOf(shop).getNextStartedActivity();
		assertEquals(SCShopDetailActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("2", product.getStringExtra("proId"));
		// The thread banner's title bar is its thread's title.
		banner.setCurrentItem(3, false);
		server.idleUntil(() -> HomeJobsTest.shownPage(banner) != null, 5000);
		HomeJobsTest.shownPage(banner).performClick();
		Intent thread = shadowOf(shop).getNextStartedActivity();
		assertEquals("2", thread.getStringExtra("id"));
		assertEquals("口语练习打卡第一天", thread.getStringExtra("title"));

		// Clicks position 1 with id 1, the second product; the view argument is null since only
		// position and id are passed on.
		grid.performItemClick(null, 1, 1);
		SCShopDetailActivity detail = open(shadowOf(shop).getNextStartedActivity(), SCShopDetailActivity.class);
		server.idleUntil(() -> text(detail, R.id.title).length() > 0, 10000);
		assertEquals("手冲咖啡壶套装", text(detail, R.id.title));
		assertEquals("运费：0.00", text(detail, R.id.freight));
		assertEquals("￥168.00", text(detail, R.id.price));

		List<String> events = new ArrayList<String>();
		// Records only the tag of each event sent while the favourite request runs.
		EventManager.EventListener listener = (tag, data) -> events.add(tag);
		EventManager.getDefualt().register(listener);
		detail.findViewById(R.id.left).performClick();
		server.idleUntil(() -> !events.isEmpty(), 10000);
		// Unregistered before the asserts so that no later event reaches this list, even if an
		// assert fails.
		EventManager.getDefualt().unRegister(listener);
		assertEquals("update_mine", events.get(0));
		assertEquals("您已收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals("已收藏", text(detail, R.id.left));

		// Opened again, the server now says product 2 is a favourite of this user.
		SCShopDetailActivity again = open(new Intent(shop, SCShopDetailActivity.class).putExtra("proId", "2"),
				SCShopDetailActivity.class);
		server.idleUntil(() -> text(again, R.id.title).length() > 0, 10000);
		assertEquals("已收藏", text(again, R.id.left));
		// Once the server reports a favourite, the button is shown as already favourited and can
		// no longer be clicked.
		assertFalse(again.findViewById(R.id.left).isClickable());

		again.findViewById(R.id.right).performClick();
		Intent buy = shadowOf(again).getNextStartedActivity();
		assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("2", buy.getStringExtra("id"));
		// The buy intent must carry the product id as a string and type 3; getIntExtra's default 0
		// would show a missing type.
		assertEquals(3, buy.getIntExtra("type", 0));
	}

	@Test
	public void j43_shopAndBuyPageAfterAFailedLoad() throws Exception {
		server.signIn("1");
		// The network is down before the screen is built, so its first grid load fails.
		server.networkDown(true);
		SCShopActivity shop = Robolectric.buildActivity(SCShopActivity.class).setup().get();
		// Runs the delayed first load, and awaitReplies then lets its failure be handled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		server.awaitReplies();
		// The failed first load lets go of its indicator; pulled up with no list yet, the next page starts the list.
		PullToRefreshGridView refresh = shop.findViewById(R.id.gv_shop);
		// A scroll offset of 0 shows the failed load let its pull indicator go back.
		assertEquals(0, refresh.getScrollY());
		server.networkDown(false);
		// A negative distance drags upward, asking for the next page while no list exists yet.
		drag(refresh, -400);
		server.awaitReplies();
		// The adapter must exist after that load even with 0 items; a null adapter would throw
		// here.
		assertEquals(0, refresh.getRefreshableView().getAdapter().getCount());

		// The set-meal box ticked on a buy page whose product failed to load: no total yet.
		server.networkDown(true);
		// Opened straight with an id and type 3, with the network down, so the product never
		// loads.
		ShopBuyActivity buy = open(new Intent(shop, ShopBuyActivity.class).putExtra("id", "2").putExtra("type", 3),
				ShopBuyActivity.class);
		server.awaitReplies();
		buy.findViewById(R.id.check_buy_coupon).performClick();
		// Ticking the box with no product loaded leaves the total empty rather than showing a
		// computed value.
		assertEquals("", text(buy, R.id.product_total_price));
	}

	@Test
	public void j44_selfMediaPage() throws Exception {
		FindActivity find = open(mineRow(R.id.re_find), FindActivity.class);
		find.findViewById(R.id.text_media).performClick();
		SCMediaActivity media = open(shadowOf(find).getNextStartedActivity(), SCMediaActivity.class);
		WebView web = media.findViewById(R.id.wbView);
		// The page loads its URL asynchronously, so the test waits until the WebView has been
		// given one.
		server.idleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 10000);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(server.getServer().getBase() + "H5/space/media", url);
		// WebView content is not rendered here, so the page is fetched from the server directly to
		// check its text.
		assertTrue(server.fetch(url).contains("一杯好咖啡从选豆开始"));
	}
}
