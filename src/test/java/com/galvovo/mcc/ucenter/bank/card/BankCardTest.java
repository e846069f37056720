/*
 * Drives the bank-card screens end to end under Robolectric against the in-process backend. One
 * account adds a second card with an SMS code, makes it the main card and unbinds the old one; a
 * second account takes a loan first and is then refused a card change. The helpers read the card
 * list as a single string, poll until that string matches, and open the details screen that a
 * click on the first row starts. Each test first calls loadConfig, then login and certify, so that
 * the screens start with a signed-in, certified user.
 */
package com.galvovo.mcc.ucenter.bank.card;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.lend.LendTestSupport;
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
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * Searches the decor view of the newest dialog Robolectric recorded, so it only sees text in
     * whichever dialog opened last.
     */
    private static View dialogText(String text) {
        return findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * Builds one comparable string from the visible rows: each card's masked number, then " 主卡;"
     * if its main-card badge is VISIBLE, otherwise ";". For example, two rows give "**** 0011
     * 主卡;**** 0077;".
     */
    private static String cards(RecyclerView rv) {
        StringBuilder all = new StringBuilder();
        // The loop stops one short of getChildCount(), so the last child of the RecyclerView never
        // appears in the string.
        for (int i = 0; i < rv.getChildCount() - 1; i++) {
            View card = rv.getChildAt(i);
            all.append(((TextView) card.findViewById(R.id.tv_card_no)).getText()).append(card.findViewById(R.id.tv_main_card).getVisibility() == View.VISIBLE ? " 主卡;" : ";");
        }
        return all.toString();
    }

    /**
     * Polls with waitFor until the rendered rows equal the expected string. This lets list loads
     * and refreshes after bind or unbind finish before the test clicks rows by index.
     */
    private static RecyclerView showsCards(MyBankCardActivity list, final String cards) {
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cards(rv).equals(cards);
            }
        });
        return rv;
    }

    /**
     * Clicks row 0 and builds the BankCardActivity from the intent that click started. It checks
     * that the shown number, with spaces removed, equals cardNo, so the match does not depend on
     * how the screen groups the digits.
     */
    private static BankCardActivity mainCardDetails(RecyclerView rv, final String cardNo) {
        rv.getChildAt(0).performClick();
        final BankCardActivity details = Robolectric.buildActivity(BankCardActivity.class, UcTestSupport.waitStarted(BankCardActivity.class)).setup().get();
        assertEquals(cardNo, ((TextView) details.findViewById(R.id.card_no)).getText().toString().replace(" ", ""));
        return details;
    }

    @Test
    public void addCardWithSmsCode_thenMakeItTheMainCardAndUnbindTheOldOne() {
        UcTestSupport.loadConfig();
        UcTestSupport.login("13600000011", null);
        Backend.certify("13600000011");

        final AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // The bank picker is only usable once bankNames has been filled from the backend; clicking
        // tv_bank any earlier would open an empty list.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !add.bankNames.isEmpty();
            }
        });
        click(add.findViewById(R.id.tv_bank));
        // Chooses the second bank by its text in the dialog; the last assertion later expects this
        // same name on the details screen.
        dialogText(add.bankNames.get(1)).performClick();
        View root = add.getWindow().getDecorView();
        type(root, R.id.et_card_no, "6222020000000077");
        type(root, R.id.et_phone, "13600000099");
        // Submitting without a code must be refused with a toast before any code is requested.
        click(add.findViewById(R.id.btn_submit));
        waitToast("请输入验证码");
        click(add.findViewById(R.id.tv_get_code));
        // The card-binding code goes to the phone typed on the form, 13600000099, not to the
        // account phone.
        String code = waitSms("13600000099");
        waitToast("验证码已发送");
        // Types a code that is sure to differ from the real one: "111111" if the SMS held
        // "000000", otherwise "000000".
        type(root, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(add.findViewById(R.id.btn_submit));
        waitToast("验证码错误");
        assertFalse(add.isFinishing());
        type(root, R.id.et_code, code);
        click(add.findViewById(R.id.btn_submit));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // A finished add must leave result code 200 for the screen that opened it.
        assertEquals(200, shadowOf(add).getResultCode());

        MyBankCardActivity list = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        // After the add, the earlier card is still the main card, and the new card ending 0077 is
        // listed after it.
        RecyclerView rv = showsCards(list, "**** 0011 主卡;**** 0077;");
        // Row 1 is the new card; its action dialog offers 设为主卡.
        rv.getChildAt(1).performClick();
        dialogText("设为主卡").performClick();
        // Changing the main card sends its code to the account phone, not to the number bound with
        // the card.
        final String smsCode = waitSms("13600000011");
        // A code dialog replaces the action dialog, so the test waits until the latest dialog has
        // 确定 before typing into it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogText("确定") != null;
            }
        });
        type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_code, smsCode);
        dialogText("确定").performClick();
        waitToast("主卡绑定成功");
        // The badge moves to 0077 while both cards stay in the list.
        showsCards(list, "**** 0011;**** 0077 主卡;");

        // Row 0 is now the old, non-main card ending 0011, so unbinding it leaves the main card
        // alone.
        rv.getChildAt(0).performClick();
        dialogText("解除绑定").performClick();
        waitToast("解绑成功");
        showsCards(list, "**** 0077 主卡;");
        // The remaining main card opens with the full masked number and the bank name chosen in
        // the add dialog.
        assertEquals(add.bankNames.get(1), ((TextView) mainCardDetails(rv, "************0077").findViewById(R.id.card_name)).getText().toString());
    }

    @Test
    public void whileALoanIsOpenTheMainCardIsNotChanged() {
        UcTestSupport.loadConfig();
        UcTestSupport.login("13600000012", "123456");
        Backend.certify("13600000012");
        // Opens a loan of 500 over 3 with trade password 123456, which locks the main card for the
        // rest of the test.
        LendTestSupport.borrow(500, 3, "123456");

        MyBankCardActivity list = Robolectric.buildActivity(MyBankCardActivity.class).setup().get();
        RecyclerView rv = showsCards(list, "**** 0012 主卡;");
        // The list screen shows the lock notice as soon as it opens.
        assertEquals("借款未结清期间主卡不可变更", ((TextView) list.findViewById(R.id.tv_notice)).getText().toString());
        // Submitting on the main card's details screen is refused by a toast instead of starting a
        // card change.
        click(mainCardDetails(rv, "************0012").findViewById(R.id.btn_submit));
        waitToast("您有借款未结清,暂不能换卡");
    }
}
