/*
 * Defines, as string constants, the parameter names under which ParamsProvider stores each request
 * value in its String-to-String maps, so each key a request sends is spelled in one place.
 * Interface fields are implicitly public static final, so callers read these compile-time
 * constants without an instance. The server receives each value exactly as written, so changing a
 * value changes the key on the wire even when callers compile unchanged.
 */
package com.brarolor.http;

public interface ParamName {

	public static final String client = "client";
	public static final String phone = "phone";
	public static final String password = "password";
	/**
	 * ParamsProvider.getBaseMap fills this key and uid from the stored "brarolor" values on each
	 * call, while getVerifyCodeParams sends this key as an empty string.
	 */
	public static final String token = "token";
	public static final String tid = "tid";
	public static final String isreply = "isreply";
	public static final String digest = "digest"; // 查询所有帖子或精华帖子 0：全部 1：精华帖
	public static final String order = "order"; // 排列顺序 1:按时间排序(默认)2:按照最后发帖排序
	public static final String page = "page";
	public static final String weiba_id = "weiba_id";
	public static final String topic_id = "topic_id";
	public static final String pageSize = "pageSize";
	public static final String type = "type";
	public static final String value = "value"; // paramvalue 1or0
	public static final String chat_type = "chat_type"; //发送消息时用， chat_type 1.文本 2.图片 3.语音
	public static final String sex = "sex";
	public static final String mobile = "mobile";
	public static final String code = "code";
	public static final String sendType = "sendType";
	public static final String permission = "permission";
	public static final String area_id = "area_id";
	public static final String title = "title";
	public static final String content = "content";
	public static final String imgstr = "imgstr";
	public static final String voice_id = "voice_id";
	public static final String uid = "uid";
	public static final String fid = "fid";
	public static final String thread_id = "thread_id";
	public static final String to_reply_id = "to_reply_id";
	public static final String img_id = "img_id";
	public static final String feed_id = "feed_id";
	public static final String productType = "productType"; // 商品类型：1课程 2：集合 3：免费课
	public static final String payState = "payState"; //付款状态：0：全部 1.待付款 2.已付款 3已取消
	public static final String orderId = "orderId"; //订单Id
	public static final String reason = "reason"; //取消订单原因
	public static final String productId = "productId"; //商品Id
	public static final String couponStr = "couponStr";
	public static final String coffeeScore = "coffeeScore"; //使用咖币数
	/**
	 * Separate from other_uid below: getMineCompalteClassParams adds otherUid only when the given
	 * uid differs from the stored one, while getChatMessageParams always sends other_uid.
	 */
	public static final String otherUid = "otherUid";
	public static final String inshrineId = "inshrineId";
	/**
	 * getUserVoiceAnswerParams sends this together with ktid; kt_id further down is a different
	 * key.
	 */
	public static final String kjid = "kjid";
	public static final String ktid = "ktid";
	public static final String score = "score";
	public static final String user_answer = "user_answer";
	public static final String id = "id";
	public static final String star = "star";
	public static final String lessonId = "lessonId";
	public static final String setMealId = "setMealId";
	public static final String classId = "classId";
	public static final String searchKey = "searchKey";
	public static final String uname = "uname";
	public static final String birth_date = "birth_date";
	public static final String personalized_signature = "personalized_signature";
	public static final String intro = "intro";
	public static final String name = "name";
	public static final String province = "province";
	public static final String city = "city";
	public static final String area = "area";
	public static final String address = "address";
	public static final String openId = "openId";
	public static final String other_uid = "other_uid";
	public static final String receive_uid = "receive_uid";
	public static final String thirdparty = "thirdparty";
	public static final String post_id = "post_id";
	public static final String answer = "answer";
	public static final String is_right = "is_right";
	public static final String time_long = "time_long";
	public static final String kt_id = "kt_id";
	public static final String flash_url = "flash_url";
	/**
	 * getWritePostParams sends its imgstr argument under this key instead of under imgstr.
	 */
	public static final String urlstr = "urlstr";
	/**
	 * The field name is camel case but the key sent is all lower case, "hisuid";
	 * getMinePostRightMap and getMinePostMap add it only when the passed uid differs from the
	 * stored uid.
	 */
	public static final String hisUid = "hisuid";

}
