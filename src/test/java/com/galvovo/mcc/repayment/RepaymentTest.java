package com.galvovo.mcc.repayment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.lend.LendTestSupport;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RepaymentTest {
    @Before
    public void setUp() {
        UcTestSupport.loadConfig();
    }

    private static void certifiedUser(String phone) {
        UcTestSupport.login(phone, "123456");
        Backend.certify(phone);
    }

    private static void waitShows(final Activity activity, final int id, final String text) {
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView view = (TextView) activity.findViewById(id);
                return view != null && text.equals(view.getText().toString());
            }
        });
    }

    @Test
    public void instalmentsAreListedAndRepayOpensThatInstalmentsPayPage() {
        certifiedUser("13800001201");
        LendTestSupport.borrow(600, 3, "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_rent_lend).performClick();
        waitShows(main, R.id.total_period, "3期");
        assertEquals("借款600.00元", ((TextView) main.findViewById(R.id.repay_title)).getText().toString());
        RecyclerView bills = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        assertEquals(3, bills.getChildCount());

        bills.getChildAt(0).performClick();
        Intent open = UcTestSupport.waitStarted(BillsDetailsActivity.class);
        String id = open.getStringExtra("Id");
        BillsDetailsActivity details = Robolectric.buildActivity(BillsDetailsActivity.class, open).setup().get();
        waitShows(details, R.id.periods_num, "1/3");
        details.findViewById(R.id.btn_repay).performClick();
        assertTrue(UcTestSupport.waitStarted(LoanWebViewActivity.class).getStringExtra("url").endsWith("/page/repay?repay_id=" + id));
        controller.destroy();
    }

    @Test
    public void withoutBillsACertifiedUserIsSentBackToTheLendTab() {
        certifiedUser("13800001202");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_rent_lend).performClick();
        waitShows(main, R.id.tv_message, "您目前还没有待还款的账单哦~");
        View button = main.findViewById(R.id.btn_confirm);
        assertEquals("马上申请", ((TextView) button).getText().toString());
        button.performClick();
        assertEquals(R.id.rb_lend, main.radioGroup.getCheckedRadioButtonId());
        controller.destroy();
    }
}
