/*
 * Wraps an OkHttpWrapper so that each request URL gets client and device query parameters. Each
 * response body is parsed into a BaseResponseBean and routed to the caller's HttpResultInterface
 * according to its code. The asynchronous get and post methods move results onto the Handler
 * created in the constructor. The sync variants call back on whatever thread delivers the
 * wrapper's result. Before any callback, canNotCallback drops results whose tag is a finishing or
 * destroyed Activity, or a Fragment with no live Activity. A need-login code shows one shared
 * re-login dialog and clears the stored user info.
 */
package com.galvovo.mcc.repository.http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.URLUtil;

import com.galvovo.framework.http.bean.RequestBean;
import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.framework.http.okhttp.OkHttpWrapper;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.repository.http.entity.BaseResponseBean;
import com.galvovo.mcc.ucenter.bank.password.BankInputPwdActivity;
import com.galvovo.mcc.ucenter.init.LoginActivity;
import com.galvovo.mcc.ucenter.init.RegisterPhoneActivity;
import com.galvovo.mcc.ucenter.password.login.RegisterPasswordActivity;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.sdk.component.ui.dailog.AlertDialog;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.utils.LogUtil;
import com.galvovo.utils.StringUtil;
import com.galvovo.utils.ViewUtil;
import com.socks.library.KLog;

/**
 * Each instance owns one wrapper, handler and dialog. The dialog field outlives single requests,
 * so repeated need-login responses can reuse it instead of stacking dialogs.
 */
public class BaseHttp {

    /**
     * Compared as a string against the response code; onResultSuccess also parses it with
     * Integer.parseInt, so the callback sees error code -2.
     */
    public static final String HTTP_ERROR_NEED_LOGIN = "-2"; // 跳转登录

    /**
     * Codes 0 and 1001 are both treated as success by onResultSuccess. Any other code, apart from
     * the need-login one, becomes a failure.
     */
    public static final String HTTP_ERROR_REQUEST = "0";    //可以接收的"业务错误"

    public static final String HTTP_ERROR_REQUEST_OTHER = "1001";    //可以接收的"业务错误"

    /**
     * Still a failure, but for this code the response data is copied into the error's detail
     * message.
     */
    public static final String HTTP_ERROR_REQUEST_OTHER_QC = "2000";    //可以接收的"业务错误"

    public static final int HTTP_MIN_TIME = 500;               // 最小响应时间

    OkHttpWrapper httpProxy;

    Context context;

    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that
     * constructs this object. Building it on a thread without a Looper throws.
     */
    Handler handler;

    /**
     * Kept across calls so that relogin reuses one dialog per activity rather than opening a new
     * one for each need-login response.
     */
    AlertDialog alertDialog;

    public BaseHttp(Context context) {
        this.context = context;
        handler = new Handler();
        httpProxy = new OkHttpWrapper(context, "ytwk");
    }


    public String getUrl(String url) {
        LogUtil.Log("=======", url);
        if (StringUtil.isBlank(url)) return "";
        if (!url.contains("clientType=android&appVersion=")) {
            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }
            url += "clientType=android&appVersion=1.0.0" + "&deviceId=" + ViewUtil.getDeviceId(context) + "&deviceName=" + ViewUtil.getDeviceName()
                    + "&osVersion=" + ViewUtil.getOsVersion() + "&appMarket=" + MyApplication.getConfig().getChannelName();
            // Runs after appending, so spaces coming from the device name, OS version or the
            // original URL are all removed.
            url = url.replace(" ", "");
        }
        return url;
    }


    /**
     * 跳转登录界面
     */
    private void relogin() {
        // Returns at once unless the current thread is named main, because it builds and shows a
        // dialog. The async paths reach here through the handler, while the sync paths call in
        // directly on their own thread.
        if (!"main".equals(Thread.currentThread().getName())) {
            LogUtil.Log("relogin", Thread.currentThread().getName());
            return;
        }
        // With no tracked activity there is nothing to attach the dialog to.
        if (com.galvovo.mcc.util.ViewUtil.activities == null || com.galvovo.mcc.util.ViewUtil.activities.size() <= 0)
            return;
        // The last activity in the list is taken as the one on top.
        MyBaseActivity activity = com.galvovo.mcc.util.ViewUtil.activities.get(com.galvovo.mcc.util.ViewUtil.activities.size() - 1);
        if (activity instanceof BankInputPwdActivity && com.galvovo.mcc.util.ViewUtil.activities.size() > 1) {
            // Skips one level when the top is BankInputPwdActivity and another activity is below
            // it.
            activity = com.galvovo.mcc.util.ViewUtil.activities.get(com.galvovo.mcc.util.ViewUtil.activities.size() - 2);
        }
        //没有属于当前界面的登录提示框时才新建
        if (alertDialog == null || (alertDialog.getActivity() != null && activity != alertDialog.getActivity())) {
            // A new dialog is built only when none exists or the existing one belongs to a
            // different activity. The dialog is bound to the chosen activity, but its button
            // starts the next screen from the stored context.
            alertDialog = new AlertDialog(activity).builder()
                    .setMsg("登录状态已过期,请重新登录")
                    .setPositiveBold()
                    .setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SharePreferenceUtil.getInstance(context).getData("Rname");
                            String userName = SharePreferenceUtil.getInstance(context).getData("Uname");
                            // A saved user name that is blank or not a mobile number leads to
                            // phone registration, otherwise to password login. NEW_TASK lets the
                            // start work when the stored context is not an activity, and CLEAR_TOP
                            // drops screens above an existing instance.
                            if (StringUtil.isBlank(userName) || !StringUtil.isMobileNO(userName)) {
                                Intent intent = new Intent(context, RegisterPhoneActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);

                            } else {
                                Intent intent = LoginActivity.makeIntent(context, LoginActivity.TYPE_PWD);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(intent);
                            }
                        }
                    });
        }
        // Not shown again while already visible. It is also not shown over the phone registration,
        // login or password registration screens, where the user is already signing in.
        if (!alertDialog.isShowing() && !(activity instanceof RegisterPhoneActivity) && !(activity instanceof LoginActivity) && !(activity instanceof RegisterPasswordActivity))
            alertDialog.show();

    }

    /**
     * Dispatches on the parsed code: need-login, success (0 or 1001), or any other code as a
     * business error. A BaseHttpResultInterface gets the message along with the data on success. A
     * null body fails with a fixed error. Any exception is caught and reported as a generic
     * network error, including parse failures, a non-numeric code in parseInt, or a throw from the
     * callback itself. So a callback can receive onFailed after its own onSuccess threw.
     */
    private void onResultSuccess(String result, HttpResultInterface callBack) {
        if (callBack != null) {
            try {
                if (result == null) {
                    callBack.onFailed(new HttpError(20003, ""));
                    return;
                }
                BaseResponseBean bean = ConvertUtil.toObject(result, BaseResponseBean.class);
                String code = bean.getCode();
                if (HTTP_ERROR_NEED_LOGIN.equals(code)) {//需要登录
                    // The dialog is requested first and the user info is cleared only after the
                    // callback, so the callback still sees the old user info.
                    relogin();
                    HttpError error = new HttpError(Integer.parseInt(bean.getCode()), "");
                    callBack.onFailed(error);
                    MyApplication.getConfig().setUserInfo(null);
                } else if (!code.equals(HTTP_ERROR_REQUEST) && !code.equals(HTTP_ERROR_REQUEST_OTHER)) {
                    // 业务错误
                    HttpError error = new HttpError();
                    error.setErrCode(Integer.parseInt(bean.getCode()));
                    error.setErrMessage(bean.getMessage());
                    if (code.equals(HTTP_ERROR_REQUEST_OTHER_QC)) {
                        error.setDetailMessage(bean.getData());
                    }
                    callBack.onFailed(error);
                } else {
                    // 请求成功
                    if (callBack instanceof BaseHttpResultInterface)
                        ((BaseHttpResultInterface) callBack).onSuccessMessage(bean.getData(), bean.getMessage());
                    else
                        callBack.onSuccess(bean.getData());
                }
            } catch (Exception e) {
                e.printStackTrace();
                callBack.onFailed(new HttpError(10001, "网络出错,请稍后重试"));
            }

        }

    }

    /**
     * When the failed request carries a cached body, the cache is parsed and replaced by just its
     * data field before the callback. The error must be non-null whenever a callback is given.
     */
    private void onResultFailed(HttpError error, HttpResultInterface callBack) {
        if (callBack != null) {
            if (error.getCache() != null && error.getCache().length() > 0) {
                BaseResponseBean bean = ConvertUtil.toObject(error.getCache(), BaseResponseBean.class);
                error.setCache(bean.getData());
            }
            callBack.onFailed(error);
        }
    }

    /**
     * Sends an asynchronous POST after decorating the URL. The results and the blank-URL error are
     * all posted through the handler, so the callback and the tag check run on the handler's
     * thread.
     */
    public void onPostRequest(final Object requestTag, String url, RequestBean bean, final HttpResultInterface callBack) {
        System.currentTimeMillis();
        url = getUrl(url);
        // getUrl yields an empty string only for blank input, which fails here with a connection
        // error.
        if (url == null || url.trim().length() == 0) {
            if (callBack != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailed(new HttpError(20002, "连接出错"));
                    }
                });
            }
        } else {
            httpProxy.post(null, url, bean, new HttpResultInterface() {
                @Override
                public void onSuccess(final String result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (canNotCallback(requestTag)) {
                                return;
                            }
                            onResultSuccess(result, callBack);
                        }
                    });
                }

                @Override
                public void onFailed(final HttpError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (canNotCallback(requestTag)) {
                                return;
                            }
                            onResultFailed(error, callBack);
                        }
                    });
                }
            });
        }

    }

    /**
     * Blocks on a POST marked with a gzip header and calls back on the calling thread without
     * using the handler. The undecorated URL must be an http or https URL, otherwise the callback
     * fails at once. requestBean must be non-null because a header is added to it.
     */
    public void onGzipPostSync(final Object requestTag, String url, RequestBean requestBean, final HttpResultInterface callBack) {
        if (!URLUtil.isNetworkUrl(url)) {
            if (callBack != null) {
                callBack.onFailed(new HttpError(20002, "连接出错"));
            }
            return;
        }
        url = getUrl(url);
        requestBean.addHeader("Content-Encoding", "gzip");
        httpProxy.postSync(null, url, requestBean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                if (canNotCallback(requestTag)) {
                    return;
                }
                onResultSuccess(result, callBack);
            }

            @Override
            public void onFailed(HttpError error) {
                if (canNotCallback(requestTag)) {
                    return;
                }
                onResultFailed(error, callBack);
            }
        });
    }

    /**
     * Same flow as onGzipPostSync, but as a blocking GET with no extra header.
     */
    public void onGetSync(final Object requestTag, String url, RequestBean requestBean, final HttpResultInterface callBack) {
        if (!URLUtil.isNetworkUrl(url)) {
            if (callBack != null) {
                callBack.onFailed(new HttpError(20002, "连接出错"));
            }
            return;
        }
        url = getUrl(url);
        httpProxy.getSync(null, url, requestBean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                if (canNotCallback(requestTag)) {
                    return;
                }
                onResultSuccess(result, callBack);
            }

            @Override
            public void onFailed(HttpError error) {
                if (canNotCallback(requestTag)) {
                    return;
                }
                onResultFailed(error, callBack);
            }
        });
    }

    /**
     * GET counterpart of onPostRequest, with the same URL handling, handler hop and tag check.
     */
    public void onGetRequest(final Object requestTag, String url, RequestBean bean, final HttpResultInterface callBack) {
        System.currentTimeMillis();
        url = getUrl(url);
        if (url == null || url.trim().length() == 0) {
            if (callBack != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailed(new HttpError(20002, "连接出错"));
                    }
                });
            }
        } else {
            httpProxy.get(null, url, bean, new HttpResultInterface() {
                @Override
                public void onSuccess(final String result) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (canNotCallback(requestTag)) {
                                return;
                            }
                            onResultSuccess(result, callBack);

                        }
                    });
                }

                @Override
                public void onFailed(final HttpError error) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (canNotCallback(requestTag)) {
                                return;
                            }
                            onResultFailed(error, callBack);

                        }
                    });
                }
            });
        }

    }

    public void cancelRequest(Object object) {
        httpProxy.cancelRequest(object);
    }

    /**
     * Returns true only when a result should be dropped. That happens for an Activity tag that is
     * finishing or destroyed, or a Fragment tag whose activity is null or in either state. A null
     * tag or a tag of any other type never suppresses the callback.
     */
    private boolean canNotCallback(Object requestTag) {
        boolean isQuit = false;
        if (requestTag == null) {
            isQuit = false;
        } else if (requestTag instanceof Activity) {
            Activity activity = (Activity) requestTag;
            isQuit = canNotCallback(activity);
            if (isQuit) {
                KLog.d("tag is not callback:" + requestTag);
                return true;
            }

        } else if (requestTag instanceof Fragment) {
            Fragment fragment = (Fragment) requestTag;
            fragment.isDetached();
            Activity activity = fragment.getActivity();
            isQuit = activity == null || canNotCallback(activity);
            if (isQuit) {
                KLog.d("tag is not callback:" + requestTag);
                return true;
            }

        } else {
            isQuit = false;
        }
        return isQuit;
    }

    /**
     * isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
     */
    private boolean canNotCallback(@NonNull Activity activity) {
        boolean res;
        res = activity.isFinishing();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            res = res || activity.isDestroyed();
        }
        return res;
    }
}
