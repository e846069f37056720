/*
 * Carries the data shown and sent when a loan is confirmed: amounts and fees, period, receiving
 * bank card, coupons, agreement links, loan-use and repayment choices, payment-password flags and
 * input, deposit details and a credit-expired dialog. Nested types hang off fields: Fees and
 * ConfirmLoanArray group fee lines, LoanUse and RepaymentWay hold name/value options, Protocol
 * entries list agreements. Every method only gets or sets one field, so any rule between values
 * lives in callers. With no serialVersionUID declared, Java derives one from the class shape, so
 * changing members breaks loading older serialized copies.
 */
package com.galvovo.mcc.repository.http.param.loan;

import com.galvovo.mcc.repository.http.entity.notice.CashVoucherBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * description ：借款描述
 */
public class ConfirmLoanBean extends BaseRequestBean implements Serializable {
    //额度
    private String money;
    //手续费
    private String counter_fee;
    //还款期数,
    private int period;
    //实际到账金额
    private String true_money;
    //到账银行
    private String bank_name;
    //银行卡尾号
    private String card_no;
    private String tips;
    //協議 url
    private String protocol_url;
    //协议描述
    private String protocol_msg;
    //优惠券总数
    private String coupon_total;
    //借款是否显示优惠券价格描述
    private String coupon_tips;
    //优惠券列表
    private List<CashVoucherBean> coupon_list;
    //卡类型
    private int card_type;
    //是否输入支付密码
    private int verify_loan_pass;
    //是否设置支付密码
    private int real_pay_pwd_status;

    /**
     * Outer-level interest string, separate from Fees.interest; setting one does not update the
     * other.
     */
    private String interest;

    /**
     * The only camelCase field in this class; the other fields use snake_case names, so any
     * mapping by field name must match this spelling.
     */
    private String serviceMoney;

    private String extra_tips;
    /**
     * Null until setFees is called; the nested Fees object holds the itemised charges as strings.
     */
    private Fees fees;
    //款项用途
    private List<LoanUse> loan_use;
    //还款方式
    private RepaymentWay repayment_way;
    //还款方式 描述
    private String repayment_way_dialog;
    //贷款服务协议列表
    private ArrayList<Protocol> agreement;
    //支付密码
    private String pay_password;
    //优惠券ID
    private String coupon_id;
    //是否隐藏签约费用
    private int hide_counter_fee;
    //服务费项数组
    private ConfirmLoanArray order_params;
    //贷款用途默认值
    private String loan_use_value;
    //还款方式默认值
    private String repayment_way_value;
    //储蓄金服务协议
    private Deposit deposit;
    //信用过期弹窗
    private DialogCreditExpired dialog_credit_expired;

    /**
     * Plain text separate from the RepaymentWay object; changing repayment_way does not update it.
     */
    public String getRepayment_way_dialog() {
        return repayment_way_dialog;
    }

    public void setRepayment_way_dialog(String repayment_way_dialog) {
        this.repayment_way_dialog = repayment_way_dialog;
    }

    /**
     * Returns the stored list itself, so callers that add or remove entries change this bean's
     * agreements.
     */
    public ArrayList<Protocol> getAgreement() {
        return agreement;
    }

    /**
     * Takes an ArrayList rather than a List, so callers holding another List type must copy it
     * into an ArrayList first.
     */
    public void setAgreement(ArrayList<Protocol> agreement) {
        this.agreement = agreement;
    }

    /**
     * A single RepaymentWay, unlike loan_use which is a list; null until set.
     */
    public RepaymentWay getRepayment_way() {
        return repayment_way;
    }

    public void setRepayment_way(RepaymentWay repayment_way) {
        this.repayment_way = repayment_way;
    }

    /**
     * Nothing here checks that this default matches the value of any entry in loan_use.
     */
    public String getLoan_use_value() {
        return loan_use_value;
    }

    public void setLoan_use_value(String loan_use_value) {
        this.loan_use_value = loan_use_value;
    }

    /**
     * Likewise unchecked against the value held in repayment_way.
     */
    public String getRepayment_way_value() {
        return repayment_way_value;
    }

    public void setRepayment_way_value(String repayment_way_value) {
        this.repayment_way_value = repayment_way_value;
    }

    /**
     * Returns the stored list itself; null until set, and empty if an empty list was passed.
     */
    public List<LoanUse> getLoan_use() {
        return loan_use;
    }

    public void setLoan_use(List<LoanUse> loan_use) {
        this.loan_use = loan_use;
    }

    /**
     * Null until set; its three lists are separate and may each be null.
     */
    public ConfirmLoanArray getOrder_params() {
        return order_params;
    }

    public void setOrder_params(ConfirmLoanArray order_params) {
        this.order_params = order_params;
    }

    /**
     * Primitive int, so an unset flag reads as 0; the same holds for period, card_type,
     * verify_loan_pass and real_pay_pwd_status.
     */
    public int getHide_counter_fee() {
        return hide_counter_fee;
    }

    public void setHide_counter_fee(int hide_counter_fee) {
        this.hide_counter_fee = hide_counter_fee;
    }

    /**
     * Independent of coupon_list; nothing here checks that the id appears among the listed
     * coupons.
     */
    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getPay_password() {
        return pay_password;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }

    /**
     * The amount strings money, counter_fee and true_money are stored independently; no code here
     * derives true_money from the other two, so keeping them consistent is up to whoever sets
     * them.
     */
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCounter_fee() {
        return counter_fee;
    }

    public void setCounter_fee(String counter_fee) {
        this.counter_fee = counter_fee;
    }

    public String getTrue_money() {
        return true_money;
    }

    public void setTrue_money(String true_money) {
        this.true_money = true_money;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getCoupon_tips() {
        return coupon_tips;
    }

    public void setCoupon_tips(String coupon_tips) {
        this.coupon_tips = coupon_tips;
    }

    /**
     * Int flag stored as set; this class attaches no meaning to particular values and does not
     * compare it with real_pay_pwd_status.
     */
    public int getVerify_loan_pass() {
        return verify_loan_pass;
    }

    public void setVerify_loan_pass(int verify_loan_pass) {
        this.verify_loan_pass = verify_loan_pass;
    }

    public int getReal_pay_pwd_status() {
        return real_pay_pwd_status;
    }

    public void setReal_pay_pwd_status(int real_pay_pwd_status) {
        this.real_pay_pwd_status = real_pay_pwd_status;
    }

    /**
     * Single protocol link kept alongside the agreement list; this class does not keep the two in
     * step.
     */
    public String getProtocol_url() {
        return protocol_url;
    }

    public void setProtocol_url(String protocol_url) {
        this.protocol_url = protocol_url;
    }

    public String getProtocol_msg() {
        return protocol_msg;
    }

    public void setProtocol_msg(String protocol_msg) {
        this.protocol_msg = protocol_msg;
    }

    public String getCoupon_total() {
        return coupon_total;
    }

    public void setCoupon_total(String coupon_total) {
        this.coupon_total = coupon_total;
    }

    /**
     * Returns the stored list reference; coupon_total is a separate string and is not recomputed
     * from this list's size.
     */
    public List<CashVoucherBean> getCoupon_list() {
        return coupon_list;
    }

    public void setCoupon_list(List<CashVoucherBean> coupon_list) {
        this.coupon_list = coupon_list;
    }

    /**
     * Int code kept as set; no mapping to bank_name or card_no happens here.
     */
    public int getCard_type() {
        return card_type;
    }

    public void setCard_type(int card_type) {
        this.card_type = card_type;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getExtra_tips() {
        return extra_tips;
    }

    public void setExtra_tips(String extra_tips) {
        this.extra_tips = extra_tips;
    }

    public Fees getFees() {
        return fees;
    }

    public void setFees(Fees fees) {
        this.fees = fees;
    }

    /**
     * Null until set, so callers must check before reading deposit details.
     */
    public Deposit getDeposit() {
        return deposit;
    }

    public void setDeposit(Deposit deposit) {
        this.deposit = deposit;
    }

    /**
     * Null when no credit-expired dialog was set.
     */
    public DialogCreditExpired getDialog_credit_expired() {
        return dialog_credit_expired;
    }

    public void setDialog_credit_expired(DialogCreditExpired dialog_credit_expired) {
        this.dialog_credit_expired = dialog_credit_expired;
    }





    /**
     * 协议
     */
    public static class Protocol implements Serializable{
        /**
         * Each Protocol pairs a title with a url; both are null until set.
         */
        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 贷款用途
     */
    public static class LoanUse implements Serializable{
        /**
         * Each option pairs a name with a value string, both null until set. The outer
         * loan_use_value is a separate string, not a reference to one of these.
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * 还款方式
     */
    public static class RepaymentWay implements Serializable{
        /**
         * Same name/value shape as LoanUse but a separate type, so the two cannot be swapped in
         * the outer bean's fields.
         */
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }


    /**
     * 优惠券
     */
    public static class CouponListBean  implements Serializable{
        /**
         * The outer bean's coupon_id is a separate string and is not tied to any entry of this
         * type.
         */
        private String coupon_id;
        /**
         * Kept as a double while every other amount in this file is a string.
         */
        private double amount;
        //使用状态
        private String status;
        private String use_name;
        //字体颜色 ，标签的文字颜色
        private String color;
        //背景颜色上 代金券背景颜色
        private String color_shang;
        private String coupon_type_name;
        private String use_case;
        private String coupon_name;
        private String loan_amount;
        private String day;
        private String title;
        private String loan_term;
        private String time;
        private String days_remain;
        //是否有小数点
        private int amount_is_float;

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUse_name() {
            return use_name;
        }

        public void setUse_name(String use_name) {
            this.use_name = use_name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getColor_shang() {
            return color_shang;
        }

        public void setColor_shang(String color_shang) {
            this.color_shang = color_shang;
        }

        public String getUse_case() {
            return use_case;
        }

        public void setUse_case(String use_case) {
            this.use_case = use_case;
        }

        public String getCoupon_name() {
            return coupon_name;
        }

        public void setCoupon_name(String coupon_name) {
            this.coupon_name = coupon_name;
        }

        /**
         * Returns the double as stored; amount_is_float is a separate int and is not derived from
         * it.
         */
        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        /**
         * Overload for whole numbers; Java picks it for int arguments and widens the int to double
         * on assignment, e.g. 12 becomes 12.0.
         */
        public void setAmount(int amount) {
            this.amount = amount;
        }



        public String getLoan_amount() {
            return loan_amount;
        }

        public void setLoan_amount(String loan_amount) {
            this.loan_amount = loan_amount;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * A string, so no range or unit check applies to the term here.
         */
        public String getLoan_term() {
            return loan_term;
        }

        public void setLoan_term(String loan_term) {
            this.loan_term = loan_term;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getAmount_is_float() {
            return amount_is_float;
        }

        public void setAmount_is_float(int amount_is_float) {
            this.amount_is_float = amount_is_float;
        }

        public String getDays_remain() {
            return days_remain;
        }

        public void setDays_remain(String days_remain) {
            this.days_remain = days_remain;
        }

        public String getCoupon_type_name() {
            return coupon_type_name;
        }

        public void setCoupon_type_name(String coupon_type_name) {
            this.coupon_type_name = coupon_type_name;
        }
    }
    /**
     * 款项服务
     */
    public static class ConfirmLoanItem implements Serializable{
        /**
         * Package-private fields, so code in this package can read and write name and value
         * directly as well as through the accessors.
         */
        String name;
        String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    /**
     * 服务费项
     */
    public static class ConfirmLoanArray implements Serializable{
        /**
         * The three lists are independent; each is null until set, and nothing here limits their
         * sizes or merges them.
         */
        List<ConfirmLoanItem> list1;
        List<ConfirmLoanItem> list2;
        List<ConfirmLoanItem> list3;


        /**
         * Returns the stored list reference, so edits by callers change this object.
         */
        public List<ConfirmLoanItem> getList1() {
            return list1;
        }

        public void setList1(List<ConfirmLoanItem> list1) {
            this.list1 = list1;
        }

        public List<ConfirmLoanItem> getList2() {
            return list2;
        }

        public void setList2(List<ConfirmLoanItem> list2) {
            this.list2 = list2;
        }

        public List<ConfirmLoanItem> getList3() {
            return list3;
        }

        public void setList3(List<ConfirmLoanItem> list3) {
            this.list3 = list3;
        }
    }

    /**服务费项
     *
     */
    public static class Fees implements Serializable{
        /**
         * Like every Fees field, package-private and a string; this class computes no total across
         * these items.
         */
        String interest; // 利息费用
        String approve_fees; //审批费
        String channel_service_fees; //渠道服务费
        String management_fees; //账户管理费
        String platform_service_fees; //平台服务费
        String other_fee; //其它费用
        String desc;

        public String getOther_fee() {
            return other_fee;
        }

        public void setOther_fee(String other_fee) {
            this.other_fee = other_fee;
        }


        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getApprove_fees() {
            return approve_fees;
        }

        public void setApprove_fees(String approve_fees) {
            this.approve_fees = approve_fees;
        }

        public String getChannel_service_fees() {
            return channel_service_fees;
        }

        public void setChannel_service_fees(String channel_service_fees) {
            this.channel_service_fees = channel_service_fees;
        }

        public String getManagement_fees() {
            return management_fees;
        }

        public void setManagement_fees(String management_fees) {
            this.management_fees = management_fees;
        }

        public String getPlatform_service_fees() {
            return platform_service_fees;
        }

        public void setPlatform_service_fees(String platform_service_fees) {
            this.platform_service_fees = platform_service_fees;
        }

        /**
         * Free text stored next to the fee items; it is not built from them.
         */
        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }

    /**储蓄金服务协议
     *
     */
    public static class Deposit implements Serializable{
        String bankcard; // 银行卡号
        String phone_num; //手机号码
        String protocol_url1; //服务协议1地址
        String protocol_url2; //服务协议2地址
        String about_deposit;
        /**
         * Primitive int, so a Deposit built without a status reports 0.
         */
        int status;

        public String getAbout_deposit() {
            return about_deposit;
        }

        public void setAbout_deposit(String about_deposit) {
            this.about_deposit = about_deposit;
        }

        public String getBankcard() {
            return bankcard;
        }

        public void setBankcard(String bankcard) {
            this.bankcard = bankcard;
        }

        public String getPhone_num() {
            return phone_num;
        }

        public void setPhone_num(String phone_num) {
            this.phone_num = phone_num;
        }

        /**
         * The two protocol URLs are separate fields; either may be null while the other is set.
         */
        public String getProtocol_url1() {
            return protocol_url1;
        }

        public void setProtocol_url1(String protocol_url1) {
            this.protocol_url1 = protocol_url1;
        }

        public String getProtocol_url2() {
            return protocol_url2;
        }

        public void setProtocol_url2(String protocol_url2) {
            this.protocol_url2 = protocol_url2;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
    /**
     * A non-static inner class: creating one needs a ConfirmLoanBean instance, e.g. bean.new
     * DialogCreditExpired(), and Java serialization of it also writes that enclosing bean, which
     * is Serializable here.
     */
    public class DialogCreditExpired implements Serializable {

        private String code; //弹窗code
        private String message; //弹窗内容
        private String title; //弹出标题

        /**
         * Returns the code string as set; no lookup or mapping of codes happens here.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
