package com.galvovo.mcc.ucenter.bank.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.ucenter.UcTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import backend.Backend;

import static com.galvovo.mcc.ucenter.UcTestSupport.click;
import static com.galvovo.mcc.ucenter.UcTestSupport.findText;
import static com.galvovo.mcc.ucenter.UcTestSupport.type;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitFor;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitSms;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private static View dialogText(String text) {
        return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static String mainFlag(RecyclerView rv, int i) {
        View card = rv.getChildAt(i);
        return ((TextView) card.findViewById(R.id.tv_card_no)).getText() + (card.findViewById(R.id.tv_main_card).getVisibility() == View.VISIBLE ? " 主卡" : "");
    }

    @Test
    public void addCardWithSmsCode_thenMakeItTheMainCard() {
        UcTestSupport.loadConfig();
        UcTestSupport.login("13600000011", null);
        Backend.certify("13600000011");

        final AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !add.bankNames.isEmpty();
            }
        });
        click(add.findViewById(R.id.tv_bank));
        dialogText(add.bankNames.get(1)).performClick();
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_card_no, "6222020000000077");
        type(root, R.id.et_phone, "13600000099");
        click(add.findViewById(R.id.btn_submit));
        waitToast("请输入验证码");
        click(add.findViewById(R.id.tv_get_code));
        type(root, R.id.et_code, waitSms("13600000099"));
        click(add.findViewById(R.id.btn_submit));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        assertEquals(200, shadowOf(add).getResultCode());

        MyBankCardActivity list = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rv.getChildCount() == 3;
            }
        });
        assertEquals("**** 0077", mainFlag(rv, 1));

        rv.getChildAt(1).performClick();
        dialogText("设为主卡").performClick();
        final String code = waitSms("13600000011");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogText("确定") != null;
            }
        });
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_code, code);
        dialogText("确定").performClick();
        waitToast("主卡绑定成功");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mainFlag(rv, 1).equals("**** 0077 主卡");
            }
        });
    }
}
