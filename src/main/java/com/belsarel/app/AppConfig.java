/*
 * Gathers app-wide settings as static members: server and chat address prefixes, a support number,
 * and cache paths that each build on CACHE_PATH, such as USER_PIC_LOCAL giving "/belsarel/pic/".
 * Most other members are int codes naming a request or screen action, loosely grouped by range
 * (2xx user, 3xx shop, 4xx order, small numbers for the rest). The non-final fields are shared
 * mutable state: users holds the logged-in user, which the application fills from saved
 * preferences at start-up, and the boolean flags tell screens that data changed. Several groups
 * reuse the same small numbers, for example AUTHENTICATION_CODE and HTTP_REQUEST_OK are both 2, so
 * a code only tells cases apart within the handler that receives it.
 */
package com.belsarel.app;

import com.belsarel.bean.UserInfoBean;

/**
 * No instance is needed; the mutable static fields are read and written directly by whichever code
 * uses them, with no locking in this class.
 */
public class AppConfig {
	
    /** 网络服务器请求域名 */
	public static final String SERVER_URL = "http://center.shopmarket.example/";			//正式接口
    /** 公告详情请求 */
    public static final String NOTICE_DETAILS = "http://203.0.113.10:9090/mweb/wsNotice/findNoticeDeatil/";
    /** QQ聊天打开地址*/
    public static final String QQ_CHAT_URL="mqqwpa://im/chat?chat_type=wpa&uin=";
    /** 客服中心电话 */
    public static final String CALL_CENTER_NUMBER = "400-000-0000";
    /** 本地缓存根目录 */
    public static final String CACHE_PATH = "/belsarel";
    /** 本地图片缓存保存的相对路径 */
    public static final String USER_PIC_LOCAL = CACHE_PATH + "/pic/";
    /** 本地日志文件保存的相对路径 */
    public static final String APP_LOG = CACHE_PATH + "/log/";
    /** app 本地文件缓存保存路径 */
    public static final String APP_FILE_PATH = CACHE_PATH
            + "/fileCache/";

    /** 本地application缓存类 */
    public static UserInfoBean users = null;
    /** 判断用户是否修改了个人资料 */
    public static boolean isModifyUserInfo = false;

    /***********************
     * app 请求标识
     * 
     ********************/
    /** 程序网络请求 */
    // 发送请求返回错误
    public static final int HTTP_REQUEST_FAIL = 1;
    // 发送请求返回正确
    public static final int HTTP_REQUEST_OK = 2;
    // 加载本地缓存数据信息
    public static final int REQUEST_LOCAL_CACHE = 3;

    // 用户注册
    public static final int USER_REGISTER = 201;
    // 用户登录
    public static final int USER_LOGIN = 202;
    // 注册获取验证码
    public static final int USER_GET_CODE = 203;
    // 注册-验证用户名是否被使用
    public static final int USER_NAME_ISUSE = 204;
    // 验证手机号是否被使用
    public static final int USER_PHONE_ISUSE = 205;
    // 个人信息修改密码（登录密码）
    public static final int USER_CHANGE_PWD = 206;
    // 个人中心-头像修改-上传图片
    public static final int USER_UPLOAD_PIC = 207;
    // 用户找回密码
    public static final int USER_RESET_PWD = 209;
    // 用户设置支付密码
    public static final int USER_SET_PAY_PWD = 210;
    // 个人中心意见反馈
    public static final int USER_SEND_SUGGEST = 211;


    //个人中心获取个人基本信息
    public static final int USER_GET_INFORMATION = 226;
    
    //个人中心我的账户-获取银行卡信息
    public static final int USER_GET_ACCOUNT_INFO = 227;
    
    //个人中心我的账户-网友提问首页
    public static final int USER_NET_FRIEND_ASK = 228;
    
    //个人中心我的账户-网友提问分类
    public static final int USER_QUESTION_TYPE_ONE = 229;
    
    //个人中心查看资讯-我要投诉-获取问题分类
    public static final int USER_QUESTION_TYPE_TWO = 230;
    
    //个人中心我的账户-网友提问-提前提交
    public static final int USER_QUESTION_SUBMIT = 231;
    
    //个人中心我的账户-我提出的问题
    public static final int USER_MY_QUESTION = 232;
    
    //个人中心查看资讯-意见反馈个数
    public static final int USER_MY_SUGGEST = 233;
    
    //个人中心查看资讯-评论个数
    public static final int USER_MY_CONSULT_SUGGEST_NUM = 234;
    
    //个人中心查看资讯-投诉个数
    public static final int USER_MY_COMPLAIN_EVALUATE_NUM = 235;
    
    //个人中心查看资讯-我要投诉
    public static final int USER_MY_COMPLAIN = 222;
    
    //个人中心查看资讯-我要评论发送
    public static final int USER_SEND_EVALUATE = 223;

    //个人中心查看资讯-我要评论iewpager
    public static final int USER_MY_EVALUATE = 238;
    
    //个人中心个人信息-修改昵称
    public static final int USER_UPDATE_NICK_NAME = 224;
    
    //个人中心个人信息-修改性别
    public static final int USER_UPDATE_SEX = 225;
    
    //卖店界面商品类型
    public static final int SHOP_SELL_SHOP = 301;

    // 新手免费存店学院点击
    public static final int STORE_TAKING_COLLEGE = 18;
    // 返回新人免费存店点击
    public static final int STORE_TAKING_COLLEGE_NUMA = 19;
    // 求购
    public static final int RELEASE_BUY_WHAT = 20;
    // 卖方店铺评价
    public static final int SHOPAPPRAISA_WHAT = 21;
    // 添加收藏
    public static final int COLLECT_SHOP_WHAT = 22;
    // 查询收藏
    public static final int COLLECT_SHOP_SELECTWHAT = 23;
    // 删除收藏
    public static final int COLLECT_SHOP_DELETE_WHAT = 24;
    // 验证码
    public static final int PHONE_IDENTIFY_BWHAT = 25;

    // 邮箱验证码
    public static final int EMAIL_IDENTITY_WHAT = 26;
    // 买家指南
    public static final int IAM_BUYER_WHAT = 27;

    // 卖家指南
    public static final int IAM_SELLER_WHAT = 28;
    // 最新公告
    public static final int NEW_NOTICE_WHAT = 29;
    // 最新公告详情
    public static final int NEW_NOTICEDETAIL_WHAT = 30;

    // 卖店未登录
    public static final int SELL_SHOP_NOT_LOGIN = 31;
    // 添加商品对比
    public static final int ADD_CONTRAST_WHAT = 31;
    //商品详情界面底部客服QQ
    public static final int SHOP_DETAILS_QQ = 33;
    //相似店铺
    public static final int SIMILAR_SHOP = 32;
    //删除商品对比缓存
    public static final int DELETE_CONTRAST_WHAT = 32;
    //选择对比缓存
    public static final int SELECT_CONTRAST_WHAT = 33;

    /**
     * Value 34 follows the pair of codes that share 33; nothing here ties it to a request, so its
     * meaning is set by the screen that posts or handles it.
     */
    public static final int SALES_QQ = 34;
    //点击客服QQ记录
    public static final int RECORD_QQ = 35;
    //公告列表
    public static final int NEW_NOTICE_LIST = 36;

    //申请贷款
    public static final int APPLY_LOAN = 20;

    //发送商品浏览记录
    public static final int GET_SHOP_DETAILS = 305;

    //搜索页
    public static final int SEARCH_SHOP_FOR_CONDITION = 306;
    //天猫商品类型
    public static final int GET_TMALL_SHOP_TYPE = 307;
    /**
     * Taobao counterpart of GET_TMALL_SHOP_TYPE, taking the next number, 308.
     */
    public static final int GET_TAOBAO_SHOP_TYPE = 308;
    //搜索其他店铺
    public static final int SEARCH_OTHER_SHOP_FOR_CONDITION = 310;
    /**
     * Declared after 310 yet valued 309, so the 3xx shop codes run 301 and then 305 to 310 by
     * value, not in the order written here.
     */
    public static final int TAOBAO_SEARCH_SHOP_FOR_CONDITION = 309;
    // 淘宝店验证码
    public static final int AUTHENTICATION_CODE = 2;
    // 淘宝店解绑验证码
    public static final int UNBUNDLING_CODE = 3;
    // 绑定淘宝店绑定验证码--------子账号
    public static final int BINDING_CODE = 4;
    // 用户更改登录密码
    public static final int CHANGE_LOGIN_PWD = 5;
    // 用户重置登录密码
    public static final int RESET_PWD = 6;
    // 设置支付密码
    public static final int SET_PAY_PWD = 7;

    //拍卖列表界面刷新
    public static final int AUCTION_REFRESHING = 409;


    /**
     * A bare file name with no directory, unlike the cache paths above, so whoever saves or opens
     * it must supply the folder.
     */
    public static final String APP_APK = "belsarel.apk";



    /***********************
     * 不同卖店的标识
     *********************************/
    // 天猫店
    public static final int TMALL_SHOP = 1;
    // 淘宝店
    public static final int TAOBAO_SHOP = 2;
    // 企业店
    public static final int QIYE_SHOP = 3;
    // 其他店
    public static final int OTHER_SHOP = 4;
    //拍卖列表界面倒计时
    public static final int MAIN_COUNTDOWN = 408;


    /**问题、意见列表是否更替**/
    public static boolean isChange = false;

    /**
     * First of the order codes, 401 through 407 in this block; 408 and 409 are declared earlier in
     * the class for the auction list, so no two codes in the 4xx range share a value.
     */
    public static final int ORDER_BUY_SHOP_NOW = 401;
    public static final int  CANCEL_ORDER_WHAT= 402;

    /**
     * Has its own value apart from CANCEL_ORDER_WHAT, so a handler can tell deletion and
     * cancellation apart.
     */
    public static final int DELETE_CANCEL_ORDER_WHAT = 403;
    public static final int SURE_RECEIVING_WHAT = 404;
    //是不是买家过来查看商品的
    public static final int IAM_BUYER_SBSTATUS_WHAT = 405;
    //是不是卖家过来查看商品的
    public static final int IAM_SELLER_SBSTATUS_WHAT = 406;
    /**
     * Last of the order codes; the next free number in this range is 410, because 408 and 409 are
     * already taken by the auction countdown and refresh codes.
     */
    public static final int ORDER_DETAIL_WHAT = 407;



}
