package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Replacement API server: the evaluation paths (Evaluation/*): tests by type and level, their
 * questions, grading and the stored answers; and the two H5 pages built from those answers (my
 * records, the ranking).
 */
class EvaluationPaths {
	/** The app's names of the three types (its array evaluete_type). */
	private static final String[] TYPES = { "口语测评", "词汇测评", "文化测评" };
	private static final String[] LEVELS = { "初级", "中级", "高级" };
	/** A score from this up passes a test and opens the next level of its type. */
	private static final double PASS = 60;

	static void register(final ApiServer s) {
		final Data d = s.data;
		s.on("Evaluation/evaluationlist", p -> {
			Data.User u = s.requireLogin(p);
			String type = p.get("type");
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.Evaluation e : d.evaluations) {
				if (e.type.equals(type)) {
					Map<String, Object> row = new LinkedHashMap<String, Object>();
					row.put("id", e.id);
					row.put("name", e.name);
					row.put("level", e.level);
					list.add(row);
				}
			}
			return ApiServer.reply(1, "获取成功", "list", ApiServer.page(list, p),
					"middle_show", passed(d, u.uid, type, "1"), "height_show", passed(d, u.uid, type, "2"));
		});
		s.on("Evaluation/getKaoTi", p -> {
			s.requireLogin(p);
			Data.Evaluation e = evaluation(d, p.get("id"));
			if (e == null) {
				return ApiServer.reply(0, "测评不存在");
			}
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Data.Question q : questions(d, e.id)) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				row.put("id", q.id);
				row.put("kj_id", q.kj_id);
				row.put("subject", q.subject);
				row.put("option", options(s, e, q));
				row.put("right_key", q.right_key);
				row.put("analyze", q.analyze);
				row.put("create_time", q.create_time);
				list.add(row);
			}
			return ApiServer.reply(1, "获取成功", "list", list);
		});
		s.on("Evaluation/addUserAnswer", p -> {
			Data.User u = s.requireLogin(p);
			Data.Evaluation e = evaluation(d, p.get("id"));
			if (e == null) {
				return ApiServer.reply(0, "测评不存在");
			}
			Map<String, String> given = new LinkedHashMap<String, String>();
			for (JsonElement el : new Gson().fromJson(p.get("user_answer"), JsonArray.class)) {
				JsonObject o = el.getAsJsonObject();
				given.put(o.get("kt_id").getAsString(), o.get("answer").getAsString());
			}
			// Graded against every question of the test: one not answered counts as wrong.
			List<Data.Question> qs = questions(d, e.id);
			List<Map<String, String>> errarr = new ArrayList<Map<String, String>>();
			for (int i = 0; i < qs.size(); i++) {
				Data.Question q = qs.get(i);
				if (!q.right_key.equals(given.get(q.id))) {
					Map<String, String> err = new LinkedHashMap<String, String>();
					err.put("order", String.valueOf(i + 1));
					err.put("errktid", q.id);
					errarr.add(err);
				}
			}
			Data.Attempt a = attempt(d, u.uid, e.id, given);
			a.score = String.valueOf(qs.isEmpty() ? 0 : Math.round(100.0 * (qs.size() - errarr.size()) / qs.size()));
			return ApiServer.reply(1, "提交成功", "score", a.score, "errarr", errarr);
		});
		s.on("Evaluation/addUserVoiceAnswer", p -> {
			Data.User u = s.requireLogin(p);
			Data.Question q = question(d, p.get("ktid"));
			if (q == null || !q.kj_id.equals(p.get("kjid"))) {
				return ApiServer.reply(0, "测评不存在");
			}
			String text = p.get("user_answer") == null ? "" : p.get("user_answer");
			Data.Attempt a = attempt(d, u.uid, q.kj_id, Collections.singletonMap(q.id, text));
			a.score = p.get("score") == null ? "0" : p.get("score");
			return ApiServer.reply(1, "提交成功");
		});
		s.on("Evaluation/checkErrorParse", p -> {
			Data.User u = s.requireLogin(p);
			Data.Question q = question(d, p.get("id"));
			if (q == null) {
				return ApiServer.reply(0, "题目不存在");
			}
			// The answer of the user's last go at this question.
			String mine = "";
			for (Data.Attempt a : d.attempts) {
				if (a.uid.equals(u.uid) && a.answers.containsKey(q.id)) {
					mine = a.answers.get(q.id);
				}
			}
			Map<String, Object> info = new LinkedHashMap<String, Object>();
			info.put("id", q.id);
			info.put("subject", q.subject);
			info.put("right_key", q.right_key);
			info.put("user_answer", mine);
			info.put("analyze", q.analyze);
			info.put("option", options(s, evaluation(d, q.kj_id), q));
			return ApiServer.reply(1, "获取成功", "ktinfo", info);
		});
		// The H5 pages (path-info params uid, token, client, type).
		s.on("H5/space/myEvaluation", p -> myEvaluation(d, s.requireLogin(p), p.get("type")));
		s.on("H5/space/evaluationRank", p -> evaluationRank(s, s.requireLogin(p), p.get("type")));
	}

	/** Whether the user has passed a test of this type and level. */
	private static boolean passed(Data d, String uid, String type, String level) {
		for (Data.Attempt a : d.attempts) {
			Data.Evaluation e = evaluation(d, a.kj_id);
			if (a.uid.equals(uid) && e != null && e.type.equals(type) && e.level.equals(level) && score(a) >= PASS) {
				return true;
			}
		}
		return false;
	}

	/** Stores a new go at a test, now. */
	private static Data.Attempt attempt(Data d, String uid, String kjId, Map<String, String> answers) {
		Data.Attempt a = new Data.Attempt();
		a.uid = uid;
		a.kj_id = kjId;
		a.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		a.answers.putAll(answers);
		d.attempts.add(a);
		return a;
	}

	private static double score(Data.Attempt a) {
		try {
			return Double.parseDouble(a.score);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Data.Evaluation evaluation(Data d, String id) {
		return ApiServer.find(d.evaluations, e -> e.id, id);
	}

	private static Data.Question question(Data d, String id) {
		return ApiServer.find(d.questions, q -> q.id, id);
	}

	private static List<Data.Question> questions(Data d, String kjId) {
		List<Data.Question> list = new ArrayList<Data.Question>();
		for (Data.Question q : d.questions) {
			if (q.kj_id.equals(kjId)) {
				list.add(q);
			}
		}
		return list;
	}

	/** The options as the app shows them: texts, or for a culture question the URLs of its images. */
	private static List<String> options(ApiServer s, Data.Evaluation e, Data.Question q) {
		if (!"3".equals(e.type)) {
			return q.option;
		}
		List<String> urls = new ArrayList<String>();
		for (String file : q.option) {
			urls.add(s.fileUrl(file));
		}
		return urls;
	}

	private static String typeName(String type) {
		int t = ApiServer.parseInt(type, 1);
		return TYPES[Math.min(Math.max(t, 1), 3) - 1];
	}

	private static String page(String title, StringBuilder body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body
				+ "</body></html>";
	}

	/** My records of one type, newest first, with links switching the type and opening its ranking. */
	private static String myEvaluation(Data d, Data.User u, String type) {
		StringBuilder b = new StringBuilder("<p>");
		for (int t = 1; t <= 3; t++) {
			b.append("<a href=\"javascript:MineEVtype.MineEVtype('").append(t).append("')\">").append(TYPES[t - 1])
					.append("</a> ");
		}
		b.append("</p><h3>").append(typeName(type)).append("记录</h3><table>");
		int n = 0;
		for (int i = d.attempts.size() - 1; i >= 0; i--) {
			Data.Attempt a = d.attempts.get(i);
			Data.Evaluation e = evaluation(d, a.kj_id);
			if (a.uid.equals(u.uid) && e != null && e.type.equals(type)) {
				b.append("<tr><td>").append(e.name).append("</td><td>").append(LEVELS[ApiServer.parseInt(e.level, 1) - 1])
						.append("</td><td>").append(Math.round(score(a))).append("分</td><td>").append(a.time)
						.append("</td></tr>");
				n++;
			}
		}
		b.append("</table>");
		if (n == 0) {
			b.append("<p>还没有测评记录</p>");
		}
		b.append("<p><a href=\"javascript:MineEVtype.MineEVDetailType('").append(type).append("')\">查看排名</a></p>");
		return page("我的测评", b);
	}

	/** The ranking of one type: each user's best score, highest first, and my place. */
	private static String evaluationRank(ApiServer s, Data.User u, String type) {
		Data d = s.data;
		final Map<String, Double> best = new LinkedHashMap<String, Double>();
		for (Data.Attempt a : d.attempts) {
			Data.Evaluation e = evaluation(d, a.kj_id);
			if (e != null && e.type.equals(type) && (!best.containsKey(a.uid) || best.get(a.uid) < score(a))) {
				best.put(a.uid, score(a));
			}
		}
		List<String> uids = new ArrayList<String>(best.keySet());
		uids.sort((x, y) -> Double.compare(best.get(y), best.get(x)));
		StringBuilder b = new StringBuilder("<h3>").append(typeName(type)).append("排行榜</h3>");
		b.append("<p>").append(uids.contains(u.uid) ? "我的排名：第" + (uids.indexOf(u.uid) + 1) + "名" : "我还没有参加测评")
				.append("</p><table>");
		for (int i = 0; i < uids.size(); i++) {
			Data.User who = s.user(uids.get(i));
			b.append("<tr><td>").append(i + 1).append("</td><td>").append(who == null || who.uname == null ? "用户" + uids.get(i) : who.uname)
					.append("</td><td>").append(Math.round(best.get(uids.get(i)))).append("分</td></tr>");
		}
		b.append("</table>");
		return page("排行榜", b);
	}
}
