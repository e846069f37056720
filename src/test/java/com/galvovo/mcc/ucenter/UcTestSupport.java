/*
 * Helpers for the ucenter screen tests. They load the Backend config as the http tests do, and
 * waitFor pumps the main looper until a condition holds. On top of it sit waits for toasts,
 * started activities and SMS codes, a login that also posts LoginEvent, and view helpers for
 * typing, clicking and finding text. Every wait goes through waitFor, so all of them share its
 * 10-second deadline and its way of failing.
 */
package com.galvovo.mcc.ucenter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.component.MyApplication;
import com.alibaba.fastjson.JSON;
import com.galvovo.mcc.events.LoginEvent;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.user.UserInfoBean;
import com.galvovo.utils.ConvertUtil;
import com.galvovo.mcc.repository.http.param.user.LoginRequestBean;
import com.galvovo.mcc.util.SharePreferenceUtil;

import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app at the backend stand-in, waits for its answers on the main looper and drives views.
 */
public final class UcTestSupport {

    public static void loadConfig() {
        SharePreferenceUtil.getInstance(MyApplication.app).setData("selectUrl", Backend.configUrl());
        MyApplication.app.loadConfig("0");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyApplication.getConfig().getServiceUrl("creditUserLogin") != null;
            }
        });
    }

    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            // The condition is checked before idling, so a condition that already holds returns at
            // once. An exception thrown by the condition or by sleep is rethrown as an
            // AssertionError, while fail's own AssertionError passes through unwrapped.
            while (!condition.call()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the latest toast reads text */
    public static void waitToast(final String text) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the next started activity and returns its intent */
    public static Intent waitStarted(final Class<?> cls) {
        // A one-element array lets the anonymous Callable hand its result out, since it can
        // capture only final locals.
        final Intent[] found = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity removes each intent it returns, so intents for other
                // classes seen while waiting are dropped and cannot be matched later.
                found[0] = shadowOf(MyApplication.app).getNextStartedActivity();
                return found[0] != null && cls.getName().equals(found[0].getComponent().getClassName());
            }
        });
        return found[0];
    }

    /** Waits until an SMS code has been sent to phone and returns it */
    public static String waitSms(final String phone) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This returns as soon as any code has been recorded for the phone, including one
                // from an earlier send.
                return Backend.lastSms(phone) != null;
            }
        });
        return Backend.lastSms(phone);
    }

    /** Seeds a verified user and logs in through HttpApi, as the login screen does */
    public static void login(String phone, String tradePassword) {
        // Unlike HttpTestSupport.login, the trade password is chosen by the caller.
        Backend.seedUser(phone, "abc123", tradePassword);
        LoginRequestBean bean = new LoginRequestBean();
        bean.setUsername(phone);
        bean.setPassword("abc123");
        final HttpError[] error = new HttpError[1];
        final boolean[] done = new boolean[1];
        HttpApi.user().login(null, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                UserInfoBean user = ConvertUtil.toObject(JSON.parseObject(result).getString("item"), UserInfoBean.class);
                // Posting LoginEvent lets the app's subscribers update the login state as they
                // would after the real login screen; a plain HttpApi call would skip that.
                EventBus.getDefault().post(new LoginEvent(MyApplication.app, user));
                done[0] = true;
            }

            @Override
            public void onFailed(HttpError e) {
                error[0] = e;
                done[0] = true;
            }
        });
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done[0];
            }
        });
        // Reports the server's message when login fails, after the wait has ended.
        if (error[0] != null) fail(error[0].getErrMessage());
    }

    /**
     * Throws if the id is not found or is not an EditText.
     */
    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks after the double-click guard's second has passed */
    public static void click(View view) {
        // Advances the main looper by 1100 ms, past the one-second window, so that the click is
        // not dropped as a double click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
    }

    /**
     * Depth-first search in child order; returns the first exact text match or null.
     */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
