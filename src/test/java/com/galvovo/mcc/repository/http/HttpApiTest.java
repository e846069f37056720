/*
 * Calls each HttpApi group the way the screens do (user, app, card, loan, find, info, notice and
 * shareReport) and checks the replies that Backend sends. Each test uses its own phone number, so
 * the users it seeds or registers stay apart from those of the other tests. Flows that need an SMS
 * code read it back with Backend.lastSms instead of parsing a reply. Every call is followed by
 * ok() or failed() on its Result, so the steps inside a test run strictly one after another and
 * each one sees the state the previous step left.
 */
package com.galvovo.mcc.repository.http;

import com.alibaba.fastjson.JSONObject;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.find.bean.QuotaRequestBean;
import com.galvovo.mcc.repository.http.HttpTestSupport.Result;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.card.AddBankCardRequestBean;
import com.galvovo.mcc.repository.http.param.card.GetBCardPhoneVerifyRequestBean;
import com.galvovo.mcc.repository.http.param.info.SendInviteSMSRequestBean;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanRequestBean;
import com.galvovo.mcc.repository.http.param.loan.RepayBean;
import com.galvovo.mcc.repository.http.param.loan.RepaymentRequestBean;
import com.galvovo.mcc.repository.http.param.notice.GetCouponRequestBean;
import com.galvovo.mcc.repository.http.param.share_report.ShareReportBean;
import com.galvovo.mcc.repository.http.param.user.LoginRequestBean;
import com.galvovo.mcc.repository.http.param.user.RegisterPhoneRequestBean;
import com.galvovo.mcc.repository.http.param.user.RegisterRequestBean;
import com.galvovo.utils.ConvertUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.galvovo.mcc.repository.http.HttpTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Each API group as the screens call it through HttpApi, answered by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    @Before
    public void setUp() {
        // HttpApi resolves its urls from the loaded config, so every call here depends on this
        // wait having finished.
        HttpTestSupport.loadConfig();
    }

    @Test
    public void user_registersWithTheSmsCodeThenLogsInByPassword() {
        String phone = "13700000001";
        RegisterPhoneRequestBean codeBean = new RegisterPhoneRequestBean();
        codeBean.setPhone(phone);
        Result r = new Result();
        HttpApi.user().getVerifyCode4Register(null, codeBean, r);
        // ok() waits for the send and asserts it did not fail; the reply itself is not needed
        // because the code comes from Backend.
        r.ok();

        RegisterRequestBean reg = new RegisterRequestBean();
        reg.setPhone(phone);
        reg.setPassword("pass123");
        // Read only after the send has completed, so the code sent by the call above has been
        // recorded.
        reg.setCode(Backend.lastSms(phone));
        r = new Result();
        HttpApi.user().register(null, reg, r);
        assertEquals(phone, r.ok().getJSONObject("item").getString("username"));

        LoginRequestBean login = new LoginRequestBean();
        login.setUsername(phone);
        login.setPassword("pass123");
        r = new Result();
        HttpApi.user().login(null, login, r);
        assertTrue(r.ok().getJSONObject("item").getString("sessionid").length() > 0);
    }

    @Test
    public void app_indexButtonFollowsLoginAndCertification() {
        Result r = new Result();
        // The same call is repeated as the state changes: not logged in gives 0, logged in but
        // uncertified gives 2, and certified gives 1. Reordering these steps would change what
        // each assertion sees.
        HttpApi.app().getIndex(null, new BaseRequestBean(), r);
        assertEquals(0, r.ok().getIntValue("amount_button"));

        login("13700000002");
        r = new Result();
        HttpApi.app().getIndex(null, new BaseRequestBean(), r);
        assertEquals(2, r.ok().getIntValue("amount_button"));

        Backend.certify("13700000002");
        r = new Result();
        HttpApi.app().getIndex(null, new BaseRequestBean(), r);
        assertEquals(1, r.ok().getIntValue("amount_button"));
    }

    @Test
    public void card_bindsWithTheSmsCodeAsTheMainCard() {
        String phone = "13700000003";
        login(phone);
        GetBCardPhoneVerifyRequestBean codeBean = new GetBCardPhoneVerifyRequestBean();
        codeBean.setPhone(phone);
        // The same bank id is used for the code and for the card, and id "2" is expected back as
        // 建设银行.
        codeBean.setBank_id("2");
        Result r = new Result();
        HttpApi.card().getVerifyCode4Card(null, codeBean, r);
        r.ok();

        AddBankCardRequestBean add = new AddBankCardRequestBean();
        add.setBank_id("2");
        add.setCard_no("6227000012345678");
        add.setPhone(phone);
        add.setCode(Backend.lastSms(phone));
        r = new Result();
        HttpApi.card().addBankCard(null, add, r);
        r.ok();

        r = new Result();
        HttpApi.card().getUserBankCardInfo(null, new BaseRequestBean(), r);
        JSONObject card = r.ok().getJSONArray("card_list").getJSONObject(0);
        assertEquals("建设银行", card.getString("bank_name"));
        // The only card this user has bound is reported as the main card.
        assertEquals(1, card.getIntValue("is_main_card"));
    }

    @Test
    public void loan_appliesWithTheTradePasswordAndCreatesTheBills() {
        String phone = "13700000004";
        login(phone);
        Backend.certify(phone);
        ConfirmLoanRequestBean ask = new ConfirmLoanRequestBean();
        ask.setMoney(1000);
        ask.setPeriod(3);
        ask.setCard_type(1);
        Result r = new Result();
        HttpApi.loan().getConfirmLoan(null, ask, r);
        // The quote's item is a JSON string turned into ConfirmLoanBean, which is then sent back
        // as the doConfirmLoan request once the pay password is added. Status 1 reflects the trade
        // password that login seeded.
        ConfirmLoanBean bean = ConvertUtil.toObject(r.ok().getString("item"), ConfirmLoanBean.class);
        assertEquals(1, bean.getReal_pay_pwd_status());

        // Matches the trade password "123456" that HttpTestSupport.login seeds, so the
        // confirmation is accepted.
        bean.setPay_password("123456");
        r = new Result();
        HttpApi.loan().doConfirmLoan(null, bean, r);
        String orderId = r.ok().getString("order_id");

        r = new Result();
        HttpApi.loan().getMyLoanList(null, new RepaymentRequestBean(), r);
        JSONObject item = r.ok().getJSONObject("item");
        // Period 3 yields three bills, and each repay_id is the order id with the bill number
        // appended; for example, order "A" has "A-1" as its first bill.
        assertEquals(3, item.getJSONArray("list").size());
        assertEquals(orderId + "-1", item.getJSONArray("list").getJSONObject(0).getString("repay_id"));

        // a repayment goes to the repay key, which looks for the bill it names (none here), not to
        // the loan application
        r = new Result();
        HttpApi.loan().doRepay(null, new RepayBean(), r);
        assertEquals("账单不存在", r.failed().getErrMessage());
    }

    @Test
    public void find_quotaLogStartsWithTheInitialQuota() {
        login("13700000005");
        QuotaRequestBean bean = new QuotaRequestBean();
        bean.setPage("1");
        Result r = new Result();
        HttpApi.find().getDiscoverQuota(null, bean, r);
        JSONObject data = r.ok();
        // A new user starts with a quota of 3000, and the first log entry is titled 初始额度.
        assertEquals(3000, data.getIntValue("total_quota"));
        assertEquals("初始额度", data.getJSONArray("list").getJSONObject(0).getString("title"));
    }

    @Test
    public void info_invitesCountAgainstTheDailyLimit() {
        login("13700000006");
        Result r = new Result();
        HttpApi.info().getInviteLast(null, new BaseRequestBean(), r);
        // The starting count is read rather than fixed, so the test holds whatever the daily limit
        // is.
        int left = r.ok().getIntValue("item");

        SendInviteSMSRequestBean bean = new SendInviteSMSRequestBean();
        // Two numbers, each followed by a comma; the trailing comma adds no third invite, as the
        // drop by exactly two shows.
        bean.setPhone("13711110001,13711110002,");
        r = new Result();
        HttpApi.info().sendInviteSms(null, bean, r);
        r.ok();

        r = new Result();
        HttpApi.info().getInviteLast(null, new BaseRequestBean(), r);
        assertEquals(left - 2, r.ok().getIntValue("item"));
    }

    @Test
    public void notice_newUserHasACoupon() {
        login("13700000007");
        GetCouponRequestBean coupons = new GetCouponRequestBean();
        coupons.setType(0);
        Result r = new Result();
        HttpApi.notice().getMyPacketSlow(null, coupons, r);
        // Type 0 is expected to list the new-user coupon 新人专享券 first.
        assertEquals("新人专享券", r.ok().getJSONArray("item").getJSONObject(0).getString("title"));
    }

    @Test
    public void shareReport_eachReportIsCounted() {
        ShareReportBean bean = new ShareReportBean();
        bean.setAction("share");
        Result r = new Result();
        // Runs without logging in. Only the difference between the two counts is asserted, so
        // reports made earlier in the process do not matter.
        HttpApi.shareReport().updateShareReport(MyApplication.app, null, bean, r);
        int first = r.ok().getIntValue("count");
        r = new Result();
        HttpApi.shareReport().updateShareReport(MyApplication.app, null, bean, r);
        assertEquals(first + 1, r.ok().getIntValue("count"));
    }
}
