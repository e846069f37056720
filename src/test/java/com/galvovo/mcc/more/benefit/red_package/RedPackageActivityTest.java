/*
 * Checks the red-packet screen. Reward records load ten per page through a load-more footer, and a
 * pull-down replaces the rows only when the first page returns. The withdrawal tab shows a
 * placeholder when empty and keeps its rows during a refresh. BackendState seeds red packets per
 * phone before the activity is built. Both tabs sit under vp_content, so the lists are found by
 * adapter type and driven directly, with rows counted apart from headers and footers.
 */
package com.galvovo.mcc.more.benefit.red_package;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.more.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;
import backend.BackendState;

import static com.galvovo.mcc.more.MineTestSupport.login;
import static com.galvovo.mcc.more.MineTestSupport.settle;
import static com.galvovo.mcc.more.MineTestSupport.tap;
import static com.galvovo.mcc.more.MineTestSupport.waitFor;
import static com.galvovo.mcc.more.MineTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

@RunWith(RobolectricTestRunner.class)
public class RedPackageActivityTest {

    /**
     * A depth-first search for the first ListView whose adapter is the given type. The adapter is
     * first unwrapped from the HeaderViewListAdapter that ListView adds once headers or footers
     * exist. A ListView with another adapter gives null without its children being searched.
     */
    private static ListView listOf(View root, Class<?> adapterType) {
        if (root instanceof ListView && ((ListView) root).getAdapter() != null) {
            ListAdapter adapter = ((ListView) root).getAdapter();
            if (adapter instanceof android.widget.HeaderViewListAdapter) {
                adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
            }
            return adapterType.isInstance(adapter) ? (ListView) root : null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView found = listOf(((ViewGroup) root).getChildAt(i), adapterType);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Data rows only: for example, an adapter count of 11 with no header and one footer gives 10.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Gets the view at the last adapter position, where the footer sits, and clicks it, which
     * loads the next page without any scrolling.
     */
    private static void pullUp(ListView list) {
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /**
     * Sends down, a 390 px downward move, and up straight to onTouchEvent, a drag that the list
     * treats as a pull-down refresh.
     */
    private static void pullDown(ListView list) {
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    @Test
    public void rewardRecordsComeTenAPageAndEmptyWithdrawalsShowTheirPlaceholder() {
        String phone = "13811170001";
        login(phone);
        // Twelve packets make a first page of 10 and a second page of 2. The wait also needs the
        // 60.00 withdrawable amount, so the summary answer has landed as well.
        BackendState.redPacks(phone, 12);
        final RedPackageActivity activity = Robolectric.buildActivity(RedPackageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final ListView rewards = listOf(activity.findViewById(R.id.vp_content), ListRedPackAdapter.class);
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return rows(rewards) == 10 && "60.00".contentEquals(((TextView) activity.findViewById(R.id.tv_can_popmoney)).getText());
            }
        });
        assertEquals("¥ 60.00", ((TextView) activity.findViewById(R.id.tv_history_money)).getText().toString());

        pullUp(rewards);
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return rows(rewards) == 12;
            }
        });
        // the short second page was the last one
        pullUp(rewards);
        settle();
        assertEquals(12, rows(rewards));
        // a pull-down keeps the rows until the first page comes back in their place
        pullDown(rewards);
        // Just after the pull-down the old 12 rows remain; the wait then sees them replaced by the
        // 10 of the first page.
        assertEquals(12, rows(rewards));
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return rows(rewards) == 10;
            }
        });

        // The tab tap moves the pager; the 500 ms of looper time lets the withdrawal page start
        // its first load.
        tap(activity.findViewById(R.id.tab_layout), "提现记录");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return withText(activity.findViewById(R.id.vp_content), "暂无提现记录") != null;
            }
        });
        // The placeholder shows while the withdrawal ListView is still in the tree.
        assertNotNull(listOf(activity.findViewById(R.id.vp_content), ListWithdrawRecordAdapter.class));
    }

    @Test
    public void withdrawalsStayShownWhileARefreshIsOnItsWay() {
        String phone = "13811170002";
        login(phone);
        // The user is certified and given one packet, worth 5.00 as the first wait shows, so a
        // withdrawal can be made.
        Backend.certify(phone);
        BackendState.redPacks(phone, 1);
        final RedPackageActivity first = Robolectric.buildActivity(RedPackageActivity.class).setup().get();
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return "5.00".contentEquals(((TextView) first.findViewById(R.id.tv_can_popmoney)).getText());
            }
        });
        // The withdraw button opens a confirmation dialog. Tapping 是 confirms it, and the
        // available amount dropping to 0.00 shows the withdrawal went through.
        first.findViewById(R.id.tv_ljtx).performClick();
        tap(getLatestDialog().getWindow().getDecorView(), "是");
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return "0.00".contentEquals(((TextView) first.findViewById(R.id.tv_can_popmoney)).getText());
            }
        });

        // A fresh activity is built so its withdrawal tab loads the record made through the first
        // one.
        final RedPackageActivity activity = Robolectric.buildActivity(RedPackageActivity.class).setup().get();
        tap(activity.findViewById(R.id.tab_layout), "提现记录");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        final ListView withdrawals = listOf(activity.findViewById(R.id.vp_content), ListWithdrawRecordAdapter.class);
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return rows(withdrawals) == 1;
            }
        });
        pullDown(withdrawals);
        assertEquals(1, rows(withdrawals));
        // The ListView's own count matches its adapter's, so the refresh has not left the list out
        // of step with its data.
        assertEquals(withdrawals.getCount(), withdrawals.getAdapter().getCount());
        settle();
        assertEquals(1, rows(withdrawals));
    }
}
