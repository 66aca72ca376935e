/*
 * Forum handlers, registered on the server, read and change the shared in-memory Data lists of
 * boards, threads, replies, topics, feeds, attachments and sign-ins. Each handler first requires a
 * login and answers through ApiServer.reply with code 1 or 0. An upload stores an attachment row,
 * and later posts, replies and feeds pass its id to pick up the file and the voice length. Praise,
 * favourite and reply counts are computed on each request from these lists. New ids are one more
 * than the largest numeric id already present.
 */
package apiserver;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Replacement API server: the forum (bbs/*): boards, threads and replies, topics and their feeds,
 * praise, favourites, the daily sign-in, and the picture and voice uploads they carry.
 */
class ForumPaths {
	/** How many hot topics and hot boards the forum home shows. */
	private static final int HOT = 5;

	private final ApiServer s;
	private final Data d;

	private ForumPaths(ApiServer s) {
		this.s = s;
		this.d = s.data;
	}

	static void register(final ApiServer s) {
		final ForumPaths f = new ForumPaths(s);
		final Data d = s.data;
		s.on("bbs/bbsIndex", p -> {
			Data.User me = s.requireLogin(p);
			Data.SignIn si = f.signIn(me.uid);
			Map<String, Object> sign = new LinkedHashMap<String, Object>();
			sign.put("isSign", si != null && LocalDate.now().toString().equals(si.day));
			sign.put("lxSignDay", String.valueOf(streak(si)));
			List<Data.Topic> topics = new ArrayList<Data.Topic>(d.topics);
			topics.sort(Comparator.comparingInt((Data.Topic t) -> -f.feedsOf(t.topic_id).size()));
			List<Data.Board> boards = new ArrayList<Data.Board>(d.boards);
			boards.sort(Comparator.comparingInt((Data.Board b) -> -f.threadsOf(b.weiba_id).size()));
			List<Data.ForumThread> hot = new ArrayList<Data.ForumThread>(d.threads);
			hot.sort(Comparator.comparingInt((Data.ForumThread t) -> -(t.praisedBy.size() + t.favouredBy.size()
					+ f.repliesOf(t.tid).size())).thenComparing(Comparator.comparingLong((Data.ForumThread t) -> -t.post_time)));
			return ApiServer.reply(1, "获取成功", "signArr", sign,
					"hotTopic", map(topics.subList(0, Math.min(HOT, topics.size())), ForumPaths::topicRow),
					"hotWeiba", map(boards.subList(0, Math.min(HOT, boards.size())), f::boardRow),
					"hotThread", map(ApiServer.page(hot, p), f::threadRow));
		});
		s.on("bbs/sign", p -> {
			Data.User me = s.requireLogin(p);
			Data.SignIn si = f.signIn(me.uid);
			LocalDate today = LocalDate.now();
			if (si != null && today.toString().equals(si.day)) {
				return ApiServer.reply(0, "今天已经签到过了");
			}
			if (si == null) {
				si = new Data.SignIn();
				si.uid = me.uid;
				d.signIns.add(si);
			}
			si.days = today.minusDays(1).toString().equals(si.day) ? si.days + 1 : 1;
			si.day = today.toString();
			return ApiServer.reply(1, "签到成功", "lxSignDay", String.valueOf(si.days));
		});
		s.on("bbs/forumList", p -> {
			s.requireLogin(p);
			return ApiServer.reply(1, "获取成功", "list", map(d.boards, f::boardRow));
		});
		s.on("bbs/threadList", p -> {
			s.requireLogin(p);
			String wid = p.get("weiba_id");
			Data.Board b = wid == null ? null : ApiServer.find(d.boards, x -> x.weiba_id, wid);
			if (wid != null && b == null) {
				return ApiServer.reply(0, "版块不存在");
			}
			List<Data.ForumThread> list = wid == null ? new ArrayList<Data.ForumThread>(d.threads) : f.threadsOf(wid);
			// order "1": by the last reply; otherwise by post time. Newest first.
			boolean byReply = "1".equals(p.get("order"));
			list.sort(Comparator.comparingLong((Data.ForumThread t) -> -(byReply ? f.lastReply(t) : t.post_time)));
			return ApiServer.reply(1, "获取成功", "weiba_name", b == null ? "" : b.weiba_name,
					"list", map(ApiServer.page(list, p), f::threadRow));
		});
		s.on("bbs/threadShow", p -> {
			Data.User me = s.requireLogin(p);
			Data.ForumThread t = ApiServer.find(d.threads, x -> x.tid, p.get("thread_id"));
			if (t == null) {
				return ApiServer.reply(0, "帖子不存在");
			}
			Data.Board b = ApiServer.find(d.boards, x -> x.weiba_id, t.weiba_id);
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("title", t.title);
			info.put("content", f.html(t));
			info.put("uname", f.uname(t.uid));
			info.put("avatar", f.avatar(t.uid));
			info.put("post_uid", t.uid);
			info.put("authority_level", String.valueOf(f.level(t.uid)));
			info.put("post_time", String.valueOf(t.post_time));
			info.put("weiba_name", b == null ? "" : b.weiba_name);
			info.put("voice_url", f.url(t.voice));
			info.put("voice_time_long", t.voice_time == null ? "" : t.voice_time);
			info.put("praise", String.valueOf(t.praisedBy.size()));
			info.put("favorite", String.valueOf(t.favouredBy.size()));
			info.put("reply_count", String.valueOf(f.repliesOf(t.tid).size()));
			List<Map<String, Object>> replies = new ArrayList<Map<String, Object>>();
			for (Data.Reply r : ApiServer.page(f.repliesOf(t.tid), p)) {
				Map<String, Object> m = f.userRow(r.uid);
				m.put("reply_id", r.reply_id);
				m.put("content", r.content);
				m.put("ctime", String.valueOf(r.ctime));
				m.put("dignum", String.valueOf(r.praisedBy.size()));
				m.put("isdig", r.praisedBy.contains(me.uid));
				m.put("voice_url", f.url(r.voice));
				m.put("voice_time_long", r.voice_time == null ? "" : r.voice_time);
				m.put("imgurl", f.url(r.img));
				replies.add(m);
			}
			return ApiServer.reply(1, "获取成功", "threadInfo", info, "replyList", replies);
		});
		s.on("bbs/digThread", p -> {
			Data.User me = s.requireLogin(p);
			List<String> by;
			if ("1".equals(p.get("isreply"))) {
				Data.Reply r = ApiServer.find(d.replies, x -> x.reply_id, p.get("post_id"));
				if (r == null) {
					return ApiServer.reply(0, "回复不存在");
				}
				by = r.praisedBy;
			} else {
				Data.ForumThread t = ApiServer.find(d.threads, x -> x.tid, p.get("post_id"));
				if (t == null) {
					return ApiServer.reply(0, "帖子不存在");
				}
				by = t.praisedBy;
			}
			return ApiServer.once(by, me.uid, "您已经赞过了", "点赞成功");
		});
		s.on("bbs/favThread", p -> {
			Data.User me = s.requireLogin(p);
			Data.ForumThread t = ApiServer.find(d.threads, x -> x.tid, p.get("post_id"));
			if (t == null) {
				return ApiServer.reply(0, "帖子不存在");
			}
			return ApiServer.once(t.favouredBy, me.uid, "您已经收藏过了", "收藏成功");
		});
		s.on("bbs/replyThread", p -> {
			Data.User me = s.requireLogin(p);
			Data.ForumThread t = ApiServer.find(d.threads, x -> x.tid, p.get("thread_id"));
			if (t == null) {
				return ApiServer.reply(0, "帖子不存在");
			}
			String to = p.get("to_reply_id");
			if (to != null && !to.isEmpty()) {
				Data.Reply r = ApiServer.find(d.replies, x -> x.reply_id, to);
				if (r == null || !r.tid.equals(t.tid)) {
					return ApiServer.reply(0, "回复不存在");
				}
			}
			if (isEmpty(p.get("content"))) {
				return ApiServer.reply(0, "回复内容不能为空");
			}
			Data.Reply r = new Data.Reply();
			r.reply_id = nextId(d.replies, x -> x.reply_id);
			r.tid = t.tid;
			r.uid = me.uid;
			r.to_reply_id = isEmpty(to) ? null : to;
			r.content = p.get("content");
			r.img = f.attachFile(p.get("img_id"));
			r.voice = f.attachFile(p.get("voice_id"));
			r.voice_time = f.attachTime(p.get("voice_id"));
			r.ctime = now();
			d.replies.add(r);
			return ApiServer.reply(1, "回复成功");
		});
		s.on("bbs/postThread", p -> {
			Data.User me = s.requireLogin(p);
			if (ApiServer.find(d.boards, x -> x.weiba_id, p.get("weiba_id")) == null) {
				return ApiServer.reply(0, "请选择论坛");
			}
			if (isEmpty(p.get("title")) || isEmpty(p.get("content"))) {
				return ApiServer.reply(0, "标题和内容不能为空");
			}
			Data.ForumThread t = new Data.ForumThread();
			t.tid = nextId(d.threads, x -> x.tid);
			t.weiba_id = p.get("weiba_id");
			t.uid = me.uid;
			t.title = p.get("title");
			t.content = p.get("content");
			// urlstr is the address imgupload answered: back to the file it serves.
			for (Data.Attach a : d.attachments) {
				if (s.fileUrl(a.file).equals(p.get("urlstr"))) {
					t.img = a.file;
				}
			}
			t.voice = f.attachFile(p.get("voice_id"));
			t.voice_time = f.attachTime(p.get("voice_id"));
			t.flash_url = isEmpty(p.get("flash_url")) ? null : p.get("flash_url");
			t.post_time = now();
			d.threads.add(t);
			return ApiServer.reply(1, "发帖成功");
		});
		s.on("bbs/topicList", p -> {
			s.requireLogin(p);
			return ApiServer.reply(1, "获取成功", "list", map(d.topics, ForumPaths::topicRow));
		});
		s.on("bbs/topicShow", p -> {
			Data.User me = s.requireLogin(p);
			Data.Topic tp = ApiServer.find(d.topics, x -> x.topic_id, p.get("topic_id"));
			if (tp == null) {
				return ApiServer.reply(0, "话题不存在");
			}
			List<Data.Feed> feeds = f.feedsOf(tp.topic_id);
			// The first feed is the topic's own text; the others, newest first, are the list.
			Data.Feed first = feeds.isEmpty() ? new Data.Feed() : feeds.remove(0);
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("topic_name", tp.topic_name);
			info.put("creater", f.uname(tp.uid));
			info.put("content", first.content == null ? "" : first.content);
			info.put("count", String.valueOf(feeds.size()));
			info.put("img_url", f.url(first.img));
			info.put("voice_url", f.url(first.voice));
			info.put("voice_time_long", first.voice_time == null ? "" : first.voice_time);
			feeds.sort(Comparator.comparingLong((Data.Feed x) -> -x.publish_time));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.Feed x : ApiServer.page(feeds, p)) {
				Map<String, Object> m = f.userRow(x.uid);
				m.put("feed_id", x.feed_id);
				m.put("feed_content", x.content);
				m.put("publish_time", String.valueOf(x.publish_time));
				m.put("dignum", String.valueOf(x.praisedBy.size()));
				m.put("isdig", x.praisedBy.contains(me.uid));
				m.put("voice_url", f.url(x.voice));
				m.put("voice_time_long", x.voice_time == null ? "" : x.voice_time);
				m.put("img_url", f.url(x.img));
				list.add(m);
			}
			return ApiServer.reply(1, "获取成功", "topicInfo", info, "replyList", list);
		});
		s.on("bbs/digTopic", p -> {
			Data.User me = s.requireLogin(p);
			Data.Feed x = ApiServer.find(d.feeds, y -> y.feed_id, p.get("feed_id"));
			if (x == null) {
				return ApiServer.reply(0, "动态不存在");
			}
			return ApiServer.once(x.praisedBy, me.uid, "您已经赞过了", "点赞成功");
		});
		s.on("bbs/replyComment", p -> {
			Data.User me = s.requireLogin(p);
			Data.Feed x = ApiServer.find(d.feeds, y -> y.feed_id, p.get("feed_id"));
			if (x == null) {
				return ApiServer.reply(0, "动态不存在");
			}
			if (isEmpty(p.get("content"))) {
				return ApiServer.reply(0, "回复内容不能为空");
			}
			f.addFeed(x.topic_id, me.uid, x.feed_id, p, "img_id");
			return ApiServer.reply(1, "回复成功");
		});
		s.on("bbs/postTopic", p -> {
			Data.User me = s.requireLogin(p);
			String name = p.get("title") == null ? "" : p.get("title").replace("#", "").trim();
			if (name.isEmpty() || isEmpty(p.get("content"))) {
				return ApiServer.reply(0, "话题和内容不能为空");
			}
			// A name already taken joins that topic.
			Data.Topic tp = ApiServer.find(d.topics, x -> x.topic_name, name);
			if (tp == null) {
				tp = new Data.Topic();
				tp.topic_id = nextId(d.topics, x -> x.topic_id);
				tp.topic_name = name;
				tp.uid = me.uid;
				d.topics.add(tp);
			}
			f.addFeed(tp.topic_id, me.uid, null, p, "imgstr");
			return ApiServer.reply(1, "发布成功");
		});
		s.on("bbs/replyTopic", p -> {
			Data.User me = s.requireLogin(p);
			Data.Topic tp = ApiServer.find(d.topics, x -> x.topic_id, p.get("topic_id"));
			if (tp == null) {
				return ApiServer.reply(0, "话题不存在");
			}
			if (isEmpty(p.get("content"))) {
				return ApiServer.reply(0, "内容不能为空");
			}
			f.addFeed(tp.topic_id, me.uid, null, p, "imgstr");
			return ApiServer.reply(1, "发布成功");
		});
		s.on("bbs/imgupload", p -> {
			s.requireLogin(p);
			if (p.get("file") == null) {
				return ApiServer.reply(0, "请选择图片");
			}
			Data.Attach a = f.attach(p.get("file"), null);
			return ApiServer.reply(1, "上传成功", "attach_id", a.id, "url", s.fileUrl(a.file));
		});
		s.on("bbs/voiceupload", p -> {
			s.requireLogin(p);
			if (p.get("file") == null) {
				return ApiServer.reply(0, "请录制语音");
			}
			Data.Attach a = f.attach(p.get("file"), p.get("time_long") != null ? p.get("time_long") : p.get("time"));
			return ApiServer.reply(1, "上传成功", "voice_id", a.id, "url", s.fileUrl(a.file));
		});
	}

	private Data.SignIn signIn(String uid) {
		return ApiServer.find(d.signIns, x -> x.uid, uid);
	}

	/** Days signed in a row, if the last sign-in was today or yesterday; 0 once the row is broken. */
	private static int streak(Data.SignIn si) {
		LocalDate today = LocalDate.now();
		if (si == null || !(today.toString().equals(si.day) || today.minusDays(1).toString().equals(si.day))) {
			return 0;
		}
		return si.days;
	}

	private List<Data.ForumThread> threadsOf(String weibaId) {
		List<Data.ForumThread> list = new ArrayList<Data.ForumThread>();
		for (Data.ForumThread t : d.threads) {
			if (t.weiba_id.equals(weibaId)) {
				list.add(t);
			}
		}
		return list;
	}

	/** A thread's replies, oldest first. */
	private List<Data.Reply> repliesOf(String tid) {
		List<Data.Reply> list = new ArrayList<Data.Reply>();
		for (Data.Reply r : d.replies) {
			if (r.tid.equals(tid)) {
				list.add(r);
			}
		}
		list.sort(Comparator.comparingLong((Data.Reply r) -> r.ctime));
		return list;
	}

	/** A topic's feeds, oldest first. */
	private List<Data.Feed> feedsOf(String topicId) {
		List<Data.Feed> list = new ArrayList<Data.Feed>();
		for (Data.Feed x : d.feeds) {
			if (x.topic_id.equals(topicId)) {
				list.add(x);
			}
		}
		list.sort(Comparator.comparingLong((Data.Feed x) -> x.publish_time));
		return list;
	}

	private long lastReply(Data.ForumThread t) {
		long last = t.post_time;
		for (Data.Reply r : repliesOf(t.tid)) {
			last = Math.max(last, r.ctime);
		}
		return last;
	}

	/** The author's level: one more for every five threads and replies. */
	private int level(String uid) {
		int n = 0;
		for (Data.ForumThread t : d.threads) {
			n += t.uid.equals(uid) ? 1 : 0;
		}
		for (Data.Reply r : d.replies) {
			n += r.uid.equals(uid) ? 1 : 0;
		}
		return 1 + n / 5;
	}

	private void addFeed(String topicId, String uid, String toFeedId, Map<String, String> p, String imgKey) {
		Data.Feed x = new Data.Feed();
		x.feed_id = nextId(d.feeds, y -> y.feed_id);
		x.topic_id = topicId;
		x.uid = uid;
		x.to_feed_id = toFeedId;
		x.content = p.get("content");
		x.img = attachFile(p.get(imgKey));
		x.voice = attachFile(p.get("voice_id"));
		x.voice_time = attachTime(p.get("voice_id"));
		x.publish_time = now();
		d.feeds.add(x);
	}

	private Data.Attach attach(String file, String timeLong) {
		Data.Attach a = new Data.Attach();
		a.id = nextId(d.attachments, x -> x.id);
		a.file = file;
		a.time_long = timeLong;
		d.attachments.add(a);
		return a;
	}

	private String attachFile(String id) {
		Data.Attach a = ApiServer.find(d.attachments, x -> x.id, id);
		return a == null ? null : a.file;
	}

	private String attachTime(String id) {
		Data.Attach a = ApiServer.find(d.attachments, x -> x.id, id);
		return a == null ? null : a.time_long;
	}

	/** The address of a file under files/, or "" for none. */
	private String url(String file) {
		return file == null || file.isEmpty() ? "" : s.fileUrl(file);
	}

	private String uname(String uid) {
		Data.User u = s.user(uid);
		return u == null || u.uname == null ? "" : u.uname;
	}

	private String avatar(String uid) {
		Data.User u = s.user(uid);
		return u == null ? "" : url(u.portrait);
	}

	private Map<String, Object> userRow(String uid) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", uid);
		m.put("uname", uname(uid));
		m.put("avatar", avatar(uid));
		return m;
	}

	private Map<String, Object> threadRow(Data.ForumThread t) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("post_id", t.tid);
		m.put("title", t.title);
		m.put("imgurl", url(t.img));
		m.put("praise", String.valueOf(t.praisedBy.size()));
		m.put("favorite", String.valueOf(t.favouredBy.size()));
		m.put("reply_count", String.valueOf(repliesOf(t.tid).size()));
		return m;
	}

	private Map<String, Object> boardRow(Data.Board b) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("weiba_id", b.weiba_id);
		m.put("weiba_name", b.weiba_name);
		m.put("avatar_middle", url(b.avatar));
		return m;
	}

	private static Map<String, Object> topicRow(Data.Topic t) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("topic_id", t.topic_id);
		m.put("topic_name", t.topic_name);
		return m;
	}

	/** A thread's body as HTML: its text, then its picture and its video link. */
	private String html(Data.ForumThread t) {
		String text = t.content.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
		StringBuilder sb = new StringBuilder("<p>").append(text).append("</p>");
		if (t.img != null) {
			sb.append("<p><img src=\"").append(url(t.img)).append("\"></p>");
		}
		if (t.flash_url != null) {
			sb.append("<p><a href=\"").append(t.flash_url.replace("\"", "&quot;")).append("\">视频</a></p>");
		}
		return sb.toString();
	}

	private static <T> List<Map<String, Object>> map(List<T> rows, Function<T, Map<String, Object>> row) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (T t : rows) {
			list.add(row.apply(t));
		}
		return list;
	}

	/** One more than the largest numeric id of the rows. */
	private static <T> String nextId(List<T> rows, Function<T, String> id) {
		int max = 0;
		for (T t : rows) {
			max = Math.max(max, ApiServer.parseInt(id.apply(t), 0));
		}
		return String.valueOf(max + 1);
	}

	private static boolean isEmpty(String v) {
		return v == null || v.trim().isEmpty();
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
