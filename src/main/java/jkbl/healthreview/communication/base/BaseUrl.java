/*
 * Holds the base addresses and request names used by the app's communication code, all as plain
 * public static strings. Each base string except IMGSERVER ends with a slash, and no request name
 * starts with one, so a base and a name can be joined by simple concatenation. None of the fields
 * is final, so any code can reassign them at runtime, and every later reader sees the new value.
 */
package jkbl.healthreview.communication.base;

/**
 * Http地址
 */
public class BaseUrl {
    /**
     * The request names in the next block are only grouped after this base by their position in
     * the file; nothing here ties a name to a particular base.
     */
    public static String SERVER = "http://203.0.113.10/mobile/"; // 服务器地址
    public static String PHONESERVER = "http://phone.example/";
    public static String PHONESERVER8899 = "http://phone.example:8899/";

    /**
     * Unlike the other bases this one has no trailing slash, so a path joined to it must bring its
     * own leading separator.
     */
    public static String IMGSERVER = "http://203.0.113.10/upload"; // 服务器地址

    public static String METHOD_CATEGORY = "getCategory.action"; // 获取分类
    public static String METHOD_CONTENTLIST = "getContentList.action"; // 获取内容列表
    public static String METHOD_CONTENTLIST1 = "getContentList1.action"; // 获取内容列表
    public static String METHOD_CONTENTLIST2 = "getContentList2.action"; // 获取内容列表
    public static String METHOD_CONTENTDETAIL = "getContentDetail.action"; // 获取内容详情
    public static String METHOD_COMMENTINFOLIST = "getCommentInfoList.action"; // 获取评论列表
    public static String METHOD_COMMENTINFODEL = "delCommentInfo.action"; // 删除评论信息
    public static String METHOD_COMMENTINFOREPLY = "replyCommentInfo.action"; // 回复评论
    public static String METHOD_COMMENTINFONEW = "newCommentInfo.action"; // 新加评论
    public static String METHOD_SEARCH = "contentSearch.action"; // 搜索内容
    public static String METHOD_USERINFO = "getStaffDetail.action"; // 获取用户信息详情
    public static String METHOD_USERREGISTER = "registerStaff.action"; // 注册用户
    public static String METHOD_USERLOGIN = "staffLogin.action"; // 登陆用户
    public static String METHOD_USERUPDATE = "updateStaff.action"; // 更新用户
    public static String METHOD_USERCOLLECTCOUNT = "getCollectInfoCount.action"; // 获取用户收藏数量
    public static String METHOD_USERCOLLECTLIST = "getCollectInfoList.action"; // 获取用户收藏列表
    public static String METHOD_USERCOLLECTDEL = "delCollectInfo.action"; // 删除用户收藏信息
    public static String METHOD_USERCOLLECTADD = "newCollectInfo.action"; // 新加用户收藏信息
    public static String METHOD_USERCOLLECTSTATE = "isContentCollected.action"; // 判断内容收藏状态

    /**
     * From here on the names are script or path names rather than .action names, and which base
     * each is sent to is decided by the caller, not by this class.
     */
    public static String METHOD_PHONEREGISTER = "appreg.php"; // 手机用户注册
    public static String METHOD_PHONELOGIN = "applogin.php"; // 手机用户登录
    public static String METHOD_PHONEREPWD = "apprepwd.php"; // 手机用户重置密码
    public static String METHOD_PHONESIGN = "checkin.php"; // 手机用户签到
    public static String METHOD_PHONEBALANCE = "search_balance"; // 手机用户余额查询
    public static String METHOD_PHONECALLLOG = "mobile_calllog"; // 手机用户通话记录
    public static String METHOD_PHONEAD = "adapi.php"; // 手机广告
    public static String METHOD_PHONECALL = "call"; // 手机拨打

    public static String PAYSERVER = "http://pay.example/"; // 充值服务器
    /**
     * A relative path with no leading slash, matching PAYSERVER's trailing one.
     */
    public static String METHOD_PAYRECHARGE = "recharge/service/easypay.php"; // 充值卡充值

}
