/*
 * Opens the loan-record screen for a user with no loans and waits for the empty state. It then
 * seeds two loans through BackendState, reloads by clicking the empty-state image, and checks that
 * the loans are listed newest first and that tapping a row opens the web view for that order.
 */
package com.galvovo.mcc.more.lend_record;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.more.MineTestSupport;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendState;

import static com.galvovo.mcc.more.MineTestSupport.login;
import static com.galvovo.mcc.more.MineTestSupport.nextStarted;
import static com.galvovo.mcc.more.MineTestSupport.texts;
import static com.galvovo.mcc.more.MineTestSupport.waitFor;
import static com.galvovo.mcc.more.MineTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransactionRecordActivityTest {

    @Test
    public void showsNoRecordUntilTheUserHasLoansThenListsThemNewestFirst() {
        String phone = "13811130001";
        login(phone);
        final Activity activity = Robolectric.buildActivity(TransactionRecordActivity.class).setup().get();
        final View decor = activity.getWindow().getDecorView();
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return withText(decor, "暂无记录") != null;
            }
        });

        // BackendState.loan returns the new loan's order id; only the later one's id is kept, for
        // the url check. The amounts 1000 and 2000 appear in the rows as 借款1000.00元 and
        // 借款2000.00元.
        BackendState.loan(phone, 1000, 3);
        String newest = BackendState.loan(phone, 2000, 6);
        activity.findViewById(R.id.iv_emotion).performClick();
        final ListView list = (ListView) activity.findViewById(R.id.list);
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                // Both counts must be 2, because child views exist only after layout; otherwise
                // getChildAt below would find no rows.
                return list.getAdapter().getCount() == 2 && list.getChildCount() == 2;
            }
        });
        assertTrue(texts(list.getChildAt(0)).contains("借款2000.00元"));
        assertTrue(texts(list.getChildAt(1)).contains("借款1000.00元"));

        // performItemClick with position 0 goes through the list's item-click listener as a tap
        // would, and the url must end with the newest loan's order id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = nextStarted();
        assertEquals(LoanWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("order_id=" + newest));
    }
}
