/*
 * Helpers shared by the account-tab tests. They point the app's config at the Backend server, log
 * a seeded user in the way the login screens do, and pump Robolectric's main looper while polling,
 * because answers arrive asynchronously and reach views only through posted callbacks. login runs
 * loadConfig itself and must come before building any activity that needs a session. withText, tap
 * and texts look only at visible views, so rows hidden under a gone or invisible parent cannot be
 * found.
 */
package com.galvovo.mcc.more;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovo.framework.http.interfaces.HttpResultInterface;
import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.events.LoginEvent;
import com.galvovo.mcc.repository.http.HttpApi;
import com.galvovo.mcc.repository.http.entity.user.UserInfoBean;
import com.galvovo.mcc.repository.http.param.user.LoginRequestBean;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.utils.ConvertUtil;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Points the app at the backend stand-in, logs a seeded user in as the login screen does, and waits
 * on the main looper for the stand-in's answers.
 */
public class MineTestSupport {
    /**
     * The one password that login seeds for every user and then logs in with.
     */
    public static final String PASSWORD = "abc123";

    public static void loadConfig() {
        // The Backend config url is stored under "selectUrl" before loadConfig("0") runs. The wait
        // ends once the config lists a "creditUserLogin" url, which login needs.
        SharePreferenceUtil.getInstance(MyApplication.app).setData("selectUrl", Backend.configUrl());
        MyApplication.app.loadConfig("0");
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return MyApplication.getConfig().getServiceUrl("creditUserLogin") != null;
            }
        });
    }

    /**
     * Seeds a verified user, logs in through HttpApi and posts LoginEvent like the login fragments
     */
    public static void login(String phone) {
        loadConfig();
        Backend.seedUser(phone, PASSWORD, "123456");
        LoginRequestBean bean = new LoginRequestBean();
        bean.setUsername(phone);
        bean.setPassword(PASSWORD);
        // A one-slot array lets the anonymous callback hand the item JSON out, since captured
        // locals must be final.
        final String[] item = new String[1];
        HttpApi.user().login(null, bean, new HttpResultInterface() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only the "item" object is kept; a missing item throws here, and the
                    // exception is rethrown as an AssertionError.
                    item[0] = new JSONObject(result).getJSONObject("item").toString();
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                fail(error.getErrMessage());
            }
        });
        waitFor(new Condition() {
            @Override
            public boolean met() {
                return item[0] != null;
            }
        });
        // idle afterwards runs the main-thread work that the event's subscribers posted.
        EventBus.getDefault().post(new LoginEvent(MyApplication.app, ConvertUtil.toObject(item[0], UserInfoBean.class)));
        idle();
    }

    public interface Condition {
        boolean met();
    }

    /**
     * The condition is checked before any idle, so one that already holds returns at once.
     * Otherwise each round idles the main looper and sleeps 5 ms, for up to 10000 ms, and then
     * fails. An answer landing after about 30 ms is seen within roughly six rounds.
     */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.met()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting on the backend stand-in");
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets answers still on their way arrive
     */
    public static void settle() {
        // Fifteen rounds of a 20 ms sleep and an idle, about 300 ms in all. It is used where there
        // is no condition to wait on, such as checking that something did not change.
        for (int i = 0; i < 15; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The shown TextView under root with this text, or null
     */
    public static TextView withText(View root, String text) {
        // Invisible or gone subtrees are skipped whole. The search is depth-first in child order,
        // so the first exact full-text match in layout order wins.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the nearest clickable view holding the text, as a tap on it would
     */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) fail("no \"" + text + "\" in " + texts(root));
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    public static Intent nextStarted() {
        // Pops the oldest started-activity intent not yet taken, or null; each call consumes one.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The texts of the shown TextViews under root
     */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /**
     * Uses the same visibility rule as withText, so texts lists exactly what withText could find,
     * which makes tap's failure message useful.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
