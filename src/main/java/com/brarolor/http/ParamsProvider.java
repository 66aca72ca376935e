package com.brarolor.http;

import android.text.TextUtils;

import com.brarolor.mvp_model.LoginApi;
import com.brarolor.utils.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one parameter map per request. Each call returns a new mutable HashMap, so callers may
 * add keys without affecting other requests. Most builders start from getBaseMap, so they also
 * carry client, token and uid.
 */
public class ParamsProvider {
	/**
	 * {@value param:phone}
	 * {@value param:password}
	 * {@value param:client}
	 * 
	 * @param model
	 * @return
	 */
	public static Map<String, String> getLoginParams(LoginApi.LoginModel model) {
		// Login sends no token or uid; the credentials and client are the whole request.
		Map<String, String> map = new HashMap<String, String>();
		map.put(ParamName.phone, model.getPhone());
		map.put(ParamName.password, model.getPasscode());
		map.put(ParamName.client, "android");
		return map;
	}
	
	/**
	 * token and uid are read from the "brarolor" store on every call, so a map reflects
	 * whatever was stored at the moment it is built.
	 */
	public static Map<String, String> getBaseMap(){
		Map<String, String> map = new HashMap<String, String>();
		map.put(ParamName.client, "android");
		map.put(ParamName.token, SPUtil.readString("brarolor", ParamName.token));
		map.put(ParamName.uid, SPUtil.readString("brarolor", ParamName.uid));
		return map;
	}
	
	//个人中心帖子权限
	public static Map<String, String> getMinePostRightMap(String uid){
		Map<String, String> map = new HashMap<String, String>();
		map.put(ParamName.client, "android");
		map.put(ParamName.token, SPUtil.readString("brarolor", ParamName.token));
		map.put(ParamName.uid, SPUtil.readString("brarolor", ParamName.uid));
		// uid must not be null, or equals throws. hisUid is added only when the profile being
		// viewed is not the stored user's own.
		if(!uid.equals(SPUtil.readString("brarolor", ParamName.uid))){
			map.put(ParamName.hisUid, uid);
		}
		return map;
	}

	/**
	 * 
	 * {@value param:phone}
	 * {@value param:passcode}
	 * {@value param:code}
	 * @param model
	 * @return
	 */
	public static Map<String, String> getRegisterParams(LoginApi.RegisterModel model) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(ParamName.phone, model.getPhone());
		map.put(ParamName.password, model.getPasscode());
		map.put(ParamName.code, model.getCode());
		map.put(ParamName.client, "android");
		return map;
	}

	/**
	 * 课程列表请求参数Provider
	 * 
	 * @param searchKey 搜索关键字
	 * @param page
	 * @param pageSize
	 * @return
	 */
	public static Map<String, String> getOpenClassParams(String searchKey, int page, int pageSize) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.searchKey, searchKey);
		// page + "" is the plain decimal form, e.g. 2 becomes "2".
		map.put(ParamName.page, page + "");
		map.put(ParamName.pageSize, pageSize + "");
		return map;
	}

	/**
	 * 课程详情参数Provider
	 * 
	 * @param classId
	 * @return
	 */
	public static Map<String, String> getClassDetailParams(String classId) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.classId, classId);
		return map;
	}

	/**
	 * Get Class Comment params
	 * 
	 * @param classId 评论的课程id
	 * @param star 星级
	 * @param content 评论内容
	 * @return
	 */
	public static Map<String, String> getClassCommentParams(String classId, int star, String content) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.classId, classId);
		map.put(ParamName.star, star + "");
		map.put(ParamName.content, content);
		return map;
	}

	/**
	 * 完成课节请求参数
	 * @param classId 假设有此字段，则不传setMealId
	 * @param lessionId 课节ID
	 * @return
	 */
	public static Map<String, String> getFinishLessonParams(String classId, String lessionId) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.classId, classId);
		map.put(ParamName.lessonId, lessionId);
		return map;
	}

	/**
	 * 【购买页面】
	 * @param classId 课程id  假设二选一，有选课包id就不用传微课id（选课包列表html传）
	 * @param setMealId 选课包id（假设其他为空）
	 * @param productId 集合课id  课程id和套餐id不传
	 * @return
	 */
	public static Map<String, String> getShowProductParams(String classId, String setMealId, String productId) {
		Map<String, String> map = getBaseMap();
		// TextUtils.isEmpty skips both null and "". Each id is checked on its own, so if more than
		// one is given, all of them are sent.
		if(!TextUtils.isEmpty(classId))
			map.put(ParamName.classId, classId);
		if(!TextUtils.isEmpty(setMealId))
			map.put(ParamName.setMealId, setMealId);
		if(!TextUtils.isEmpty(productId))
			map.put(ParamName.productId, productId);
		return map;
	}

	/**
	 * 优惠卷验证请求参数
	 * @param couponStr
	 * @return
	 */
	public static Map<String, String> getCheckCouponParams(String couponStr) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.couponStr, couponStr);
		return map;
	}

	/**
	 * 使用咖币，验证请求参数
	 * @param coffeeScore 验证使用的咖币数
	 * @return
	 */
	public static Map<String, String> getCheckCoffeeScoreParams(String coffeeScore) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.coffeeScore, coffeeScore);
		return map;
	}

	/**
	 * 点击下单接口
	 * @param coffeeScore 使用的咖币数
	 * @param productId 课程Id
	 * @param productType 商品类型：1课程 2：集合 3：免费课(假设productType=3则productId不传)
	 * @param couponStr 优惠券code
	 * @return
	 */
	public static Map<String, String> getSubmitParams(String coffeeScore,
			String productId, String productType, String couponStr) {
		// All four keys are put even when a value is null or empty. HashMap accepts null values,
		// so the caller must pass what the server expects, e.g. no productId meaning for
		// productType 3.
		Map<String, String> map = getBaseMap();
		map.put(ParamName.coffeeScore, coffeeScore);
		map.put(ParamName.productId, productId);
		map.put(ParamName.productType, productType);
		map.put(ParamName.couponStr, couponStr);
		return map;
	}

	/**
	 * Submit Order
	 * @param orderId
	 * @return
	 */
	public static Map<String, String> getSubmitOrderParams(String orderId) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.orderId, orderId);
		return map;
	}

	/**
	 * Get Class User Info
	 * @param classId
	 * @return
	 */
	public static Map<String, String> getClassUsersParams(String classId) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.classId, classId);
		return map;
	}

	/**
	 * Get My Evaluate
	 * @param type
	 * @param page
	 * @return
	 */
	public static Map<String, String> getMyEvaluateParams(String type, int page) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.type, type);
		map.put(ParamName.page, page + "");
		return map;
	}

	/**
	 * Get Text KaoTi
	 * @return
	 */
	public static Map<String, String> getKaoTiParams(String id) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.id, id);
		return map;
	}

	/**
	 * Commit User Answer
	 * @param id
	 * @return
	 */
	public static Map<String, String> getUserAnswerParams(String id, String user_answer) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.id, id);
		map.put(ParamName.user_answer, user_answer);
		return map;
	}

	/**
	 * 语音答案上传
	 * @param ktid 测试id
	 * @param kjid 课节id
	 * @param score 分数，若为回放语音这个为0
	 * @param answer 语音id
	 * @return
	 */
	public static Map<String, String> getUserVoiceAnswerParams(String ktid,
			String kjid, String score, String answer) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.ktid, ktid);
		map.put(ParamName.kjid, kjid);
		map.put(ParamName.score, score);
		map.put(ParamName.user_answer, answer);
		return map;
	}
	/**
	 *
	 * @param type
	 *            查询类型 0：进行中 1：已完成
	 * @param page
	 * @param pageSize
	 * @param uid
	 * @return
	 */
	public static Map<String, String> getMineCompalteClassParams(int type,int page,int pageSize,String uid) {
		// Same fields as getBaseMap, but the other user's id goes under otherUid rather than
		// hisUid. uid must not be null.
		Map<String, String> map = new HashMap<String, String>();
		map.put(ParamName.client, "android");
		map.put(ParamName.token, SPUtil.readString("brarolor", ParamName.token));
		map.put(ParamName.uid, SPUtil.readString("brarolor", ParamName.uid));
		System.out.println("-----------uid------" + uid);
		if(!uid.equals(SPUtil.readString("brarolor", ParamName.uid))){
			map.put(ParamName.otherUid, uid);
		}
		map.put(ParamName.type, type + "");
		map.put(ParamName.page, page + "");
		map.put(ParamName.pageSize, pageSize + "");
		return map;
	}

	/**
	 * BaseMap
	 * @return
	 */
	public static Map<String, String> getMineParams() {
		Map<String, String> map = getBaseMap();
		return map;
	}


	/**
	 * 收藏帖子列表
	 * @param page  参数Provider
	 * @return
	 */
	public static Map<String, String> getCollectionMap(int page) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.page, page + "");
		return map;
	}
	/**
	 * 我的贴子列表
	 * @param page  参数Provider
	 * @return
	 */
	public static Map<String, String> getMinePostMap(int page,String uid) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(ParamName.client, "android");
		map.put(ParamName.token, SPUtil.readString("brarolor", ParamName.token));
		map.put(ParamName.uid, SPUtil.readString("brarolor", ParamName.uid));
		if(!uid.equals(SPUtil.readString("brarolor", ParamName.uid))){
			map.put(ParamName.hisUid, uid);
		}
		map.put(ParamName.page, page + "");
		return map;
	}

	/**
	 * 删除收藏列表
	 * @param type 集合  1:收藏课节，2:收藏帖子
	 * @param list   inshrineId= inshrineId,inshrineId,inshrineId 用逗号分割
	 * @return
	 */
	public static Map<String, String> getDelCollectionMap(int type,List<String> list) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.type,type + "");
		System.out.println("-------list.toString()" + list.toString());
		// For the standard java.util lists, toString gives "[a, b]". Stripping the brackets turns
		// ["3","7"] into "3, 7", with a space after each comma. An empty list adds no inshrineId
		// key, and a null list throws.
		if(!list.toString().equals("[]")){
			String inshrineIdStr = list.toString().substring(1, list.toString().length()-1);
			System.out.println("-----------" + inshrineIdStr);
			map.put(ParamName.inshrineId, inshrineIdStr);
		}
		System.out.println("map------------" +map.toString());
		return map;
	}
	/**
	 * 删除我的贴子
	 * @param list
	 * @return
	 */
	public static Map<String, String> getPostMap(List<String> list) {
		Map<String, String> map = getBaseMap();
		System.out.println("-------list.toString()" + list.toString());
		if(!list.toString().equals("[]")){
			// Same bracket stripping as getDelCollectionMap, but the ids go under tid; an empty
			// list sends no tid.
			String tidStr = list.toString().substring(1, list.toString().length()-1);
			System.out.println("-----------" + tidStr);
			map.put(ParamName.tid, tidStr);
		}
		System.out.println("map------------" +map.toString());
		return map;
	}
	/**
	 *
	 * @param type  0：我关注的 1：关注我的 2：相互关注
	 * @param page
	 * @return
	 */
	public static Map<String, String> getMineFansParams(int type,int page) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.type, type + "");
		map.put(ParamName.page,page + "");
		return map;
	}


	/**
	 * 添加好友
	 * @param fid
	 * @return
	 */
	public static Map<String, String> getAddFriendParams(String fid) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.fid, fid);
		return map;
	}


	/**
	 *
	 * @param type
	 * @param page
	 * @return
	 * 订单列表
	 */
	public static Map<String, String> getOrderParams(int type,int payState,int page) {
		// The type argument is sent as productType, and pageSize is always 10 here.
		Map<String, String> map = getBaseMap();
		map.put(ParamName.productType, type + "");
		map.put(ParamName.payState, payState + "");
		map.put(ParamName.page,page + "");
		map.put(ParamName.pageSize,"10");
		return map;
	}

	public static Map<String, String> getOrderDetailParams(int orderId) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.orderId,orderId + "");
		return map;
	}


	public static Map<String, String> getCancelOrderParams(int orderId,String reason) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.orderId,orderId + "");
		map.put(ParamName.reason,reason );
		return map;
	}

	public static Map<String, String> getMallDetailParams(int productId) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.productId,productId + "");
		return map;
	}



	/**
	 * Uses the same fid key as getAddFriendParams.
	 */
	public static Map<String, String> getAddFollowParams(String userId) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.fid,userId);
		return map;
	}


	public static Map<String, String> getMallParams(int page,int pageSize) {
		Map<String, String> map = getBaseMap();
		map.put(ParamName.page,page + "");
		map.put(ParamName.pageSize,pageSize + "");
		return map;
	}

	/**
	 * 获取用户信息
	 * @return
	 */
	public static Map<String, String> getheadParams() {
		Map<String, String> map = getBaseMap();
		return map;
	}


	/**
	 * 修改用户信息
	 * @param uname
	 * @param sex
	 * @param birth_date
	 * @param personalized_signature
	 * @param intro
	 * @param name
	 * @param province
	 * @param city
	 * @param area
	 * @param address
	 * @param mobile
	 * @return
	 */
	public static Map<String, String> getSaveParams(String uname, int sex, String birth_date,
													String personalized_signature, String intro, String name, int province,
													int city, int area, String address, String mobile) {

		Map<String, String> map = getBaseMap();
		map.put(ParamName.uname,uname);
		map.put(ParamName.sex,sex + "");
		map.put(ParamName.birth_date,birth_date);
		map.put(ParamName.personalized_signature,personalized_signature);
		map.put(ParamName.intro,intro);
		map.put(ParamName.name,name);
		map.put(ParamName.province,province + "");
		map.put(ParamName.city,city + "");
		map.put(ParamName.area,area + "");
		map.put(ParamName.address,address);
		map.put(ParamName.mobile,mobile);
		return map;
	}


	/**
	 * 获取论坛列表
	 * @param weibarId
	 * @param digest
	 * @param order
	 * @param page
	 * @return
	 */
	public static Map<String, String> getForumListParams(String weibarId,
			String digest, String order, int page) {
		Map<String, String> map = getBaseMap();
		// Only null is skipped; an empty string is still sent as weiba_id.
		if(weibarId!=null){
			map.put(ParamName.weiba_id,weibarId);
		}
		map.put(ParamName.digest,digest);
		map.put(ParamName.order,order);
		map.put(ParamName.page,page + "");
		return map;
	}


	/**
	 * 话题详情
	 * @param feed_id 话题ID
	 * @param page 下拉for加载更多
	 */
	public static Map<String, String> getTopicDetailParams(String feed_id, int page) {


		Map<String,String> params = ParamsProvider.getBaseMap();

		// feed_id is sent under topic_id here, whereas getToipicIdParams sends it under feed_id.
		params.put(ParamName.topic_id, feed_id);
		params.put(ParamName.page, page + "");
		
		return params;
	}

	public static Map<String, String> getVerifyCodeParams(String phone, String sendType){
		Map<String,String> params = new HashMap<String, String>();
		// No uid is sent and token is an empty string. The phone goes under mobile, not phone.
		params.put(ParamName.token, "");
		params.put(ParamName.client, "android");
		params.put(ParamName.mobile, phone);
		params.put(ParamName.sendType, sendType);
		return params;
	}
	
	/**
	 * 发贴权限
	 * @param type
	 * @return
	 */
	public static Map<String, String> getSetPost(int type) {
		Map<String,String> map=getBaseMap();
	    map.put(ParamName.permission, type + "");
		return map;
	}
	
	/**
	 * 城市地区
	 * @param cityId
	 * @return
	 */
	public static Map<String, String> getCityParams(int cityId) {
		Map<String,String> map=getBaseMap();
	    map.put(ParamName.area_id, cityId + "");
		return map;
	}
	
	/**
	 * 发表话题
	 * @param title 话题标题
	 * @param content 话题内容
	 * @param imgstr 逗号分隔字符串
	 * @param voice_id 语音id
	 * @return
	 */
	public static Map<String, String> getWriteTopicParams(String title,
			String content, String imgstr, String voice_id) {

		Map<String,String> params = ParamsProvider.getBaseMap();

		params.put(ParamName.title, title);
		params.put(ParamName.content, content);
		params.put(ParamName.imgstr, imgstr);
		params.put(ParamName.voice_id, voice_id);
		
		return params;
		
	}
	

	/**
	 * 发表话题回复评论
	 * @param title 话题标题
	 * @param content 话题内容
	 * @param imgstr 逗号分隔字符串
	 * @param voice_id 语音id
	 * @return
	 */
	public static Map<String, String> getReplyTopicParams(String feed_id,String title,
			String content, String imgstr, String voice_id) {

		Map<String,String> params = ParamsProvider.getBaseMap();

		params.put(ParamName.title, title);
		params.put(ParamName.content, content);
		params.put(ParamName.imgstr, imgstr);
		params.put(ParamName.voice_id, voice_id);
		
		params.put(ParamName.topic_id, feed_id);
		
		return params;
		
	}
	
	
	
	

	public static Map<String, String> getWritePostParams(String weibar_id,
			String title, String content, String imgstr, String voice_id, String flash_url) {
		Map<String,String> params = ParamsProvider.getBaseMap();
		
		params.put(ParamName.title, title);
		params.put(ParamName.content, content);
		// The imgstr argument is sent under urlstr, not imgstr.
		params.put(ParamName.urlstr, imgstr);
		params.put(ParamName.voice_id, voice_id);
		params.put(ParamName.weiba_id, weibar_id);
		params.put(ParamName.flash_url, flash_url);
		return params;
	}

	/**
	 * 评论帖子
	 * @param thread_id 评论帖子的ID
	 * @param to_reply_id 回复人的ID（回复楼主时不要传）
	 * @param content 帖子内容
	 * @param img_id 用逗号分隔
	 * @param voice_id 语音ID
	 * @return
	 */
	public static Map<String, String> getReplyPostParams(String thread_id,
			String to_reply_id, String content, String img_id, String voice_id,String flash_url) {

		Map<String,String> params = ParamsProvider.getBaseMap();
		
		
		params.put(ParamName.thread_id, thread_id);
		
		
		params.put(ParamName.content, content);
		params.put(ParamName.img_id, img_id);
		params.put(ParamName.voice_id, voice_id);
		// Left out when empty, as for a reply to the thread starter; the same applies to flash_url
		// below.
		if(!TextUtils.isEmpty(to_reply_id))
			params.put(ParamName.to_reply_id, to_reply_id);
		if(!TextUtils.isEmpty(flash_url))
			params.put(ParamName.flash_url, flash_url);
		return params;
	}

	/**
     * 论坛详情
     * @param thread_id 帖子ID
     * @param page 页码
     * @return
     */
	public static Map<String, String> getForumDetailParams(String thread_id,
			int page) {
		Map<String,String> params = ParamsProvider.getBaseMap();
		params.put(ParamName.thread_id, thread_id);
		params.put(ParamName.page, page + "");
		
		return params;
	}


	/**
	 * 点赞，取消赞
     * @param post_id 点赞的楼层ID 如果是帖子点赞 将isreply置空;
     * @param isreply 判断是否回复点赞 0否 1是
     * @return
     */
	public static Map<String, String> getPostIdParams(String post_id, String isreply) {

		Map<String,String> params = ParamsProvider.getBaseMap();
		params.put(ParamName.post_id, post_id);
		// isreply is omitted when null or empty, which marks a like on the thread itself rather
		// than on a reply.
		if(!TextUtils.isEmpty(isreply))
			params.put(ParamName.isreply, isreply);

		return params;
	}

	
	/**
	 * 话题点赞
	 * @param feed_id 话题ID
	 * @return
	 */
	public static Map<String, String> getToipicIdParams(String feed_id) {

		Map<String,String> params = ParamsProvider.getBaseMap();
		params.put(ParamName.feed_id, feed_id);
		

		return params;
	}


	

	/**
	 * 话题回复
	 * @param feed_id 回复的话题ID
	 * @param content 回复内容
	 * @param img_id 图片ID，多个用逗号分隔
	 * @param voice_id 语音ID
	 * @return
	 */
	public static Map<String, String> getToipicReplyParams(String feed_id,
			String content, String img_id, String voice_id) {

		Map<String,String> params = ParamsProvider.getBaseMap();
		params.put(ParamName.feed_id, feed_id);
		params.put(ParamName.content, content);
		params.put(ParamName.img_id, img_id);
		params.put(ParamName.voice_id, voice_id);

		return params;
	}
	/**
	 *
	 * @param openId
	 * @param thridpart
	 * @return
	 */
	public static  Map<String, String> getThirdPartParams(String openId,String thridpart){
		 // Carries no token or uid, only client and the third-party identity.
		 Map<String, String> params = new HashMap<>();
		params.put(ParamName.client,"android");
		params.put(ParamName.openId,openId);
		params.put(ParamName.thirdparty,thridpart);
		return  params;
	}
	/**
	 * 设置消息提醒
	 * @param type 1系统消息 2同学消息 3课程提醒 4新关注提醒
	  * @param value paramvalue 1or0
	 * @return
	 */
	public static Map<String, String> getSetMessage(int type, int value) {
		Map<String,String> map = getBaseMap();
		map.put(ParamName.type,type + "");
		map.put(ParamName.value,value + "");
		return map;
	}

	/**
	 * 消息列表
	 * @param page 分页页码
	 * @return
	 */
	public static Map<String, String> getMyMessageParams(int page) {
		Map<String,String> params = ParamsProvider.getBaseMap();
		params.put(ParamName.page, page + "");
		
		return params;
	}

	/**
	 * 聊天记录
	 * @param other_uid 向那个发送消息
	 * @param page 页码
	 * @return
	 */
	public static Map<String, String> getChatMessageParams(String other_uid,
			int page) {
		Map<String,String> params = ParamsProvider.getBaseMap();
		params.put(ParamName.other_uid, other_uid);
		params.put(ParamName.page, page + "");
		return params;
	}

	/**
	 * 发送消息
	 * @param receive_uid 消息发给谁的id
	 * @param content 消息的内容
	 * @param chat_type 消息类型 1.文本 2.图片 3.语音
	 * @return
	 */
	public static Map<String, String> getSendMsgParams(String receive_uid,
			String content, String chat_type) {
		Map<String,String> params = ParamsProvider.getBaseMap();
		params.put(ParamName.receive_uid, receive_uid);
		params.put(ParamName.content, content);
		params.put(ParamName.chat_type, chat_type);
		return params;
	}

	/**
	 * UPDATE PASSWORD
	 * @param phone
	 * @param password
	 * @param code
	 * @return
	 */
	public static Map<String, String> getForgetPswParams(String phone,
			String password, String code) {
		// Built without getBaseMap, so no token or uid is sent; it has the same keys as
		// registration.
		Map<String, String> map = new HashMap<String, String>();
		map.put(ParamName.phone, phone);
		map.put(ParamName.password, password);
		map.put(ParamName.code, code);
		map.put(ParamName.client, "android");
		return map;
	}
	/**
	 * 获取主界面
	 * @param page
	 * @return
	 */
	public static Map<String, String> getFormMainPageParams(int page) {
		Map<String, String> map = getBaseMap();
		// String.valueOf gives the same text as page + "".
		map.put(ParamName.page, String.valueOf(page));
		return map;
	}

}
