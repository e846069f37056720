package com.galvovo.mcc.ucenter.password;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.events.PayLeanResultEvent;
import com.galvovo.mcc.lend.confirm.ApplySuccessActivity;
import com.galvovo.mcc.repository.http.param.loan.ConfirmLoanBean;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.bank.password.BankInputPwdActivity;
import com.galvovo.mcc.ucenter.password.pay.SetTradePwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import backend.Backend;
import de.greenrobot.event.EventBus;

import static com.galvovo.mcc.ucenter.UcTestSupport.click;
import static com.galvovo.mcc.ucenter.UcTestSupport.type;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitFor;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitStarted;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TradePasswordTest {
    private static final String PHONE = "13600000031";

    public static class Refused {
        public PayLeanResultEvent event;

        public void onEvent(PayLeanResultEvent e) {
            event = e;
        }
    }

    private static void finished(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void setTradePassword_thenLendWithWrongAndRightOne() {
        UcTestSupport.loadConfig();
        UcTestSupport.login(PHONE, null);
        Backend.certify(PHONE);
        Activity set = Robolectric.buildActivity(SetTradePwdActivity.class).setup().get();
        View root = set.getWindow().getDecorView();
        type(root, R.id.et_password, "123456");
        type(root, R.id.et_password_again, "123457");
        click(set.findViewById(R.id.btn_submit));
        waitToast("两次输入的密码不一致");
        type(root, R.id.et_password_again, "123456");
        click(set.findViewById(R.id.btn_submit));
        finished(set);

        ConfirmLoanBean bean = new ConfirmLoanBean();
        bean.setMoney("1000");
        bean.setPeriod(3);
        Intent intent = new Intent(MyApplication.app, BankInputPwdActivity.class).putExtra("OPERATE", "LEND").putExtra("BEAN", bean);
        Refused refused = new Refused();
        EventBus.getDefault().register(refused);
        Activity pay = Robolectric.buildActivity(BankInputPwdActivity.class, intent).setup().get();
        type(pay.getWindow().getDecorView(), R.id.et_password, "654321");
        finished(pay);
        assertEquals(3, refused.event.getErrCode());
        EventBus.getDefault().unregister(refused);

        pay = Robolectric.buildActivity(BankInputPwdActivity.class, intent).setup().get();
        type(pay.getWindow().getDecorView(), R.id.et_password, "123456");
        assertTrue(waitStarted(ApplySuccessActivity.class).getStringExtra("orderId").startsWith("L"));
    }
}
