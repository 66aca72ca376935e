package com.brarolor.ui;

import static com.brarolor.testutil.Screens.count;
import static com.brarolor.testutil.Screens.drag;
import static com.brarolor.testutil.Screens.find;
import static com.brarolor.testutil.Screens.started;
import static com.brarolor.testutil.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayingAlipay;
import com.branonex.pullrefresh.PullToRefreshListView;
import com.brarolor.bean.OrderData;
import com.brarolor.fragment.MineOrderCourseFragment;
import com.brarolor.testutil.ServerRule;
import com.brarolor.ui.wxapi.WXPayEntryActivity;
import com.brarolor.utils.JsonParser;
import com.brarolor.widget.TabHostView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** J14 buying, J15 paying, J36 my orders, J37 an order's detail and J43's buy in the coin shop, against the server. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	@Rule
	public ServerRule server = new ServerRule();

	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	@After
	public void close() throws Exception {
		PayingAlipay.unpaid();
		server.awaitReplies();
		for (int i = opened.size() - 1; i >= 0; i--) {
			opened.get(i).pause().stop().destroy();
		}
	}

	private <T extends Activity> T open(Intent intent, Class<T> type) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		return c.get();
	}

	/** Opens the screen the activity started last, checked to be of the class. */
	private <T extends Activity> T next(Activity from, Class<T> type) {
		return open(started(from, type), type);
	}

	/** Signs uid 1 in and opens the main screen on its home page. */
	private MainActivity main() throws InterruptedException {
		server.signIn("1");
		MainActivity main = open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
		server.idleUntil(() -> find(main, View.class, "  零基础英语发音入门") != null, 10000);
		return main;
	}

	/** Opens the course from its card on the home page; returns once it shows the server's detail. */
	private CourseDetailActivity course(String name) throws InterruptedException {
		MainActivity main = main();
		((View) find(main, TextView.class, "  " + name).getParent()).performClick();
		CourseDetailActivity c = next(main, CourseDetailActivity.class);
		server.idleUntil(() -> c.findViewById(R.id.class_des) != null, 10000);
		return c;
	}

	/** Opens the Mine tab and the order list from its row; returns once the course tab shows page 1. */
	private MineOrderActivity myOrders() throws Exception {
		MainActivity main = main();
		((TabHostView) main.findViewById(R.id.main_tab)).getChildAt(4).performClick();
		server.awaitReplies();
		main.findViewById(R.id.mine_order).performClick();
		MineOrderActivity orders = next(main, MineOrderActivity.class);
		// Each tab starts its first load 300 ms after it shows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		ListView courses = orderList(orders, 0).getRefreshableView();
		ListView shop = orderList(orders, 1).getRefreshableView();
		server.idleUntil(() -> count(courses) == 10 && count(shop) == 2, 10000);
		return orders;
	}

	/** The order list of tab 0 (courses) or 1 (shop). */
	private static PullToRefreshListView orderList(MineOrderActivity orders, int tab) {
		return orders.pager.getChildAt(tab).findViewById(R.id.course_listview);
	}

	/** Picks a filter of the order list's menu (R.id.all, not_paid or paid) for the tab shown. */
	private void filter(MineOrderActivity orders, int item) {
		orders.findViewById(R.id.screen).performClick();
		MineOrderActivity.orderPopWindow.getContentView().findViewById(item).performClick();
	}

	/** The list scrolled to its end and pulled up for the next page. */
	private void pullUp(PullToRefreshListView refresh) throws InterruptedException {
		ListView list = refresh.getRefreshableView();
		list.setSelection(count(list) - 1);
		server.idleUntil(() -> list.getLastVisiblePosition() == count(list) - 1, 5000);
		drag(refresh, -400);
	}

	/** Name and pay status of an order row, as the list draws it. */
	private static String row(ListView list, int position) {
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(R.id.course_name_text)).getText() + "|" + ((TextView) v.findViewById(R.id.pay_text)).getText();
	}

	private JsonObject order(String id) throws Exception {
		return server.ask("UserCenter/MyOrderDetail", "orderId", id).getAsJsonObject("data");
	}

	/**
	 * Opens the check screen from the Buy screen's row, confirms a refused value there, then one the
	 * server takes, which the Buy screen gets back; returns the refusal shown.
	 */
	private String check(BuyActivity buy, int row, String refused, String taken) throws Exception {
		((View) buy.findViewById(row).getParent()).performClick();
		Intent request = started(buy, CheckValidActivity.class);
		CheckValidActivity check = open(request, CheckValidActivity.class);
		EditText value = check.findViewById(R.id.edit_check);
		value.setText(refused);
		String refusal = server.clickForToast(find(check, TextView.class, "确定"));
		assertFalse(check.isFinishing());
		value.setText(taken);
		find(check, TextView.class, "确定").performClick();
		server.idleUntil(check::isFinishing, 10000);
		shadowOf(buy).receiveResult(request, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
		return refusal;
	}

	@Test
	public void j14_buyCourseWithCouponAndBeans() throws Exception {
		CourseDetailActivity c = course("日常英语口语100句");
		c.findViewById(R.id.buy_class).performClick();
		BuyActivity buy = next(c, BuyActivity.class);
		server.idleUntil(() -> text(buy, R.id.product_name).length() > 0, 10000);
		assertEquals("￥49.00", text(buy, R.id.product_price));
		assertEquals("您共有230咖啡豆", text(buy, R.id.coffee_num));
		assertEquals("优惠价 ￥299.00", text(buy, R.id.coupon_price));

		assertEquals("优惠码不存在", check(buy, R.id.coupon_is_use, "KAFEI99", "KAFEI10"));
		assertEquals("已使用", text(buy, R.id.coupon_is_use));
		assertEquals("咖啡豆不足，您共有230咖啡豆", check(buy, R.id.coffee_is_use, "300", "100"));
		assertEquals("已使用", text(buy, R.id.coffee_is_use));

		buy.findViewById(R.id.post_order).performClick();
		server.idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null, 10000);
		PayActivity pay = next(buy, PayActivity.class);
		assertEquals("订单号：17", text(pay, R.id.order_num));
		assertEquals("金额：￥29.00", text(pay, R.id.order_price));

		// The server holds the unpaid order, has spent the coupon and the beans.
		JsonObject o = order("17");
		assertEquals("未支付", o.get("pay_status_desc").getAsString());
		assertEquals("10.00", o.get("coupon_price").getAsString());
		assertEquals("100", o.get("coffee_score_num").getAsString());
		assertEquals("130", server.ask("userCenter/myIntegralUser").getAsJsonObject("data").get("score").getAsString());
		assertEquals("优惠码已被使用", server.ask("Class/CheckCoupon", "couponStr", "KAFEI10").get("info").getAsString());
	}

	@Test
	public void j15_payOrderUnpaidThenPaid() throws Exception {
		CourseDetailActivity c = course("雅思口语系统课");
		c.findViewById(R.id.buy_class).performClick();
		BuyActivity buy = next(c, BuyActivity.class);
		server.idleUntil(() -> text(buy, R.id.product_name).length() > 0, 10000);
		// The recommended combo, 口语提升套餐 (日常英语口语100句 and this course), in place of the course.
		buy.findViewById(R.id.check_buy_coupon).performClick();
		buy.findViewById(R.id.post_order).performClick();
		server.idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null, 10000);
		PayActivity pay = next(buy, PayActivity.class);
		assertEquals("金额：￥299.00", text(pay, R.id.order_price));

		// Alipay's stand-in answers unpaid: the failure view shows.
		find(pay, TextView.class, "支付宝支付").performClick();
		server.idleUntil(() -> find(pay, TextView.class, "重新支付") != null, 10000);
		assertEquals("支付结果", text(pay, R.id.title_1));
		// So does WeChat's, through the app's WeChat result screen.
		find(pay, TextView.class, "重新支付").performClick();
		assertEquals(null, find(pay, TextView.class, "重新支付"));
		find(pay, TextView.class, "微信支付").performClick();
		open(started(pay, WXPayEntryActivity.class), WXPayEntryActivity.class);
		assertTrue(find(pay, TextView.class, "重新支付").isShown());
		assertEquals("0", order("17").get("pay_status").getAsString());

		// Alipay pays and sends the server its notice: the paid order's detail opens.
		PayingAlipay.pay();
		find(pay, TextView.class, "重新支付").performClick();
		assertEquals("支付成功", server.clickForToast(find(pay, TextView.class, "支付宝支付")));
		OrderPayDetailActivity detail = next(pay, OrderPayDetailActivity.class);
		assertEquals("17", detail.getIntent().getStringExtra("orderId"));
		server.idleUntil(() -> text(detail, R.id.statue).endsWith("已支付"), 10000);
		assertEquals("商品名称：口语提升套餐", text(detail, R.id.name));
		assertTrue(pay.isFinishing() && buy.isFinishing() && c.isFinishing());

		// Both courses of the combo may now be watched.
		for (String name : new String[] {"雅思口语系统课", "日常英语口语100句"}) {
			CourseDetailActivity again = course(name);
			server.idleUntil(() -> text(again, R.id.buy_class).equals("已购买"), 10000);
			assertFalse(again.findViewById(R.id.buy_class).isEnabled());
		}
	}

	@Test
	public void j36_myOrdersFilteredAndPaged() throws Exception {
		// Order 8 (托福听力系统课) was paid: the platform's notice.
		assertEquals("success", PayingAlipay.notice(server.getServer().getBase() + "Pay/notify", "8", "399.00"));
		MineOrderActivity orders = myOrders();
		PullToRefreshListView courseTab = orderList(orders, 0);
		ListView courses = courseTab.getRefreshableView();
		assertEquals("英文面试技巧|未支付", row(courses, 0));
		pullUp(courseTab);
		server.idleUntil(() -> count(courses) == 12, 10000);

		// A filter replaces the list from its page 1, and its paging keeps it.
		filter(orders, R.id.not_paid);
		server.idleUntil(() -> count(courses) == 10, 10000);
		server.awaitReplies();
		assertEquals(10, count(courses));
		pullUp(courseTab);
		server.idleUntil(() -> count(courses) == 11, 10000);
		for (int i = 0; i < 11; i++) {
			assertTrue(row(courses, i).endsWith("|未支付"));
		}
		filter(orders, R.id.paid);
		server.idleUntil(() -> count(courses) == 1, 10000);
		assertEquals("托福听力系统课|已支付", row(courses, 0));
		courses.performItemClick(null, 0, 0);
		assertEquals("8", started(orders, OrderPayDetailActivity.class).getStringExtra("orderId"));

		// The shop tab: its two unpaid orders, then none paid, also after a pull down.
		orders.pager.setCurrentItem(1);
		ListView shop = orderList(orders, 1).getRefreshableView();
		assertEquals("手冲咖啡壶套装|未支付", row(shop, 0));
		filter(orders, R.id.paid);
		server.idleUntil(() -> count(shop) == 0, 10000);
		drag(orderList(orders, 1), 400);
		server.awaitReplies();
		assertEquals(0, count(shop));
	}

	@Test
	public void j36_failedPullUpStopsAndAsksAgain() throws Exception {
		MineOrderActivity orders = myOrders();
		PullToRefreshListView courseTab = orderList(orders, 0);
		ListView courses = courseTab.getRefreshableView();
		// Signed in elsewhere: the pull-up fails, its spinner stops, and the next one asks for page 2 again.
		server.getServer().signIn("1");
		pullUp(courseTab);
		server.waitFor(() -> "未登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, courseTab.getScrollY());
		server.signIn("1");
		pullUp(courseTab);
		server.waitFor(() -> count(courses) == 12);

		// A later page that comes back without a list leaves the rows as they are.
		MineOrderCourseFragment tab = (MineOrderCourseFragment) orders.getFragmentManager()
				.findFragmentByTag("pager:" + R.id.forum_fragment_pager + ":0");
		tab.showOrderLeftData(JsonParser.getEntity("{\"status\":1,\"data\":null}", OrderData.class));
		assertEquals(12, count(courses));
	}

	@Test
	public void j37_cancelOrderThenPayAnother() throws Exception {
		MineOrderActivity orders = myOrders();
		ListView courses = orderList(orders, 0).getRefreshableView();
		assertEquals("美剧台词口语跟读|未支付", row(courses, 9));
		courses.performItemClick(null, 9, 9);
		OrderNPayDetailActivity detail = next(orders, OrderNPayDetailActivity.class);
		server.idleUntil(() -> text(detail, R.id.number).equals("订单号：3"), 10000);
		assertEquals("金额：￥14.00", text(detail, R.id.money));
		assertEquals("优惠券抵扣：5.00元", text(detail, R.id.coupon));

		// Cancel with a reason: the server gives the coupon back, the lists reload without the order.
		detail.findViewById(R.id.center).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		dialog.findViewById(R.id.two_reason).performClick();
		assertEquals("取消成功", server.clickForToast(dialog.findViewById(R.id.ok_text)));
		assertTrue(detail.isFinishing());
		server.idleUntil(() -> row(courses, 9).equals("商务英语邮件写作|未支付"), 10000);
		assertEquals("已取消", order("3").get("pay_status_desc").getAsString());
		assertEquals(1, server.ask("Class/CheckCoupon", "couponStr", "KAFEI5").get("status").getAsInt());

		// Continue paying order 2: paid, its detail opens with its id.
		courses.performItemClick(null, 9, 9);
		OrderNPayDetailActivity unpaid = next(orders, OrderNPayDetailActivity.class);
		server.idleUntil(() -> text(unpaid, R.id.number).equals("订单号：2"), 10000);
		unpaid.findViewById(R.id.continue_text).performClick();
		server.idleUntil(() -> shadowOf(unpaid).peekNextStartedActivity() != null, 10000);
		PayActivity pay = next(unpaid, PayActivity.class);
		assertEquals("金额：￥29.00", text(pay, R.id.order_price));
		PayingAlipay.pay();
		assertEquals("支付成功", server.clickForToast(find(pay, TextView.class, "支付宝支付")));
		OrderPayDetailActivity paid = next(pay, OrderPayDetailActivity.class);
		server.idleUntil(() -> text(paid, R.id.statue).equals("订单状态：已支付"), 10000);
		assertEquals("订单号：2", text(paid, R.id.number));
		assertEquals("1", order("2").get("pay_status").getAsString());
	}

	@Test
	public void j43_buyShopProduct() throws Exception {
		server.signIn("1");
		SCShopDetailActivity product = open(new Intent(RuntimeEnvironment.getApplication(), SCShopDetailActivity.class)
				.putExtra("proId", "1"), SCShopDetailActivity.class);
		server.idleUntil(() -> text(product, R.id.title).length() > 0, 10000);
		product.findViewById(R.id.right).performClick();
		BuyActivity buy = next(product, BuyActivity.class);
		server.idleUntil(() -> text(buy, R.id.product_name).length() > 0, 10000);
		assertEquals("咖啡主题帆布袋", text(buy, R.id.product_name));
		buy.findViewById(R.id.post_order).performClick();
		server.idleUntil(() -> shadowOf(buy).peekNextStartedActivity() != null, 10000);
		PayActivity pay = next(buy, PayActivity.class);
		assertEquals("金额：￥39.00", text(pay, R.id.order_price));

		JsonObject first = server.ask("UserCenter/MyOrderList", "productType", "2", "payState", "0", "page", "1")
				.getAsJsonArray("data").get(0).getAsJsonObject();
		assertEquals("17", first.get("order_id").getAsString());
		assertEquals("咖啡主题帆布袋", first.get("product_name").getAsString());
	}
}
