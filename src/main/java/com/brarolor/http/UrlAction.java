/*
 * Holds the endpoint addresses as interface constants, which are implicitly public, static and
 * final. Most values are relative paths of the form area/action. Callers hand them as the url
 * argument to the VolleyReq and VolleyReqQuest methods, which pass them to HostProvider.getHost
 * and also use the same string as the request tag. The five H5 constants at the end are instead
 * complete http addresses, so unlike the others they already carry a scheme and host.
 */
package com.brarolor.http;

public interface UrlAction {

    //登录
    String login = "user/login";

    //注册
    String register="user/register";
    /**
     * Path for signing in through a third-party account; it shares the user/ prefix with the login
     * and registration paths above.
     */
    String thirdpartLogin="user/thirdpartyLogin";
    //保存用户信息
    String save= "user/updateUserInformation";
    //获取城市列表
    String city="user/getCityList";
    //发送验证码
    String sendVerifyCode="user/sendVerifyCode";
    //重置密码
    String resetPsw="user/forgetPasswordReset";
    //上传头像
    String headImage="user/changeAvatar";
    //个人信息
    String Person= "user/getProfile";

    //获取课程等级分类
    String College = "Class/College";

    //获取某个等级课程列表
    String OpenClass = "Class/OpenClass";

    //获取课程详情
    String ClassDetail = "Class/ClassDetail";

    //体验当前课程
    String StartLearnClass = "Class/StartLearnClass";

    //获取体验课程中的第一课单词列表
    String Submit = "Class/Submit";

    //获取某一课的单词
    String ShowProduct = "Class/ShowProduct";

    //获取首页
    String Main = "home/index";

    //提交生成订单
    String SubmitOrder = "Pay/getAliPayPara";

    //获取已开课列表
    String SelMealList = "Class/SelMealList";

    //完课的课程列表
    String completeClass = "UserCenter/MyClassList";

    //积分订单列表
    String orderIntegral = "userCenter/myIntegral";

    //头部积分
    String headOrder= "userCenter/myIntegralUser";

    //积分规则
    String PointRule = "userCenter/integralRegulation";

    //我的订单
    String Order = "UserCenter/MyOrderList";

    //订单详情
    String OrderDetail = "UserCenter/MyOrderDetail";

    //删除订单
    String OrderCancel = "UserCenter/MyOrderCancel";

    //获取小卡币列表
    String Mall = "UserCenter/Mall";

    //小卡币商品
    String MallDetail = "UserCenter/Product";

    //设置我的媒体库里的数据是否可见
    String Media = "UserCenter/Setting";

    //获取收藏商品列表
    String FavoriteProduct = "UserCenter/FavoriteProduct";

    //获取我的收藏课程列表
    String FavoriteClass = "Class/FavoriteClass";

    //获取正在学习或完课的课程信息
    String FinishLesson = "Class/FinishLesson";

    //学过该课程的用户
    String LearnedClassUsers = "Class/LearnedClassUsers";

    //类似得到评论
    String ClassComment = "Class/ClassComment";

    //点击评论的赞
    String LikeClass = "Class/LikeClass";

    //验证优惠券
    String CheckCoupon = "Class/CheckCoupon";

    //校验积分
    String CheckCoffeeScore = "Class/CheckCoffeeScore";

    //我的
    String mine = "UserCenter/my";

    /**
     * Friend list path. VolleyReq and VolleyReqQuest tag each request with the exact url string
     * they are given, so cancelling by a constant only reaches requests started with that same
     * string; the userCenter/ and UserCenter/ paths in this interface never match each other as
     * tags.
     */
    String Friend="UserCenter/myFriend";
    //添加好友
    String addFriend = "UserCenter/addFollow";
    //取消关注
    String cancelFriend="UserCenter/cancelFollow";


    //得到系统通告
    String systemMsg="UserCenter/systemNotification";
    //获取聊天内容
    String chatRecord = "UserCenter/getChatRecord";
    //发送聊天消息
    String sendChat = "UserCenter/sendChatMessage";

    //聊天入口
    String chatDialogue = "UserCenter/chatDialogue";

    //得到收藏课程列表
    String collectionCourse = "userCenter/myEnshrineClass";

    //得到收藏论坛帖子列表
        String collectionPost = "userCenter/myEnshrinePost";

    //取消收藏
    String collectionDelete = "userCenter/cancelEnshrine";

    //得到收藏商品列表
    String collectionCommodity = "userCenter/myEnshrineCommodity";

    //得到我的评测
    String myEvaluation = "UserCenter/myEvaluation";

    //得到排名
    String evaluationRank = "UserCenter/evaluationRank";

    //得到消息,
     String getMessage = "UserCenter/getMessageSet";

    //设置消息,
    String setMessage = "UserCenter/messageSet";

    //发送语音
    String addUserVoiceAnswer = "Evaluation/addUserVoiceAnswer";
    //发送文字
    String addUserAnswer = "Evaluation/addUserAnswer";

    //发帖我的主题
    String releasePost = "UserCenter/myThread";

    //评论
    String replyPost = "UserCenter/myReplay";

    //测评列表
    String evaluationlist = "Evaluation/evaluationlist";

    //答题
    String getKaoTi = "Evaluation/getKaoTi";

    /**
     * getErrorParse and checkErrorParse are two separate Evaluation/ actions next to getKaoTi, and
     * their strings differ only in the first word of the action.
     */
    String getErrorParse = "Evaluation/getErrorParse";
    String checkErrorParse = "Evaluation/checkErrorParse";

    //获取发帖权限
    String getPost = "UserCenter/getPostPermission";

    //设置发帖权限
    String setPost = "UserCenter/postPermissionSet";

    //删除帖子
    String delThread = "UserCenter/delThread";

    //我的主题
    String myThread = "UserCenter/myThread";

    /**
     * Holds the same string as resetPsw, and myThread above repeats the value of releasePost. Each
     * constant is a separate field, so editing one leaves its twin unchanged.
     */
    String forgetPasswordReset = "user/forgetPasswordReset";
    String userPicture = "user/userPicture";
    String getAgreement = "user/getAgreement";

    /** 论坛**/
    String bbs_MainPage="bbs/bbsIndex";
    //论坛版块列表
    String forumList="bbs/forumList";

    //版块下帖子列表
    String threadList="bbs/threadList";

    //帖子下主题列表
    String topicList="bbs/topicList";

    //帖子详情接口
    String threadShow="bbs/threadShow";

    //主题详情接口
    String topicShow="bbs/topicShow";

    //主题赞
    String digTopic="bbs/digTopic";

    //发回复
    String replyTopic="bbs/replyTopic";

    //发帖子
    String postThread="bbs/postThread";

    //评论帖子
    String replyThread="bbs/replyThread";

    //收藏帖子
    String favThread="bbs/favThread";

    /**
     * Posts a topic under a thread, paired with postThread above for the thread itself.
     */
    String postTopic="bbs/postTopic";

    //语音上传
    String bbs_voiceupload="bbs/voiceupload";
//图片上传
    String bbs_imgupload="bbs/imgupload";

    /**
     * Replies to a comment, alongside replyTopic and replyThread above.
     */
    String replyComment="bbs/replyComment";

    /**
     * Like action for a thread, matching digTopic for topics.
     */
    String digThread="bbs/digThread";
    String sign="bbs/sign";
/**================H5地址  开始==========**/
    String personhome="http://app.host.example/H5/space/userspace";
    /**
     * From the H5 start marker on, the values are absolute http addresses of pages rather than
     * paths. All five share one host, so changing it means editing each of the five H5 constants.
     */
    String connect="http://app.host.example/H5/space/connect";
    String mineEVDetail="http://app.host.example/H5/space/evaluationRank";
    String about="http://app.host.example/H5/space/aboutUs";
    String mineEV="http://app.host.example/H5/space/myEvaluation";
    /**================H5地址  结束==========**/
}
