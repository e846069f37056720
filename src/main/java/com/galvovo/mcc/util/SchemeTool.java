/*
 * Turns in-app and externally received links into navigation. Links from outside go into one
 * static slot through scheme or schemeWithNoReport, and a later isNeedJump call on an activity
 * takes the link out of the slot and passes it to jump, so a newer link overwrites an older one
 * that was never taken. jump dispatches on the URI: web links open the web view screen, the login
 * prefix goes through goLogin, and the app scheme's skip_code picks a main tab through toTab.
 */
package com.galvovo.mcc.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galvovo.mcc.FragmentFactory;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.events.ChangeTabMainEvent;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ucenter.init.LoginActivity;
import com.galvovo.mcc.ucenter.init.RegisterPhoneActivity;
import com.galvovo.mcc.util.um.UMCountUtil;
import com.galvovo.utils.StringUtil;

import de.greenrobot.event.EventBus;

/**
 * 应用内跳转链接：http(s)地址打开网页；MyScheme://?skip_code=xxx 按跳转码切到首页的tab（见SKIP_*）；
 * ServiceConfig.SCHEME_URL_LOGIN 去登录。外部（短信、推送）拉起带来的链接先记下，回到应用页面时再跳。
 */
public class SchemeTool {
    public static final String MyScheme = "rrcjapp";

    private static final String SKIP_LEND = "101";
    private static final String SKIP_REPAY = "102";
    private static final String SKIP_ACCOUNT = "103";

    /**
     * Holds at most one waiting link; null when nothing waits.
     */
    private static Uri pendingUri;

    /**
     * 外部拉起：上报后记下链接
     */
    public static void scheme(Uri uri) {
        // Reports the link's string form, which is "null" for a null uri, before storing it.
        UMCountUtil.instance().onClick("scheme_launch", String.valueOf(uri));
        schemeWithNoReport(uri);
    }

    public static void schemeWithNoReport(Uri uri) {
        pendingUri = uri;
    }

    /**
     * 有记下的链接就跳过去（只跳一次）
     */
    public static void isNeedJump(Activity activity) {
        Uri uri = pendingUri;
        if (uri != null) {
            // Cleared before jumping so each stored link is followed at most once.
            pendingUri = null;
            jump(uri, activity);
        }
    }

    /**
     * 本机存过手机号的去登录，否则去注册
     */
    public static void goLogin(Activity activity) {
        String phone = SharePreferenceUtil.getInstance(activity).getData("Uname");
        Intent intent;
        // Only a stored value that passes the mobile-number check leads to password login; a
        // missing or malformed value goes to phone registration.
        if (StringUtil.isMobileNO(phone)) {
            intent = LoginActivity.makeIntent(activity, LoginActivity.TYPE_PWD);
        } else {
            intent = new Intent(activity, RegisterPhoneActivity.class);
        }
        activity.startActivity(intent);
    }

    public static void jump(Uri uri, Activity activity) {
        // Null or blank input is ignored silently.
        if (uri == null || activity == null || StringUtil.isBlank(uri.toString())) {
            return;
        }
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            Intent intent = new Intent(activity, LoanWebViewActivity.class);
            intent.putExtra("title", "");
            intent.putExtra("url", uri.toString());
            activity.startActivity(intent);
            return;
        }
        // Links with any other scheme are dropped.
        if (!MyScheme.equalsIgnoreCase(scheme)) {
            return;
        }
        // Login links are matched by string prefix before skip_code is read, so a login URL never
        // reaches tab switching.
        if (uri.toString().startsWith(ServiceConfig.SCHEME_URL_LOGIN)) {
            goLogin(activity);
            return;
        }
        // Opaque URIs such as rrcjapp:x have no query, and getQueryParameter throws on them, so
        // they get a null code and no jump.
        String code = uri.isHierarchical() ? uri.getQueryParameter("skip_code") : null;
        // Codes other than the three known ones do nothing; for example skip_code=103 switches to
        // the Account tab.
        if (SKIP_LEND.equals(code)) {
            toTab(activity, FragmentFactory.FragmentStatus.Lend);
        } else if (SKIP_REPAY.equals(code)) {
            toTab(activity, FragmentFactory.FragmentStatus.RentLend);
        } else if (SKIP_ACCOUNT.equals(code)) {
            toTab(activity, FragmentFactory.FragmentStatus.Account);
        }
    }

    /**
     * 首页切到指定tab（需登录的tab由MainActivity自己判断），不在首页时回到首页
     */
    private static void toTab(Activity activity, FragmentFactory.FragmentStatus status) {
        if (!(activity instanceof MainActivity)) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity in the back stack and
            // closes the activities above it, instead of creating a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }
        // The tab choice travels as an EventBus event, not as an intent extra.
        EventBus.getDefault().post(new ChangeTabMainEvent(status));
    }
}
