/*
 * Shared helpers for the http tests. loadConfig points the app at Backend's config address and
 * waits for the service urls, login seeds a user and logs in through HttpApi, and Result records
 * the callback of a single request. Callbacks arrive through the main looper, so both waits pump
 * it with idle, each with a 10-second deadline after which the test fails.
 */
package com.galvovo.mcc.repository.http;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.repository.http.param.user.LoginRequestBean;
import com.galvovo.mcc.util.SharePreferenceUtil;

import backend.Backend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app at the backend stand-in and waits for answers delivered on the main looper.
 */
class HttpTestSupport {

    static void loadConfig() {
        SharePreferenceUtil.getInstance(MyApplication.app).setData("selectUrl", Backend.configUrl());
        MyApplication.app.loadConfig("0");
        long end = System.currentTimeMillis() + 10000;
        // The "creditUserLogin" url serves as the sign that the config has loaded, because
        // getServiceUrl returns null for it until then.
        while (MyApplication.getConfig().getServiceUrl("creditUserLogin") == null) {
            idle(end);
        }
    }

    /**
     * Runs the queued main-looper tasks, fails once the deadline has passed, and then sleeps 5 ms
     * so that network threads can post their answers before the next pass.
     */
    static void idle(long end) {
        shadowOf(Looper.getMainLooper()).idle();
        if (System.currentTimeMillis() > end) fail("no answer from the backend stand-in");
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Seeds a verified user and logs in through HttpApi, so later calls carry the session cookie
     */
    static void login(String phone) {
        // Login password "abc123" and trade password "123456"; the loan test relies on the latter.
        Backend.seedUser(phone, "abc123", "123456");
        LoginRequestBean bean = new LoginRequestBean();
        bean.setUsername(phone);
        bean.setPassword("abc123");
        Result r = new Result();
        HttpApi.user().login(null, bean, r);
        r.ok();
    }

    /**
     * Records one outcome. done is set by either callback, and error stays null on success, which
     * is how ok() and failed() tell the two apart.
     */
    static class Result implements BaseHttpResultInterface {
        String data, message;
        HttpError error;
        boolean done;

        @Override
        public void onSuccess(String result) {
            data = result;
            done = true;
        }

        @Override
        public void onSuccessMessage(String data, String message) {
            this.message = message;
            // Delegates so that the data and the done flag are set in one place; the message is
            // stored first.
            onSuccess(data);
        }

        @Override
        public void onFailed(HttpError error) {
            this.error = error;
            done = true;
        }

        Result await() {
            long end = System.currentTimeMillis() + 10000;
            while (!done) idle(end);
            return this;
        }

        JSONObject ok() {
            await();
            // On an unexpected failure, the assertion message shows the error code and message.
            assertNull(error == null ? null : error.getErrCode() + " " + error.getErrMessage(), error);
            return JSON.parseObject(data);
        }

        HttpError failed() {
            await();
            assertNotNull("expected a failure, got " + data, error);
            return error;
        }
    }
}
