/*
 * Issues the loan-center requests: repayment and loan lists, bills, repayment, loan application
 * and its confirmation page, coupons, and failed-opening confirmation. It also covers transaction
 * records, loan success info, deposit opening and permission reporting. Each method takes one
 * step, a key lookup through getServiceUrl and then a call on getHttp(), all POST except
 * getMyLoanList's GET, with results handed to the callback. The nested Helper class creates the
 * single instance lazily.
 */
package com.galvovo.mcc.repository.http.api;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.mcc.certification_center.bean.NotificationReportBean;
import com.galvovo.mcc.repository.http.HttpApiBase;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.loan.BillsRequestBean;
import com.galvovo.mcc.repository.http.param.loan.ConfirmFailed;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanRequestBean;
import com.galvovo.mcc.repository.http.param.loan.OpenDepositBean;
import com.galvovo.mcc.repository.http.param.loan.RepayBean;
import com.galvovo.mcc.repository.http.param.loan.RepaymentRequestBean;
import com.galvovo.mcc.repository.http.param.loan.SelectorRepayRequestBean;
import com.galvovo.mcc.repository.http.param.loan.TransactionRequestBean;
import com.galvovo.mcc.repository.http.param.loan.UseVoucherRequestBean;

/**
 * Describe: 贷款中心
 */
public class Loan extends HttpApiBase {

    private Loan() {

    }

    public static Loan instance() {
        // Returns the holder's instance; the JVM runs Helper's initialiser once, on this first
        // call.
        return Helper.instance;
    }

    private static final class Helper {
        static final Loan instance = new Loan();
    }

    /**
     * Describe: 根据还款用户获取列表
     */
    public void getRepaymentList4UserLoan(Object requestTag, SelectorRepayRequestBean useBean,
                                          HttpResultInterface callBack) {
        // Sends the caller's SelectorRepayRequestBean to creditGetUserLoanList.
        String url = getServiceUrl("creditGetUserLoanList");
        getHttp().onPostRequest(requestTag, url, useBean, callBack);
    }

    /**
     * Describe: 获取借款列表
     */
    public void getMyLoanList(Object requestTag, RepaymentRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditLoanGetPayOrder");
        getHttp().onGetRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 获取我的账单的信息
     */
    public void getMyBills(Object requestTag, BillsRequestBean bean, HttpResultInterface callBack) {
        // getMyBills and doRepay post to the same creditLoanApplyRepay key; only the bean type
        // differs, BillsRequestBean or RepayBean, so the two requests are told apart solely by the
        // fields those beans carry.
        String url = getServiceUrl("creditLoanApplyRepay");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 还款
     */
    public void doRepay(Object requestTag, RepayBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditLoanApplyRepay");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 申请借款
     */
    public void doConfirmLoan(Object requestTag, ConfirmLoanBean bean, HttpResultInterface callBack) {
        // doConfirmLoan submits the application with a ConfirmLoanBean, while getConfirmLoan
        // fetches the confirmation page data from creditLoanGetConfirmLoanGai with a
        // ConfirmLoanRequestBean.
        String url = getServiceUrl("creditLoanApplyLoan");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 确认借款页面数据
     */
    public void getConfirmLoan(Object requestTag, ConfirmLoanRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditLoanGetConfirmLoanGai");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 使用优惠券
     */
    public void useDeductibleCoupon(Object requestTag, UseVoucherRequestBean bean, HttpResultInterface callBack) {
        // Sends the chosen coupon through a UseVoucherRequestBean to creditCouponDeductible.
        String url = getServiceUrl("creditCouponDeductible");
        getHttp().onPostRequest(requestTag, url, bean, callBack);

    }

    /**
     * Describe: 确认开户失败
     */
    public void confirmFailedLoan(Object requestTag, ConfirmFailed bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditLoanConfirmFailedLoan");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 获取我的交易记录
     */
    public void getMyLoanOrders(Object requestTag, TransactionRequestBean bean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditLoanGetMyOrders");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 获取借款成功的信息
     */
    public void getMyLoanSuccess(Object requestTag, BaseRequestBean bean, HttpResultInterface callBack) {
        // Takes only a BaseRequestBean, so this call carries no loan-specific bean type.
        String url = getServiceUrl("creditLoanAchieveLoan");
        getHttp().onPostRequest(requestTag, url, bean, callBack);
    }

    /**
     * Describe: 用户开户数据保存
     */
    public void userOpenDeposit(Object requestTag, OpenDepositBean bean, HttpResultInterface callBack) {
        // This key starts with a capital C, unlike the other keys here; it is passed to
        // getServiceUrl exactly as written.
        String url = getServiceUrl("CreditUserDepositOpen");
        getHttp().onPostRequest(requestTag, url, bean, callBack);

    }

    /**
     * Describe: app用户权限符合上报
     */
    public void notificationReport(Object requestTag, NotificationReportBean bean, HttpResultInterface callBack) {
        // Takes a NotificationReportBean from the certification_center package rather than a loan
        // param bean.
        String url = getServiceUrl("creditAppAddAppJurisdiction");
        getHttp().onPostRequest(requestTag, url, bean, callBack);

    }
}
