/*
 * Resets a forgotten trade password from the lend payment screen and then pays with the new one.
 * BankInputPwdActivity is opened for a lend of 1000 over 3, and its forgot link starts
 * ForgetPayPwdActivity. There the code is sent and the rule of six digits is checked before the
 * reset. Typing the new password back in the still-open payment screen completes the loan.
 */
package com.galvovo.mcc.ucenter.password;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.lend.LendTestSupport;
import com.galvovo.mcc.lend.confirm.ApplySuccessActivity;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.bank.password.BankInputPwdActivity;
import com.galvovo.mcc.ucenter.password.pay.ForgetPayPwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.galvovo.mcc.ucenter.UcTestSupport.click;
import static com.galvovo.mcc.ucenter.UcTestSupport.type;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitSms;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitStarted;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitToast;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {
    private static final String PHONE = "13600000031";

    @Test
    public void forgottenTradePassword_isResetBySms_andTheNewOneLends() {
        UcTestSupport.loadConfig();
        UcTestSupport.login(PHONE, "123456");
        Backend.certify(PHONE);
        // OPERATE "LEND" with a confirm bean makes the password screen submit a loan once the
        // password is entered.
        Intent intent = new Intent(MyApplication.app, BankInputPwdActivity.class).putExtra("OPERATE", "LEND")
                .putExtra("BEAN", LendTestSupport.confirmBean(1000, 3));
        Activity pay = Robolectric.buildActivity(BankInputPwdActivity.class, intent).setup().get();
        click(pay.findViewById(R.id.tv_forget_pwd));

        // Built from the intent the forgot link started, so any extras it carries reach the reset
        // screen.
        Activity forget = Robolectric.buildActivity(ForgetPayPwdActivity.class, waitStarted(ForgetPayPwdActivity.class)).setup().get();
        View root = forget.getWindow().getDecorView();
        click(forget.findViewById(R.id.tv_get_code));
        type(root, R.id.et_code, waitSms(PHONE));
        waitToast("验证码已发送");
        // "12345a" has six characters but is not all digits, so it is refused.
        type(root, R.id.et_password, "12345a");
        click(forget.findViewById(R.id.btn_submit));
        waitToast("交易密码必须为6位数字");
        type(root, R.id.et_password, "888888");
        click(forget.findViewById(R.id.btn_submit));
        waitToast("交易密码已重置");
        assertTrue(forget.isFinishing());

        // The payment screen stays open under the reset, and entering the password there is enough
        // to submit; no separate confirm click is made.
        type(pay.getWindow().getDecorView(), R.id.et_password, "888888");
        // The started success screen receives an order id beginning with "L".
        assertTrue(waitStarted(ApplySuccessActivity.class).getStringExtra("orderId").startsWith("L"));
    }
}
