package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Replacement API server: the personal centre: the Mine dashboard, a user's home page (H5), the
 * profile and its area tree and uploads, my courses with their progress, my threads and replies,
 * my favourites (courses, threads, products) and follows.
 */
class MinePaths {
	/** How many courses and threads the home page shows. */
	private static final int HOME_ITEMS = 3;
	/** How many courses the strip under my courses recommends. */
	private static final int RECOMMEND = 4;

	private final ApiServer s;
	private final Data d;

	private MinePaths(ApiServer s) {
		this.s = s;
		this.d = s.data;
	}

	static void register(final ApiServer s) {
		final MinePaths m = new MinePaths(s);
		final Data d = s.data;
		s.on("UserCenter/my", p -> {
			Data.User me = s.requireLogin(p);
			int favourites = 0;
			for (Data.Course c : d.courses) {
				favourites += c.favourites.contains(me.uid) ? 1 : 0;
			}
			for (Data.ForumThread t : d.threads) {
				favourites += t.favouredBy.contains(me.uid) ? 1 : 0;
			}
			for (Data.ProductFavourite f : d.productFavourites) {
				favourites += f.uid.equals(me.uid) ? 1 : 0;
			}
			boolean vip = false;
			for (Data.Order o : d.orders) {
				vip |= o.paid && o.uid.equals(me.uid);
			}
			Map<String, Object> data = map("uname", str(me.uname), "isVip", vip ? 1 : 0,
					"enshrineNumber", String.valueOf(favourites), "postNumber", String.valueOf(m.threadsOf(me.uid).size()),
					"courseNumber", String.valueOf(m.coursesOf(me.uid).size()),
					"fansNumber", String.valueOf(m.follows(2, me.uid).size()),
					"gradeName", ShopPaths.grade(d, d.points(me.uid).experience).name,
					// The tab loads the portrait as it comes: a user with none gets the placeholder.
					"portrait", s.fileUrl(isEmpty(me.portrait) ? "placeholder.png" : me.portrait));
			return ApiServer.reply(1, "获取成功", "data", data);
		});
		// The home page of user hisuid, its links calling the screen's bridge PersonHome.
		s.on("H5/space/userspace", p -> {
			Data.User me = s.requireLogin(p);
			Data.User u = s.user(p.get("hisuid") == null ? me.uid : p.get("hisuid"));
			if (u == null) {
				return page("个人主页", "<p>用户不存在</p>");
			}
			boolean own = u.uid.equals(me.uid);
			StringBuilder b = new StringBuilder();
			b.append("<p><img src=\"").append(m.url(u.portrait)).append("\" width=\"64\"></p><h3>")
					.append(html(str(u.uname))).append("</h3><p>").append(html(ShopPaths.grade(d, d.points(u.uid).experience).name))
					.append("</p><p>").append(html(str(u.signature))).append("</p><p>").append(html(str(u.intro))).append("</p><p>");
			for (String slot : new TreeSet<String>(u.pictures.keySet())) {
				b.append(link("bigImage", m.url(u.pictures.get(slot)))).append("<img src=\"").append(m.url(u.pictures.get(slot)))
						.append("\" width=\"80\"></a> ");
			}
			b.append("</p><p>");
			if (own) {
				b.append(link("PHMinePoint")).append("我的咖啡豆</a> ").append(link("PHFans")).append("我的粉丝</a>");
			} else {
				boolean following = m.following(me.uid, u.uid);
				b.append(following ? "已关注" : "<a href=\"javascript:PersonHome.addFriend(" + u.uid + ")\">关注</a>")
						.append(" ").append(link("sendMessage")).append("发消息</a>");
			}
			b.append("</p><h4>课程</h4><ul>");
			List<Data.Course> courses = m.coursesOf(u.uid);
			for (Data.Course c : courses.subList(0, Math.min(HOME_ITEMS, courses.size()))) {
				b.append("<li>").append(link("PHcourseItem", c.id, c.name)).append(html(c.name)).append("</a></li>");
			}
			b.append("</ul><p>").append(link("PHcourseAll")).append("全部课程</a></p><h4>帖子</h4><ul>");
			List<Data.ForumThread> threads = m.threadsOf(u.uid);
			for (Data.ForumThread t : threads.subList(0, Math.min(HOME_ITEMS, threads.size()))) {
				b.append("<li>").append(link("PHPostItem", t.tid, t.title)).append(html(t.title)).append("</a></li>");
			}
			b.append("</ul><p>").append(link("PHPostAll")).append("全部帖子</a></p>");
			return page(str(u.uname) + "的主页", b.toString());
		});
		s.on("user/getProfile", p -> {
			Data.User me = s.requireLogin(p);
			Data.Area province = m.area(me.province);
			Data.Area city = m.area(me.city);
			Map<String, Object> picture = new LinkedHashMap<String, Object>();
			for (Map.Entry<String, String> e : me.pictures.entrySet()) {
				picture.put("sort" + e.getKey(), Collections.singletonMap("picUrl", m.url(e.getValue())));
			}
			return ApiServer.reply(1, "获取成功", "portrait", m.url(me.portrait), "uname", str(me.uname), "sex", str(me.sex),
					"province", str(me.province), "city", str(me.city), "provinceName", province == null ? "" : province.name,
					"cityName", city == null ? "" : city.name, "areaName", "", "birthDate", str(me.birthDate),
					"personalized_signature", str(me.signature), "intro", str(me.intro), "name", str(me.name),
					"address", str(me.address), "mobile", str(me.mobile), "picture", picture);
		});
		s.on("user/updateUserInformation", p -> {
			Data.User me = s.requireLogin(p);
			for (String k : Arrays.asList("uname", "birth_date", "personalized_signature", "intro", "name", "address", "mobile")) {
				if (isEmpty(p.get(k))) {
					return ApiServer.reply(0, "请填写完整的资料");
				}
			}
			if (!"1".equals(p.get("sex")) && !"2".equals(p.get("sex"))) {
				return ApiServer.reply(0, "请选择性别");
			}
			Data.Area province = m.area(p.get("province"));
			Data.Area city = m.area(p.get("city"));
			if (province == null || !"0".equals(province.parent_id) || city == null || !city.parent_id.equals(province.area_id)) {
				return ApiServer.reply(0, "请选择所在省份和城市");
			}
			me.uname = p.get("uname").trim();
			me.sex = p.get("sex");
			me.birthDate = p.get("birth_date");
			me.signature = p.get("personalized_signature");
			me.intro = p.get("intro");
			me.name = p.get("name");
			me.province = province.area_id;
			me.city = city.area_id;
			me.address = p.get("address");
			me.mobile = p.get("mobile");
			return ApiServer.reply(1, "保存成功");
		});
		// area_id 0: the provinces; a province's id: its cities.
		s.on("user/getCityList", p -> {
			s.requireLogin(p);
			String parent = String.valueOf(ApiServer.parseInt(p.get("area_id"), 0));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.Area a : d.areas) {
				if (a.parent_id.equals(parent)) {
					list.add(map("area_id", a.area_id, "name", a.name));
				}
			}
			return ApiServer.reply(1, "获取成功", "data", Collections.singletonMap("cityList", list));
		});
		s.on("user/changeAvatar", p -> {
			Data.User me = s.requireLogin(p);
			if (p.get("file") == null) {
				return ApiServer.reply(0, "请选择图片");
			}
			me.portrait = p.get("file");
			return ApiServer.reply(1, "上传成功", "url", s.fileUrl(me.portrait));
		});
		s.on("user/userPicture", p -> {
			Data.User me = s.requireLogin(p);
			int slot = ApiServer.parseInt(p.get("sequence"), 0);
			if (slot < 1 || slot > 8 || p.get("file") == null) {
				return ApiServer.reply(0, "请选择图片");
			}
			me.pictures.put(String.valueOf(slot), p.get("file"));
			return ApiServer.reply(1, "上传成功", "url", s.fileUrl(p.get("file")));
		});
		// type "1" not finished, "2" finished; otherUid: another user's courses.
		s.on("UserCenter/MyClassList", p -> {
			Data.User me = s.requireLogin(p);
			String uid = isEmpty(p.get("otherUid")) ? me.uid : p.get("otherUid");
			boolean finished = "2".equals(p.get("type"));
			List<Data.Course> mine = m.coursesOf(uid);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.Course c : mine) {
				int learned = Math.min(m.learned(uid, c), c.lessons.size());
				boolean done = !c.lessons.isEmpty() && learned == c.lessons.size();
				if (done == finished) {
					list.add(map("id", c.id, "name", c.name, "intro", c.intro, "cover_url", s.fileUrl(c.cover),
							"lesson_num", String.valueOf(c.lessons.size()), "learn_num", String.valueOf(m.learners(c).size()),
							"state_desc", done ? "已完成" : learned == 0 ? "未开始" : "学习中",
							"learning_rate", String.valueOf(c.lessons.isEmpty() ? 0 : learned * 100 / c.lessons.size())));
				}
			}
			// The courses not yet learned, the recommended ones first.
			List<Data.Course> others = new ArrayList<Data.Course>(d.courses);
			others.removeAll(mine);
			others.sort(Comparator.comparing((Data.Course c) -> !c.recommended));
			List<Map<String, Object>> recommend = new ArrayList<Map<String, Object>>();
			for (Data.Course c : others.subList(0, Math.min(RECOMMEND, others.size()))) {
				recommend.add(map("id", c.id, "name", c.name, "cover_url", s.fileUrl(c.cover)));
			}
			return ApiServer.reply(1, "获取成功", "data", ApiServer.page(list, p), "recommend", recommend);
		});
		// A user's threads, newest first; hisuid: another user's.
		s.on("UserCenter/myThread", p -> {
			Data.User me = s.requireLogin(p);
			String uid = isEmpty(p.get("hisuid")) ? me.uid : p.get("hisuid");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.ForumThread t : ApiServer.page(m.threadsOf(uid), p)) {
				Map<String, Object> row = m.threadRow(t);
				row.put("post_time", time(t.post_time));
				row.put("canRemove", uid.equals(me.uid));
				list.add(row);
			}
			return ApiServer.reply(1, "获取成功", "list", list);
		});
		// The threads a user replied to, by the user's last reply there, newest first.
		s.on("UserCenter/myReplay", p -> {
			Data.User me = s.requireLogin(p);
			String uid = isEmpty(p.get("hisuid")) ? me.uid : p.get("hisuid");
			Map<String, Long> last = new LinkedHashMap<String, Long>();
			for (Data.Reply r : d.replies) {
				if (r.uid.equals(uid) && r.ctime > last.getOrDefault(r.tid, -1L)) {
					last.put(r.tid, r.ctime);
				}
			}
			List<Data.ForumThread> threads = new ArrayList<Data.ForumThread>();
			for (Data.ForumThread t : d.threads) {
				if (last.containsKey(t.tid)) {
					threads.add(t);
				}
			}
			threads.sort(Comparator.comparingLong((Data.ForumThread t) -> -last.get(t.tid)));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.ForumThread t : ApiServer.page(threads, p)) {
				Map<String, Object> row = m.threadRow(t);
				row.put("last_reply_time", time(last.get(t.tid)));
				list.add(row);
			}
			return ApiServer.reply(1, "获取成功", "list", list);
		});
		// tid: "1, 2"; only the user's own threads go, with their replies.
		s.on("UserCenter/delThread", p -> {
			Data.User me = s.requireLogin(p);
			List<String> ids = ids(p.get("tid"));
			if (ids.isEmpty()) {
				return ApiServer.reply(0, "请选择要删除的帖子");
			}
			List<Data.ForumThread> gone = new ArrayList<Data.ForumThread>();
			for (Data.ForumThread t : d.threads) {
				if (ids.contains(t.tid) && t.uid.equals(me.uid)) {
					gone.add(t);
				}
			}
			if (gone.isEmpty() || gone.size() < ids.size()) {
				return ApiServer.reply(0, "只能删除自己的帖子");
			}
			d.threads.removeAll(gone);
			d.replies.removeIf(r -> ids.contains(r.tid));
			return ApiServer.reply(1, "success");
		});
		// Favourites; a row's id is what cancelEnshrine takes: the course, the thread, the product favourite.
		s.on("userCenter/myEnshrineClass", p -> {
			Data.User me = s.requireLogin(p);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.Course c : d.courses) {
				if (c.favourites.contains(me.uid)) {
					list.add(map("id", c.id, "classId", c.id, "name", c.name, "intro", c.intro, "cover_url", s.fileUrl(c.cover),
							"learnNum", String.valueOf(m.learners(c).size()), "total_lesson", String.valueOf(c.lessons.size()),
							"canRemove", true));
				}
			}
			return ApiServer.reply(1, "获取成功", "data", ApiServer.page(list, p));
		});
		s.on("userCenter/myEnshrinePost", p -> {
			Data.User me = s.requireLogin(p);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.ForumThread t : d.threads) {
				if (t.favouredBy.contains(me.uid)) {
					list.add(map("id", t.tid, "post_id", t.tid, "title", t.title, "picUrl", m.url(t.img),
							"commentNum", String.valueOf(m.repliesTo(t.tid)), "likeNum", String.valueOf(t.praisedBy.size()),
							"enshrineNum", String.valueOf(t.favouredBy.size()), "canRemove", true));
				}
			}
			return ApiServer.reply(1, "获取成功", "data", ApiServer.page(list, p));
		});
		s.on("userCenter/myEnshrineCommodity", p -> {
			Data.User me = s.requireLogin(p);
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.ProductFavourite f : d.productFavourites) {
				Data.Product pr = d.product(f.productId);
				if (f.uid.equals(me.uid) && pr != null) {
					list.add(map("id", f.id, "productId", pr.id, "name", pr.name, "price", pr.price,
							"main_picture", pr.pictures.isEmpty() ? "" : s.fileUrl(pr.pictures.get(0)), "canRemove", true));
				}
			}
			return ApiServer.reply(1, "获取成功", "data", ApiServer.page(list, p));
		});
		s.on("userCenter/cancelEnshrine", p -> {
			Data.User me = s.requireLogin(p);
			List<String> ids = ids(p.get("inshrineId"));
			if (ids.isEmpty()) {
				return ApiServer.reply(0, "请选择要删除的收藏");
			}
			switch (String.valueOf(p.get("type"))) {
				case "1":
					for (Data.Course c : d.courses) {
						if (ids.contains(c.id)) {
							c.favourites.remove(me.uid);
						}
					}
					break;
				case "2":
					for (Data.ForumThread t : d.threads) {
						if (ids.contains(t.tid)) {
							t.favouredBy.remove(me.uid);
						}
					}
					break;
				case "3":
					d.productFavourites.removeIf(f -> ids.contains(f.id) && f.uid.equals(me.uid));
					break;
				default:
					return ApiServer.reply(0, "参数错误");
			}
			return ApiServer.reply(1, "删除收藏成功");
		});
		// type 1: whom I follow, 2: who follow me, 3: both.
		s.on("UserCenter/myFriend", p -> {
			Data.User me = s.requireLogin(p);
			int type = ApiServer.parseInt(p.get("type"), 0);
			if (type < 1 || type > 3) {
				return ApiServer.reply(0, "参数错误");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (String uid : ApiServer.page(new ArrayList<String>(m.follows(type, me.uid)), p)) {
				Data.User u = s.user(uid);
				list.add(map("user_id", u.uid, "uname", str(u.uname), "avatar", m.url(u.portrait),
						"level", String.valueOf(d.grades.indexOf(ShopPaths.grade(d, d.points(uid).experience)) + 1)));
			}
			return ApiServer.reply(1, "获取成功", "list", list);
		});
		s.on("UserCenter/addFollow", p -> {
			Data.User me = s.requireLogin(p);
			Data.User u = s.user(p.get("fid"));
			if (u == null || u == me) {
				return ApiServer.reply(0, u == null ? "用户不存在" : "不能关注自己");
			}
			if (m.following(me.uid, u.uid)) {
				return ApiServer.reply(0, "您已关注过该用户");
			}
			Data.Follow f = new Data.Follow();
			f.uid = me.uid;
			f.fid = u.uid;
			d.follows.add(f);
			return ApiServer.reply(1, "success");
		});
		s.on("UserCenter/cancelFollow", p -> {
			Data.User me = s.requireLogin(p);
			if (!d.follows.removeIf(f -> f.uid.equals(me.uid) && f.fid.equals(p.get("fid")))) {
				return ApiServer.reply(0, "您还没有关注该用户");
			}
			return ApiServer.reply(1, "success");
		});
	}

	/** The courses a user learns: as a learner, by a paid order, or with study progress kept. */
	private List<Data.Course> coursesOf(String uid) {
		List<Data.Course> list = new ArrayList<Data.Course>();
		for (Data.Course c : d.courses) {
			if (learners(c).contains(uid)) {
				list.add(c);
			}
		}
		return list;
	}

	private Set<String> learners(Data.Course c) {
		return CoursePaths.learners(d, c);
	}

	private int learned(String uid, Data.Course c) {
		return CoursePaths.learned(d, uid, c);
	}

	/** A user's threads, newest first. */
	private List<Data.ForumThread> threadsOf(String uid) {
		List<Data.ForumThread> list = new ArrayList<Data.ForumThread>();
		for (Data.ForumThread t : d.threads) {
			if (t.uid.equals(uid)) {
				list.add(t);
			}
		}
		list.sort(Comparator.comparingLong((Data.ForumThread t) -> -t.post_time));
		return list;
	}

	private int repliesTo(String tid) {
		int n = 0;
		for (Data.Reply r : d.replies) {
			n += r.tid.equals(tid) ? 1 : 0;
		}
		return n;
	}

	private Map<String, Object> threadRow(Data.ForumThread t) {
		Data.User author = s.user(t.uid);
		return map("post_id", t.tid, "title", t.title, "uname", author == null ? "" : str(author.uname),
				"praise", String.valueOf(t.praisedBy.size()), "reply_count", String.valueOf(repliesTo(t.tid)));
	}

	private boolean following(String uid, String fid) {
		for (Data.Follow f : d.follows) {
			if (f.uid.equals(uid) && f.fid.equals(fid)) {
				return true;
			}
		}
		return false;
	}

	/** The uids of type 1 (whom uid follows), 2 (who follow uid) or 3 (both), in the order they followed. */
	private Set<String> follows(int type, String uid) {
		Set<String> mine = new LinkedHashSet<String>();
		Set<String> fans = new LinkedHashSet<String>();
		for (Data.Follow f : d.follows) {
			if (f.uid.equals(uid)) {
				mine.add(f.fid);
			}
			if (f.fid.equals(uid)) {
				fans.add(f.uid);
			}
		}
		if (type == 3) {
			mine.retainAll(fans);
		}
		return type == 2 ? fans : mine;
	}

	private Data.Area area(String id) {
		return ApiServer.find(d.areas, a -> a.area_id, id);
	}

	/** The address of a file under files/, or "" for none. */
	private String url(String file) {
		return isEmpty(file) ? "" : s.fileUrl(file);
	}

	/** "1, 2" as its ids. */
	private static List<String> ids(String joined) {
		List<String> ids = new ArrayList<String>();
		for (String id : (joined == null ? "" : joined).split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	/** Unix seconds as the lists show them. */
	private static String time(long seconds) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return f.format(new Date(seconds * 1000));
	}

	/** An opening link to a bridge call with string arguments. */
	private static String link(String call, String... args) {
		StringBuilder b = new StringBuilder("<a href=\"javascript:PersonHome.").append(call).append('(');
		for (int i = 0; i < args.length; i++) {
			b.append(i > 0 ? "," : "").append('\'').append(html(args[i].replace("\\", "\\\\").replace("'", "\\'"))).append('\'');
		}
		return b.append(")\">").toString();
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(title) + "</title></head><body>" + body
				+ "</body></html>";
	}

	private static String html(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String str(String v) {
		return v == null ? "" : v;
	}

	private static boolean isEmpty(String v) {
		return v == null || v.trim().isEmpty();
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
