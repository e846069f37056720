/*
 * Wraps the bank card, personal, work, contact and supplementary information endpoints behind a
 * lazily created singleton. Most methods take a single step: look up the URL by service key with
 * getServiceUrl, then pass tag, bean and callback to getHttp() as GET or POST, with the result
 * delivered only to the callback. getVerifyCode4Card is the one chained flow. It first GETs a
 * random value and signs the phone number with it, and only then POSTs the code request, so the
 * caller's callback sees either that second response or a failure from either step.
 */
package com.galvovo.mcc.repository.http.api;

import android.text.TextUtils;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.Security.MD5Util;
import com.galvovo.mcc.repository.http.HttpApiBase;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.card.AddBankCardRequestBean;
import com.galvovo.mcc.repository.http.param.card.GetBCardPhoneVerifyRequestBean;
import com.galvovo.mcc.repository.http.param.card.GetBankListRequestBean;
import com.galvovo.mcc.repository.http.param.card.GetRelationRequestBean;
import com.galvovo.mcc.repository.http.param.card.LimitRequestBean;
import com.galvovo.mcc.repository.http.param.card.SaveEmergencyContactRequestBean;
import com.galvovo.mcc.repository.http.param.info.LendWorkDetailsRequestBean;
import com.galvovo.mcc.repository.http.param.info.LiftQuotaRequestBean;
import com.galvovo.mcc.repository.http.param.user.RondomResponseBean;
import com.galvovo.mcc.ucenter.bank.card.bean.ModifyBankCardBean;
import com.galvovo.utils.ConvertUtil;

/**
 * Describe: 银行卡及个人信息相关接口
 */
public class Card extends HttpApiBase {

    private Card() {
    }

    /**
     * Holder idiom: Card is built on the first call through JVM class initialisation, once,
     * without explicit locking.
     */
    public static Card instance() {
        return Helper.instance;
    }

    private static final class Helper {
        static final Card instance = new Card();
    }


    /**
     * Describe: 获取认证信息
     */
    public void getVerificationInfo(Object requestTag, LiftQuotaRequestBean verBean, HttpResultInterface
            callBack) {
        String url = getServiceUrl("creditCardGetVerificationInfo");
        getHttp().onGetRequest(requestTag, url, verBean, callBack);
    }

    /**
     * Describe: 获取额度列表和状态
     */
    public void getLimitList(Object requestTag, LimitRequestBean limitRequestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardGetCardInfo");
        getHttp().onGetRequest(requestTag, url, limitRequestBean, callBack);
    }

    /**
     * Describe: 获取个人信息
     */
    public void getPersonInfo(Object requestTag, BaseRequestBean base, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardGetPersonInfo");
        getHttp().onGetRequest(requestTag, url, base, callBack);
    }

    /**
     * Describe: 个人信息补全
     */
    public void savePersonDetailInfo(Object requestTag, LendWorkDetailsRequestBean requestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardSavePersonInfo");
        getHttp().onPostRequest(requestTag, url, requestBean, callBack);
    }

    /**
     * Describe: 获取紧急联系人信息
     */
    public void getContacts(Object requestTag, GetRelationRequestBean requestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardGetContacts");
        getHttp().onGetRequest(requestTag, url, requestBean, callBack);
    }

    /**
     * Describe: 保存紧急联系人信息
     */
    public void saveContacts(Object requestTag, SaveEmergencyContactRequestBean saveEmergencyContactRequestBean,
                             HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardSaveContacts");
        getHttp().onPostRequest(requestTag, url, saveEmergencyContactRequestBean, callBack);
    }

    /**
     * Describe: 获取验证码
     */
    public void getVerifyCode4Card(Object requestTag, GetBCardPhoneVerifyRequestBean verifyRequestBean, HttpResultInterface callBack) {
        // 获取随机数
        String rondomUrl = getServiceUrl("creditAppRandom");

        // The first request carries an empty BaseRequestBean and an inner callback; the caller's
        // callBack hears nothing from this random-number request except a forwarded failure.
        getHttp().onGetRequest(requestTag, rondomUrl, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onFailed(HttpError error) {
                // A failure while fetching the random value is passed through unchanged, so the
                // caller cannot tell it apart from a failure of the code request itself.
                callBack.onFailed(error);
            }

            @Override
            public void onSuccess(String msg) {
                // The response text is converted to RondomResponseBean; a null result or an empty
                // random both fall to the -100 error below instead of sending an unsigned request.
                RondomResponseBean responseBean = ConvertUtil.toObject(msg, RondomResponseBean.class);
                if (responseBean != null && !TextUtils.isEmpty(responseBean.getRandom())) {

                    // This mutates the caller's verifyRequestBean, so after a successful random
                    // fetch the same object carries the random and sign fields; reusing it for a
                    // later call overwrites both.
                    verifyRequestBean.setRandom(responseBean.getRandom());
                    // The sign is the MD5 of phone, random and a fixed salt string joined in that
                    // order; for phone 13800000000 and random 5821 the hashed text is
                    // "138000000005821" followed by the salt, and a null phone would contribute
                    // the text "null".
                    verifyRequestBean.setSign(MD5Util.getMD5String(verifyRequestBean
                            .getPhone() + responseBean.getRandom() + "SIGN_SALT_PLACEHOLDER"));

                    // The code request reuses the same requestTag and the caller's own callBack,
                    // so its success or failure goes straight to the caller.
                    String url = getServiceUrl("creditCardGetCode");
                    getHttp().onPostRequest(requestTag, url, verifyRequestBean, callBack);
                } else {
                    // The -100 error, with its message asking the user to retry, is built on the
                    // client and does not come from a server response.
                    callBack.onFailed(new HttpError(-100, "获取验证码失败,请重试"));
                }
            }
        });
    }


    /**
     * Describe: 获取银行卡信息
     */
    public void getBankCardInfo(Object requestTag, GetBankListRequestBean bankListRequestBean, HttpResultInterface callBack) {
        // Despite the get prefix, this method, getWorkInfo and getUserBankCardInfo use POST, while
        // getUserAddBankInfo and getVipDialog use GET; the verb is fixed per endpoint here.
        String url = getServiceUrl("creditCardBankCardInfo");
        getHttp().onPostRequest(requestTag, url, bankListRequestBean, callBack);
    }

    /**
     * Describe: 获取用户添加银行卡信息
     */
    public void getUserAddBankInfo(Object requestTag, BaseRequestBean bankListRequestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardGetDepositOpenInfo");
        getHttp().onGetRequest(requestTag, url, bankListRequestBean, callBack);
    }

    /**
     * Describe: 获取vip弹出信息
     */
    public void getVipDialog(Object requestTag, BaseRequestBean bankListRequestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditLoanGetVipDialog");
        getHttp().onGetRequest(requestTag, url, bankListRequestBean, callBack);
    }

    /**
     * Describe: 添加银行卡
     */
    public void addBankCard(Object requestTag, AddBankCardRequestBean addBankCardRequestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardAddBankCard");
        getHttp().onPostRequest(requestTag, url, addBankCardRequestBean, callBack);
    }

    /**
     * Describe: 换卡检查
     */
    public void changeBankCheck(Object requestTag, BaseRequestBean baseRequestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardChangeCardCheck");
        getHttp().onPostRequest(requestTag, url, baseRequestBean, callBack);
    }

    /**
     * Describe: 换卡
     */
    public void changeBankCard(Object requestTag, AddBankCardRequestBean addBankCardRequestBean, HttpResultInterface
            callBack) {
        // addBankCard and changeBankCard take the same AddBankCardRequestBean type and differ only
        // in service key; changeBankCheck is a separate POST to creditCardChangeCardCheck with a
        // plain BaseRequestBean.
        String url = getServiceUrl("creditCardChangeCard");
        getHttp().onPostRequest(requestTag, url, addBankCardRequestBean, callBack);
    }

    /**
     * Describe: 获取工作信息
     */
    public void getWorkInfo(Object requestTag, BaseRequestBean baseRequestBean, HttpResultInterface
            callBack) {
        String url = getServiceUrl("creditCardGetWorkInfo");
        getHttp().onPostRequest(requestTag, url, baseRequestBean, callBack);
    }

    /**
     * Describe: 保存工作信息
     */
    public void saveWorkInfo(Object requestTag, LendWorkDetailsRequestBean lendWorkDetailsRequestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardSaveWorkInfo");
        getHttp().onPostRequest(requestTag, url, lendWorkDetailsRequestBean, callBack);
    }

    /**
     * Describe: 获取用户绑定的银行卡信息
     */
    public void getUserBankCardInfo(Object requestTag, BaseRequestBean baseRequestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardCardList");
        getHttp().onPostRequest(requestTag, url, baseRequestBean, callBack);
    }


    /**
     * Describe: 解绑银行卡
     */
    public void unBindBankCard(Object requestTag, ModifyBankCardBean modifyBankCardBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardUnbindCard");
        getHttp().onPostRequest(requestTag, url, modifyBankCardBean, callBack);
    }

    /**
     * Describe: 设置主卡,取消主卡
     */
    public void setMainCard(Object requestTag, ModifyBankCardBean baseRequestBean, HttpResultInterface callBack) {
        // Sends a ModifyBankCardBean like unBindBankCard, but to creditCardSetMainCard.
        String url = getServiceUrl("creditCardSetMainCard");
        getHttp().onPostRequest(requestTag, url, baseRequestBean, callBack);
    }


    /**
     * Describe: 新增获取补充信息
     */

    public void getPersonAddtionalInfo(Object requestTag, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardGetPersonAdditionInfo");
        // A fresh BaseRequestBean is built on each call, so callers cannot add fields to this GET.
        getHttp().onGetRequest(requestTag, url, new BaseRequestBean(), callBack);
    }


    /**
     * Describe: 新增保存补充信息
     */
    public void setPersonAddtionalInfo(Object requestTag, BaseRequestBean baseRequestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardSavePersonAdditionInfo");
        getHttp().onPostRequest(requestTag, url, baseRequestBean, callBack);
    }
}
