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

	// Shop and points: products and their banner, product favourites, coffee beans and experience by uid, the point log, the rules, the self-media page
	List<Banner> mallBanners = new ArrayList<Banner>();
	List<Product> products = new ArrayList<Product>();
	List<ProductFavourite> productFavourites = new ArrayList<ProductFavourite>();
	Map<String, Points> points = new HashMap<String, Points>();
	List<PointLog> pointLog = new ArrayList<PointLog>();
	List<Grade> grades = new ArrayList<Grade>();
	List<PointRule> pointRules = new ArrayList<PointRule>();
	List<MediaArticle> mediaArticles = new ArrayList<MediaArticle>();

	/** A shop banner row: picture (under files/), skip_target "1" in-app by type (1 course, 2 product, 3 thread, 4 topic, 5 board; content_id), "2" url. */
	/** price and freight in yuan; pictures are names under files/. */
	static class Product {
		String id;
		String name;
		String desc;
		String freight;
		String price;
		int stock;
		List<String> pictures = new ArrayList<String>();
	}

	static class ProductFavourite {
		String id;
		String uid;
		String productId;
	}

	/** A user's coffee beans (score) and experience. */
	static class Points {
		int score;
		int experience;
	}

	/** One change of a user's experience and coffee beans; ctime yyyy-MM-dd HH:mm:ss. */
	static class PointLog {
		String uid;
		String action;
		int experience;
		int score;
		String ctime;
	}

	/** A grade: experience from start up to end. */
	static class Grade {
		String name;
		int start;
		int end;
	}

	/** How coffee beans are earned: action, beans, explanation. */
	static class PointRule {
		String action;
		String data_num;
		String ex;
	}

	static class MediaArticle {
		String title;
		String author;
		String summary;
	}

	/** The user's beans and experience (a new user starts at 0). */
	Points points(String uid) {
		Points p = points.get(uid);
		if (p == null) {
			p = new Points();
			points.put(uid, p);
		}
		return p;
	}

	Product product(String id) {
		return ApiServer.find(products, p -> p.id, id);
	}

	// Chat, messages and settings
	List<Chat> chats = new ArrayList<Chat>();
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
		/** The profile: sex "1" male, "2" female; birthDate as "1995-1-5"; province and city are area_ids. */
		String sex;
		String birthDate;
		String province;
		String city;
		String signature;
		String intro;
		String name;
		String address;
		String mobile;
		/** The photo wall: a file under files/ by slot "1".."8". */
		Map<String, String> pictures = new HashMap<String, String>();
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

	/** A home or coin shop banner: skip_target "1" opens content_id by type (1 course, 2 product, 3 thread, 4 topic, 5 forum), "2" opens url. */
	static class Banner {
		String pic;
		String type;
		String content_id;
		String skip_target;
		String url;
	}

	/** A forum thread shown on the home page: kind "boutique" or "student". */
	static class HomePost {
		String postId;
		String kind;
	}

	static class Order {
		String id;
		String uid;
		/** "1" a course, "2" a combo (set meal), "3" a shop product; product_id is its id. */
		String product_type;
		String product_id;
		/** Set only by a payment notice. */
		boolean paid;
		/** In yuan ("0.00"): the price when ordered, the coupon's and the coffee beans' discounts, the fee left to pay. */
		String price;
		String coupon_price = "0.00";
		String coffee_score_price = "0.00";
		String fee;
		/** The coupon code and the coffee beans spent on it (both given back on a cancel). */
		String coupon;
		int coffee_score_num;
		/** yyyy-MM-dd HH:mm:ss */
		String create_time;
		/** Set when the user cancels it. */
		String cancel_reason;
	}

	Course course(String id) {
		return ApiServer.find(courses, c -> c.id, id);
	}

	// Buying and orders: coupons (a code worth price yuan, once; order_id is the order that used it)
	List<Coupon> coupons = new ArrayList<Coupon>();

	static class Coupon {
		String code;
		String price;
		String order_id;
	}

	// Mine (personal centre): follows, study progress, the area tree of the profile
	List<Follow> follows = new ArrayList<Follow>();
	List<Progress> progress = new ArrayList<Progress>();
	List<Area> areas = new ArrayList<Area>();

	/** uid follows fid. */
	static class Follow {
		String uid;
		String fid;
	}

	/** The lessons of a course a user has learned (played to their end), by lesson id. */
	static class Progress {
		String uid;
		String classId;
		List<String> lessons = new ArrayList<String>();
	}

	/** A province (parent_id "0") or one of its cities. */
	static class Area {
		String area_id;
		String parent_id;
		String name;
	}
}
