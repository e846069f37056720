/*
 * Drives BaseHttp directly against the Backend server whose address HttpTestSupport.loadConfig
 * installs, and checks how each kind of reply reaches a BaseHttpResultInterface. An expired
 * session clears the login state and shows a dialog whose button opens LoginActivity. Business
 * errors arrive as an HttpError carrying a code, a message and sometimes a detail, while successes
 * pass data and a message. Unparsable bodies and unknown service keys fail with fixed codes. Each
 * test gives a fresh Result to one call and then blocks on ok() or failed(), which pump the main
 * looper until a callback lands.
 */
package com.galvovo.mcc.repository.http;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.SelectURLActivity;
import com.galvovo.mcc.repository.http.HttpTestSupport.Result;
import com.galvovo.mcc.repository.http.entity.user.UserInfoBean;
import com.galvovo.mcc.repository.http.param.BaseRequestBean;
import com.galvovo.mcc.repository.http.param.info.FeedBackBean;
import com.galvovo.mcc.repository.http.param.user.LoginRequestBean;
import com.galvovo.mcc.ucenter.bank.card.bean.ModifyBankCardBean;
import com.galvovo.mcc.ucenter.init.LoginActivity;
import com.galvovo.mcc.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.galvovo.mcc.repository.http.HttpTestSupport.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * How BaseHttp routes each kind of answer: relogin, business errors, success, bad bodies, no url.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpTest {

    /**
     * Rebuilt before every test, after the config has loaded, so no test reuses another's
     * instance.
     */
    private BaseHttp http;

    @Before
    public void setUp() {
        // Must come first: url() returns null for every key until the service config has arrived.
        HttpTestSupport.loadConfig();
        http = new BaseHttp(MyApplication.app);
    }

    /**
     * Returns null for a key the config does not hold, which is how the "noSuchKey" cases reach
     * BaseHttp.
     */
    private static String url(String key) {
        return MyApplication.getConfig().getServiceUrl(key);
    }

    @Test
    public void expiredSession_dropsTheUserAndOffersLogin() {
        Robolectric.buildActivity(SelectURLActivity.class).setup();
        // A user and a stored user name are set, but no HttpTestSupport.login runs, so the request
        // carries no session; the call is expected to fail with -2 and the status read afterwards
        // must have dropped to false.
        MyApplication.getConfig().setUserInfo(new UserInfoBean());
        SharePreferenceUtil.getInstance(MyApplication.app).setData("Uname", "13700000010");
        // Saved so the finally block can restore it; otherwise later code on this thread would
        // keep seeing the name "main".
        String thread = Thread.currentThread().getName();
        // BaseHttp shows the relogin dialog only on the thread Android names "main"
        Thread.currentThread().setName("main");
        Result r = new Result();
        try {
            http.onGetRequest(null, url("creditUserGetInfo"), new BaseRequestBean(), r);
            assertEquals(-2, r.failed().getErrCode());
        } finally {
            Thread.currentThread().setName(thread);
        }
        assertFalse(MyApplication.getConfig().getLoginStatus());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // find walks the dialog's view tree for the 确定 text; if the button is missing it returns
        // null and performClick throws.
        find(dialog.getWindow().getDecorView(), "确定").performClick();
        // getNextStartedActivity reads the intents started through the application, so this sees
        // the start made by the dialog's click.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(MyApplication.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void businessError_carriesTheDetailOnlyForCode2000() {
        login("13700000011");
        ModifyBankCardBean unbind = new ModifyBankCardBean();
        // Card id "0" is expected to name no card, giving code 2000 with the message 解绑失败 and the
        // detail 银行卡不存在.
        unbind.setCard_id("0");
        Result r = new Result();
        http.onPostRequest(null, url("creditCardUnbindCard"), unbind, r);
        HttpError error = r.failed();
        assertEquals(2000, error.getErrCode());
        assertEquals("解绑失败", error.getErrMessage());
        assertEquals("银行卡不存在", error.getDetailMessage());

        LoginRequestBean login = new LoginRequestBean();
        login.setUsername("13700000011");
        login.setPassword("wrong1");
        r = new Result();
        // A wrong password fails with code 1; unlike code 2000, the detail message stays null.
        http.onPostRequest(null, url("creditUserLogin"), login, r);
        error = r.failed();
        assertEquals(1, error.getErrCode());
        assertEquals("登录密码错误", error.getErrMessage());
        assertNull(error.getDetailMessage());
    }

    @Test
    public void success_handsDataAndMessageToTheCallback() {
        Result r = new Result();
        http.onGetRequest(null, url("creditAppRandom"), new BaseRequestBean(), r);
        // Only checks that the random value is non-empty, since its content differs on each call.
        assertTrue(r.ok().getString("random").length() > 0);
        assertEquals("成功", r.message);
    }

    @Test
    public void unparsableBodyAndMissingUrl_failWithTheirCodes() {
        Result r = new Result();
        // The help_url page stored in preferences answers with a body that BaseHttp does not take
        // as its JSON reply, so the call fails with 10001.
        http.onGetRequest(null, SharePreferenceUtil.getInstance(MyApplication.app).getData("help_url"), new BaseRequestBean(), r);
        assertEquals(10001, r.failed().getErrCode());

        r = new Result();
        // url("noSuchKey") is null, so the request fails with 20002 before anything is sent.
        http.onPostRequest(null, url("noSuchKey"), new BaseRequestBean(), r);
        assertEquals(20002, r.failed().getErrCode());

        r = new Result();
        http.onGetSync(null, url("noSuchKey"), new BaseRequestBean(), r);
        // The field is read without await(), so this passes only if onGetSync delivered the
        // failure before it returned.
        assertEquals(20002, r.error.getErrCode());
    }

    @Test
    public void gzipPostSync_isReadByTheServer() {
        login("13700000012");
        FeedBackBean bean = new FeedBackBean();
        bean.setContent("还款页面打不开");
        Result r = new Result();
        // The body is sent gzip-compressed; a count of 1 for this fresh user shows the server
        // decoded it and stored one feedback.
        http.onGzipPostSync(null, url("creditInfoFeedback"), bean, r);
        assertEquals(1, r.ok().getIntValue("count"));
    }

    /**
     * Depth-first search in child order that returns the first TextView whose text matches
     * exactly, or null when none does.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
