package apiserver;

import static apiserver.ApiServer.reply;
import static apiserver.CoursePaths.map;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Replacement API server: buying a course, a combo or a shop product with a coupon and coffee
 * beans, the pay params of the two billing platforms, their payment notice, and the user's orders
 * (list, detail, cancel). The coupon and the beans are spent when the order is made and given back
 * when it is cancelled; an order becomes paid only on the payment notice.
 */
class OrderPaths {
	/** Coffee beans worth one yuan. */
	static final int BEANS_PER_YUAN = 10;
	/** The merchant's accounts at the two billing platforms, and its WeChat signing key. */
	private static final String PARTNER = "2088000000000001", SELLER = "pay@brarolor.example";
	private static final String WX_APP = "wx0000000000000001", WX_PARTNER = "1300000001", WX_KEY = "brarolorwxpaykey0000000000000001";

	/** What an order is for: name, intro, cover (a file under files/) and price in yuan. */
	private static class Item {
		String name, intro, cover, price;

		Item(String name, String intro, String cover, String price) {
			this.name = name;
			this.intro = intro;
			this.cover = cover;
			this.price = price;
		}
	}

	static void register(final ApiServer s) {
		final Data d = s.data;
		// The merchant's RSA key, with which the app signs the Alipay order.
		final String privateKey = rsaKey();
		s.on("Class/ShowProduct", p -> {
			Data.User u = s.requireLogin(p);
			String type = p.containsKey("classId") ? "1" : p.containsKey("setMealId") ? "2" : "3";
			String id = p.get("1".equals(type) ? "classId" : "2".equals(type) ? "setMealId" : "productId");
			Item it = item(d, type, id);
			if (it == null) {
				return reply(0, "商品不存在");
			}
			int beans = d.points(u.uid).score;
			// A course held by a combo: the first such combo is offered instead.
			List<Data.Combo> combos = "1".equals(type) ? CoursePaths.combos(d, d.course(id)) : new ArrayList<Data.Combo>();
			Object combo = combos.isEmpty() ? null : CoursePaths.comboItem(s, combos.get(0));
			return reply(1, "获取成功", "product", map("id", id, "name", it.name, "price", it.price,
					"user_coffee_score", String.valueOf(beans), "is_can_use_coupon", "1",
					"is_can_exchange_coffee_score", beans > 0 ? "1" : "0", "product_type", type), "recommend_set_meal", combo);
		});
		s.on("Class/CheckCoupon", p -> {
			s.requireLogin(p);
			String refused = couponRefused(d, p.get("couponStr"));
			return refused != null ? reply(0, refused) : reply(1, "优惠码可以使用");
		});
		s.on("Class/CheckCoffeeScore", p -> {
			Data.User u = s.requireLogin(p);
			String refused = beansRefused(d, u, p.get("coffeeScore"));
			return refused != null ? reply(0, refused) : reply(1, "咖啡豆可以使用");
		});
		s.on("Class/Submit", p -> {
			Data.User u = s.requireLogin(p);
			String type = p.get("productType"), id = p.get("productId");
			Item it = item(d, type, id);
			if (it == null) {
				return reply(0, "商品不存在");
			}
			if ("3".equals(type) && d.product(id).stock <= 0) {
				return reply(0, "商品已售完");
			}
			String code = p.get("couponStr") == null ? "" : p.get("couponStr").trim();
			String beans = p.get("coffeeScore") == null ? "" : p.get("coffeeScore").trim();
			String refused = code.isEmpty() ? null : couponRefused(d, code);
			if (refused == null && !beans.isEmpty()) {
				refused = beansRefused(d, u, beans);
			}
			if (refused != null) {
				return reply(0, refused);
			}
			Data.Coupon coupon = coupon(d, code);
			int spent = beans.isEmpty() ? 0 : Integer.parseInt(beans);
			BigDecimal price = new BigDecimal(it.price);
			BigDecimal couponOff = coupon == null ? BigDecimal.ZERO : new BigDecimal(coupon.price);
			BigDecimal beansOff = BigDecimal.valueOf(spent).divide(BigDecimal.valueOf(BEANS_PER_YUAN), 2, RoundingMode.HALF_UP);
			BigDecimal fee = price.subtract(couponOff).subtract(beansOff);
			if (fee.signum() < 0) {
				return reply(0, "抵扣金额超过了商品价格");
			}
			Data.Order o = new Data.Order();
			int max = 0;
			for (Data.Order other : d.orders) {
				max = Math.max(max, Integer.parseInt(other.id));
			}
			o.id = String.valueOf(max + 1);
			o.uid = u.uid;
			o.product_type = type;
			o.product_id = id;
			o.price = yuan(price);
			o.coupon = coupon == null ? null : code;
			o.coupon_price = yuan(couponOff);
			o.coffee_score_num = spent;
			o.coffee_score_price = yuan(beansOff);
			o.fee = yuan(fee);
			o.create_time = now();
			d.orders.add(o);
			if (coupon != null) {
				coupon.order_id = o.id;
			}
			changeBeans(d, u.uid, -spent, "购买抵扣");
			// The order's number is its id.
			return reply(1, "下单成功", "trade_id", o.id, "order_no", o.id, "fee", o.fee, "pay", pay(s, o, it, privateKey));
		});
		s.on("Pay/getAliPayPara", p -> {
			Data.Order o = order(d, s.requireLogin(p), p.get("orderId"));
			if (o == null) {
				return reply(0, "订单不存在");
			}
			if (o.paid || o.cancel_reason != null) {
				return reply(0, "该订单不能支付");
			}
			Map<String, Object> pay = pay(s, o, item(d, o.product_type, o.product_id), privateKey);
			return reply(1, "获取成功", "alipay", pay.get("alipay"), "weixin", pay.get("weixin"));
		});
		// The billing platform's payment notice, at the notify_url of the pay params: the one way an order becomes paid.
		s.on("Pay/notify", p -> {
			Data.Order o = null;
			for (Data.Order each : d.orders) {
				if (each.id.equals(p.get("out_trade_no"))) {
					o = each;
				}
			}
			if (o == null || o.cancel_reason != null || !"TRADE_SUCCESS".equals(p.get("trade_status"))
					|| !o.fee.equals(p.get("total_fee"))) {
				return "fail";
			}
			if (!o.paid && "3".equals(o.product_type)) {
				d.product(o.product_id).stock--;
			}
			o.paid = true;
			return "success";
		});
		// productType "1": course and combo orders, "2": shop orders; payState "0" unpaid, "1" paid, else all. Newest first.
		s.on("UserCenter/MyOrderList", p -> {
			Data.User u = s.requireLogin(p);
			boolean shop = "2".equals(p.get("productType"));
			String state = p.get("payState");
			boolean all = !"0".equals(state) && !"1".equals(state);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (int i = d.orders.size() - 1; i >= 0; i--) {
				Data.Order o = d.orders.get(i);
				if (o.uid.equals(u.uid) && o.cancel_reason == null && shop == "3".equals(o.product_type)
						&& (all || state.equals(o.paid ? "1" : "0"))) {
					Item it = item(d, o.product_type, o.product_id);
					rows.add(map("order_id", o.id, "product_name", it.name, "product_intro", it.intro,
							"product_cover_url", s.fileUrl(it.cover), "pay_status_desc", status(o)));
				}
			}
			return reply(1, "获取成功", "data", ApiServer.page(rows, p));
		});
		s.on("UserCenter/MyOrderDetail", p -> {
			Data.Order o = order(d, s.requireLogin(p), p.get("orderId"));
			if (o == null) {
				return reply(0, "订单不存在");
			}
			String open = !o.paid && o.cancel_reason == null ? "1" : "0";
			Map<String, Object> detail = map("order_id", o.id, "price", o.fee, "pay_status", o.paid ? "1" : "0",
					"pay_status_desc", status(o), "product_type", o.product_type,
					"product_name", item(d, o.product_type, o.product_id).name, "product_price", o.price,
					"coupon_price", o.coupon_price, "coffee_score_price", o.coffee_score_price,
					"coffee_score_num", String.valueOf(o.coffee_score_num), "create_time", o.create_time,
					"is_can_cancel", open, "is_can_pay", open, "leaning_process", "", "leaning_process_percent", "");
			if (o.paid && "1".equals(o.product_type)) {
				Data.Course c = d.course(o.product_id);
				int learned = CoursePaths.learned(d, o.uid, c);
				detail.put("leaning_process", "已学" + learned + "/" + c.lessons.size() + "课时");
				detail.put("leaning_process_percent", String.valueOf(c.lessons.isEmpty() ? 0 : learned * 100 / c.lessons.size()));
			}
			return reply(1, "获取成功", "data", detail);
		});
		s.on("UserCenter/MyOrderCancel", p -> {
			Data.User u = s.requireLogin(p);
			Data.Order o = order(d, u, p.get("orderId"));
			if (o == null) {
				return reply(0, "订单不存在");
			}
			if (o.paid || o.cancel_reason != null) {
				return reply(0, "该订单不能取消");
			}
			String reason = p.get("reason") == null ? "" : p.get("reason").trim();
			if (reason.isEmpty()) {
				return reply(0, "请选择取消原因");
			}
			o.cancel_reason = reason;
			Data.Coupon coupon = coupon(d, o.coupon);
			if (coupon != null) {
				coupon.order_id = null;
			}
			changeBeans(d, u.uid, o.coffee_score_num, "取消订单退还");
			return reply(1, "取消成功");
		});
	}

	/** The product of an order of this type ("1" course, "2" combo, "3" shop product), or null. */
	private static Item item(Data d, String type, String id) {
		if ("1".equals(type) && d.course(id) != null) {
			Data.Course c = d.course(id);
			return new Item(c.name, c.intro, c.cover, c.price);
		}
		for (Data.Combo m : d.combos) {
			if ("2".equals(type) && m.id.equals(id)) {
				List<String> names = new ArrayList<String>();
				for (String courseId : m.courseIds) {
					names.add(d.course(courseId).name);
				}
				return new Item(m.name, String.join("、", names), d.course(m.courseIds.get(0)).cover, m.price);
			}
		}
		if ("3".equals(type) && d.product(id) != null) {
			Data.Product pr = d.product(id);
			return new Item(pr.name, pr.desc, pr.pictures.get(0), pr.price);
		}
		return null;
	}

	private static Data.Order order(Data d, Data.User u, String id) {
		for (Data.Order o : d.orders) {
			if (o.id.equals(id) && o.uid.equals(u.uid)) {
				return o;
			}
		}
		return null;
	}

	private static Data.Coupon coupon(Data d, String code) {
		return ApiServer.find(d.coupons, c -> c.code, code);
	}

	/** Why the coupon can't be used, or null when it can. */
	private static String couponRefused(Data d, String code) {
		Data.Coupon c = coupon(d, code == null ? null : code.trim());
		if (c == null) {
			return "优惠码不存在";
		}
		return c.order_id != null ? "优惠码已被使用" : null;
	}

	/** Why the user can't spend this many coffee beans, or null when they can. */
	private static String beansRefused(Data d, Data.User u, String beans) {
		int n = ApiServer.parseInt(beans, 0);
		if (n <= 0) {
			return "请输入正确的咖啡豆数量";
		}
		int have = d.points(u.uid).score;
		return n > have ? "咖啡豆不足，您共有" + have + "咖啡豆" : null;
	}

	/** Spends (change < 0) or gives back coffee beans, and logs it. */
	private static void changeBeans(Data d, String uid, int change, String action) {
		if (change == 0) {
			return;
		}
		d.points(uid).score += change;
		Data.PointLog l = new Data.PointLog();
		l.uid = uid;
		l.action = action;
		l.score = change;
		l.ctime = now();
		d.pointLog.add(l);
	}

	private static String status(Data.Order o) {
		return o.cancel_reason != null ? "已取消" : o.paid ? "已支付" : "未支付";
	}

	/**
	 * The pay params of an order: Alipay's (the app signs the order with the merchant's key; the
	 * platform's notice goes to notify_url) and WeChat's (a prepay id signed with the merchant's key).
	 */
	private static Map<String, Object> pay(ApiServer s, Data.Order o, Item it, String privateKey) {
		Map<String, Object> alipay = map("partner", PARTNER, "seller", SELLER, "privateKey", privateKey,
				"notify_url", s.base + "Pay/notify", "product_name", it.name, "product_content", it.intro);
		String prepay = "wx" + o.id + "_" + System.currentTimeMillis();
		String nonce = UUID.randomUUID().toString().replace("-", "");
		String time = String.valueOf(System.currentTimeMillis() / 1000);
		String sign = md5("appid=" + WX_APP + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + WX_PARTNER
				+ "&prepayid=" + prepay + "&timestamp=" + time + "&key=" + WX_KEY);
		return map("alipay", alipay, "weixin", map("appid", WX_APP, "partnerid", WX_PARTNER, "prepayid", prepay,
				"noncestr", nonce, "timestamp", time, "sign", sign));
	}

	private static String rsaKey() {
		try {
			KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			return Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String yuan(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
