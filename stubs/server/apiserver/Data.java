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

	// Home and courses: courses with their lessons, combos (set meals), home banners and posts, orders
	List<Course> courses = new ArrayList<Course>();
	List<Combo> combos = new ArrayList<Combo>();
	List<Banner> banners = new ArrayList<Banner>();
	List<HomePost> homePosts = new ArrayList<HomePost>();
	List<Order> orders = new ArrayList<Order>();

	static class Course {
		String id;
		/** "0" open class (Class/OpenClass), "1" system course (Class/College). */
		String type;
		String name;
		String intro;
		/** A file under files/. */
		String cover;
		String price;
		/** "1": a free course. */
		String unit_id;
		/** Shown on the home page. */
		boolean recommended;
		List<Lesson> lessons = new ArrayList<Lesson>();
		/** uids of the users who liked it, favourited it, learned it. */
		List<String> likes = new ArrayList<String>();
		List<String> favourites = new ArrayList<String>();
		List<String> learners = new ArrayList<String>();
		List<Comment> comments = new ArrayList<Comment>();
	}

	static class Lesson {
		String id;
		String name;
		/** The video platform's id of its video. */
		String video_id;
		String cover;
	}

	static class Comment {
		String id;
		String uid;
		/** 1 to 5. */
		int star;
		String content;
		/** yyyy-MM-dd HH:mm */
		String time;
	}

	/** A set meal: several courses at one price. */
	static class Combo {
		String id;
		String name;
		String price;
		List<String> courseIds = new ArrayList<String>();
	}

	/** A home banner: skip_target "1" opens content_id by type (1 course, 2 product, 3 thread, 4 topic, 5 forum), "2" opens url. */
	static class Banner {
		String pic;
		String type;
		String content_id;
		String title;
		String skip_target;
		String url;
	}

	/** A forum thread shown on the home page: kind "boutique" or "student". */
	static class HomePost {
		String postId;
		String kind;
		String title;
		String pic;
		String enshrineNum;
	}

	static class Order {
		String id;
		String uid;
		/** "1" a course, "2" a combo (set meal); product_id is its id. */
		String product_type;
		String product_id;
		/** Set only by a payment notice. */
		boolean paid;
	}

	Course course(String id) {
		for (Course c : courses) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}
}
