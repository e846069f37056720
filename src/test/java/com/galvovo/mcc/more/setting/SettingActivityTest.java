/*
 * Builds the settings screen with the "bean" extra that the account tab passes, and checks that
 * the login-password entry opens ForgetPwdActivity with the user's phone and real-name flag. It
 * then logs out through the confirmation dialog and checks that both the server session and the
 * local login status have ended.
 */
package com.galvovo.mcc.more.setting;

import android.app.Activity;
import android.content.Intent;

import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.more.MineTestSupport;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.ucenter.password.login.ForgetPwdActivity;
import com.galvovo.utils.ConvertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendState;

import static com.galvovo.mcc.more.MineTestSupport.login;
import static com.galvovo.mcc.more.MineTestSupport.nextStarted;
import static com.galvovo.mcc.more.MineTestSupport.tap;
import static com.galvovo.mcc.more.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void changesPasswordsAndLogsOut() {
        final String phone = "13811140001";
        login(phone);
        // Only verify_info is set; real_verify_status 1 is what turns into the isReal extra
        // checked below.
        MoreContentBean bean = ConvertUtil.toObject("{\"verify_info\":{\"real_verify_status\":1}}", MoreContentBean.class);
        final Activity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class).putExtra("bean", bean)).setup().get();

        activity.findViewById(R.id.tv_login_pwd).performClick();
        Intent next = nextStarted();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(phone, next.getStringExtra("username"));
        assertTrue(next.getBooleanExtra("isReal", false));

        activity.findViewById(R.id.tv_logout).performClick();
        // The logout button opens a dialog, and tap climbs from the 退出 label to its clickable
        // view.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退出");
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                // Finishing marks the end of logout, after which both the backend and the app
                // config report the user logged out.
                return activity.isFinishing();
            }
        });
        assertFalse(BackendState.loggedIn(phone));
        assertFalse(MyApplication.getConfig().getLoginStatus());
    }
}
