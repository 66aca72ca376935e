package com.brarolor.common;

/**
 * Shared constants; every field of an interface is implicitly public static final.
 */
public interface Config {

	float IMG_RATIO = 0f;// 图片的宽高比

	String SP_BASE = "brarolor";
	String SP_TOKEN = "token";
	/**
	 * Same string as UID below, but the two constants are separate, so changing one leaves the
	 * other unchanged.
	 */
	String SP_UID = "uid";
	String REFRESH_OK = "DO_REFRESH";// 刷新数据的action
	String SUCCESS = "1";// 获取数据成功
	String FAILE = "0";// 获取数据失败
	String WECHA_ID = "YOUR_WECHAT_APP_ID";// 微信ID
	String ANDROID = "android";
	String TYPE_POST = "POST";

	String NULLSTR = "";
	/**
	 * Int form of SUCCESS, which holds the same 1 as text.
	 */
	int SUCCESS_CODE = 1;// 成功
	String UPDATE_MINE = "update_mine";// 更新我的信息广播

	String FIRST_IN = "first_in";// 第一次进入app
	/**
	 * Starts and ends with a slash so the paths below join by plain concatenation, e.g.
	 * FILE_NAME_ERROR is "/braroLor/errorLog/".
	 */
	String FILE_NAME_ROOT = "/braroLor/";// /braroLor/
	String FILE_NAME_ERROR = FILE_NAME_ROOT + "errorLog/";// 错误日志
	String FILE_NAME_RECORD = FILE_NAME_ROOT + "recordFiles/";// 录音保存路径
	String FILE_NAME_USER_RECORD = FILE_NAME_ROOT + "userVoiceFiles/";// 录音保存将要上传的录音文件路径
	String FILE_NAME_APK = FILE_NAME_ROOT + "apk/";// apk 路径

	String sendType_register = "1";// 发送短信 注册类型
	String sendType_findbackPsw = "2";// 发送短信 找回密码类型
	String PATH = "path";// 路径
	String IMG_PATH = FILE_NAME_ROOT + "img/";// 发送图片路径

	String voice_evaluate = "1";// 语音评论
	String word_evaluate = "2";// 文字评论

	String culture_evaluate = "3";// 文化划区评论
	/**
	 * Includes the leading dot, so append it directly to a base file name.
	 */
	String RECOED_FILE_SUBFIX = ".mp3";// 录音文件后缀
	int ReqCode = 1;// 上传图片
	String OBJECT = "obj";// 传值
	String TITLE = "title";// 传值
	String ID = "id";// 传值
	String INDEX = "index";// 传值

	String LIST = "list";// 传值

	String product_type = "product_type";// 产品类型

	/** 套餐价格类型 */
	int productId = 3;// 3套餐
	/** 普通课程 */
	int classId = 1;// 1普通课程
	/** 公开课价格 */
	int OPEN_CLASS = 0;

	String pay_status = "pay_status";// 支付结果
	String orderId = "orderId";// 订单id
	String proId = "proId";// 套餐id
	String TYPE = "type";// 获取数据类型

	String TYPE_TOPIC = "TOPIC";// 话题

	String nameSave = "nameSave";// 姓名
	String unameSave = "unameSave";// 英文名
	String sexSave = "sexSave";// 性别
	String birth_dateSave = "birth_dateSave";// 出生日期
	String provinceSave = "provinceSave";// 省份
	String citySave = "citySave";// 城市
	String addressSave = "addressSave";// 地址
	String introSave = "introSave";// 个人简介
	String mobileSave = "mobileSave";// 手机号码
	String personalized_signatureSave = "personalized_signatureSave";// 个性签名

	String UID = "uid";// 用户id
	int CoffeeReqCode = 1;// 请求码

	/** 课程详情类型 */
	int setMealId = 2;
	int coffee = 8;
	int coupon = 9;// 优惠券
	int CouponReCode = 2;// 优惠券请求码

	/** 套餐选择 */
	int COLLEGE = 1;
}
