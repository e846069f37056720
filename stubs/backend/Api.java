/*
 * Backend stand-in (not the real server): the answer to each request key the loan app uses, built
 * from the request parameters and the Store. Keys that need a login fail with code -2 when the
 * session is missing or expired.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend.Call;
import backend.Backend.Fail;
import backend.Store.Bill;
import backend.Store.Card;
import backend.Store.Coupon;
import backend.Store.Loan;
import backend.Store.User;

class Api {

    static final String RELEASE = "1.0.0";
    static final String USER_SALT = "YOUR_SIGN_SALT";
    static final String CARD_SALT = "SIGN_SALT_PLACEHOLDER";

    /**
     * Every request key of the app's API groups and ServiceConfig
     */
    static final List<String> KEYS = Arrays.asList("BqsSaveToken", "BrSdk", "CreditUserBaseProfile", "CreditUserDepositOpen",
            "FacePlusIdcard", "SERVICE_URL_COMMUNITY_KEY", "creditAppActiveShow", "creditAppAddAppJurisdiction", "creditAppAppIndex",
            "creditAppDeviceReport", "creditAppMultiIndex", "creditAppRandom", "creditAppUserCreditTop", "creditCardAddBankCard",
            "creditCardBankCardInfo", "creditCardCardList", "creditCardChangeCard", "creditCardChangeCardCheck", "creditCardGetCardInfo",
            "creditCardGetCode", "creditCardGetContacts", "creditCardGetDepositOpenInfo", "creditCardGetPersonAdditionInfo",
            "creditCardGetPersonInfo", "creditCardGetVerificationInfo", "creditCardGetWorkInfo", "creditCardGuide", "creditCardSaveContacts",
            "creditCardSavePersonAdditionInfo", "creditCardSavePersonInfo", "creditCardSaveWorkInfo", "creditCardSaveZmxy",
            "creditCardSetMainCard", "creditCardUnbindCard", "creditCouponDeductible", "creditCreditGetInviteLast", "creditGetUserLoanList",
            "creditHotDot", "creditInfoCaptureAlipayInfoUpload", "creditInfoCaptureInit", "creditInfoCaptureUpload", "creditInfoFeedback",
            "creditInfoSavePersonInfo", "creditInfoUploadContents", "creditInfoUploadContentsPrepared", "creditInfoUploadLocation",
            "creditLoanAchieveLoan", "creditLoanApplyLoan", "creditLoanApplyRepay", "creditLoanConfirmFailedLoan", "creditLoanGetConfirmLoan",
            "creditLoanGetConfirmLoanGai", "creditLoanGetMyOrders", "creditLoanGetPayOrder", "creditLoanGetVipDialog", "creditMyCouponList",
            "creditMyPacket", "creditNoticePopList", "creditNoticeStartPop", "creditPictureGetPicList", "creditPictureUploadImage",
            "creditPictureUploadImg", "creditSendInviteSms", "creditTabBarList", "creditUpdateRedPacket", "creditUserChangePaypassword",
            "creditUserChangePwd", "creditUserGetCodeLogin", "creditUserGetInfo", "creditUserHandPasswordGetUserInfo", "creditUserLogin",
            "creditUserLoginBySms", "creditUserLogout", "creditUserQuickLogin", "creditUserRegGetCode", "creditUserRegister",
            "creditUserResetPassword", "creditUserResetPayPassword", "creditUserResetPwdCode", "creditUserSetPaypassword",
            "creditUserVerifyResetPassword", "creditZmMobileApi", "creditZmMobileResultSave", "credit_protocol_url", "discoverGetInfo",
            "discoverQuotaLog", "noticePopBox", "publicNoticeList", "register_protocol_url", "userInviteRedPackCount", "userInviteRedPackList",
            "userInviteRedPackPopMoney", "userInviteRedPackPopMoneyList", "visit_stat_url");

    /**
     * Pages the config names (name -> title); served under /page/
     */
    static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        String[] pages = {"siteUrl", "官网", "activity_url", "活动中心", "help_url", "帮助中心", "about_url", "关于我们",
                "repayment_detail_help_url", "还款帮助", "register_protocol_url", "注册协议", "credit_protocol_url", "授信数据授权协议",
                "coupon_url", "我的优惠", "invite_url", "邀请好友", "voucher_rules_url", "优惠券使用规则", "safe_protocol_url", "安全保障",
                "jhjj_page_url", "借款超市", "msg_center", "消息中心", "identity", "身份认证", "repay", "还款", "loan", "借款详情",
                "limit", "提额", "zhima", "芝麻信用授权协议", "agreement", "借款协议", "deposit", "存管说明", "quota", "额度说明", "vip", "极速审核"};
        for (int i = 0; i < pages.length; i += 2) PAGES.put(pages[i], pages[i + 1]);
    }

    static Object handle(String key, Call c) {
        Store s = Backend.store;
        User u;
        switch (key) {
            case "config":
                return config(c);
            case "creditAppRandom": {
                String r = Backend.newToken();
                s.randoms.add(r);
                return obj("random", r);
            }
            // ---- account
            case "creditUserRegGetCode": {
                String phone = signedPhone(c, "phone", USER_SALT);
                if (s.users.containsKey(phone)) throw new Fail(1000, "该手机号已注册");
                Backend.sendSms(phone, "register");
                c.message = "验证码已发送";
                return obj();
            }
            case "creditUserRegister": {
                String phone = phone(c, "phone");
                if (s.users.containsKey(phone)) throw new Fail(1000, "该手机号已注册");
                code(c, phone, "register");
                u = s.register(phone, password(c, "password"));
                c.login(u);
                return userItem(c, u);
            }
            case "creditUserLogin": {
                u = registered(c.need("username", "请输入手机号"));
                if (!u.password.equals(c.p("password"))) throw new Fail(1, "登录密码错误");
                c.login(u);
                return userItem(c, u);
            }
            case "creditUserGetCodeLogin": {
                String phone = signedPhone(c, "phone", USER_SALT);
                registered(phone);
                Backend.sendSms(phone, "login");
                c.message = "验证码已发送";
                return obj();
            }
            case "creditUserLoginBySms":
            case "creditUserQuickLogin": {
                u = registered(c.need("username", "请输入手机号"));
                code(c, u.phone, "login");
                c.login(u);
                return userItem(c, u);
            }
            case "creditUserResetPwdCode": {
                String phone = signedPhone(c, "phone", USER_SALT);
                u = registered(phone);
                Backend.sendSms(phone, c.p("type").isEmpty() ? "find_pwd" : c.p("type"));
                c.message = "验证码已发送";
                return obj("real_verify_status", u.verified());
            }
            case "creditUserVerifyResetPassword": {
                u = registered(phone(c, "phone"));
                String expected = s.codes.get(u.phone + "|find_pwd");
                if (expected == null || !expected.equals(c.p("code"))) throw new Fail(1, "验证码错误");
                if (u.verified() && !u.idCard.equalsIgnoreCase(c.p("id_card"))) throw new Fail(1, "身份证号码不正确");
                return obj();
            }
            case "creditUserResetPassword": {
                u = registered(phone(c, "phone"));
                code(c, u.phone, "find_pwd");
                u.password = password(c, "password");
                c.message = "密码已重置";
                return obj();
            }
            case "creditUserLogout":
                c.logout();
                return obj();
            case "creditUserChangePwd":
                u = c.user();
                if (!u.password.equals(c.p("old_pwd"))) throw new Fail(1, "原密码错误");
                u.password = password(c, "new_pwd");
                return obj();
            case "creditUserSetPaypassword":
                u = c.user();
                if (u.tradePassword != null) throw new Fail(1, "交易密码已设置");
                u.tradePassword = tradePassword(c, "password");
                c.message = "交易密码设置成功";
                return obj();
            case "creditUserResetPayPassword":
                u = c.user();
                code(c, u.phone, "find_pay_pwd");
                u.tradePassword = tradePassword(c, "password");
                c.message = "交易密码重置成功";
                return obj();
            case "creditUserChangePaypassword":
                u = c.user();
                if (u.tradePassword == null || !u.tradePassword.equals(c.p("old_pwd"))) throw new Fail(1, "原交易密码错误");
                u.tradePassword = tradePassword(c, "new_pwd");
                return obj();
            case "creditUserGetInfo":
                return obj("item", more(c, c.user()));
            case "creditUserHandPasswordGetUserInfo": {
                u = c.user();
                String md = Store.today().substring(5);
                boolean birthday = u.idCard != null && u.idCard.length() >= 14 && u.idCard.substring(10, 14).equals(md.replace("-", ""));
                return obj("avatar", c.url("/img/avatar.png"), "month", md.substring(0, 2) + "月", "day", md.substring(3),
                        "is_birthday", birthday ? 1 : 0, "msg", birthday ? "生日快乐！" : "欢迎回来");
            }
            case "CreditUserBaseProfile":
                u = c.user();
                return obj("item", obj("username", u.phone, "realname", u.realname, "id_card", u.idCard == null ? null : u.idCard.substring(0, 4) + "**********" + u.idCard.substring(14),
                        "real_verify_status", u.verified() ? 1 : 0));
            // ---- personal data and certification
            case "creditCardSavePersonInfo":
            case "creditInfoSavePersonInfo":
                u = c.user();
                if (!c.p("id_card").isEmpty()) {
                    if (!c.p("id_card").matches("\\d{17}[\\dXx]")) throw new Fail(1, "身份证号码格式不正确");
                    u.realname = c.need("realname", "请输入姓名");
                    u.idCard = c.p("id_card").toUpperCase();
                }
                return saveProfile(u, "person", c);
            case "creditCardGetPersonInfo":
                u = c.user();
                return obj("item", profile(u, "person", "realname", u.realname, "id_card", u.idCard, "real_verify_status", u.verified() ? 1 : 0));
            case "creditCardSaveWorkInfo":
                return saveProfile(c.user(), "work", c);
            case "creditCardGetWorkInfo":
                return obj("item", profile(c.user(), "work"));
            case "creditCardSavePersonAdditionInfo":
                return saveProfile(c.user(), "addition", c);
            case "creditCardGetPersonAdditionInfo":
                return obj("item", profile(c.user(), "addition"));
            case "CreditUserDepositOpen": {
                u = c.user();
                Card card = u.mainCard();
                if (card == null || !card.cardNo.equals(c.p("card_no").replace(" ", ""))) throw new Fail(1, "银行卡信息不一致");
                u.deposit = true;
                c.message = "存管账户开通成功";
                return obj();
            }
            case "creditCardGetContacts": {
                u = c.user();
                JSONArray list = new JSONArray();
                for (String[] r : Store.RELATIONS) list.add(obj("type", r[0], "name", r[1]));
                return obj("item", obj("relation_list", list, "type", u.contactType, "name", u.contactName, "mobile", u.contactMobile));
            }
            case "creditCardSaveContacts": {
                u = c.user();
                String type = c.need("type", "请选择联系人关系");
                boolean known = false;
                for (String[] r : Store.RELATIONS) known |= r[0].equals(type);
                if (!known) throw new Fail(1, "请选择联系人关系");
                String name = c.need("name", "请输入联系人姓名");
                String mobile = phone(c, "mobile");
                if (mobile.equals(u.phone)) throw new Fail(1, "紧急联系人不能是本人");
                u.contactType = type;
                u.contactName = name;
                u.contactMobile = mobile;
                c.message = "保存成功";
                return obj();
            }
            case "creditCardGetVerificationInfo":
                return obj("item", verification(c, c.user()));
            case "creditAppUserCreditTop": {
                u = c.user();
                JSONObject v = verification(c, u);
                v.put("message", u.certified() ? "您的可借额度为" + Store.yuan(u.quota) + "元" : "请先完成基础认证");
                return v;
            }
            case "creditAppActiveShow":
                u = c.user();
                return obj("item", obj("unused_amount", Store.yuan(u.available()), "show", u.available() >= Store.MIN_LOAN ? 1 : 0));
            case "creditCardGetCardInfo": {
                u = c.user();
                JSONArray list = new JSONArray();
                long pageNo = c.num("page", 1);
                for (long step = pageNo * 1000000 - 900000; step <= Math.min(1500000, pageNo * 1000000); step += 100000) {
                    list.add(obj("amount", String.valueOf((u.quota + step) / 100), "lock", u.certified() && step <= 500000 ? "0" : "1"));
                }
                return obj("item", obj("url", c.url("/page/limit?amount="), "amount_list", list));
            }
            case "creditCardSaveZmxy":
                u = c.user();
                if (!u.zhima) {
                    u.zhima = true;
                    u.quota += 50000;
                    u.quotaLog.add(new String[]{Store.today(), "芝麻信用授权", "授权芝麻信用提升额度", "+", Store.yuan(50000)});
                }
                c.message = "授权成功";
                return obj();
            // ---- bank cards
            case "creditCardBankCardInfo": {
                JSONArray list = new JSONArray();
                for (int i = 0; i < Store.BANKS.length; i++) list.add(obj("bank_id", String.valueOf(i + 1), "bank_name", Store.BANKS[i]));
                return obj("item", list);
            }
            case "creditCardGetCode": {
                c.user();
                String phone = signedPhone(c, "phone", CARD_SALT);
                Backend.sendSms(phone, "card");
                c.message = "验证码已发送";
                return obj();
            }
            case "creditCardGetDepositOpenInfo": {
                u = c.user();
                Card card = u.mainCard();
                return obj("have_card", card == null ? 0 : 1, "bank_id", card == null ? 0 : card.bankId, "bank_name", card == null ? null : card.bankName(),
                        "card_no", card == null ? null : card.cardNo, "phone_num", card == null ? u.phone : card.phone, "card_remark", u.phone,
                        "is_deposit_open_account", card != null && !u.deposit ? 1 : 0, "deposit_tips", "资金由银行存管", "about_deposit", c.url("/page/deposit"),
                        "alert", obj("alert_title", "银行卡信息有误", "alert_desc", "请重新绑定本人名下的储蓄卡", "alert_confirm", "重新绑定",
                                "about_title", "存管说明", "about_deposit", c.url("/page/deposit")));
            }
            case "creditCardChangeCardCheck":
                noActiveLoan(c.user(), "您有借款未结清,暂不能换卡");
                return obj();
            case "creditCardAddBankCard":
            case "creditCardChangeCard": {
                u = c.user();
                if (!u.verified()) throw new Fail(1, "请先完成身份认证");
                if (key.equals("creditCardChangeCard")) noActiveLoan(u, "您有借款未结清,暂不能换卡");
                int bankId = c.num("bank_id", 0);
                if (bankId < 1 || bankId > Store.BANKS.length) throw new Fail(1, "请选择银行");
                String cardNo = c.need("card_no", "请输入银行卡号").replace(" ", "");
                if (!cardNo.matches("\\d{12,19}")) throw new Fail(1, "银行卡号格式不正确");
                String phone = phone(c, "phone");
                for (Card k : u.cards) if (k.cardNo.equals(cardNo)) throw new Fail(1, "该银行卡已绑定");
                code(c, phone, "card");
                Card card = new Card();
                card.id = ++s.seq;
                card.bankId = bankId;
                card.cardNo = cardNo;
                card.phone = phone;
                if (key.equals("creditCardChangeCard")) for (Card k : u.cards) k.main = false;
                card.main = u.mainCard() == null;
                u.cards.add(card);
                c.message = "绑卡成功";
                return obj("card_id", card.id);
            }
            case "creditCardCardList": {
                u = c.user();
                JSONArray list = new JSONArray();
                for (Card k : u.cards) {
                    list.add(obj("id", k.id, "bank_id", k.bankId, "bank_name", k.bankName(), "card_no", "**** " + k.cardNo.substring(k.cardNo.length() - 4),
                            "is_main_card", k.main ? 1 : 0, "tag_msg", ""));
                }
                boolean loan = u.activeLoan() != null;
                return obj("card_list", list, "can_set_main_card", loan ? 0 : 1, "is_show_notice", loan ? 1 : 0,
                        "notice_msg", loan ? "借款未结清期间主卡不可变更" : "", "tips", "主卡用于收款和还款");
            }
            case "creditCardUnbindCard": {
                u = c.user();
                Card card = card(u, c.p("card_id"));
                if (card == null) throw new Fail(2000, "解绑失败", "银行卡不存在");
                if (card.main) throw new Fail(2000, "解绑失败", "主卡不能解绑,请先将其他银行卡设为主卡");
                u.cards.remove(card);
                return obj();
            }
            case "creditCardSetMainCard": {
                u = c.user();
                Card card = card(u, c.p("card_id"));
                if (card == null) throw new Fail(1, "银行卡不存在");
                noActiveLoan(u, "当前有进行中的借款，无法变更主卡");
                code(c, u.phone, "card");
                for (Card k : u.cards) k.main = k == card;
                c.message = "主卡设置成功";
                return obj();
            }
            case "creditLoanGetVipDialog": {
                u = c.user();
                int settled = 0;
                for (Loan l : u.loans) if (l.settled()) settled++;
                return obj("status", settled >= 3 ? 1 : 0, "title", settled >= 3 ? "您已按时还款" + settled + "笔，可开通极速审核" : "", "url", c.url("/page/vip"));
            }
            // ---- home, loans, bills
            case "creditAppAppIndex":
            case "creditAppMultiIndex":
                return index(c, c.userOrNull());
            case "creditLoanGetConfirmLoan":
            case "creditLoanGetConfirmLoanGai": {
                u = c.user();
                long money = checkLoan(c, u);
                return obj("item", confirm(c, u, money, c.num("period", 0)));
            }
            case "creditLoanApplyLoan":
                u = c.user();
                return c.p("repay_id").isEmpty() ? apply(c, u) : repay(c, u);
            case "creditLoanGetPayOrder":
                return obj("item", repayments(c, c.user()));
            case "creditLoanApplyRepay": {
                u = c.user();
                Bill b = s.bill(u, c.p("id"));
                if (b == null) throw new Fail(1, "账单不存在");
                return obj("item", obj("order_state", b.paid ? "<font color=\"#52A558\">已还款</font>" : "待还款", "repay_day", b.due,
                        "is_overdue", b.overdueDays() > 0 ? 1 : 0, "debit_money", Store.yuan(b.total()), "repay_period", b.no + "/" + b.loan.period,
                        "interests", Store.yuan(b.interest), "service_fee", Store.yuan(b.service), "principal", Store.yuan(b.principal),
                        "overdue_day", String.valueOf(b.overdueDays()), "late_fee", Store.yuan(b.lateFee()), "true_total_money", Store.yuan(b.total()),
                        "use_type", b.loan.use),
                        "repay_url", b.paid ? "" : c.url("/page/repay?repay_id=" + b.repayId), "detail_url", c.url("/page/loan?order_id=" + b.loan.orderId),
                        "notice", b.paid ? "该期已还清" : "请在" + b.due + "前还款", "status", b.paid ? "2" : "1");
            }
            case "creditGetUserLoanList": {
                u = c.user();
                JSONArray list = new JSONArray();
                Loan l = u.activeLoan();
                if (l != null) for (Bill b : l.bills) {
                    if (!b.paid) list.add(obj("repay_id", b.repayId, "title", "第" + b.no + "期", "money", Store.yuan(b.total()), "coupon_fee", Store.yuan(b.couponFee)));
                }
                return obj("item", list);
            }
            case "creditCouponDeductible": {
                u = c.user();
                Bill b = s.bill(u, c.p("repay_id"));
                Coupon coupon = coupon(u, c.p("coupon_id"));
                if (b == null || b.paid) throw new Fail(1, "账单不存在或已还清");
                if (coupon == null || !"0".equals(coupon.state())) throw new Fail(1, "优惠券不可用");
                if (b.couponFee > 0) throw new Fail(1, "该期已使用优惠券");
                coupon.status = "1";
                coupon.usedAt = Store.today();
                b.couponFee = Math.min(coupon.amount, b.service + b.interest);
                c.message = "已抵扣" + Store.yuan(b.couponFee) + "元";
                return obj("repay_money", Store.yuan(b.total()));
            }
            case "creditLoanGetMyOrders": {
                u = c.user();
                JSONArray list = new JSONArray();
                for (int i = u.loans.size() - 1; i >= 0; i--) {
                    Loan l = u.loans.get(i);
                    list.add(obj("order_id", l.orderId, "title", "借款" + Store.yuan(l.money * 100) + "元", "money", Store.yuan(l.money * 100),
                            "period", l.period, "status", l.settled() ? 2 : 1, "status_zh", l.settled() ? "已结清" : "还款中", "created_at", l.created,
                            "url", c.url("/page/loan?order_id=" + l.orderId)));
                }
                return obj("item", list);
            }
            case "creditLoanAchieveLoan": {
                u = c.user();
                Loan l = loan(u, c.p("order_id"));
                if (l == null) throw new Fail(1, "借款不存在");
                long service = 0;
                for (Bill b : l.bills) service += b.service;
                return obj("money_amount", Store.yuan(l.money * 100), "counter_fee", Store.yuan(service), "loan_term", l.period + "个月",
                        "term_num", l.period + "期", "apply_date", l.created, "detail_url", c.url("/page/loan?order_id=" + l.orderId),
                        "dialog", obj("id", "D" + l.orderId, "img_url", c.url("/img/invite.png"), "close_origin", obj("x", "85", "y", "10"),
                                "active", obj("skip_code", "108", "url", c.url("/page/invite_url"))));
            }
            // ---- invitations, red packets, coupons, notices
            case "creditCreditGetInviteLast":
                return obj("item", invitesLeft(c.user()));
            case "creditSendInviteSms": {
                u = c.user();
                List<String> phones = new ArrayList<>();
                for (String p : c.need("phone", "请选择联系人").split(",")) {
                    if (p.trim().matches("1\\d{10}") && !s.users.containsKey(p.trim())) phones.add(p.trim());
                }
                if (phones.isEmpty()) throw new Fail(1, "所选联系人均已注册");
                if (phones.size() > invitesLeft(u)) throw new Fail(1, "您今天剩余最多邀请不能超过" + invitesLeft(u) + "人");
                u.invitesToday += phones.size();
                for (String p : phones) {
                    s.invitedBy.put(p, u.phone);
                    System.out.println("[backend stand-in] invite SMS to " + p + " from " + u.phone);
                }
                c.message = "已邀请" + phones.size() + "位好友";
                return obj("item", invitesLeft(u));
            }
            case "userInviteRedPackCount":
                u = c.user();
                return obj("invite_url", c.url("/page/invite_url"), "amount_remain", Store.yuan(u.redPackBalance), "amount_history", Store.yuan(u.redPackTotal),
                        "amount_can_pop", Store.yuan(u.redPackBalance), "pop_status", u.redPackBalance > 0 ? 1 : 0,
                        "pop_desc", "红包可提现至主卡，每位好友注册奖励" + Store.yuan(Store.INVITE_REWARD) + "元");
            case "userInviteRedPackPopMoney": {
                u = c.user();
                if (u.redPackBalance <= 0) throw new Fail(-1, "暂无可提现红包，快去邀请好友吧");
                Card card = u.mainCard();
                if (card == null) throw new Fail(1, "请先绑定银行卡");
                String amount = Store.yuan(u.redPackBalance);
                u.withdrawals.add(new String[]{card.bankName(), card.cardNo.substring(card.cardNo.length() - 4), amount, Store.now()});
                u.redPackBalance = 0;
                return obj("message", amount + "元已提现至" + card.bankName() + "(" + card.cardNo.substring(card.cardNo.length() - 4) + ")");
            }
            case "userInviteRedPackList": {
                u = c.user();
                JSONArray list = new JSONArray();
                for (String[] r : page(u.redPacks, c)) list.add(obj("name", r[0], "invite_at", r[1], "amount", r[2], "icon_url", c.url("/img/redpack.png")));
                return obj("list", list);
            }
            case "userInviteRedPackPopMoneyList": {
                u = c.user();
                JSONArray list = new JSONArray();
                for (String[] r : page(u.withdrawals, c)) {
                    list.add(obj("bank_name", r[0], "card_no", r[1], "amount", r[2], "created_at", r[3], "status_name", "提现成功", "icon_url", c.url("/img/bank.png")));
                }
                return obj("list", list);
            }
            case "noticePopBox":
                u = c.userOrNull();
                return obj("item", u != null && u.redPackBalance > 0 ? obj("amount", Store.yuan(u.redPackBalance)) : null);
            case "creditMyCouponList": {
                u = c.user();
                boolean history = c.num("type", 0) == 1;
                JSONArray list = new JSONArray();
                for (Coupon k : u.coupons) {
                    if (history == "0".equals(k.state())) continue;
                    long left = (Store.parse(k.expires).getTime() - Store.parse(Store.today()).getTime()) / 86400000L;
                    list.add(obj("title", k.title, "explain", "借款时抵扣利息及服务费", "time", "有效期至" + k.expires, "status", k.state(),
                            "coupon_status", history || left > 7 ? "0" : "还剩" + left + "天", "loan_amount_new", "满" + Store.yuan(k.minLoan) + "元可用",
                            "amount_v3", String.valueOf(k.amount / 100), "coupon_id", k.id));
                }
                return obj("item", list);
            }
            case "publicNoticeList": {
                JSONArray list = new JSONArray();
                for (String[] n : s.notices) list.add(obj("id", n[0], "position_id", n[1], "title", n[2], "url", c.url("/page/activity_url")));
                return obj("notices", list);
            }
            case "creditNoticeStartPop":
                return obj("img_list", Arrays.asList(obj("img_url", c.url("/img/splash.png"), "action_url", c.url("/page/activity_url"))));
            case "creditNoticePopList": {
                JSONArray list = new JSONArray();
                for (String[] n : s.notices) list.add(obj("img_url", c.url("/img/pop" + n[0] + ".png"), "url", c.url("/page/activity_url")));
                return obj("pop_list", list);
            }
            case "creditTabBarList": {
                String[] tabs = {"借款", "还款", "发现", "我的"};
                JSONArray list = new JSONArray();
                for (int i = 0; i < tabs.length; i++) {
                    String img = c.url("/img/tab" + i);
                    list.add(obj("title", tabs[i], "span_color", "#999999", "sel_span_color", "#1E90FF", "image", img + ".png", "sel_image", img + "_sel.png",
                            "red_image", img + "_red.png", "opt_image", i == 3 ? img + "_opt.png" : null, "url", i == 2 ? c.url("/page/jhjj_page_url") : null));
                }
                return obj("bg_color", "#FFFFFF", "item", list);
            }
            case "creditHotDot": {
                u = c.user();
                long coupon = 0, redPack = u.redPacks.size();
                for (Coupon k : u.coupons) if ("0".equals(k.state())) coupon++;
                return obj("loan", obj("time", String.valueOf(u.loanTime / 1000)), "verification", obj("time", u.certified() ? "0" : String.valueOf(u.regTime / 1000)),
                        "coupon", obj("time", String.valueOf(coupon)), "red_pack", obj("time", String.valueOf(redPack)), "message", obj("time", String.valueOf(s.notices.size())));
            }
            case "creditInfoFeedback": {
                u = c.user();
                Map<String, String> f = new LinkedHashMap<>();
                f.put("content", c.need("content", "请输入反馈内容"));
                f.put("type", c.p("type"));
                f.put("order_id", c.p("order_id"));
                f.put("time", Store.now());
                u.feedback.add(f);
                c.message = "感谢您的反馈";
                return obj("count", u.feedback.size());
            }
            // ---- find tab
            case "discoverGetInfo": {
                u = c.user();
                JSONArray items = new JSONArray();
                String[][] products = {{"信用贷", "1000", "50000"}, {"消费贷", "500", "20000"}, {"装修贷", "10000", "200000"}};
                for (int i = 0; i < products.length; i++) {
                    items.add(obj("name", products[i][0], "logo", c.url("/img/product" + i + ".png"), "loan_min", products[i][1], "loan_max", products[i][2],
                            "apply_desc", (1200 + 300 * i) + "人已申请", "loan_desc", "最快当天放款", "desc", "额度" + products[i][1] + "~" + products[i][2] + "元",
                            "url", c.url("/page/jhjj_page_url?product=" + i), "productType", 1, "pinnedType", 0));
                }
                return obj("header", obj("title", u.certified() ? "您的可借额度(元)" : "完成认证即可获得额度", "verify_status", "0",
                        "active_title", "可借额度", "data", String.valueOf(u.available() / 100), "target_page", u.certified() ? "" : "toVerifyCenter"),
                        "activity", Arrays.asList(obj("logo", c.url("/img/act0.png"), "title", "额度提升", "url", c.url("/page/quota"), "icon", ""),
                                obj("logo", c.url("/img/act1.png"), "title", "借款超市", "url", c.url("/page/jhjj_page_url"), "icon", ""),
                                obj("logo", c.url("/img/act2.png"), "title", "邀请有礼", "url", c.url("/page/invite_url"), "icon", "send_cash")),
                        "list", obj("type", "1", "url", c.url("/page/jhjj_page_url"), "desc", "热门产品", "item", items));
            }
            case "discoverQuotaLog": {
                u = c.user();
                List<String[]> log = new ArrayList<>(u.quotaLog);
                java.util.Collections.reverse(log);
                int pageNo = c.num("page", 1);
                JSONArray list = new JSONArray();
                for (int i = (pageNo - 1) * 10; i < Math.min(log.size(), pageNo * 10); i++) {
                    String[] r = log.get(i);
                    list.add(obj("date", r[0], "title", r[1], "desc", r[2], "symbol", r[3], "amount", r[4]));
                }
                long incre = u.quota - 300000;
                return obj("about_quota", c.url("/page/quota"), "page_count", (log.size() + 9) / 10, "total_quota", u.quota / 100,
                        "total_incre", incre / 100, "temp_quota", 0, "list", list);
            }
            default:
                if (KEYS.contains(key)) {
                    Map<String, String> report = new LinkedHashMap<>(c.p);
                    report.put("key", key);
                    User who = c.userOrNull();
                    report.put("user", who == null ? "" : who.phone);
                    s.reports.add(report);
                    int count = 0;
                    for (Map<String, String> r : s.reports) if (key.equals(r.get("key"))) count++;
                    return obj("count", count);
                }
                throw new Fail(1, "未知的请求: " + key);
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject config(Call c) {
        JSONObject urls = new JSONObject(true);
        for (String k : KEYS) urls.put(k, c.url((PAGES.containsKey(k) ? "/page/" : "/api/") + k));
        JSONObject d = obj("configVersion", "1", "name", "示例借款", "dataUrl", urls, "androidVersion", RELEASE,
                "is_show_ad", 1, "is_show_pop", 1, "is_show_hotdot", 1, "is_mine_hotdot", 0, "br_apicode", "stand-in",
                "refresh_text", Arrays.asList("用信用点亮生活", "借款就上示例借款"),
                "update_msg", obj("new_version", RELEASE, "has_upgrade", newer(RELEASE, c.p("appVersion")) ? 1 : 0, "is_force_upgrade", 0,
                        "ard_url", c.url("/app.apk"), "new_features", "体验优化"));
        for (String page : new String[]{"siteUrl", "activity_url", "help_url", "about_url", "repayment_detail_help_url", "register_protocol_url",
                "credit_protocol_url", "coupon_url", "invite_url", "voucher_rules_url", "safe_protocol_url", "jhjj_page_url", "msg_center"}) {
            d.put(page, c.url("/page/" + page));
        }
        d.put("visit_stat_url", urls.get("visit_stat_url"));
        return d;
    }

    private static boolean newer(String release, String current) {
        String[] a = release.split("\\."), b = current.isEmpty() ? new String[0] : current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0, y = i < b.length && b[i].matches("\\d+") ? Integer.parseInt(b[i]) : 0;
            if (x != y) return x > y;
        }
        return false;
    }

    private static JSONObject userItem(Call c, User u) {
        return obj("item", obj("username", u.phone, "realname", u.realname, "sessionid", c.token,
                "special", u.mainCard() != null && u.contactMobile == null ? 1 : 0, "real_verify_status", u.verified()), "is_show_installment", 1);
    }

    private static User registered(String phone) {
        User u = Backend.store.users.get(phone);
        if (u == null) throw new Fail(1, "该手机号尚未注册");
        return u;
    }

    private static String phone(Call c, String key) {
        String phone = c.need(key, "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Fail(1, "请输入正确的手机号码");
        return phone;
    }

    private static String signedPhone(Call c, String key, String salt) {
        String phone = phone(c, key);
        String random = c.p("random");
        if (!Backend.store.randoms.remove(random)) throw new Fail(1, "请求已失效,请重试");
        if (!md5(phone + random + salt).equals(c.p("sign"))) throw new Fail(1, "签名错误");
        return phone;
    }

    private static void code(Call c, String phone, String purpose) {
        String expected = Backend.store.codes.get(phone + "|" + purpose);
        if (expected == null || !expected.equals(c.p("code"))) throw new Fail(1, "验证码错误");
        Backend.store.codes.remove(phone + "|" + purpose);
    }

    private static String password(Call c, String key) {
        String pwd = c.need(key, "请输入密码");
        if (pwd.length() < 6 || pwd.length() > 16) throw new Fail(1, "密码为6-16位");
        return pwd;
    }

    private static String tradePassword(Call c, String key) {
        String pwd = c.need(key, "请输入交易密码");
        if (!pwd.matches("\\d{6}")) throw new Fail(1, "交易密码为6位数字");
        return pwd;
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void noActiveLoan(User u, String message) {
        if (u.activeLoan() != null) throw new Fail(1, message);
    }

    private static Card card(User u, String id) {
        for (Card k : u.cards) if (String.valueOf(k.id).equals(id)) return k;
        return null;
    }

    private static Coupon coupon(User u, String id) {
        for (Coupon k : u.coupons) if (k.id.equals(id)) return k;
        return null;
    }

    private static Loan loan(User u, String orderId) {
        for (Loan l : u.loans) if (l.orderId.equals(orderId)) return l;
        return null;
    }

    private static int invitesLeft(User u) {
        if (!Store.today().equals(u.inviteDay)) {
            u.inviteDay = Store.today();
            u.invitesToday = 0;
        }
        return Store.INVITES_PER_DAY - u.invitesToday;
    }

    private static <T> List<T> page(List<T> all, Call c) {
        int size = c.num("page_size", 10), pageNo = c.num("page", 1);
        List<T> rev = new ArrayList<>(all);
        java.util.Collections.reverse(rev);
        return rev.subList(Math.min(rev.size(), (pageNo - 1) * size), Math.min(rev.size(), pageNo * size));
    }

    private static JSONObject saveProfile(User u, String group, Call c) {
        Map<String, String> map = u.profile.get(group);
        if (map == null) u.profile.put(group, map = new LinkedHashMap<>());
        map.putAll(c.p);
        map.remove("sessionid");
        c.message = "保存成功";
        return obj();
    }

    private static JSONObject profile(User u, String group, Object... extra) {
        JSONObject o = new JSONObject(true);
        if (u.profile.containsKey(group)) o.putAll(u.profile.get(group));
        o.putAll(obj(extra));
        return o;
    }

    private static JSONObject more(Call c, User u) {
        Card card = u.mainCard();
        Object[][] rows = {{1, 1, "借款记录", u.loans.isEmpty() ? "" : u.loans.size() + "笔", "/page/loan"},
                {2, 1, "完善资料", u.certified() ? "已完善" : "完善资料提额度", "/page/identity"},
                {3, 1, "收款银行卡", card == null ? "未绑定" : card.bankName(), "/page/deposit"},
                {10, 1, "我的额度", Store.yuan(u.quota) + "元", "/page/quota"},
                {5, 2, "我的优惠", "", "/page/coupon_url"},
                {7, 2, "邀请好友", "邀请得红包", "/page/invite_url"},
                {6, 2, "消息中心", "", "/page/msg_center"},
                {4, 3, "帮助中心", "", "/page/help_url"},
                {8, 3, "设置", "", "/page/about_url"}};
        JSONArray items = new JSONArray();
        for (Object[] r : rows) {
            items.add(obj("tag", r[0], "group", r[1], "title", r[2], "subtitle", r[3], "logo", c.url("/img/menu" + r[0] + ".png"), "url", c.url((String) r[4])));
        }
        return obj("avatar", c.url("/img/avatar.png"), "target_guide", u.certified() ? 0 : 1,
                "credit_info", obj("card_unused_amount", (int) (u.available() / 100)), "verify_info", obj("real_verify_status", u.verified() ? 1 : 0), "item_list", items);
    }

    private static JSONObject verification(Call c, User u) {
        JSONArray list = new JSONArray();
        Object[][] rows = {{1, 4, "身份认证", u.verified(), "/page/identity"}, {1, 1, "紧急联系人", u.contactMobile != null, ""},
                {1, 2, "收款银行卡", u.mainCard() != null, ""}, {2, 3, "信用卡", false, ""}, {2, 5, "芝麻信用", u.zhima, "/page/zhima"}};
        for (Object[] r : rows) {
            list.add(obj("type", r[0], "tag", r[1], "title", r[2], "logo", c.url("/img/cert" + r[1] + ".png"), "status", (Boolean) r[3] ? 1 : 0,
                    "url", ((String) r[4]).isEmpty() ? "" : c.url((String) r[4])));
        }
        JSONObject names = obj("2", obj("title", "基础认证<font color=\"#999999\">完成即可借款</font>"), "3", obj("title", "提额认证<font color=\"#999999\">选填</font>"));
        return obj("header", obj("title", "可借额度(元)", "data", Store.yuan(u.available()), "active_title", u.certified() ? "认证已完成" : "完成基础认证即可借款", "status", u.certified() ? 1 : 0),
                "list", list, "footer", obj("title", u.certified() ? "查看借款额度" : "请先完成基础认证", "status", u.certified() ? 2 : 1, "card_type", 1),
                "real_verify_status", u.verified() ? 1 : 0, "showReadContactsTip", u.contactMobile == null, "list_name", names.toJSONString());
    }

    private static JSONObject index(Call c, User u) {
        long available = u == null ? 300000 : u.available();
        JSONArray amounts = new JSONArray();
        for (long a = Store.MIN_LOAN; a <= available; a += Store.MIN_LOAN) amounts.add(String.valueOf(a));
        JSONArray periods = new JSONArray();
        for (int p : Store.PERIODS) periods.add(obj("pk", p, "pv", p + "个月"));
        int button = u == null ? 0 : u.activeLoan() != null || available < Store.MIN_LOAN ? 3 : !u.certified() ? 2 : 1;
        return obj("title", u == null ? "最高可借" + Store.yuan(available) + "元" : "可借额度" + Store.yuan(available) + "元", "amounts", amounts,
                "amounts_min", Store.MIN_LOAN, "amounts_max", available, "unused_amount", (int) (available / 100), "amount_button", button,
                "apr", Store.MONTH_RATE * 12, "period_num", periods,
                "service_fee", obj("interest_rate", Store.MONTH_RATE, "interest_rate_des", "月利率"), "is_contact", u != null && u.contactMobile != null);
    }

    /**
     * Checks a loan request against the user's state; returns the amount in yuan
     */
    private static long checkLoan(Call c, User u) {
        if (u.activeLoan() != null) throw new Fail(1, "您有未还清的借款,请还清后再借");
        if (!u.certified()) throw new Fail(1005, "请先完成基础认证(紧急联系人、收款银行卡)");
        if (!u.zhima) {
            throw new Fail(1006, JSON.toJSONString(obj("protocol_name", "芝麻信用授权协议", "protocol_url", c.url("/page/zhima"))));
        }
        long money;
        try {
            money = Math.round(Double.parseDouble(c.p("money")));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money * 100 < Store.MIN_LOAN || money * 100 > u.available()) throw new Fail(1, "借款金额需在" + Store.yuan(Store.MIN_LOAN) + "至" + Store.yuan(u.available()) + "元之间");
        int period = c.num("period", 0);
        boolean ok = false;
        for (int p : Store.PERIODS) ok |= p == period;
        if (!ok) throw new Fail(1, "请选择借款期限");
        return money;
    }

    private static JSONObject confirm(Call c, User u, long money, int period) {
        long fen = money * 100, service = Math.round(fen * Store.SERVICE_RATE) * period, interest = Math.round(fen * Store.MONTH_RATE) * period;
        Card card = u.mainCard();
        JSONArray coupons = new JSONArray();
        for (Coupon k : u.coupons) {
            if ("0".equals(k.state()) && fen >= k.minLoan) {
                coupons.add(obj("coupon_id", k.id, "title", k.title, "explain", "抵扣首期服务费", "time", "有效期至" + k.expires, "status", "0",
                        "loan_amount_new", "满" + Store.yuan(k.minLoan) + "元可用", "amount_v3", String.valueOf(k.amount / 100)));
            }
        }
        String cardText = card.bankName() + "(" + card.cardNo.substring(card.cardNo.length() - 4) + ")";
        long perPeriod = fen / period + Math.round(fen * Store.MONTH_RATE) + Math.round(fen * Store.SERVICE_RATE);
        return obj("money", Store.yuan(fen), "period", period, "counter_fee", Store.yuan(service), "true_money", Store.yuan(fen), "interest", Store.yuan(interest),
                "serviceMoney", Store.yuan(service), "bank_name", card.bankName(), "card_no", card.cardNo.substring(card.cardNo.length() - 4),
                "card_type", c.num("card_type", 1), "verify_loan_pass", 1, "real_pay_pwd_status", u.tradePassword == null ? 0 : 1,
                "coupon_list", coupons, "coupon_total", String.valueOf(coupons.size()), "tips", "到账金额将打入" + cardText,
                "fees", obj("interest", Store.yuan(interest), "approve_fees", "0.00", "channel_service_fees", "0.00", "management_fees", "0.00",
                        "platform_service_fees", Store.yuan(service), "other_fee", "0.00", "desc", "服务费按月收取"),
                "loan_use", Arrays.asList(obj("name", "日常消费", "value", "1"), obj("name", "教育培训", "value", "2"), obj("name", "装修", "value", "3")),
                "repayment_way", obj("name", "等额本金", "value", "1"), "repayment_way_dialog", "每期归还相同本金及当期利息、服务费",
                "agreement", Arrays.asList(obj("title", "《借款协议》", "url", c.url("/page/agreement")), obj("title", "《授信数据授权协议》", "url", c.url("/page/credit_protocol_url"))),
                "order_params", obj("list1", Arrays.asList(obj("name", "借款金额", "value", Store.yuan(fen) + "元"), obj("name", "借款期限", "value", period + "个月"),
                        obj("name", "服务费", "value", Store.yuan(service) + "元")),
                        "list2", Arrays.asList(obj("name", "利息", "value", Store.yuan(interest) + "元"), obj("name", "每期应还", "value", Store.yuan(perPeriod) + "元")),
                        "list3", Arrays.asList(obj("name", "收款银行卡", "value", cardText))),
                "deposit", obj("bankcard", card.cardNo, "phone_num", card.phone, "protocol_url1", c.url("/page/deposit"),
                        "protocol_url2", c.url("/page/agreement"), "about_deposit", c.url("/page/deposit"), "status", u.deposit ? 1 : 0));
    }

    private static JSONObject apply(Call c, User u) {
        if (!u.deposit) throw new Fail(1, "请先开通存管账户");
        if (u.tradePassword == null) throw new Fail(1, "请先设置交易密码");
        if (!u.tradePassword.equals(c.p("pay_password"))) throw new Fail(3, "交易密码错误");
        long money = checkLoan(c, u);
        Coupon coupon = c.p("coupon_id").isEmpty() ? null : coupon(u, c.p("coupon_id"));
        if (coupon != null && (!"0".equals(coupon.state()) || money * 100 < coupon.minLoan)) throw new Fail(1, "优惠券不可用");
        String use = "日常消费";
        if ("2".equals(c.p("loan_use_value"))) use = "教育培训";
        if ("3".equals(c.p("loan_use_value"))) use = "装修";
        Loan l = Backend.store.lend(u, money, c.num("period", 0), use, coupon);
        c.message = "借款申请成功";
        return obj("order_id", l.orderId);
    }

    private static JSONObject repay(Call c, User u) {
        Bill b = Backend.store.bill(u, c.p("repay_id"));
        if (b == null) throw new Fail(1, "账单不存在");
        if (b.paid) throw new Fail(1, "该期已还清");
        for (Bill prev : b.loan.bills) if (prev.no < b.no && !prev.paid) throw new Fail(1, "请先归还第" + prev.no + "期");
        Card card = u.mainCard();
        String amount = Store.yuan(b.total());
        Backend.store.repay(u, b);
        c.message = "已从" + card.bankName() + "扣款" + amount + "元";
        return obj("repay_id", b.repayId, "amount", amount, "settled", b.loan.settled());
    }

    private static JSONObject repayments(Call c, User u) {
        Loan l = u.activeLoan();
        JSONArray list = new JSONArray();
        JSONObject total = null;
        if (l != null) {
            long due = 0, late = 0;
            for (Bill b : l.bills) {
                if (!b.paid) {
                    due += b.total();
                    late += b.lateFee();
                }
                list.add(obj("repay_id", b.repayId, "status", b.paid ? 2 : 1, "status_zh", b.paid ? "<font color=\"#52A558\">已还款</font>" : "待还款",
                        "pay_state", 0, "is_overdue", b.overdueDays() > 0 ? "1" : "0", "overdue_day", String.valueOf(b.overdueDays()),
                        "late_fee", Store.yuan(b.lateFee()), "plan_repayment_time", b.due, "repay_time", b.due, "current_period", String.valueOf(b.no),
                        "repay_money", Store.yuan(b.total()), "repay_desc", "第" + b.no + "期/共" + l.period + "期", "debt", Store.yuan(b.total()),
                        "principal", Store.yuan(b.principal), "interests", Store.yuan(b.interest), "service_fee", Store.yuan(b.service),
                        "coupon_fee", Store.yuan(b.couponFee), "true_total_money", Store.yuan(b.total())));
            }
            if (l.period > 1) {
                total = obj("order_title", "借款" + Store.yuan(l.money * 100) + "元", "money_amount", Store.yuan(due), "late_money", Store.yuan(late),
                        "total_period", l.period + "期");
            }
        }
        int status = l != null ? 3 : u.loans.isEmpty() ? 0 : 4;
        return obj("banner", obj("status", status, "button", u.certified() ? 1 : 0, "message", "", "can_loan_time", "0", "export_title", "", "export_url", ""),
                "list", list, "total_data", total, "detail_url", l == null ? "" : c.url("/page/loan?order_id=" + l.orderId),
                "repayment_url", l == null ? "" : c.url("/page/repay?repay_id=" + firstUnpaid(l)));
    }

    private static String firstUnpaid(Loan l) {
        for (Bill b : l.bills) if (!b.paid) return b.repayId;
        return "";
    }
}
