/*
 * Performs real requests through HttpApi for tests that need server state: a confirm-loan answer,
 * a loan taken with it, and a certification without credit authorization. Each request gets its
 * own Result, whose await blocks until a callback has arrived and fails the test on an error.
 * route changes one request URL in the loaded config so that later requests for that key reach a
 * different backend path.
 */
package com.galvovo.mcc.lend;

import com.alibaba.fastjson.JSON;
import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.app.ConfigItemBean;
import com.galvovo.mcc.repository.http.param.card.AddBankCardRequestBean;
import com.galvovo.mcc.repository.http.param.card.GetBCardPhoneVerifyRequestBean;
import com.galvovo.mcc.repository.http.param.card.SaveEmergencyContactRequestBean;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanRequestBean;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.utils.ConvertUtil;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;

/**
 * The confirm-loan answer for an amount and period, and a loan taken with it, through HttpApi.
 */
public final class LendTestSupport {

    public static ConfirmLoanBean confirmBean(int money, int period) {
        // card_type 1 is always sent, whatever the amount and period.
        ConfirmLoanRequestBean request = new ConfirmLoanRequestBean();
        request.setMoney(money);
        request.setPeriod(period);
        request.setCard_type(1);
        final Result result = new Result();
        HttpApi.loan().getConfirmLoan(null, request, result);
        // The answer's "item" field is converted to the bean that the confirm screen takes as its
        // extra.
        return ConvertUtil.toObject(JSON.parseObject(result.await()).getString("item"), ConfirmLoanBean.class);
    }

    /**
     * Points a request key of the loaded config at the stand-in's answer to another key, e.g. one
     * whose data has no item, or at a key the stand-in refuses
     */
    public static void route(String key, String toKey) {
        // The saved service_config JSON is parsed again, one URL is replaced and the result is
        // installed as the live config.
        ConfigItemBean config = ConvertUtil.toObject(SharePreferenceUtil.getInstance(MyApplication.app).getData("service_config"), ConfigItemBean.class);
        config.getDataUrl().put(key, Backend.start() + "/api/" + toKey);
        MyApplication.getConfig().setConfig(config);
    }

    public static void borrow(int money, int period, String tradePassword) {
        ConfirmLoanBean bean = confirmBean(money, period);
        bean.setPay_password(tradePassword);
        // Uses the first loan use of the answer; an answer with no uses makes get(0) throw.
        bean.setLoan_use_value(bean.getLoan_use().get(0).getValue());
        Result result = new Result();
        HttpApi.loan().doConfirmLoan(null, bean, result);
        result.await();
    }

    /**
     * Emergency contact and a main bank card with its SMS code, through HttpApi; no credit authorization
     */
    public static void certifyWithoutZhima(String phone) {
        // The contact is saved first, then an SMS code is requested, and the card is added with
        // that code.
        SaveEmergencyContactRequestBean contact = new SaveEmergencyContactRequestBean();
        contact.setType("1");
        contact.setName("联系人");
        contact.setMobile("13900000000");
        Result result = new Result();
        HttpApi.card().saveContacts(null, contact, result);
        result.await();
        GetBCardPhoneVerifyRequestBean verify = new GetBCardPhoneVerifyRequestBean();
        verify.setPhone(phone);
        result = new Result();
        HttpApi.card().getVerifyCode4Card(null, verify, result);
        result.await();
        AddBankCardRequestBean card = new AddBankCardRequestBean();
        card.setBank_id("1");
        card.setCard_no("6222020000000001");
        card.setPhone(phone);
        // Backend.lastSms gives the code sent by the request just above, so this step has to come
        // after it.
        card.setCode(Backend.lastSms(phone));
        result = new Result();
        HttpApi.card().addBankCard(null, card, result);
        result.await();
    }

    /**
     * Collects one request's outcome; one instance is used per request, because a value left from
     * an earlier request would satisfy await at once.
     */
    private static class Result implements HttpResultInterface {
        private String data;
        private HttpError error;

        @Override
        public void onSuccess(String result) {
            data = result;
        }

        @Override
        public void onFailed(HttpError e) {
            error = e;
        }

        String await() {
            // Polls until either callback has set its field.
            UcTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return data != null || error != null;
                }
            });
            // A failed request fails the test with the error's message, so the data is only
            // returned after a success.
            if (error != null) fail(error.getErrMessage());
            return data;
        }
    }
}
