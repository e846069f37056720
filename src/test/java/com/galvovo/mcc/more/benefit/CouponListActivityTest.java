/*
 * Logs a user in, opens the coupon list, and checks that the seeded current coupon shows its
 * amount, threshold and rules link. It then follows the history link to the empty history screen,
 * and from there the link to the activity-centre web page. Each screen is built directly, because
 * a tap only records the intent it would start.
 */
package com.galvovo.mcc.more.benefit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galvovo.mcc.R;
import com.galvovo.mcc.more.MineTestSupport;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static com.galvovo.mcc.more.MineTestSupport.login;
import static com.galvovo.mcc.more.MineTestSupport.nextStarted;
import static com.galvovo.mcc.more.MineTestSupport.tap;
import static com.galvovo.mcc.more.MineTestSupport.texts;
import static com.galvovo.mcc.more.MineTestSupport.waitFor;
import static com.galvovo.mcc.more.MineTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    /**
     * Builds and sets up the screen, lets 500 ms of main-looper time pass so delayed posts start
     * their loads, then polls until the given text shows. The decor view is returned so later
     * searches cover the whole window.
     */
    private static View open(Class<? extends Activity> screen, final String shows) {
        final View decor = Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return withText(decor, shows) != null;
            }
        });
        return decor;
    }

    @Test
    public void currentCouponsAreListedAndTheEmptyHistoryLeadsToTheActivityCentre() {
        login("13811160001");
        View list = open(CouponListActivity.class, "新人专享券");
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.contains("20") && shown.contains("满1000.00元可用") && shown.contains("查看使用规则"));
        tap(list, "历史记录");
        // The tap only records the intent; the history screen is built separately by open.
        assertEquals(CouponHistoryListActivity.class.getName(), nextStarted().getComponent().getClassName());

        View history = open(CouponHistoryListActivity.class, "没有优惠券哦~");
        // The tv_chakan view must be GONE, not merely invisible, when the history is empty.
        assertEquals(View.GONE, history.findViewById(R.id.tv_chakan).getVisibility());
        tap(history, "去活动中心看看");
        Intent next = nextStarted();
        assertEquals(LoanWebViewActivity.class.getName(), next.getComponent().getClassName());
        // The web view is told which page to show only through the url extra, so the suffix
        // identifies the activity centre.
        assertTrue(next.getStringExtra("url").endsWith("/page/msg_center"));
    }
}
