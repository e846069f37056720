/*
 * Robolectric tests of the lending path, from the home tab's amount bar and months picker through
 * the confirm screen, trade password, loan result and the apply button's routing by user state.
 * Users are logged in through UcTestSupport and certified on the backend through Backend. Confirm
 * screens are fed a ConfirmLoanBean built from a real confirm-loan answer by LendTestSupport.
 * Started activities are found with UcTestSupport.waitStarted and built from that intent, so each
 * step follows the previous screen's request. Static state touched here (Global's permission flag
 * and uploaded token keys) is cleared or put back within the test.
 */
package com.galvovo.mcc.lend;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bqs.risk.df.android.BqsDF;
import com.galvovo.baiqishi.Global;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.certification_center.CertificationCenterActivityV2;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.PickerActivity;
import com.galvovo.mcc.events.FragmentRefreshEvent;
import com.galvovo.mcc.lend.confirm.ApplySuccessActivity;
import com.galvovo.mcc.lend.confirm.LendConfirmLoanActivity;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ucenter.bank.password.BankInputPwdActivity;
import com.galvovo.mcc.ucenter.init.RegisterPhoneActivity;
import com.galvovo.mcc.ucenter.password.pay.SetTradePwdActivity;
import com.galvovo.mcc.ui.number.NumberPicker;
import com.galvovo.mcc.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;
import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LendTest {
    @Before
    public void setUp() {
        // The config is loaded before each test, because request URLs are read from it.
        UcTestSupport.loadConfig();
    }

    /**
     * Logs in with password 123456 and marks the phone certified on the backend.
     */
    private static void certifiedUser(String phone) {
        UcTestSupport.login(phone, "123456");
        Backend.certify(phone);
    }

    /**
     * Builds a condition for UcTestSupport.waitFor that is met only when the view's text equals
     * text exactly.
     */
    private static Callable<Boolean> shows(final TextView view, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        };
    }

    private static PickerActivity picker() {
        // Builds the picker from the intent most recently started for it, so it shows what the
        // caller asked for.
        return Robolectric.buildActivity(PickerActivity.class, UcTestSupport.waitStarted(PickerActivity.class)).setup().get();
    }

    @Test
    public void chosenAmountAndMonthsGoIntoTheConfirmRequest() {
        certifiedUser("13800000801");
        // no second home refresh (after a config load) racing the choices below
        SharePreferenceUtil.getInstance(MyApplication.app).setBoolData("loadconfig", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Drains the main looper so the tab's first requests are started before the waits below.
        shadowOf(Looper.getMainLooper()).idle();
        TextView money = (TextView) main.findViewById(R.id.tv_money);
        // The end label shows the maximum, 3000元, once the home data has arrived, and the amount
        // starts at that maximum.
        UcTestSupport.waitFor(shows((TextView) main.findViewById(R.id.tv_end_money), "3000元"));
        assertEquals("3000.00", money.getText().toString());
        SeekBar bar = (SeekBar) main.findViewById(R.id.hsb_selected_money);
        // Progress 0 maps to 500.00 and progress 149 to 1000.00.
        bar.setProgress(0);
        assertEquals("500.00", money.getText().toString());
        bar.setProgress(149);
        assertEquals("1000.00", money.getText().toString());

        main.findViewById(R.id.tv_loan_period).performClick();
        PickerActivity picker = picker();
        NumberPicker numbers = (NumberPicker) picker.findViewById(R.id.number_picker);
        // Measures the picker 300 pixels wide with free height and lays it out, so the touch
        // coordinates below fall inside it.
        numbers.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        numbers.layout(0, 0, 300, numbers.getMeasuredHeight());
        // row takes a fifth of the height as one row; y is the vertical middle.
        float row = numbers.getMeasuredHeight() / 5f, y = numbers.getMeasuredHeight() / 2f;
        // Drags up from the middle by just over one row (0.6 then 1.1 rows) and releases, moving
        // the selection one row down, to 6个月.
        for (float[] touch : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - row * 0.6f}, {MotionEvent.ACTION_MOVE, y - row * 1.1f}, {MotionEvent.ACTION_UP, y - row * 1.1f}}) {
            long now = SystemClock.uptimeMillis();
            numbers.onTouchEvent(MotionEvent.obtain(now, now, (int) touch[0], 150, touch[1], 0));
        }
        UcTestSupport.click(picker.findViewById(R.id.tv_confirm));
        assertEquals("6个月", ((TextView) main.findViewById(R.id.tv_loan_period)).getText().toString());
        main.findViewById(R.id.tv_loan_period).performClick();
        // Reopening the picker passes index 1, the row chosen above, as pos.
        assertEquals(1, UcTestSupport.waitStarted(PickerActivity.class).getIntExtra("pos", -1));
        // a home refresh keeps the months chosen
        EventBus.getDefault().post(new FragmentRefreshEvent(0));
        UcTestSupport.waitFor(shows(money, "3000.00"));
        assertEquals("6个月", ((TextView) main.findViewById(R.id.tv_loan_period)).getText().toString());
        bar.setProgress(149);

        UcTestSupport.click(main.findViewById(R.id.tv_rent_btn));
        // The confirm screen receives the bean as a serializable extra named "BEAN".
        ConfirmLoanBean bean = (ConfirmLoanBean) UcTestSupport.waitStarted(LendConfirmLoanActivity.class).getSerializableExtra("BEAN");
        assertEquals("1000.00", bean.getMoney());
        assertEquals(6, bean.getPeriod());
        controller.destroy();
    }

    /**
     * Waits until the latest dialog is showing and holds a view with text, then clicks that view.
     */
    private static void tapDialogButton(final String text) {
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && UcTestSupport.findText(dialog.getWindow().getDecorView(), text) != null;
            }
        });
        UcTestSupport.click(UcTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    @Test
    public void confirm_setsTheTradePassword_refusesAWrongOne_andShowsTheLoanResult() {
        // No password is given at login, so pressing next asks for a trade password to be set
        // first.
        UcTestSupport.login("13800000802", null);
        Backend.certify("13800000802");
        Intent intent = new Intent(MyApplication.app, LendConfirmLoanActivity.class).putExtra("BEAN", LendTestSupport.confirmBean(500, 3));
        LendConfirmLoanActivity confirm = Robolectric.buildActivity(LendConfirmLoanActivity.class, intent).setup().get();
        TextView next = (TextView) confirm.findViewById(R.id.btn_next);
        CheckBox agree = (CheckBox) confirm.findViewById(R.id.ck_agreement);
        agree.setChecked(true);
        // Ticking the agreement alone does not enable next while no loan use is chosen.
        assertFalse("no loan use chosen yet", next.isEnabled());
        agree.setChecked(false);
        UcTestSupport.click(confirm.findViewById(R.id.use_of_loan));
        // Confirming the picker without moving it chooses its first use, 日常消费.
        UcTestSupport.click(picker().findViewById(R.id.tv_confirm));
        assertEquals("日常消费", ((TextView) confirm.findViewById(R.id.use_of_loan)).getText().toString());
        agree.setChecked(true);
        assertTrue(next.isEnabled());

        // READ_SMS is granted before next is pressed.
        shadowOf(MyApplication.app).grantPermissions(Manifest.permission.READ_SMS);
        UcTestSupport.click(next);
        SetTradePwdActivity set = Robolectric.buildActivity(SetTradePwdActivity.class, UcTestSupport.waitStarted(SetTradePwdActivity.class)).setup().get();
        View root = set.getWindow().getDecorView();
        UcTestSupport.type(root, R.id.et_password, "123456");
        // Passwords that differ by one digit are refused with a toast; the second entry is then
        // corrected.
        UcTestSupport.type(root, R.id.et_password_again, "123457");
        UcTestSupport.click(set.findViewById(R.id.btn_submit));
        UcTestSupport.waitToast("两次输入的密码不一致");
        UcTestSupport.type(root, R.id.et_password_again, "123456");
        UcTestSupport.click(set.findViewById(R.id.btn_submit));
        UcTestSupport.waitToast("交易密码设置成功");

        UcTestSupport.click(next);
        BankInputPwdActivity password = Robolectric.buildActivity(BankInputPwdActivity.class, UcTestSupport.waitStarted(BankInputPwdActivity.class)).setup().get();
        ((EditText) password.findViewById(R.id.et_password)).setText("654321");
        tapDialogButton("重新输入");
        password = Robolectric.buildActivity(BankInputPwdActivity.class, UcTestSupport.waitStarted(BankInputPwdActivity.class)).setup().get();
        ((EditText) password.findViewById(R.id.et_password)).setText("123456");
        // The correct password, 123456 as set above, leads to ApplySuccessActivity, which shows
        // 500.00元 over 3期 and then a popup window.
        ActivityController<ApplySuccessActivity> success = Robolectric.buildActivity(ApplySuccessActivity.class, UcTestSupport.waitStarted(ApplySuccessActivity.class)).setup();
        ApplySuccessActivity result = success.get();
        UcTestSupport.waitFor(shows((TextView) result.findViewById(R.id.loan_money), "500.00元"));
        assertEquals("3期", ((TextView) result.findViewById(R.id.repayment_time_num)).getText().toString());
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(MyApplication.app).getLatestPopupWindow() != null;
            }
        });
        success.destroy();
    }

    @Test
    public void withoutLoanUsesTheAgreementLinksWorkAndAnUnfilledRowDoesNothing() {
        UcTestSupport.login("13800000804", null);
        Backend.certify("13800000804");
        ConfirmLoanBean bean = LendTestSupport.confirmBean(500, 3);
        // With no loan uses, the loan-use row starts nothing when clicked.
        bean.setLoan_use(null);
        Intent intent = new Intent(MyApplication.app, LendConfirmLoanActivity.class).putExtra("BEAN", bean);
        LendConfirmLoanActivity confirm = Robolectric.buildActivity(LendConfirmLoanActivity.class, intent).setup().get();
        confirm.findViewById(R.id.tv_loan_agreement_three).performClick();
        confirm.findViewById(R.id.use_of_loan).performClick();
        // Null shows that neither the third agreement link nor the loan-use row started an
        // activity.
        assertNull(shadowOf(MyApplication.app).getNextStartedActivity());
        confirm.findViewById(R.id.tv_loan_agreement_two).performClick();
        assertEquals(LoanWebViewActivity.class.getName(), shadowOf(MyApplication.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedTokenKeyUploadIsNotRepeatedButLeftForTheNextVisit() {
        UcTestSupport.login("13800000805", null);
        // The token-key save request is routed to "none", so the upload fails.
        LendTestSupport.route("BqsSaveToken", "none");
        // The static flag is saved here and restored in finally, so later tests see the value they
        // started with.
        boolean granted = Global.authRuntimePermissions;
        // as after the permissions asked on the splash screen
        Global.authRuntimePermissions = true;
        // Cleared so that the key checked below can only have been added by this activity.
        Global.uploadedTokenkeyList.clear();
        try {
            ActivityController<ApplySuccessActivity> success = Robolectric.buildActivity(ApplySuccessActivity.class).setup();
            // The key is listed as uploaded as soon as the upload is sent.
            assertTrue(Global.uploadedTokenkeyList.contains(BqsDF.getTokenKey()));
            // After 600 ms of looper time and the failed answer, the key is removed again, so the
            // next visit tries the upload once more.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            UcTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !Global.uploadedTokenkeyList.contains(BqsDF.getTokenKey());
                }
            });
            success.destroy();
        } finally {
            Global.authRuntimePermissions = granted;
        }
    }

    /**
     * Holds the current MainActivity controller, so each lendTab call destroys the previous
     * activity before building a new one.
     */
    private ActivityController<MainActivity> lend;

    /**
     * Opens MainActivity, waits until its title shows title, which depends on the user's state,
     * and then presses apply.
     */
    private MainActivity lendTab(final String title) {
        if (lend != null) lend.destroy();
        lend = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = lend.get();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = (TextView) main.findViewById(R.id.tv_title);
                return view != null && title.equals(view.getText().toString());
            }
        });
        UcTestSupport.click(main.findViewById(R.id.tv_rent_btn));
        return main;
    }

    @Test
    public void applyButton_sendsLoggedOutUncertifiedAndUnauthorizedUsersOn() {
        // Logged out, the title shows 最高可借 and apply opens registration.
        lendTab("最高可借3000.00元");
        UcTestSupport.waitStarted(RegisterPhoneActivity.class);

        UcTestSupport.login("13800000803", "123456");
        // Logged in but not certified, apply opens the certification center.
        lendTab("可借额度3000.00元");
        UcTestSupport.waitStarted(CertificationCenterActivityV2.class);

        LendTestSupport.certifyWithoutZhima("13800000803");
        MainActivity main = lendTab("可借额度3000.00元");
        // With contacts and a bank card but no credit authorization, apply asks for 授权; once
        // accepted, the limit rises to 3500.00 and apply opens the confirm screen.
        tapDialogButton("授权");
        UcTestSupport.waitFor(shows((TextView) main.findViewById(R.id.tv_title), "可借额度3500.00元"));
        UcTestSupport.click(main.findViewById(R.id.tv_rent_btn));
        UcTestSupport.waitStarted(LendConfirmLoanActivity.class);
        lend.destroy();
    }
}
