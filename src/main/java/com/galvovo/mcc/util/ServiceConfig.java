/*
 * Holds the string constants the app's network layer uses to reach its server: five complete
 * addresses of the same config endpoint, one per environment, and a long run of bare operation
 * keys for login, registration, loans, cards, passwords, red packets and uploads. The keys have no
 * scheme, host or path, so each one only works once paired with a base taken from elsewhere. Two
 * in-app scheme links are built by joining a shared prefix with a route. Every field except the
 * last is a compile-time constant, which Java copies into each class that reads it, so changed
 * values need those classes rebuilt.
 */
package com.galvovo.mcc.util;

import com.galvovo.mcc.repository.http.entity.app.ConfigDetailBean;

public class ServiceConfig {

    /**
     * The five config addresses share one path and differ only in scheme, host and port. Switching
     * environment means choosing a different one of these, while the operation keys below stay the
     * same.
     */
    public static final String SERVICE_URL_CONFIG_GIT = "http://git.loan-app.example/credit/web/credit-app/config";
    public static final String SERVICE_URL_CONFIG_TEST = "http://dev.loan-app.example:8005/credit/web/credit-app/config";

    /**
     * This is the only config address here that uses https; the other four are plain http.
     */
    public static final String SERVICE_URL_CONFIG_ONLINE = "https://api.wallet-app.example/credit/web/credit-app/config";

    public static final String SERVICE_URL_CONFIG_PRE = "http://test.shop-app.example/credit/web/credit-app/config";   //预发布环境


    public static final String SERVICE_URL_CONFIG_TEST_DBQB = "http://test.wallet-app.example/credit/web/credit-app/config";

    public final static String SERVICE_URL_GET_APP_RANDOM = "creditAppRandom";  // 获取app一次性随机码
    /**
     * This key and the SMS login key on the next line are distinct values even though both carry
     * the same trailing comment, so pick between them by value.
     */
    public static final String SERVICE_URL_LOGIN_KEY = "creditUserLogin";  // 用户登录
    public static final String SERVER_URL_LOGIN_BY_SMS = "creditUserLoginBySms";  // 用户登录
    public static final String SERVICE_URL_QUICKLOGIN = "creditUserQuickLogin";  // 用户快速登录
    public static final String SERVICE_URL_LOGOUT_KEY = "creditUserLogout";  // 用户登出
    public static final String SERVICE_URL_REGISTER_KEY = "creditUserRegister";  // 用户注册


    public static final String SERVICE_URL_TAB_BAR_LIST = "creditTabBarList";
    /**
     * 底糟首页
     */
    public static final String SERVICE_URL_INDEX = "creditAppAppIndex";

    /**
     * 非底糟首页
     */
    public static final String SERVICE_URL_MULTI_INDEX = "creditAppMultiIndex";

    /**
     * Unlike most keys, this one and the two protocol keys further down are lower-case words
     * joined by underscores rather than camel case, so a search for the camel-case pattern will
     * miss them.
     */
    public static final String SERVICE_URL_SHARE_REPORT = "visit_stat_url";//分享统计
    public static final String SERVICE_URL_GET_LOAN_CONFIRM = "creditLoanGetConfirmLoan";  // 获取确认借款信息接口
    /**
     * Shares its comment with the key above, but the value adds a suffix, so the two are separate
     * keys.
     */
    public static final String SERVICE_URL_GET_CONFIRM_LOAN_DETAIL = "creditLoanGetConfirmLoanGai";  // 获取确认借款信息接口
    public static final String SERVICE_URL_CONFIRMFAILED = "creditLoanConfirmFailedLoan";
    public static final String SERVICE_URL_GET_LOAN_ACHIEVE_LOAN = "creditLoanAchieveLoan";  // 获取绑卡页的借款信息
    public static final String SERVICE_URL_REQUEST_LEND_KEY = "creditLoanApplyLoan";  // 申请借款
    public static final String SERVICE_URL_LIMIT_LIST = "creditCardGetCardInfo";  // 获取额度设置数据接口
    public static final String SERVICE_URL_MY_LOAN = "creditLoanGetMyOrders";  // 获取我的借款订单接口
    public static final String SERVICE_URL_GET_WORKINFO_KEY = "creditCardGetWorkInfo";//获取工作信息
    public static final String SERVICE_URL_GET_PERSONAL_DETAILS = "creditCardGetPersonInfo";//获取个人信息
    public static final String SERVICE_URL_GETPICLIST_KEY = "creditPictureGetPicList";//获取照片列表
    public static final String SERVICE_URL_GETREATION_KEY = "creditCardGetContacts";//获取联系人信息
    public static final String SERVICE_URL_GET_DEPOSITT_OPEN_INFO = "creditCardGetDepositOpenInfo";      //存管用户账户页
    public static final String SERVICE_URL_UPDATA_INFO = "creditInfoUploadContents";//获取用户上传的全部内容
    public static final String SERVICE_URL_SEND_INVITE_SMS = "creditSendInviteSms";//发送邀请短信

    // 用户钱包账户信息
    public static final String SERVICR_URL_UPDATA_TRADE_PAW = "creditUserChangePaypassword";//用户钱包-修改钱包交易密码
    /**
     * Setting and changing the pay password use different keys, and a third key for resetting it
     * appears further down.
     */
    public static final String SERVICE_URL_SETPAYPWD_KEY = "creditUserSetPaypassword";//钱包设置交易密码

    public static final String SERVICE_URL_ACTIVE_SHOW_TOP = "creditAppActiveShow";//显示活动
    public static final String SERVICE_URL_CREDITAPPUSERCREDIT_TOP = "creditAppUserCreditTop";
    /**
     * Holds the same value as SERVICE_URL_NOTICE_MY_PACKET near the end of the class, so both
     * constants address one key; editing only one of them would split them apart.
     */
    public static final String SERVICE_URL_MYPACKET = "creditMyPacket";//我的财神，红包，优惠券接口
    public static final String SERVICE_URL_NOTICEPOPLIST = "creditNoticePopList";//获取启动弹窗接口
    /**
     * Constant names here are not uniform: this one starts with SRVER_, and others start with
     * SERVER_ or SERVICR_. When tracing use, search for the key value rather than a name prefix.
     */
    public static final String SRVER_URL_REPORT_NOTIFICATION = "creditAppAddAppJurisdiction";//推送结果上报
    // 激活信息
    public static final String SERVICE_URL_DEVICE_REPOET = "creditAppDeviceReport";//app激活接口

    //我的
    public static final String SERVICE_URL_MY_TAB = "creditUserGetInfo";//获取我的信息
    public static final String SERVICE_URL_GET_INVITE_LAST = "creditCreditGetInviteLast";//获取用户当前邀请人信息

    /**
     * Keys that start with a capital letter, such as this one, BrSdk and FacePlusIdcard, keep that
     * case in the value, and string keys compare case-sensitively.
     */
    public static final String SERVICE_URL_BQS_SAVE_TOKEN = "BqsSaveToken";//保存token
    // 公告
    public static final String SERVICE_URL_GET_PUBLIC_NOTICE_LIST = "publicNoticeList";//获取公告列表

    public static final String SERVICE_URL_BR_SDK = "BrSdk";//百融
    public static final String SERVICE_URL_ZFB_UPLOAD = "creditInfoCaptureAlipayInfoUpload";//支付宝上传


    //额度提升
    public static final String SERVICE_URL_GETCREDITPARM_KEY = "creditZmMobileApi";  //获取芝麻分参数
    public static final String SERVICE_URL_ZMXYFEEDBACK_KEY = "creditZmMobileResultSave";  //芝麻信用结果通知接口

    public static final String SERVICE_URL_DISCOVER_GET_INFO = "discoverGetInfo";//获取发现页信息

    public static final String SERVICE_URL_REPAYMENT_LIST = "creditLoanGetPayOrder";//还款订单

    public static final String SERVICE_URL_PLATFORM_UPLOAD = "creditInfoCaptureUpload";//信用认证平台上传

    /**
     * 跳转url
     */
    public static final String SCHEME_URL_TAG = "rrcjapp://";
    /**
     * 跳转登陆
     */
    public static final String SCHEME_URL_LOGIN = SCHEME_URL_TAG + "app.launch/login/onlyshequ";
    /**
     * 跳转登出
     */
    public static final String SCHEME_URL_LOGOUT = SCHEME_URL_TAG + "app.launch/outlogin/onlyshequ";
    public static final String SERVICE_URL_CHANGE_CARD_CHECK = "creditCardChangeCardCheck";//换卡验证
    public static final String SERVICE_URL_CHANGE_BANKCARD_KEY = "creditCardChangeCard";
    public static final String SERVICE_URL_FACE_PLUS_OCR = "FacePlusIdcard";//旷视sdk

    //银行卡列表
    public static final String SERVICE_URL_GET_BANK_CARDS = "creditCardCardList"; //获取用户银行卡信息
    public static final String SERVICE_URL_GETBANKS_KEY = "creditCardBankCardInfo";

    //获取验证 cvn 所需信息
    public static final String SERVICE_URL_GET_VERIFYCODE_BY_CARD = "creditCardGetCode";
    /**
     * 主界面弹窗
     */
    public static final String SERVICE_URL_MAIN_DIALOG_KEY = "noticePopBox";

    public static final String SERVICE_URL_NOTICE_START = "creditNoticeStartPop";


    /**
     * 获取vip会员提示弹窗
     */
    public static final String SERVICE_URL_GET_VIP_DIALOG = "creditLoanGetVipDialog";

    /**
     * credit_protocol_url
     */
    public static final String SERVICE_URL_REGISTERPROTOCAL_1_KEY = "credit_protocol_url";    //注册第一个协议地址
    public static final String SERVICE_URL_REGISTERPROTOCAL_KEY = "register_protocol_url";    //注册第二个 协议 地址
    public static final String SERVICE_URL_GETVERIFYCODE_KEY = "creditUserRegGetCode";    //获取注册验证码
    /**
     * The forgotten-password keys are spread over several constants: one gets the code, one
     * verifies user info and one resets. This class holds them but does not fix their call order.
     */
    public static final String SERVICE_URL_RESETPWD_VERIFY_KEY = "creditUserVerifyResetPassword"; //验证用户信息 -- 忘记登录密码
    public static final String SERVICE_URL_RESETPWD_KEY = "creditUserResetPassword"; //重置登录密码
    public static final String SERVICE_URL_FORGETPWD_KEY = "creditUserChangePwd";
    public static final String SERVICE_URL_SET_MAIN_CARD = "creditCardSetMainCard"; //设置主卡接口
    public static final String SERVICR_URL_UPLOAD_LOCATION = "creditInfoUploadLocation";//上传gps
    public static final String SRVER_URL_HAND_PWD_GET_USER_INFO = "creditUserHandPasswordGetUserInfo";//手势密码用户信息
    public static final String SRVER_URL_ZHIMA = "creditCardSaveZmxy";//上传芝麻信用用户信息
    /**
     * The get and save keys for the additional person info differ only in the verb, so a rename
     * must touch both.
     */
    public static final String SERVICE_URL_CREDIT_CARD_GET_PERSON_ADDTIONAL_INFO = "creditCardGetPersonAdditionInfo";
    public static final String SERVICE_URL_CREDIT_CARD_SAVE_PERSON_ADDTIONAL_INFO = "creditCardSavePersonAdditionInfo";
    public static final String SERVICE_URL_UNBIND_BANK_CARD = "creditCardUnbindCard";
    public static final String SERVICE_URL_UPDATE_REDPACKET = "creditUpdateRedPacket";//更新红包状态
    public static final String SERVICE_URL_ADD_BANKCARD_KEY = "creditCardAddBankCard";//新增银行卡
    public static final String SERVICE_URL_RESETPWD_GETVERIFYCODE_KEY = "creditUserResetPwdCode";    //重置密码获取验证码
    public static final String SERVICE_URL_UPLOAD_CONTENTS_PRE = "creditInfoUploadContentsPrepared";  // 上传成功
    public static final String SERVICE_URL_UPLOADIMAGE_KEY = "creditPictureUploadImage"; //上传图片过程中，通知服务器，将要上传图片类型
    public static final String SERVICE_URL_UPLOADIMG_REPAY_KEY = "creditPictureUploadImg";
    public static final String SERVICE_URL_APPLY_REPAY = "creditLoanApplyRepay"; //申请还款
    /**
     * Carries the same comment as SERVICE_URL_SAVE_PERSONAL_BASE below, yet the values differ in
     * their card versus info prefix, so they are separate keys.
     */
    public static final String SERVICE_URL_SAVE_PERSONAL_DETAILS = "creditCardSavePersonInfo";//影像资料保存个人信息
    public static final String SERVICE_URL_SAVECONTACTS_KEY = "creditCardSaveContacts";//保存联系人信息
    public static final String SERVICE_URL_SAVE_WORKINFO_KEY = "creditCardSaveWorkInfo";//保存公司信息

    public static final String SERVICE_URL_CONFIGQUATO_KEY = "creditCardGetVerificationInfo"; //调取绑卡页面弹窗信息接口
    public static final String SERVICE_URL_REPAYLIST_CANUSE_VOUCHER = "creditGetUserLoanList";
    public static final String SERVICE_URL_USE_VOUCHER = "creditCouponDeductible";     //使用红包或者优惠券抵扣
    public static final String SERVICE_URL_GET_CODE_LOGIN = "creditUserGetCodeLogin"; //获取登录验证码

    public static final String SERVICE_URL_SAVE_PERSONAL_BASE = "creditInfoSavePersonInfo"; //影像资料保存个人信息

    /**
     * The value names a reset of the pay password; the plain set key is SERVICE_URL_SETPAYPWD_KEY.
     */
    public static final String SERVICE_URL_RESETPAYPWD_KEY = "creditUserResetPayPassword";//设置交易密码

    /**
     * The four invite red packet keys share the userInviteRedPack prefix and, unlike most keys, do
     * not start with credit.
     */
    public static final String SERVICE_URL_GET_USER_INVITE_RED_PACK_LIST = "userInviteRedPackList";//获取用户邀请的红包列表

    public static final String SERVICE_URL_GET_USER_INVITE_RED_PACK_COUNT = "userInviteRedPackCount";//获取用户邀请的数量和红包数量


    public static final String SERVICE_URL_GET_USER_INVITE_RED_PACK_POP_MOENY = "userInviteRedPackPopMoney";//获取拆红包金额


    public static final String SERVICE_URL_GET_USER_INVITE_RED_PACK_MONEY_LIST = "userInviteRedPackPopMoneyList";//红包弹窗金额列表


    public static final String SERVICE_URL_CREDITINFOCAPTURE_INIT = "creditInfoCaptureInit";//个人中心学信网的状态
    public static final String SERVICE_URL_DISCOVER_QUOTA_LOG = "discoverQuotaLog";//额度记录的列表信息

    public static final String SERVICE_URL_REDROUND = "creditHotDot";//红点

    public static final String SERVICE_URL_CREDIT_CARD_GUIDE = "creditCardGuide";

    public static final String SERVICE_URL_CREDIT_USER_BASE_PROFILE = "CreditUserBaseProfile";

    public static final String SERVICE_URL_DEPOSIT_OPEN = "CreditUserDepositOpen";

    public static final String SERVICE_URL_FEED_BACK = "creditInfoFeedback";//意见反馈

    /**
     * The value repeats the constant's own name instead of following the camel-case key pattern
     * used elsewhere.
     */
    public static final String SERVICE_URL_COMMUNITY_KEY = "SERVICE_URL_COMMUNITY_KEY";

    public static final String SERVICE_URL_NOTICE_MY_PACKET = "creditMyPacket";//通知


    /**
     * Shares the notice comment with the line above but holds a different key, the coupon list
     * one.
     */
    public static final String SERVICE_URL_NOTICE_MY_PACKET_SLOW = "creditMyCouponList";//通知

    /**
     * This is the only instance field. The class declares no constructor, so it gets the default
     * one, and every constant is reachable without an instance.
     */
    private ConfigDetailBean bean;
}
