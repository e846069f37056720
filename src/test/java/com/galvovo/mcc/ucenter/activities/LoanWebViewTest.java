package com.galvovo.mcc.ucenter.activities;

import android.content.Intent;
import android.widget.TextView;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.ucenter.invite.InviteChooseFriendsActivity;
import com.galvovo.mcc.ucenter.password.pay.ForgetPayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.galvovo.mcc.ucenter.UcTestSupport.waitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoanWebViewTest {

    @Test
    public void titleUrlPageCallsAndShare_backGoesHome() {
        Intent intent = new Intent(MyApplication.app, LoanWebViewActivity.class)
                .putExtra("title", "").putExtra("url", backend.Backend.start() + "/page/help").putExtra("JumpToHome", "1");
        LoanWebViewActivity activity = Robolectric.buildActivity(LoanWebViewActivity.class, intent).setup().get();
        LoanWebViewFragment page = activity.fragment;
        assertEquals(backend.Backend.start() + "/page/help", shadowOf(page.webView).getLastLoadedUrl());
        TextView title = (TextView) page.titleView.findViewById(R.id.title_text);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());

        LoanWebViewFragment.JavaMethod js = (LoanWebViewFragment.JavaMethod) shadowOf(page.webView).getJavascriptInterface("nativeMethod");
        js.returnNativeMethod("{\"type\":\"2\"}");
        waitStarted(ForgetPayPwdActivity.class);

        js.shareMethod("{\"type\":1}");
        assertEquals("分享", page.titleView.getRightTextView().getText().toString());
        js.shareMethod("{\"type\":2,\"platform\":\"SMS_INVITE\",\"callback\":\"invited\"}");
        assertTrue(waitStarted(InviteChooseFriendsActivity.class).getStringExtra("bean").contains("invited"));

        activity.onBackPressed();
        waitStarted(MainActivity.class);
        assertTrue(activity.isFinishing());
    }
}
