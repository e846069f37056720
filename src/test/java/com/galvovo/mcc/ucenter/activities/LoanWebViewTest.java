/*
 * One Robolectric scenario through LoanWebViewActivity and its fragment. It checks the first url
 * load, which links load in place, the title fallback, each navigation type sent through the
 * "nativeMethod" JavaScript bridge, the two share modes, and how back behaves when JumpToHome is
 * set. The steps share one activity and one WebView, so each assertion on the last loaded url
 * depends on the calls before it.
 */
package com.galvovo.mcc.ucenter.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.ucenter.invite.InviteChooseFriendsActivity;
import com.galvovo.mcc.ucenter.password.login.ForgetPwdActivity;
import com.galvovo.mcc.ucenter.password.pay.ForgetPayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static com.galvovo.mcc.ucenter.UcTestSupport.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoanWebViewTest {

    @Test
    public void titleUrlPageCallsAndShare_backGoesHome() {
        // The empty title should fall back to the app name, and JumpToHome "1" governs what back
        // does at the end.
        Intent intent = new Intent(MyApplication.app, LoanWebViewActivity.class)
                .putExtra("title", "").putExtra("url", backend.Backend.start() + "/page/help").putExtra("JumpToHome", "1");
        LoanWebViewActivity activity = Robolectric.buildActivity(LoanWebViewActivity.class, intent).setup().get();
        LoanWebViewFragment page = activity.fragment;
        assertEquals(backend.Backend.start() + "/page/help", shadowOf(page.webView).getLastLoadedUrl());
        // a link to another site leaves the page that holds nativeMethod; one of the app's own loads in it
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, "http://other.example/x");
        // The url is unchanged, so the external link was not loaded in this WebView.
        assertEquals(backend.Backend.start() + "/page/help", shadowOf(page.webView).getLastLoadedUrl());
        shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, backend.Backend.start() + "/page/about");
        assertEquals(backend.Backend.start() + "/page/about", shadowOf(page.webView).getLastLoadedUrl());
        TextView title = (TextView) page.titleView.findViewById(R.id.title_text);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());

        // The object registered under "nativeMethod", called here directly as the page's script
        // would call it.
        LoanWebViewFragment.JavaMethod js = (LoanWebViewFragment.JavaMethod) shadowOf(page.webView).getJavascriptInterface("nativeMethod");
        // Type 2 opens ForgetPayPwdActivity, type 1 with real_verify_status 1 opens
        // ForgetPwdActivity with isReal true, and type 3 opens a new LoanWebViewActivity on the
        // given url.
        js.returnNativeMethod("{\"type\":\"2\"}");
        waitStarted(ForgetPayPwdActivity.class);
        js.returnNativeMethod("{\"type\":\"1\",\"user\":{\"real_verify_status\":1}}");
        assertTrue(waitStarted(ForgetPwdActivity.class).getBooleanExtra("isReal", false));
        js.returnNativeMethod("{\"type\":\"3\",\"skip_code\":\"108\",\"url\":\"http://h5.example/a\"}");
        assertEquals("http://h5.example/a", waitStarted(LoanWebViewActivity.class).getStringExtra("url"));

        // Share type 1 only puts 分享 on the title bar's right text.
        js.shareMethod("{\"type\":1}");
        assertEquals("分享", page.titleView.getRightTextView().getText().toString());
        js.shareMethod("{\"type\":2,\"platform\":\"SMS_INVITE\",\"callback\":\"invited\"}");
        // Share type 2 with SMS_INVITE starts InviteChooseFriendsActivity for a result.
        ShadowActivity.IntentForResult invite = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(InviteChooseFriendsActivity.class.getName(), invite.intent.getComponent().getClassName());
        // When the result is fed back with the same bean, the page receives a call to its named
        // callback with the arguments 'SMS' and 'Android'.
        shadowOf(activity).receiveResult(invite.intent, Activity.RESULT_OK, new Intent().putExtra("bean", invite.intent.getStringExtra("bean")));
        assertEquals("javascript:invited('SMS','Android')", shadowOf(page.webView).getLastLoadedUrl());

        // With JumpToHome "1", back starts MainActivity and finishes this activity.
        activity.onBackPressed();
        waitStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }
}
