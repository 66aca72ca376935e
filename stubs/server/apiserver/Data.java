package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The replacement API server's state, in memory: read from seed.json by Gson (field name = key),
 * then changed by the requests.
 */
class Data {
	List<User> users = new ArrayList<User>();
	/** Verify codes issued, by phone + "/" + sendType. */
	transient Map<String, String> codes = new HashMap<String, String>();

	// Forum: boards (weiba), threads and their replies, topics and their feeds, uploads, daily sign-ins
	List<Board> boards = new ArrayList<Board>();
	List<ForumThread> threads = new ArrayList<ForumThread>();
	List<Reply> replies = new ArrayList<Reply>();
	List<Topic> topics = new ArrayList<Topic>();
	List<Feed> feeds = new ArrayList<Feed>();
	List<Attach> attachments = new ArrayList<Attach>();
	List<SignIn> signIns = new ArrayList<SignIn>();

	static class Board {
		String weiba_id;
		String weiba_name;
		/** A file under files/. */
		String avatar;
	}

	/** Times are unix seconds. img and voice are files under files/ (or null); voice_time is "mm:ss". */
	static class ForumThread {
		String tid;
		String weiba_id;
		String uid;
		String title;
		String content;
		String img;
		String voice;
		String voice_time;
		String flash_url;
		long post_time;
		/** The uids that praised it, and that made it a favourite (in that order). */
		List<String> praisedBy = new ArrayList<String>();
		List<String> favouredBy = new ArrayList<String>();
	}

	static class Reply {
		String reply_id;
		String tid;
		String uid;
		/** The reply answered, or null for a reply to the thread. */
		String to_reply_id;
		String content;
		String img;
		String voice;
		String voice_time;
		long ctime;
		List<String> praisedBy = new ArrayList<String>();
	}

	/** A topic's own text is its first feed. */
	static class Topic {
		String topic_id;
		String topic_name;
		/** Who created it. */
		String uid;
	}

	static class Feed {
		String feed_id;
		String topic_id;
		String uid;
		/** The feed answered (bbs/replyComment), or null. */
		String to_feed_id;
		String content;
		String img;
		String voice;
		String voice_time;
		long publish_time;
		List<String> praisedBy = new ArrayList<String>();
	}

	/** An uploaded picture or voice clip: its id, its file under files/, a clip's length "mm:ss". */
	static class Attach {
		String id;
		String file;
		String time_long;
	}

	/** A user's last sign-in day (yyyy-MM-dd) and the days signed in a row up to it. */
	static class SignIn {
		String uid;
		String day;
		int days;
	}

	static class User {
		String uid;
		String phone;
		String password;
		/** Third-party sign-in: platform label and its user id. */
		String thirdparty;
		String openId;
		/** Shown name, and the avatar: a file under files/. */
		String uname;
		String portrait;
		/** Issued at sign-in. */
		transient String token;
	}

	User userByPhone(String phone) {
		for (User u : users) {
			if (u.phone != null && u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	User newUser() {
		int max = 0;
		for (User u : users) {
			max = Math.max(max, Integer.parseInt(u.uid));
		}
		User u = new User();
		u.uid = String.valueOf(max + 1);
		users.add(u);
		return u;
	}
}
