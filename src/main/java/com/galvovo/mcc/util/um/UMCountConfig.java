/*
 * Holds the strings used as event identifiers, kept in one class so callers share the exact
 * spelling. Each constant is a compile-time String, so the Java compiler copies its value into
 * every class that reads it. A changed value takes effect only in classes compiled again
 * afterwards.
 */
package com.galvovo.mcc.util.um;

public class UMCountConfig {
    /**
     * Constant names do not predict values. EVENT_Login is "Login", while EVENT_Loan is
     * "main_loan" and EVENT_Repay is "main_repay". Search by the string value when matching an
     * event elsewhere.
     */
    public static final String EVENT_Login = "Login";
    public static final String EVENT_LoanRecord = "loanRecord";
    public static final String EVENT_Loan = "main_loan";
    public static final String EVENT_MyAccount = "main_account";
    public static final String EVENT_Register = "Register";
    public static final String EVENT_Register_next = "Register_next";
    public static final String EVENT_Repay = "main_repay";
    /**
     * The EVENT_ and Event_ prefixes differ only in casing; both are plain String constants with
     * no difference in type.
     */
    public static final String Event_Certification = "Certification";
    public static final String Event_Personal = "personal";
    public static final String EVENT_Login_more = "Login_more";
    public static final String EVENT_Setting = "setting";
    public static final String Event_Emergency_Contact = "emergency_contact";
    public static final String Event_WorkInfo = "work_info";
    public static final String Event_help = "help_center";
    public static final String EVENT_REMINDER_INSERT = "repayment_reminder_insert";
    public static final String Event_bank = "Certification_bank";
    /**
     * The A and B groups repeat the same three actions, create, click and undo, and their values
     * differ only in the final letter after first_open_push_<action>_.
     */
    public static final String EVENT_First_Open_Push_A = "first_open_push_create_A";
    public static final String EVENT_First_Open_Push_Click_A = "first_open_push_click_A";
    public static final String EVENT_First_Open_Push_Undo_A = "first_open_push_undo_A";
    public static final String EVENT_First_Open_Push_B = "first_open_push_create_B";
    public static final String EVENT_First_Open_Push_Click_B = "first_open_push_click_B";
    public static final String EVENT_First_Open_Push_Undo_B = "first_open_push_undo_B";
    public static final String Event_push_setting = "main_push_setting";//推送设置
    public static final String Event_push_status = "main_push_status";//推送状态
    public static final String EVENT_Tab = "app_tab_bar";
    public static final String EVENT_Tab_Discovery_Click = "tab_discovery_click";

    /**
     * Keys from here on are all lower case with underscores and end in _pageview or _click.
     * Several older keys above, such as "Register" and "Login_more", are not.
     */
    public static final String EVENT_Main_Pageview = "main_pageview"; //首页
    public static final String EVENT_Main_Strategy_Click = "main_strategy_click";//首页点击进入攻略
    public static final String EVENT_Red_Packet_Pageview = "red_packet_pageview"; //邀请有礼
    public static final String EVENT_Coupons_Pageview = "coupons_pageview";//优惠劵
    public static final String EVENT_Personal_Center_Pageview = "personal_center_pageview";//我的
    public static final String EVENT_Repay_Pageview = "repay_pageview";//待还款
    public static final String EVENT_Repay_Strategy_Click = "repay_strategy_click";//待还款点击进入攻略
    public static final String EVENT_Repay_Way_Pageview = "repay_way_pageview";//待还款点击进入还款方式
    public static final String EVENT_Loan_Detail_Pageview = "loan_detail_pageview";//借款记录详情
    public static final String EVENT_Loan_Apply_Pageview = "loan_apply_pageview";//我要借款页面
    public static final String EVENT_Loan_Success_Pageview = "loan_success_pageview";//申请页面
    public static final String EVENT_Certification_Pageview = "certification_pageview";//认证中心
    public static final String EVENT_Certification_Personal_Pageview = "certification_personal_pageview";//个人信息页面
    public static final String EVENT_Certification_Contact_Pageview = "certification_contact_pageview";//联系人页面
    public static final String EVENT_Certification_More_Info_Pageview = "certification_more_info_pageview";//更多资料页面
    public static final String EVENT_Certification_Job_Info_Pageview = "certification_job_info_pageview";//工作信息页面
    public static final String EVENT_Certification_Sjyys_Pageview = "certification_sjyys_pageview";//手机运营商认证页面
    public static final String EVENT_Certification_Bankcard_Pageview = "certification_bankcard_pageview";//绑定银行卡页面
    public static final String EVENT_Certification_Zmsx_Pageview = "certification_zmsx_pageview";//芝麻授信页面



    //注册流程化
    public static final String EVENT_Register_Step_1 = "Register_input_phone_for_rate";//输入手机号
    /**
     * The register steps run 1 to 4, and every value ends in _for_rate. The step number appears
     * only in the constant name, never in the string itself.
     */
    public static final String EVENT_Register_Step_2 = "Register_next_for_rate";//输入验证码
    public static final String EVENT_Register_Step_3 = "Register_setpwd_for_rate";//设置密码
    public static final String EVENT_Register_Step_4 = "Register_register_for_rate";//注册完成

    //认证流程化
    public static final String EVENT_Certification_Step_1 = "Certification_personal_for_rate";//个人认证
    /**
     * Certification steps run 1 to 5 in the order personal, contact, bank, zmsx, sjyys. This
     * differs from the pageview keys above, where sjyys comes before bankcard.
     */
    public static final String EVENT_Certification_Step_2 = "Certification_contact_for_rate";//联系人设置
    public static final String EVENT_Certification_Step_3 = "Certification_bank_for_rate";//绑定银行卡
    public static final String EVENT_Certification_Step_4 = "Certification_zmsx_for_rate";//芝麻认证
    public static final String EVENT_Certification_Step_5 = "Certification_sjyys_for_rate";//手机运营商
}
