package apiserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Replacement API server: the home page (home/index) and the course paths (Class/*): course lists,
 * a course's detail, likes, favourites, comments, learners, combos and the lessons learned. Whether a
 * course may be watched is decided from the orders (canWatch).
 */
class CoursePaths {

	static void register(final ApiServer s) {
		final Data d = s.data;
		s.on("home/index", p -> {
			s.requireLogin(p);
			List<Map<String, Object>> classes = new ArrayList<Map<String, Object>>();
			for (Data.Course c : d.courses) {
				if (c.recommended) {
					classes.add(map("classId", c.id, "name", c.name, "cover_url", s.fileUrl(c.cover),
							"studyNumber", String.valueOf(learners(d, c).size())));
				}
			}
			return ApiServer.reply(1, "获取成功", "rotatePics", banners(s, d.banners), "classesLists", classes,
					"boutiquePostLists", posts(s, "boutique"), "studentPostLists", posts(s, "student"));
		});
		// A lesson played to its end: learned by the user, once per lesson.
		s.on("Class/FinishLesson", p -> {
			Data.User u = s.requireLogin(p);
			Data.Course c = d.course(p.get("classId"));
			if (c == null || ApiServer.find(c.lessons, l -> l.id, p.get("lessonId")) == null) {
				return ApiServer.reply(0, "课时不存在");
			}
			if (!canWatch(d, u.uid, c)) {
				return ApiServer.reply(0, "请先购买该课程");
			}
			Data.Progress pr = progressOf(d, u.uid, c);
			if (pr == null) {
				pr = new Data.Progress();
				pr.uid = u.uid;
				pr.classId = c.id;
				d.progress.add(pr);
			}
			return ApiServer.once(pr.lessons, p.get("lessonId"), "该课时已学过", "success");
		});
		s.on("Class/OpenClass", p -> list(s, p, "0"));
		s.on("Class/College", p -> list(s, p, "1"));
		s.on("Class/ClassDetail", p -> {
			Data.User u = s.requireLogin(p);
			Data.Course c = d.course(p.get("classId"));
			if (c == null) {
				return ApiServer.reply(0, "课程不存在");
			}
			boolean free = "1".equals(c.unit_id);
			boolean paid = paid(d, u.uid, c);
			Map<String, Object> detail = summary(s, c);
			detail.put("favorite_num", String.valueOf(c.favourites.size()));
			detail.put("like_num", String.valueOf(c.likes.size()));
			detail.put("price", c.price);
			detail.put("unit_id", c.unit_id);
			detail.put("is_has_set_meal", flag(!combos(d, c).isEmpty()));
			detail.put("is_can_watch_all", flag(canWatch(d, u.uid, c)));
			detail.put("is_can_order", flag(!free && !paid));
			detail.put("is_has_order", flag(paid));
			detail.put("is_can_favorite", flag(!c.favourites.contains(u.uid)));
			detail.put("is_can_like", flag(!c.likes.contains(u.uid)));
			detail.put("is_can_comment_class", flag(!commented(c, u.uid)));
			List<Map<String, Object>> lessons = new ArrayList<Map<String, Object>>();
			for (Data.Lesson l : c.lessons) {
				lessons.add(map("id", l.id, "lesson_order", "第" + (lessons.size() + 1) + "节", "name", l.name,
						"video_id", l.video_id, "cover_url", s.fileUrl(l.cover)));
			}
			List<Map<String, Object>> comments = new ArrayList<Map<String, Object>>();
			int stars = 0;
			for (Data.Comment m : c.comments) {
				Data.User by = s.user(m.uid);
				// Newest first.
				comments.add(0, map("command_id", m.id, "command_content", m.content, "command_star", String.valueOf(m.star),
						"command_time", m.time, "command_user_id", m.uid, "command_user_name", by.uname,
						"command_user_avatar", by.portrait == null ? "" : s.fileUrl(by.portrait)));
				stars += m.star;
			}
			int avg = c.comments.isEmpty() ? 0 : Math.round((float) stars / c.comments.size());
			return ApiServer.reply(1, "获取成功", "class_detail", detail, "lesson_list", lessons,
					"comment", map("count", String.valueOf(c.comments.size()), "avg_star", avg, "list", comments));
		});
		s.on("Class/LikeClass", p -> {
			Data.User u = s.requireLogin(p);
			Data.Course c = d.course(p.get("classId"));
			if (c == null) {
				return ApiServer.reply(0, "课程不存在");
			}
			return ApiServer.once(c.likes, u.uid, "您已赞过该课程", "点赞成功");
		});
		s.on("Class/FavoriteClass", p -> {
			Data.User u = s.requireLogin(p);
			Data.Course c = d.course(p.get("classId"));
			if (c == null) {
				return ApiServer.reply(0, "课程不存在");
			}
			return ApiServer.once(c.favourites, u.uid, "您已收藏过该课程", "收藏成功");
		});
		s.on("Class/ClassComment", p -> {
			Data.User u = s.requireLogin(p);
			Data.Course c = d.course(p.get("classId"));
			if (c == null) {
				return ApiServer.reply(0, "课程不存在");
			}
			int star = ApiServer.parseInt(p.get("star"), 0);
			String content = p.get("content") == null ? "" : p.get("content").trim();
			if (star < 1 || star > 5 || content.isEmpty()) {
				return ApiServer.reply(0, "请选择星级并填写评价");
			}
			if (commented(c, u.uid)) {
				return ApiServer.reply(0, "您已评价过该课程");
			}
			int max = 0;
			for (Data.Course other : d.courses) {
				for (Data.Comment m : other.comments) {
					max = Math.max(max, ApiServer.parseInt(m.id, 0));
				}
			}
			Data.Comment m = new Data.Comment();
			m.id = String.valueOf(max + 1);
			m.uid = u.uid;
			m.star = star;
			m.content = content;
			m.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			c.comments.add(m);
			return ApiServer.reply(1, "评价成功");
		});
		s.on("Class/LearnedClassUsers", p -> {
			s.requireLogin(p);
			Data.Course c = d.course(p.get("classId"));
			if (c == null) {
				return ApiServer.reply(0, "课程不存在");
			}
			List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
			for (String uid : learners(d, c)) {
				Data.User u = s.user(uid);
				users.add(map("uid", u.uid, "uname", u.uname, "avatar", u.portrait == null ? "" : s.fileUrl(u.portrait)));
			}
			return ApiServer.reply(1, "获取成功", "data", users);
		});
		s.on("Class/SelMealList", p -> {
			s.requireLogin(p);
			Data.Course c = d.course(p.get("classId"));
			if (c == null) {
				return ApiServer.reply(0, "课程不存在");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.Combo m : combos(d, c)) {
				list.add(comboItem(s, m));
			}
			return ApiServer.reply(1, "获取成功", "data", list);
		});
	}

	/** A combo with its courses, their prices and its original price (their sum). */
	static Map<String, Object> comboItem(ApiServer s, Data.Combo m) {
		List<Map<String, Object>> classes = new ArrayList<Map<String, Object>>();
		BigDecimal original = BigDecimal.ZERO;
		for (String id : m.courseIds) {
			Data.Course in = s.data.course(id);
			classes.add(map("class_name", in.name, "class_cover_url", s.fileUrl(in.cover), "class_price", in.price));
			original = original.add(new BigDecimal(in.price));
		}
		return map("id", m.id, "name", m.name, "price", m.price, "original_price", original.toPlainString(),
				"class_list", classes);
	}

	/**
	 * The rule of what may be watched: a free course by everyone; any other by a user with a paid
	 * order for it or for a combo that holds it.
	 */
	static boolean canWatch(Data d, String uid, Data.Course c) {
		return "1".equals(c.unit_id) || paid(d, uid, c);
	}

	/** Whether the user has a paid order for the course or for a combo that holds it. */
	private static boolean paid(Data d, String uid, Data.Course c) {
		for (Data.Order o : d.orders) {
			if (o.paid && o.uid.equals(uid) && ("1".equals(o.product_type) && o.product_id.equals(c.id)
					|| "2".equals(o.product_type) && holds(d, o.product_id, c))) {
				return true;
			}
		}
		return false;
	}

	/** A user comments on a course once. */
	private static boolean commented(Data.Course c, String uid) {
		for (Data.Comment m : c.comments) {
			if (m.uid.equals(uid)) {
				return true;
			}
		}
		return false;
	}

	private static boolean holds(Data d, String comboId, Data.Course c) {
		for (Data.Combo m : d.combos) {
			if (m.id.equals(comboId) && m.courseIds.contains(c.id)) {
				return true;
			}
		}
		return false;
	}

	static List<Data.Combo> combos(Data d, Data.Course c) {
		List<Data.Combo> list = new ArrayList<Data.Combo>();
		for (Data.Combo m : d.combos) {
			if (m.courseIds.contains(c.id)) {
				list.add(m);
			}
		}
		return list;
	}

	/** How many of the course's lessons the user has learned. */
	static int learned(Data d, String uid, Data.Course c) {
		Data.Progress pr = progressOf(d, uid, c);
		return pr == null ? 0 : pr.lessons.size();
	}

	private static Data.Progress progressOf(Data d, String uid, Data.Course c) {
		for (Data.Progress pr : d.progress) {
			if (pr.uid.equals(uid) && pr.classId.equals(c.id)) {
				return pr;
			}
		}
		return null;
	}

	/** Who learned the course: its learners, the users who bought it and those with study progress kept. */
	static Set<String> learners(Data d, Data.Course c) {
		Set<String> uids = new LinkedHashSet<String>(c.learners);
		for (Data.User u : d.users) {
			if (paid(d, u.uid, c)) {
				uids.add(u.uid);
			}
		}
		for (Data.Progress pr : d.progress) {
			if (pr.classId.equals(c.id)) {
				uids.add(pr.uid);
			}
		}
		return uids;
	}

	/** Class/OpenClass (type "0") and Class/College (type "1"): courses whose name holds searchKey, paged. */
	private static Map<String, Object> list(ApiServer s, Map<String, String> p, String type) {
		s.requireLogin(p);
		String key = p.get("searchKey") == null ? "" : p.get("searchKey").trim();
		List<Map<String, Object>> all = new ArrayList<Map<String, Object>>();
		for (Data.Course c : s.data.courses) {
			if (c.type.equals(type) && c.name.contains(key)) {
				all.add(summary(s, c));
			}
		}
		return ApiServer.reply(1, "获取成功", "data", ApiServer.page(all, p));
	}

	/** The fields a course list row and the detail share. */
	private static Map<String, Object> summary(ApiServer s, Data.Course c) {
		return map("id", c.id, "name", c.name, "intro", c.intro, "cover_url", s.fileUrl(c.cover),
				"lesson_num", String.valueOf(c.lessons.size()), "learn_num", String.valueOf(learners(s.data, c).size()));
	}

	private static List<Map<String, Object>> posts(ApiServer s, String kind) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Data.HomePost h : s.data.homePosts) {
			// A featured thread shows its own title, picture and favourites; a deleted one is left out.
			Data.ForumThread t = ApiServer.find(s.data.threads, x -> x.tid, h.postId);
			if (h.kind.equals(kind) && t != null) {
				list.add(map("postId", h.postId, "title", t.title, "picUrl", t.img == null ? "" : s.fileUrl(t.img),
						"enshrineNum", String.valueOf(t.favouredBy.size())));
			}
		}
		return list;
	}

	/** Banner rows as home/index and UserCenter/Mall serve them; a thread banner whose thread was deleted is left out. */
	static List<Map<String, Object>> banners(ApiServer s, List<Data.Banner> banners) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Data.Banner b : banners) {
			String title = title(s.data, b);
			if (title != null) {
				rows.add(map("picUrl", s.fileUrl(b.pic), "type", b.type, "content_id", b.content_id, "title", title,
						"skip_target", b.skip_target, "url", b.url == null ? "" : b.url));
			}
		}
		return rows;
	}

	/** A banner's title: its target's ("" for a url banner); null when its thread was deleted. */
	private static String title(Data d, Data.Banner b) {
		if (!"1".equals(b.skip_target)) {
			return "";
		}
		switch (b.type) {
			case "1":
				return d.course(b.content_id).name;
			case "2":
				return d.product(b.content_id).name;
			case "3":
				Data.ForumThread t = ApiServer.find(d.threads, x -> x.tid, b.content_id);
				return t == null ? null : t.title;
			case "4":
				return ApiServer.find(d.topics, x -> x.topic_id, b.content_id).topic_name;
			default:
				return ApiServer.find(d.boards, x -> x.weiba_id, b.content_id).weiba_name;
		}
	}

	private static String flag(boolean b) {
		return b ? "1" : "0";
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
