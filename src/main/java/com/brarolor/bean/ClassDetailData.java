/*
 * Course detail response grouping three parts: a ClassDetail header, the ordered lesson list and a
 * CommentObj with the rating summary and comments. All nested types are static, plain holders, so
 * each can be built and filled on its own; counts, prices and Y/N flags arrive as text and any
 * conversion is left to the caller.
 */
package com.brarolor.bean;

import java.util.List;

/**
 * 该类为根类示例
 * 
 */
public class ClassDetailData extends BaseResult {

	/**
	 * Course header; it is null until set, and getClass_detail returns that null unchanged.
	 */
	private ClassDetail class_detail;
	/**
	 * Lessons in the order the list was filled; getLesson_list hands back the same list object, so
	 * changes made through it show up here.
	 */
	private List<Lession> lesson_list;
	/**
	 * Rating summary and comment page for the course.
	 */
	private CommentObj comment;

	public ClassDetail getClass_detail() {
		return class_detail;
	}

	public void setClass_detail(ClassDetail class_detail) {
		this.class_detail = class_detail;
	}

	public List<Lession> getLesson_list() {
		return lesson_list;
	}

	public void setLesson_list(List<Lession> lesson_list) {
		this.lesson_list = lesson_list;
	}

	public CommentObj getComment() {
		return comment;
	}

	public void setComment(CommentObj comment) {
		this.comment = comment;
	}

	/**
	 * Course header. Every field, numeric ones included, is a String, so fields such as lesson_num
	 * or price need parsing before comparison; comparing "10" and "9" as text puts "10" first.
	 */
	public static class ClassDetail {
		private String id;
		private String name;
		private String intro;
		private String cover_url;
		private String lesson_num;
		private String learn_num;
		private String favorite_num;
		private String like_num;
		private String price;
		/**
		 * Y N
		 */
		private String is_has_set_meal;
		/**
		 * Y N
		 */
		private String is_can_watch_all;
		/**
		 * Y N
		 */
		private String is_can_order;
		/**
		 * Like the Y/N fields above, is_has_order and the is_can_* flags are plain Strings;
		 * nothing here restricts their values, so a test such as "Y".equals(flag) treats null or
		 * any other text as no.
		 */
		private String is_has_order;
		private String is_can_favorite;
		private String is_can_like;
		private String is_can_comment_class;
		private String unit_id;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getIntro() {
			return intro;
		}
		public void setIntro(String intro) {
			this.intro = intro;
		}
		public String getCover_url() {
			return cover_url;
		}
		public void setCover_url(String cover_url) {
			this.cover_url = cover_url;
		}
		public String getLesson_num() {
			return lesson_num;
		}
		public void setLesson_num(String lesson_num) {
			this.lesson_num = lesson_num;
		}
		public String getLearn_num() {
			return learn_num;
		}
		public void setLearn_num(String learn_num) {
			this.learn_num = learn_num;
		}
		public String getFavorite_num() {
			return favorite_num;
		}
		public void setFavorite_num(String favorite_num) {
			this.favorite_num = favorite_num;
		}
		public String getLike_num() {
			return like_num;
		}
		public void setLike_num(String like_num) {
			this.like_num = like_num;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getIs_has_set_meal() {
			return is_has_set_meal;
		}
		public void setIs_has_set_meal(String is_has_set_meal) {
			this.is_has_set_meal = is_has_set_meal;
		}
		public String getIs_can_watch_all() {
			return is_can_watch_all;
		}
		public void setIs_can_watch_all(String is_can_watch_all) {
			this.is_can_watch_all = is_can_watch_all;
		}
		public String getIs_can_order() {
			return is_can_order;
		}
		public void setIs_can_order(String is_can_order) {
			this.is_can_order = is_can_order;
		}
		public String getIs_has_order() {
			return is_has_order;
		}
		public void setIs_has_order(String is_has_order) {
			this.is_has_order = is_has_order;
		}
		public String getIs_can_favorite() {
			return is_can_favorite;
		}
		public void setIs_can_favorite(String is_can_favorite) {
			this.is_can_favorite = is_can_favorite;
		}
		public String getIs_can_like() {
			return is_can_like;
		}
		public void setIs_can_like(String is_can_like) {
			this.is_can_like = is_can_like;
		}
		public String getIs_can_comment_class() {
			return is_can_comment_class;
		}
		public void setIs_can_comment_class(String is_can_comment_class) {
			this.is_can_comment_class = is_can_comment_class;
		}
		public String getUnit_id() {
			return unit_id;
		}
		public void setUnit_id(String unit_id) {
			this.unit_id = unit_id;
		}

	}

	/**
	 * One lesson of the course. lesson_order holds display text with a unit, so sorting lessons by
	 * it as text misorders them: "第10节" sorts before "第2节".
	 */
	public static class Lession {
		private String id;
		/**
		 * lesson_order内含有单位应该例如"第1节"
		 */
		private String lesson_order;
		private String name;
		/**
		 * videoId
		 */
		private String video_id;
		/**
		 * 课程封面
		 */
		private String cover_url;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getLesson_order() {
			return lesson_order;
		}
		public void setLesson_order(String lesson_order) {
			this.lesson_order = lesson_order;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getVideo_id() {
			return video_id;
		}
		public void setVideo_id(String video_id) {
			this.video_id = video_id;
		}
		public String getCover_url() {
			return cover_url;
		}
		public void setCover_url(String cover_url) {
			this.cover_url = cover_url;
		}

	}

	/**
	 * Comment section: count is text while avg_star is numeric, so a count of "12" must be parsed
	 * before it can be compared with list.size().
	 */
	public static class CommentObj {
		/**
		 * 总评论数
		 */
		private String count;
		/**
		 * An unset avg_star stays 0 because int fields default to 0, so 0 cannot be told apart
		 * from no rating.
		 */
		private int avg_star;
		/**
		 * One page of comments; getList returns this same list object, not a copy.
		 */
		private List<Comment> list;

		public List<Comment> getList() {
			return list;
		}

		public void setList(List<Comment> list) {
			this.list = list;
		}

		public String getCount() {
			return count;
		}

		public void setCount(String count) {
			this.count = count;
		}

		public int getAvg_star() {
			return avg_star;
		}

		public void setAvg_star(int avg_star) {
			this.avg_star = avg_star;
		}

		/**
		 * One user comment. command_star is a String, unlike the int avg_star of the enclosing
		 * CommentObj, so a star value of "4" needs Integer.parseInt before averaging or comparing.
		 */
		public static class Comment {
			private String command_id;
			private String command_content;
			private String command_star;
			/**
			 * command_time is kept as raw text; no date format is enforced here.
			 */
			private String command_time;
			private String command_user_id;
			private String command_user_name;
			private String command_user_avatar;
			public String getCommand_id() {
				return command_id;
			}
			public void setCommand_id(String command_id) {
				this.command_id = command_id;
			}
			public String getCommand_content() {
				return command_content;
			}
			public void setCommand_content(String command_content) {
				this.command_content = command_content;
			}
			public String getCommand_star() {
				return command_star;
			}
			public void setCommand_star(String command_star) {
				this.command_star = command_star;
			}
			public String getCommand_time() {
				return command_time;
			}
			public void setCommand_time(String command_time) {
				this.command_time = command_time;
			}
			public String getCommand_user_id() {
				return command_user_id;
			}
			public void setCommand_user_id(String command_user_id) {
				this.command_user_id = command_user_id;
			}
			public String getCommand_user_name() {
				return command_user_name;
			}
			public void setCommand_user_name(String command_user_name) {
				this.command_user_name = command_user_name;
			}
			public String getCommand_user_avatar() {
				return command_user_avatar;
			}
			public void setCommand_user_avatar(String command_user_avatar) {
				this.command_user_avatar = command_user_avatar;
			}

		}

	}

}
