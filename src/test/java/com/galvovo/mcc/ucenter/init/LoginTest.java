/*
 * Covers the account entry flows: password and SMS login, the two-step registration, password
 * reset by SMS plus ID card, and the gesture lock. Each test seeds or logs in a user on the
 * in-process backend. It then drives LoginActivity pages, or the activities they start, and waits
 * on toasts, SMS codes and started intents. The draw helper turns a list of grid cells into a
 * touch gesture on a GestureLockLayout, and the gesture test uses it both to set a pattern and to
 * log in with it.
 */
package com.galvovo.mcc.ucenter.init;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.more.setting.SettingActivity;
import com.galvovo.mcc.ucenter.password.login.ForgetPwdActivity;
import com.galvovo.mcc.ucenter.password.login.RegisterPasswordActivity;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.licai.lock.GestureLockLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.Backend;

import static com.galvovo.mcc.ucenter.UcTestSupport.click;
import static com.galvovo.mcc.ucenter.UcTestSupport.findText;
import static com.galvovo.mcc.ucenter.UcTestSupport.login;
import static com.galvovo.mcc.ucenter.UcTestSupport.type;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitFor;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitSms;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitStarted;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Every test needs the app config loaded before any activity is built.
     */
    @Before
    public void setUp() {
        com.galvovo.mcc.ucenter.UcTestSupport.loadConfig();
    }

    /**
     * Builds LoginActivity from its own makeIntent, so a phone number can be passed in and the
     * password or SMS tab chosen, as the forgotten-password test does.
     */
    private static LoginActivity open(String phone, int type) {
        return Robolectric.buildActivity(LoginActivity.class, LoginActivity.makeIntent(MyApplication.app, phone, type)).setup().get();
    }

    @Test
    public void passwordLogin_emptyShortWrongRight() {
        Backend.seedUser("13600000001", "abc123", null);
        View page = open(null, LoginActivity.TYPE_PWD).pages[0].getView();
        View login = page.findViewById(R.id.btn_login);
        // The login button stays disabled until both phone and password are typed.
        assertFalse(login.isEnabled());

        type(page, R.id.et_phone_number, "13600000001");
        // A five-character password enables the button, but the length rule (6 to 16) is checked
        // on click.
        type(page, R.id.et_password, "abc12");
        assertTrue(login.isEnabled());
        click(login);
        waitToast("密码必须为6~16字符");

        // A password of valid length that the backend does not match gives the wrong-password
        // toast and starts nothing.
        type(page, R.id.et_password, "abc124");
        click(login);
        waitToast("登录密码错误");

        type(page, R.id.et_password, "abc123");
        click(login);
        waitStarted(MainActivity.class);
        // A correct login both starts MainActivity and records the logged-in state in the app
        // config.
        assertTrue(MyApplication.getConfig().getLoginStatus());
    }

    @Test
    public void smsLogin_withThePhoneTypedOnThePasswordPage() {
        Backend.seedUser("13600000002", "abc123", null);
        LoginActivity activity = open(null, LoginActivity.TYPE_PWD);
        type(activity.pages[0].getView(), R.id.et_phone_number, "13600000002");
        // Switching to the SMS tab copies the phone typed on the password page into the SMS page.
        activity.findViewById(R.id.tv_tab_sms).performClick();
        View page = activity.pages[1].getView();
        assertEquals("13600000002", ((EditText) page.findViewById(R.id.et_phone_number)).getText().toString());

        click(page.findViewById(R.id.tv_verification));
        // waitSms blocks until the backend has sent a code to that phone, and returns it.
        type(page, R.id.et_sms_code, waitSms("13600000002"));
        click(page.findViewById(R.id.btn_login));
        waitStarted(MainActivity.class);
    }

    @Test
    public void register_checksPhoneAndCode_sendsKnownNumbersToLogin_andKeepsEachAccount() {
        Backend.seedUser("13600000006", "abc123", null);
        Activity phoneStep = Robolectric.buildActivity(RegisterPhoneActivity.class).setup().get();
        View root = phoneStep.getWindow().getDecorView();
        // A number starting with 12 fails the local phone check before any request is made.
        type(root, R.id.et_phone_number, "12600000003");
        phoneStep.findViewById(R.id.tv_next).performClick();
        waitToast("请输入正确的手机号码");
        type(root, R.id.et_phone_number, "13600000006");
        phoneStep.findViewById(R.id.tv_next).performClick();
        // An existing account gets a dialog offering 去登录 instead of the next step, so the test
        // polls until that dialog exists and has the button.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录") != null;
            }
        });
        findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录").performClick();
        Intent login = waitStarted(LoginActivity.class);
        // The login screen is opened on the SMS tab with the known number filled in.
        assertEquals("13600000006", login.getStringExtra("phone"));
        assertEquals(LoginActivity.TYPE_SMS, login.getIntExtra("type", -1));

        // The new number 13600000003 passes, and the password step is started.
        type(root, R.id.et_phone_number, "13600000003");
        phoneStep.findViewById(R.id.tv_next).performClick();
        Intent next = waitStarted(RegisterPasswordActivity.class);
        Activity pwdStep = Robolectric.buildActivity(RegisterPasswordActivity.class, next).setup().get();
        root = pwdStep.getWindow().getDecorView();
        // "12a4" is refused locally as a malformed code, so no SMS is needed for this check.
        type(root, R.id.et_code, "12a4");
        type(root, R.id.et_password, "pass1234");
        click(pwdStep.findViewById(R.id.btn_submit));
        waitToast("请输入正确的验证码");
        type(root, R.id.et_code, waitSms("13600000003"));
        click(pwdStep.findViewById(R.id.btn_submit));
        waitStarted(MainActivity.class);
        // Registration logs the new user in directly.
        assertEquals("13600000003", MyApplication.getConfig().getUserInfo().getUsername());

        // Logs in with both the seeded account and the registered one, in turn, so each is shown
        // to be kept after the other was created.
        for (String[] user : new String[][]{{"13600000006", "abc123"}, {"13600000003", "pass1234"}}) {
            View page = open(null, LoginActivity.TYPE_PWD).pages[0].getView();
            type(page, R.id.et_phone_number, user[0]);
            type(page, R.id.et_password, user[1]);
            click(page.findViewById(R.id.btn_login));
            waitStarted(MainActivity.class);
            assertEquals(user[0], MyApplication.getConfig().getUserInfo().getUsername());
        }
    }

    @Test
    public void forgetPassword_resetWithSmsAndIdCard() {
        Backend.seedUser("13600000004", "abc123", null);
        View page = open("13600000004", LoginActivity.TYPE_PWD).pages[0].getView();
        click(page.findViewById(R.id.btn_forget_pwd));
        Intent intent = waitStarted(ForgetPwdActivity.class);
        // The reset screen is opened with isReal set to true.
        assertTrue(intent.getBooleanExtra("isReal", false));
        // Opening the reset screen already sent a code to the phone, so the activity is built only
        // after the SMS arrives.
        String code = waitSms("13600000004");

        Activity forget = Robolectric.buildActivity(ForgetPwdActivity.class, intent).setup().get();
        View root = forget.getWindow().getDecorView();
        type(root, R.id.et_code, code);
        type(root, R.id.et_password, "newpass1");
        click(forget.findViewById(R.id.btn_submit));
        // A code and password are not enough; the ID card number is also required.
        waitToast("请输入身份证号");
        type(root, R.id.et_id_card, "110101199001010004");
        click(forget.findViewById(R.id.btn_submit));
        waitToast("密码重置成功，请重新登录");
        assertTrue(forget.isFinishing());

        // The old password is not tried again; the new one must log in.
        page = open("13600000004", LoginActivity.TYPE_PWD).pages[0].getView();
        type(page, R.id.et_password, "newpass1");
        click(page.findViewById(R.id.btn_login));
        waitStarted(MainActivity.class);
    }

    /**
     * Touches the centre of each listed cell of the 3x3 grid, numbered row by row from 0 to 8. The
     * grid is a square of side min(width, height), centred in the layout. For example, a 300x400
     * layout has cells of 100, and cell 4 is at x = 0 + 100 × 1.5 = 150, y = 50 + 100 × 1.5 = 200.
     */
    private static void draw(GestureLockLayout lock, int... ids) {
        // Runs pending main-looper work first, so the layout has been measured and its size is not
        // zero.
        shadowOf(Looper.getMainLooper()).idle();
        float cell = Math.min(lock.getWidth(), lock.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ids.length; i++) {
            float x = (lock.getWidth() - cell * 3) / 2 + cell * (ids[i] % 3 + 0.5f);
            float y = (lock.getHeight() - cell * 3) / 2 + cell * (ids[i] / 3 + 0.5f);
            // The first point is ACTION_DOWN and the later ones are ACTION_MOVE, all with the same
            // timestamp; ACTION_UP is sent at the last point and ends the gesture.
            lock.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == ids.length - 1) lock.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    @Test
    public void gesture_wrongCountsDown_rightReturns257_fiveWrongLogOut() {
        login("13600000005", null);
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.tv_gesture_pwd);
        GestureLockLayout setLock = (GestureLockLayout) settings.findViewById(R.id.gesture_lock_layout);
        // The first click on the row starts pattern setup, and the three-cell pattern drawn next
        // is not kept: after the second click the stored value for the phone is still "".
        click(row);
        draw(setLock, 3, 4, 5);
        click(row);
        assertEquals("", SharePreferenceUtil.getInstance(MyApplication.app).getData("13600000005"));
        click(row);
        // A four-cell pattern turns the gesture password on, and the row's text says so.
        draw(setLock, 0, 1, 2, 4);
        assertEquals("手势密码：已开启", ((TextView) row).getText().toString());
        Activity activity = Robolectric.buildActivity(LoginByGestureActivity.class).setup().get();
        GestureLockLayout lock = (GestureLockLayout) activity.findViewById(R.id.gesture_lock_layout);

        draw(lock, 0, 1, 2);
        // One wrong pattern leaves 4 tries and keeps the screen open.
        assertEquals("手势密码错误，还可以输入4次", ((TextView) activity.findViewById(R.id.txt_user_name)).getText().toString());
        assertFalse(activity.isFinishing());

        draw(lock, 0, 1, 2, 4);
        // The right pattern finishes the screen with result code 257.
        assertEquals(257, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        activity = Robolectric.buildActivity(LoginByGestureActivity.class).setup().get();
        lock = (GestureLockLayout) activity.findViewById(R.id.gesture_lock_layout);
        // Five wrong patterns on a fresh screen log the user out, open LoginActivity and clear the
        // stored pattern.
        for (int i = 0; i < 5; i++) draw(lock, 3, 4, 5);
        waitStarted(LoginActivity.class);
        assertFalse(MyApplication.getConfig().getLoginStatus());
        assertEquals("", SharePreferenceUtil.getInstance(MyApplication.app).getData("13600000005"));
    }
}
