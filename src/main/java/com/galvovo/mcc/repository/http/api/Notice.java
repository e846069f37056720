/*
 * Exposes the notice, popup, red-packet and coupon requests through one shared instance. Each
 * method looks up its URL by a fixed configuration key and hands the caller's tag, request bean
 * and callback unchanged to the shared BaseHttp. Results arrive only through the callback, since
 * every method returns void. All requests are GETs except opening a red packet, which is sent as a
 * POST.
 */
package com.galvovo.mcc.repository.http.api;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.mcc.repository.http.HttpApiBase;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.notice.GetCouponRequestBean;
import com.galvovo.mcc.repository.http.param.notice.GetRedPackListRequestBean;

/**
 * Describe: 公告、弹窗、红包与优惠券
 */
public class Notice extends HttpApiBase {

    private Notice() {
    }

    public static Notice instance() {
        return Helper.instance;
    }

    private static final class Helper {
        static final Notice instance = new Notice();
    }

    /**
     * Describe: 开屏广告
     */
    public void getStartPop(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        // getServiceUrl reads MyApplication.getConfig() on every call, so a replaced configuration
        // takes effect on the next request.
        String url = getServiceUrl("creditNoticeStartPop");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 首页活动弹窗列表
     */
    public void getPopboxList(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditNoticePopList");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 主界面弹窗（红包）
     */
    public void getPopBox(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("noticePopBox");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 邀请红包列表
     */
    public void getRedPackCountList(Object requestTag, GetRedPackListRequestBean bean, HttpResultInterface callBack) {
        // Uses the list-specific request bean. getRedPackCountMoneyList uses the same type, with a
        // different key.
        String url = getServiceUrl("userInviteRedPackList");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 邀请数量与红包金额
     */
    public void getRedPackCount(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("userInviteRedPackCount");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 拆红包
     */
    public void getRedPackPopMoney(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        // The only POST in this class. It passes the same four arguments through onPostRequest
        // instead of onGetRequest.
        String url = getServiceUrl("userInviteRedPackPopMoney");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 提现记录
     */
    public void getRedPackCountMoneyList(Object requestTag, GetRedPackListRequestBean bean, HttpResultInterface callBack) {
        // Shares GetRedPackListRequestBean with the invite list but resolves the
        // userInviteRedPackPopMoneyList key.
        String url = getServiceUrl("userInviteRedPackPopMoneyList");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 优惠券列表
     */
    public void getMyPacketSlow(Object requestTag, GetCouponRequestBean bean, HttpResultInterface callBack) {
        // Resolves creditMyCouponList and takes its own GetCouponRequestBean type rather than the
        // base bean.
        String url = getServiceUrl("creditMyCouponList");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }
}
