package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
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

	// Evaluation: the tests of each type, their questions, and the answers users gave
	List<Evaluation> evaluations = new ArrayList<Evaluation>();
	List<Question> questions = new ArrayList<Question>();
	List<Attempt> attempts = new ArrayList<Attempt>();

	/** A test: type "1" spoken, "2" words, "3" culture; level "1".."3". */
	static class Evaluation {
		String id;
		String type;
		String name;
		String level;
	}

	/** A question of test kj_id: a sentence to read, or a question with options (culture: image files) and its key. */
	static class Question {
		String id;
		String kj_id;
		String subject;
		List<String> option = new ArrayList<String>();
		String right_key;
		String analyze;
		String create_time;
	}

	/** One user's go at a test: the score, and each answer by question id (a letter, or the recognised text). */
	static class Attempt {
		String uid;
		String kj_id;
		String score;
		String time;
		Map<String, String> answers = new LinkedHashMap<String, String>();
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
