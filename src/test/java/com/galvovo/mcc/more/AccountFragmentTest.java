/*
 * Drives the account tab of MainActivity under Robolectric, checking where each menu row leads,
 * that the fragment leaves the EventBus once its view is detached, how MoreItemFactory maps item
 * tags to row classes, and how red dots follow the times pushed to them. Every test starts in
 * openMineTab, which logs a user in, builds the activity, switches to the tab and waits for the
 * server-built menu. The static AccountFragment.fragment is the handle every test and helper
 * reads, and tearDown destroys the activity after each test.
 */
package com.galvovo.mcc.more;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.certification_center.VerifyGuideActivity;
import com.galvovo.mcc.find.LoanLimitUpActivity;
import com.galvovo.mcc.more.benefit.CouponListActivity;
import com.galvovo.mcc.more.benefit.red_package.RedPackageActivity;
import com.galvovo.mcc.more.item.MoreItemFactory;
import com.galvovo.mcc.more.item.MoreItemFun;
import com.galvovo.mcc.more.item.MoreItemViewHolder;
import com.galvovo.mcc.more.item.sub.BankCardMoreItemFun;
import com.galvovo.mcc.more.item.sub.DefaultMoreItemFun;
import com.galvovo.mcc.more.item.sub.HelpCenterMoreItemFun;
import com.galvovo.mcc.more.item.sub.LimitMoreItemFun;
import com.galvovo.mcc.more.item.sub.LoanRecordsMoreItemFun;
import com.galvovo.mcc.more.item.sub.MessageCenterMoreItemFun;
import com.galvovo.mcc.more.item.sub.MyDiscountMoreItemFun;
import com.galvovo.mcc.more.item.sub.MyInvitationMoreItemFun;
import com.galvovo.mcc.more.item.sub.PerfectInfoMoreItemFun;
import com.galvovo.mcc.more.item.sub.SettingsMoreItemFun;
import com.galvovo.mcc.more.lend_record.TransactionRecordActivity;
import com.galvovo.mcc.more.setting.SettingActivity;
import com.galvovo.mcc.repository.http.entity.app.RedRoundBean;
import com.galvovo.mcc.repository.http.entity.user.MoreContentBean;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.ucenter.bank.card.AddBankCardActivity;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.utils.ConvertUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

import static com.galvovo.mcc.more.MineTestSupport.idle;
import static com.galvovo.mcc.more.MineTestSupport.login;
import static com.galvovo.mcc.more.MineTestSupport.nextStarted;
import static com.galvovo.mcc.more.MineTestSupport.settle;
import static com.galvovo.mcc.more.MineTestSupport.tap;
import static com.galvovo.mcc.more.MineTestSupport.texts;
import static com.galvovo.mcc.more.MineTestSupport.waitFor;
import static com.galvovo.mcc.more.MineTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View view;

    @Before
    public void openMineTab() {
        // Login runs before the activity is built, so MainActivity starts with a session and the
        // tab loads this user's data; the number later shows masked as 138****0001.
        login("13811120001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // The tab switch is a posted fragment transaction; idle runs it so that
        // AccountFragment.fragment and its view exist before they are read.
        main.findViewById(R.id.rb_account).performClick();
        idle();
        // The view is captured once here and reused by every helper in this class.
        view = AccountFragment.fragment.getView();
        // The local fallback rows built by noData have no 消息中心 row, so waiting for that row with
        // its dot lit means the server answer has been drawn; settle then lets later answers land
        // before any test asserts.
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return withText(view, "消息中心") != null && dot("消息中心");
            }
        });
        settle();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    /**
     * Taps the row with this exact text, then asserts the next started activity is the given
     * class, using the row text as the failure message. nextStarted pops one intent per call, and
     * if the tap started nothing, next is null and the test errors on getComponent. The intent is
     * returned so callers can check extras.
     */
    private Intent opens(String row, Class<?> screen) {
        tap(view, row);
        Intent next = nextStarted();
        assertEquals(row, screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void mineTabMenuRowsOpenWhatTheyOpen() {
        assertTrue(texts(view).contains("138****0001"));
        opens("借款记录", TransactionRecordActivity.class);
        // The settings screen receives the menu data as the serializable "bean" extra;
        // SettingActivityTest builds that extra by hand.
        assertNotNull(opens("设置", SettingActivity.class).getSerializableExtra("bean"));
        opens("我的额度", LoanLimitUpActivity.class);
        opens("完善资料", VerifyGuideActivity.class);
        // These three rows all open LoanWebViewActivity, so only the url suffix tells the help,
        // invite and message pages apart.
        assertTrue(opens("帮助中心", LoanWebViewActivity.class).getStringExtra("url").endsWith("/page/help_url"));
        assertTrue(opens("邀请好友", LoanWebViewActivity.class).getStringExtra("url").endsWith("/page/invite_url"));
        assertTrue(opens("消息中心", LoanWebViewActivity.class).getStringExtra("url").endsWith("/page/activity_url"));
        opens("我的优惠", CouponListActivity.class);
        // The bank-card screen is polled for instead of checked right after the tap, since it may
        // start only after later looper passes. Each poll consumes one started intent, so any
        // other activity started meanwhile is dropped.
        tap(view, "收款银行卡");
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                Intent next = nextStarted();
                return next != null && AddBankCardActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        opens("优惠券", CouponListActivity.class);
        opens("现金红包", RedPackageActivity.class);
    }

    @Test
    public void theTabStopsListeningWhenItsViewGoes() {
        // Detaching destroys the fragment's view but not the fragment or the activity, so the
        // assertion shows unregistering happens with the view.
        AccountFragment shown = AccountFragment.fragment;
        main.getSupportFragmentManager().beginTransaction().detach(shown).commitNowAllowingStateLoss();
        assertFalse(EventBus.getDefault().isRegistered(shown));
    }

    @Test
    public void factoryGivesEachTagItsRowAndUnknownTagsThePlainRow() {
        // Indexed by tag, with slot 0 unused: tags 1 to 10 take byTag[tag]. Tag 11 is past the end
        // of the 11-slot array, so it expects DefaultMoreItemFun, the same class tag 9 maps to.
        // For example, tag 3 expects BankCardMoreItemFun.
        Class<?>[] byTag = {null, LoanRecordsMoreItemFun.class, PerfectInfoMoreItemFun.class, BankCardMoreItemFun.class,
                HelpCenterMoreItemFun.class, MyDiscountMoreItemFun.class, MessageCenterMoreItemFun.class,
                MyInvitationMoreItemFun.class, SettingsMoreItemFun.class, DefaultMoreItemFun.class, LimitMoreItemFun.class};
        LinearLayout root = new LinearLayout(main);
        for (int tag = 1; tag <= 11; tag++) {
            MoreContentBean.MoreItem item = new MoreContentBean.MoreItem();
            item.setTag(tag);
            Class<?> expected = tag < byTag.length ? byTag[tag] : DefaultMoreItemFun.class;
            // The factory gets a bare LinearLayout as parent and null as its fourth argument; only
            // the class of the returned row is compared.
            assertEquals("tag " + tag, expected, MoreItemFactory.getMoreItemFun(main, AccountFragment.fragment, root, null, item).getClass());
        }

        // without account data the menu falls back to the local rows, in two blocks
        MoreItemViewHolder holder = new MoreItemViewHolder(main, AccountFragment.fragment, root);
        // The counts pin the fallback layout: eight direct children, where the children at index 1
        // and 5 hold three and two rows.
        holder.noData();
        assertEquals(8, root.getChildCount());
        assertEquals(3, ((ViewGroup) root.getChildAt(1)).getChildCount());
        assertEquals(2, ((ViewGroup) root.getChildAt(5)).getChildCount());
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList("借款记录", "完善资料", "收款银行卡", "帮助中心", "设置")));
        // With no account data, the settings row has nothing to pass on, so the tap starts no
        // activity and shows the data-error toast instead.
        tap(root, "设置");
        assertEquals(null, nextStarted());
        assertEquals("数据异常，请下拉刷新", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The same parsed bean goes both to the row holder, which drives the per-row dots, and to the
     * fragment's showTabRedRound; the coupon dot and hasDotShow are checked through this pair of
     * calls.
     */
    private void dots(String json) {
        RedRoundBean bean = ConvertUtil.toObject(json, RedRoundBean.class);
        ((MoreItemViewHolder) AccountFragment.fragment.getViewHolder()).displayRedRound(bean);
        AccountFragment.fragment.showTabRedRound(bean);
    }

    /**
     * A row's dot is the iv_red_dot_more_item view under the label's parent. If the label is not
     * shown, withText returns null and this throws.
     */
    private boolean dot(String row) {
        View rowView = (View) withText(view, row).getParent();
        return rowView.findViewById(R.id.iv_red_dot_more_item).getVisibility() == View.VISIBLE;
    }

    private boolean couponDot() {
        return view.findViewById(R.id.coupon_point).getVisibility() == View.VISIBLE;
    }

    @Test
    public void redDotsShowForNewerTimesUntilTheRowIsOpened() {
        // This preferences store is where the dot times are recorded.
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(main);
        dots("{\"loan\":{\"time\":\"100\"},\"coupon\":{\"time\":\"100\"}}");
        assertTrue(dot("借款记录"));
        assertTrue(couponDot());
        assertTrue(AccountFragment.fragment.getViewHolder().isAnyRedShow());
        // Displaying the time already stores it under LOANBEAN_SIGN even while the dot is still
        // lit. Opening the row is what marks the dot seen, as the next steps check.
        assertEquals("100", sp.getData(MoreItemFun.LOANBEAN_SIGN));

        // opening the rows marks the dots seen: the same time no longer shows them
        tap(view, "借款记录");
        tap(view, "优惠券");
        dots("{\"loan\":{\"time\":\"100\"},\"coupon\":{\"time\":\"100\"}}");
        assertTrue(!dot("借款记录") && !couponDot());

        // a newer time shows them again; the tab dot also forgets that it was seen, the row does not
        dots("{\"loan\":{\"time\":\"150\"},\"coupon\":{\"time\":\"150\"}}");
        assertTrue(dot("借款记录") && couponDot());
        // A second push of 150 pins the difference: the loan row hides without being opened, while
        // the coupon dot stays lit until its entry is opened.
        dots("{\"loan\":{\"time\":\"150\"},\"coupon\":{\"time\":\"150\"}}");
        assertTrue(!dot("借款记录") && couponDot());

        // an older time or 0 hides them
        dots("{\"loan\":{\"time\":\"0\"},\"coupon\":{\"time\":\"120\"},\"message\":{\"time\":\"0\"},\"verification\":{\"time\":\"0\"},\"red_pack\":{\"time\":\"0\"}}");
        assertTrue(!dot("借款记录") && !couponDot());
        assertTrue(!AccountFragment.fragment.getViewHolder().isAnyRedShow() && !AccountFragment.fragment.hasDotShow());
    }
}
