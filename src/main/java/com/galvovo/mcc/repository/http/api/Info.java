/*
 * Sends supplementary-information requests: small-loan amount check, invite data and SMS, personal
 * info, feedback, uploaded contents and location, credit top data and the credit card guide. Every
 * method finds its URL by service key through getServiceUrl and passes tag, bean and callback to
 * getHttp(). All are POST except getInviteLast, which is GET. The nested Helper creates the
 * singleton lazily on the first instance() call.
 */
package com.galvovo.mcc.repository.http.api;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.mcc.repository.http.HttpApiBase;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.info.FeedBackBean;
import com.galvovo.mcc.repository.http.param.info.GetCardListRequestBean;
import com.galvovo.mcc.repository.http.param.info.LendWorkDetailsRequestBean;
import com.galvovo.mcc.repository.http.param.info.LiftQuotaRequestBean;
import com.galvovo.mcc.repository.http.param.info.SendInviteSMSRequestBean;
import com.galvovo.mcc.repository.http.param.info.UpdateInfoRequestBean;
import com.galvovo.mcc.repository.http.param.info.UploadLocationRequestBean;

/**
 * Describe: 补充信息
 */
public class Info extends HttpApiBase {

    private Info() {
    }

    public static Info instance() {
        return Helper.instance;
    }
    private static final class Helper {
        static final Info instance = new Info();
    }

    /**
     * Describe: 判断小额借款金额
     */
    public void getAppActiveShowTop(Object requestTag, LiftQuotaRequestBean baseBean, HttpResultInterface callBack) {
        // Sends a LiftQuotaRequestBean, the same bean type that Card.getVerificationInfo takes.
        String url = getServiceUrl("creditAppActiveShow");
        getHttp().onPostRequest(requestTag, url, baseBean, callBack);
    }

    /**
     * Describe: 邀请好友首页数据
     */
    public void getInviteLast(Object requestTag, BaseRequestBean request, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCreditGetInviteLast");
        getHttp().onGetRequest(requestTag, url, request, callBack);
    }

    /**
     * Posts the caller's SendInviteSMSRequestBean to creditSendInviteSms as given.
     */
    public void sendInviteSms(Object requestTag, SendInviteSMSRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditSendInviteSms");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 保存个人基本信息
     */
    public void savePersonBaseInfo(Object requestTag, LendWorkDetailsRequestBean lendPersonBaseDetailsRequestBean,
                                   HttpResultInterface callBack) {
        // Takes the same LendWorkDetailsRequestBean type as Card.savePersonDetailInfo, but posts
        // to a different key: creditInfoSavePersonInfo instead of creditCardSavePersonInfo.
        String url = getServiceUrl("creditInfoSavePersonInfo");
        getHttp().onPostRequest(requestTag, url, lendPersonBaseDetailsRequestBean, callBack);
    }

    /**
     * 发送反馈
     *
     * @param requestTag            标签
     * @param bean                  具体的实体
     * @param callBack              回调
     */
    public void sendFeedback(Object requestTag, FeedBackBean bean,
                                   HttpResultInterface callBack) {
        String url = getServiceUrl("creditInfoFeedback");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Posts whatever UpdateInfoRequestBean the caller filled; this method adds nothing to it.
     */
    public void uploadContents(Object requestTag, UpdateInfoRequestBean requestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditInfoUploadContents");
        getHttp().onPostRequest(requestTag, url, requestBean, callBack);
    }

    public void uploadLocation(Object requestTag, UploadLocationRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditInfoUploadLocation");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Both getUserCreditTop overloads post to the same creditAppUserCreditTop key; the compiler
     * picks one from the bean's declared type, LiftQuotaRequestBean here or GetCardListRequestBean
     * below.
     */
    public void getUserCreditTop(Object requestTag, LiftQuotaRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditAppUserCreditTop");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 获取银行卡列表，带按钮状态
     */
    public void getUserCreditTop(Object requestTag, GetCardListRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditAppUserCreditTop");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 获取信用卡引导信息
     */
    public void getCreditCardGuideInfo(Object requestTag, HttpResultInterface callBack) {
        String url = getServiceUrl("creditCardGuide");
        // Builds a fresh empty BaseRequestBean on each call; callers pass only a tag and a
        // callback.
        getHttp().onPostRequest(requestTag, url, new BaseRequestBean(), callBack);
    }
}
