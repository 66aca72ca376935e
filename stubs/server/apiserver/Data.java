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

	// Chat, messages and settings
	List<Chat> chats = new ArrayList<Chat>();
	List<Voice> voices = new ArrayList<Voice>();
	List<Notice> notices = new ArrayList<Notice>();
	/** Message notification switches and post visibility, by uid. */
	Map<String, MessageSet> messageSets = new HashMap<String, MessageSet>();
	Map<String, String> postPermissions = new HashMap<String, String>();
	AppInfo app = new AppInfo();

	/** A private message: chat_type "1" text (content), "2" voice (content = voice_id). */
	static class Chat {
		String from;
		String to;
		String chat_type;
		String content;
		/** yyyy-MM-dd HH:mm:ss */
		String date;
	}

	/** An uploaded voice clip: a file under files/ and its length mm:ss. */
	static class Voice {
		String voice_id;
		String file;
		String time_long;
	}

	/** A system notification, to every user. */
	static class Notice {
		String name;
		String date;
		String content;
	}

	/** "1" on, "0" off. */
	static class MessageSet {
		String post_praise = "1";
		String reply = "1";
		String ait = "1";
	}

	/** The about and contact pages: the latest version, its package (a file under files/), texts. */
	static class AppInfo {
		String version;
		String apk;
		String about;
		List<String> contact = new ArrayList<String>();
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
