/*
 * Sends the user-account requests of the HTTP API through one lazily created singleton. Each
 * method looks up a full URL by a string key with getServiceUrl, then passes the caller's tag,
 * request bean and callback to getHttp() as either a GET or a POST. Most methods are a single hop.
 * The three SMS-code methods take two: they first GET a random value, write it and an MD5 sign
 * into the caller's bean, and only then POST the bean. The caller's callback therefore gets one of
 * three outcomes: the first request's failure, a local error, or the second request's result.
 */
package com.galvovo.mcc.repository.http.api;

import android.text.TextUtils;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.Security.MD5Util;
import com.galvovo.mcc.repository.http.HttpApiBase;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.user.BqsRequesBean;
import com.galvovo.mcc.repository.http.param.user.GetFindPwdVerifyRequestBean;
import com.galvovo.mcc.repository.http.param.user.LoginBySmsRequestBean;
import com.galvovo.mcc.repository.http.param.user.LoginRequestBean;
import com.galvovo.mcc.repository.http.param.user.MoreRequesBean;
import com.galvovo.mcc.repository.http.param.user.RegisterPhoneRequestBean;
import com.galvovo.mcc.repository.http.param.user.RegisterRequestBean;
import com.galvovo.mcc.repository.http.param.user.ResetPwdRequestBean;
import com.galvovo.mcc.repository.http.param.user.RondomResponseBean;
import com.galvovo.mcc.repository.http.param.user.SetPayPwdRequestBean;
import com.galvovo.mcc.repository.http.param.user.TradeRequestBean;
import com.galvovo.mcc.repository.http.param.user.UpdatePwdRequestBean;
import com.galvovo.utils.ConvertUtil;

public class User extends HttpApiBase {
    /**
     * Holder idiom: the JVM initializes Helper, and so builds the one User, only on the first call
     * to instance(). Class initialization guarantees that this creation runs once, even when
     * several threads call instance() at the same time.
     */
    private static final class Helper {
        static final User instance = new User();
    }

    public static User instance() {
        return User.Helper.instance;
    }

    /**
     * Private, so instance() is the only way to obtain a User.
     */
    private User() {
        super();
    }

    /**
     * 登录
     */
    public void login(Object requestTag, LoginRequestBean requestBean, HttpResultInterface callBack) {
        // The key is resolved to a URL by the base class. The bean is sent by POST, and its
        // outcome reaches callBack unchanged.
        String url = getServiceUrl("creditUserLogin");
        getHttp().onPostRequest(requestTag, url, requestBean, callBack);
    }

    /**
     * 登出
     */
    public void logout(Object requestTag, BaseRequestBean requestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditUserLogout");
        // Unlike login, logout sends its bean with a GET. How the bean's fields are encoded for a
        // GET is decided by getHttp(), not here.
        getHttp().onGetRequest(requestTag, url, requestBean, callBack);
    }

    /**
     * 用户注册
     */
    public void register(Object requestTag, RegisterRequestBean requestBean, HttpResultInterface callBack) {
        String url = getServiceUrl("creditUserRegister");
        getHttp().onPostRequest(requestTag, url, requestBean, callBack);
    }


    /**
     * 用户注册短信
     */
    public void getVerifyCode4Register(Object requestTag, final RegisterPhoneRequestBean bean, final HttpResultInterface callback) {
        //获取随机码
        final String rondomUrl = getServiceUrl("creditAppRandom");
        // The random value is fetched with a fresh, empty BaseRequestBean. The same requestTag is
        // passed to this request and to the later code request.
        getHttp().onGetRequest(requestTag, rondomUrl, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onFailed(HttpError err) {
                // A failed random-value request is forwarded unchanged, so the caller cannot tell
                // it apart from a failure of the code request.
                callback.onFailed(err);
            }

            @Override
            public void onSuccess(String result) {
                //获取随机码成功
                RondomResponseBean responseBean = ConvertUtil.toObject(result, RondomResponseBean.class);
                // A null bean or an empty random value ends the flow here with a local HttpError
                // of code -100. The code endpoint is then never called.
                if (responseBean == null || TextUtils.isEmpty(responseBean.getRandom())) {
                    callback.onFailed(new HttpError(-100, "获取验证码失败,请重试"));
                } else {
                    String url = getServiceUrl("creditUserRegGetCode");
                    // The caller's bean is changed in place, so it still holds random and sign
                    // after the call. The sign must be built from the same random value that is
                    // sent.
                    bean.setRandom(responseBean.getRandom());
                    // The sign is the MD5 of the phone, the random value and a fixed suffix,
                    // concatenated with no separators. For example, phone "13800000000" and random
                    // "ab12" hash "13800000000ab12" followed by the suffix. The phone must be set
                    // on the bean before calling; a null phone concatenates as the text "null".
                    bean.setSign(MD5Util.getMD5String(bean.getPhone() + responseBean.getRandom() + "YOUR_SIGN_SALT"));
                    // The caller's own callback is attached to this second request. On success it
                    // therefore receives the code endpoint's response, not the random value.
                    getHttp().onPostRequest(requestTag, url, bean, callback);
                }
            }
        });
    }

    /**
     * 用户找回密码验证码
     */
    public void getVerifyCode4FindPwd(Object requestTag, final GetFindPwdVerifyRequestBean bean, final HttpResultInterface callback) {
        //获取随机码
        final String rondomUrl = getServiceUrl("creditAppRandom");
        // Same two-step flow as getVerifyCode4Register, differing only in the bean type and the
        // target key. A change to the flow must be copied into all three such methods.
        getHttp().onGetRequest(requestTag, rondomUrl, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onFailed(HttpError err) {
                callback.onFailed(err);
            }

            @Override
            public void onSuccess(String result) {
                //获取随机码成功
                RondomResponseBean responseBean = ConvertUtil.toObject(result, RondomResponseBean.class);
                if (responseBean == null || TextUtils.isEmpty(responseBean.getRandom())) {
                    callback.onFailed(new HttpError(-100, "获取验证码失败,请重试"));
                } else {
                    // Here random and sign are set before the URL is looked up. That order does
                    // not affect what is sent.
                    bean.setRandom(responseBean.getRandom());
                    bean.setSign(MD5Util.getMD5String(bean.getPhone() + responseBean.getRandom() + "YOUR_SIGN_SALT"));
                    String url = getServiceUrl("creditUserResetPwdCode");
                    getHttp().onPostRequest(requestTag, url, bean, callback);
                }
            }
        });
    }

    /**
     * 找回密码验证验证码
     */
    public void verifyResetPwd(Object requestTag, final GetFindPwdVerifyRequestBean bean, final HttpResultInterface callback) {
        // No random or sign step is done here. The bean is sent exactly as the caller filled it.
        String url = getServiceUrl("creditUserVerifyResetPassword");
        getHttp().onPostRequest(requestTag, url, bean, callback);
    }

    /**
     * 修改密码
     */
    public void changePwd(Object requestTag, final UpdatePwdRequestBean bean, final HttpResultInterface callback) {
        String url = getServiceUrl("creditUserChangePwd");
        getHttp().onPostRequest(requestTag, url, bean, callback);
    }

    /**
     * 找回密码
     */
    public void resetPwd(Object requestTag, final ResetPwdRequestBean bean, final HttpResultInterface callback) {
        String url = getServiceUrl("creditUserResetPassword");
        getHttp().onPostRequest(requestTag, url, bean, callback);
    }

    /**
     * 设置交易密码
     */
    public void setPayPwd(Object requestTag, final SetPayPwdRequestBean bean, final HttpResultInterface callback) {
        // setPayPwd and resetPayPwd take the same SetPayPwdRequestBean and differ only in their
        // endpoint key.
        String url = getServiceUrl("creditUserSetPaypassword");
        getHttp().onPostRequest(requestTag, url, bean, callback);
    }

    /**
     * 重置交易密码
     */
    public void resetPayPwd(Object requestTag, final SetPayPwdRequestBean bean, final HttpResultInterface callback) {
        String url = getServiceUrl("creditUserResetPayPassword");
        getHttp().onPostRequest(requestTag, url, bean, callback);
    }

    /**
     * 修改交易密码
     */
    public void changePayPwd(Object requestTag, final TradeRequestBean bean, final HttpResultInterface callback) {
        // Unlike the other two trade-password methods, this one takes a TradeRequestBean.
        String url = getServiceUrl("creditUserChangePaypassword");
        getHttp().onPostRequest(requestTag, url, bean, callback);
    }


    /**
     * 获取用户信息
     */
    public void getUserInfo(Object requestTag, final MoreRequesBean bean, final HttpResultInterface callback) {
        String url = getServiceUrl("creditUserGetInfo");
        // Sent as a GET with a MoreRequesBean, while getUserBaseInfo below uses POST.
        getHttp().onGetRequest(requestTag, url, bean, callback);
    }

    /**
     * 保存token
     */
    public void saveTokenKey(Object requestTag, final BqsRequesBean bean, final HttpResultInterface callback) {
        // The key is passed to getServiceUrl exactly as written, including its leading capital,
        // which differs from most keys here.
        String url = getServiceUrl("BqsSaveToken");
        getHttp().onPostRequest(requestTag, url, bean, callback);
    }

    /**
     * 用户基本信息
     */
    public void getUserBaseInfo(Object requestTag, final BaseRequestBean bean, final HttpResultInterface callback) {
        String url = getServiceUrl("CreditUserBaseProfile");
        // Fetches data but is sent by POST with a plain BaseRequestBean.
        getHttp().onPostRequest(requestTag, url, bean, callback);
    }


    /**
     * 获取登录验证码
     */
    public void getCodeLogin(Object requestTag, final RegisterPhoneRequestBean bean, final HttpResultInterface callback) {
        //获取随机码
        final String rondomUrl = getServiceUrl("creditAppRandom");
        // Third copy of the random-then-sign flow. Any change to the sign formula must be made
        // here too.
        getHttp().onGetRequest(requestTag, rondomUrl, new BaseRequestBean(), new HttpResultInterface() {
            @Override
            public void onFailed(HttpError err) {
                callback.onFailed(err);
            }

            @Override
            public void onSuccess(String result) {
                //获取随机码成功
                RondomResponseBean responseBean = ConvertUtil.toObject(result, RondomResponseBean.class);
                if (responseBean == null || TextUtils.isEmpty(responseBean.getRandom())) {
                    callback.onFailed(new HttpError(-100, "获取验证码失败,请重试"));
                } else {
                    // The same helper is reached through the final bean parameter, so the random
                    // value is written onto the caller's object.
                    String url = getServiceUrl("creditUserGetCodeLogin");
                    bean.setRandom(responseBean.getRandom());
                    bean.setSign(MD5Util.getMD5String(bean.getPhone() + responseBean.getRandom() + "YOUR_SIGN_SALT"));
                    getHttp().onPostRequest(requestTag, url, bean, callback);
                }
            }
        });
    }


    /**
     * 验证码登录
     */
    public void getLoginBySms(Object requestTag, final LoginBySmsRequestBean bean, final HttpResultInterface callback) {
        // Completes the login whose code getCodeLogin requested. No random or sign is added, so
        // the bean must already carry whatever the server expects.
        String url = getServiceUrl("creditUserLoginBySms");
        getHttp().onPostRequest(requestTag, url, bean, callback);
    }

    /**
     * 手势密码获取用户信息
     */
    public void getHandPwdWithUserInfo(Object requestTag, final BaseRequestBean bean, final HttpResultInterface callback) {
        String url = getServiceUrl("creditUserHandPasswordGetUserInfo");
        // A GET whose bean is a plain BaseRequestBean. It returns whatever the endpoint sends,
        // through the callback.
        getHttp().onGetRequest(requestTag, url, bean, callback);
    }

}
