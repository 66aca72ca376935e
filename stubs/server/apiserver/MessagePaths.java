/*
 * Chat, notification, settings and H5 page handlers share the server's Data. Each chat is stored
 * with a date string at one-second resolution. Sending moves a new message's date one second past
 * any stored date that is not earlier, so sorting by that string follows send order. A voice
 * message's content holds the id of an attachment from the forum's voice upload, and listing turns
 * that id into its URL and length. Message settings are created on first access, and an unset post
 * permission reads as "0".
 */
package apiserver;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Replacement API server: chat (its voice clips come from bbs/voiceupload), system notifications, message and post settings,
 * and the about and contact pages.
 */
class MessagePaths {
	private static final String SET_SUCCESS = "设置成功";

	static void register(final ApiServer s) {
		final Data d = s.data;
		s.on("UserCenter/sendChatMessage", p -> {
			Data.User me = s.requireLogin(p);
			String type = p.get("chat_type");
			String content = p.get("content");
			if (s.user(p.get("receive_uid")) == null || me.uid.equals(p.get("receive_uid"))) {
				return ApiServer.reply(0, "用户不存在");
			}
			boolean text = "1".equals(type) && content != null && !content.isEmpty();
			if (!text && !("2".equals(type) && voice(d, content) != null)) {
				return ApiServer.reply(0, "消息内容有误");
			}
			Data.Chat c = new Data.Chat();
			c.from = me.uid;
			c.to = p.get("receive_uid");
			c.chat_type = type;
			c.content = content;
			// The app orders messages by date alone: a later message never gets an earlier or equal date.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			Date date = new Date();
			for (Data.Chat other : d.chats) {
				if (format.format(date).compareTo(other.date) <= 0) {
					date = new Date(format.parse(other.date, new ParsePosition(0)).getTime() + 1000);
				}
			}
			c.date = format.format(date);
			d.chats.add(c);
			return ApiServer.reply(1, "发送成功");
		});
		// The two users' messages, newest first, by page.
		s.on("UserCenter/getChatRecord", p -> {
			Data.User me = s.requireLogin(p);
			String other = p.get("other_uid");
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Data.Chat c : newestFirst(d)) {
				if (c.from.equals(me.uid) && c.to.equals(other) || c.from.equals(other) && c.to.equals(me.uid)) {
					Map<String, Object> r = row(s, d, c);
					r.put("user_identity", c.from.equals(me.uid) ? 1 : 0);
					r.put("portrait", portrait(s, c.from));
					rows.add(r);
				}
			}
			return ApiServer.reply(1, "获取成功", "data",
					Collections.singletonMap("chatRecordList", ApiServer.page(rows, p)));
		});
		// One row per partner, with the latest message.
		s.on("UserCenter/chatDialogue", p -> {
			Data.User me = s.requireLogin(p);
			Map<String, Map<String, Object>> byPartner = new LinkedHashMap<String, Map<String, Object>>();
			for (Data.Chat c : newestFirst(d)) {
				String partner = c.from.equals(me.uid) ? c.to : c.to.equals(me.uid) ? c.from : null;
				if (partner != null && !byPartner.containsKey(partner)) {
					Map<String, Object> r = row(s, d, c);
					r.put("uid", partner);
					r.put("uname", s.user(partner).uname);
					r.put("portrait", portrait(s, partner));
					byPartner.put(partner, r);
				}
			}
			return ApiServer.reply(1, "获取成功", "data", Collections.singletonMap("dialogueList",
					ApiServer.page(new ArrayList<Map<String, Object>>(byPartner.values()), p)));
		});
		s.on("UserCenter/systemNotification", p -> {
			s.requireLogin(p);
			List<Data.Notice> all = new ArrayList<Data.Notice>(d.notices);
			all.sort(Comparator.comparing((Data.Notice n) -> n.date).reversed());
			return ApiServer.reply(1, "获取成功", "data", Collections.singletonMap("list", ApiServer.page(all, p)));
		});
		s.on("UserCenter/getMessageSet", p -> ApiServer.reply(1, "获取成功", "data", messageSet(d, s.requireLogin(p))));
		s.on("UserCenter/messageSet", p -> {
			Data.MessageSet set = messageSet(d, s.requireLogin(p));
			String value = p.get("value");
			if (!"0".equals(value) && !"1".equals(value)) {
				return ApiServer.reply(0, "参数错误");
			}
			switch (String.valueOf(p.get("type"))) {
				case "1":
					set.post_praise = value;
					break;
				case "2":
					set.reply = value;
					break;
				case "3":
					set.ait = value;
					break;
				default:
					return ApiServer.reply(0, "参数错误");
			}
			return ApiServer.reply(1, SET_SUCCESS, "data", set);
		});
		s.on("UserCenter/getPostPermission", p -> {
			String permission = d.postPermissions.get(s.requireLogin(p).uid);
			return ApiServer.reply(1, "获取成功", "data",
					Collections.singletonMap("permission", permission == null ? "0" : permission));
		});
		s.on("UserCenter/postPermissionSet", p -> {
			Data.User me = s.requireLogin(p);
			String permission = p.get("permission");
			if (!"0".equals(permission) && !"1".equals(permission) && !"2".equals(permission)) {
				return ApiServer.reply(0, "参数错误");
			}
			d.postPermissions.put(me.uid, permission);
			return ApiServer.reply(1, SET_SUCCESS);
		});
		// H5 pages (path-info params uid, token, client). The about page's links call the
		// screen's bridge AboutSmCf.
		s.on("H5/space/aboutUs", p -> {
			s.requireLogin(p);
			return page("关于我们", "<p>" + d.app.about + "</p><p>当前版本：" + d.app.version + "</p>"
					+ "<p><a href=\"javascript:AboutSmCf.AboutSmallCoffee()\">服务使用协议</a></p>"
					+ "<p><a href=\"javascript:AboutSmCf.Update('" + d.app.version + "','" + s.fileUrl(d.app.apk)
					+ "')\">检查更新</a></p>");
		});
		s.on("H5/space/connect", p -> {
			s.requireLogin(p);
			StringBuilder b = new StringBuilder();
			for (String line : d.app.contact) {
				b.append("<p>").append(line).append("</p>");
			}
			return page("联系我们", b.toString());
		});
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}

	/** A voice clip uploaded to bbs/voiceupload (ForumPaths), by its voice_id. */
	private static Data.Attach voice(Data d, String voiceId) {
		return ApiServer.find(d.attachments, v -> v.id, voiceId);
	}

	/** The messages, newest first (the later of two with the same date first). */
	private static List<Data.Chat> newestFirst(Data d) {
		List<Data.Chat> all = new ArrayList<Data.Chat>(d.chats);
		Collections.reverse(all);
		all.sort(Comparator.comparing((Data.Chat c) -> c.date).reversed());
		return all;
	}

	/** A message's type, content and date; a voice clip's URL, with its length as the content. */
	private static Map<String, Object> row(ApiServer s, Data d, Data.Chat c) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("chat_type", c.chat_type);
		r.put("content", c.content);
		r.put("voice_url", "");
		if ("2".equals(c.chat_type)) {
			Data.Attach v = voice(d, c.content);
			r.put("content", v.time_long);
			r.put("voice_url", s.fileUrl(v.file));
		}
		r.put("date", c.date);
		return r;
	}

	private static String portrait(ApiServer s, String uid) {
		Data.User u = s.user(uid);
		return u.portrait == null ? "" : s.fileUrl(u.portrait);
	}

	private static Data.MessageSet messageSet(Data d, Data.User u) {
		Data.MessageSet set = d.messageSets.get(u.uid);
		if (set == null) {
			set = new Data.MessageSet();
			d.messageSets.put(u.uid, set);
		}
		return set;
	}
}
