/*
 * Runs the repayment tab end to end. A certified user borrows, and the tab lists the instalments.
 * Opening a bill once calendar permission is granted writes one reminder per instalment into an
 * in-memory provider registered under the calendar authority. Paying through the repay page marks
 * the first instalment repaid. Answers with no bills either clear the list or show an apply button
 * that switches to the lend tab. setUp loads config before each test, because UcTestSupport.login
 * needs it.
 */
package com.galvovo.mcc.repayment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.lend.LendTestSupport;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;
import com.galvovo.mcc.util.SharePreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepaymentTest {
    /**
     * The system calendar: keeps what is inserted and finds events by the title and start asked for
     */
    public static class Calendars extends ContentProvider {
        /**
         * Events in insertion order; an event's row id is its 1-based position.
         */
        final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The selection string is ignored: rows match when title equals args[0] and DTSTART,
            // read as a string, equals args[1], so callers must pass title then start in that
            // order. Paths outside /events return an empty cursor. A match on the third stored
            // event returns _id 3.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < events.size(); i++) {
                if (uri.getPath().startsWith("/events") && events.get(i).getAsString(CalendarContract.Events.TITLE).equals(args[0])
                        && events.get(i).getAsString(CalendarContract.Events.DTSTART).equals(args[1])) cursor.addRow(new Object[]{i + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Only /events inserts are stored, yet every path gets a uri back ending in the
            // current event count, so other inserts are accepted and dropped.
            if (uri.getPath().startsWith("/events")) events.add(values);
            return Uri.withAppendedPath(uri, String.valueOf(events.size()));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() {
        UcTestSupport.loadConfig();
    }

    private static void certifiedUser(String phone) {
        UcTestSupport.login(phone, "123456");
        // The user is certified after login, so the account can borrow.
        Backend.certify(phone);
    }

    private static void waitShows(final Activity activity, final int id, final String text) {
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A null view is allowed because the layout may not be inflated yet; the text must
                // match exactly.
                TextView view = (TextView) activity.findViewById(id);
                return view != null && text.equals(view.getText().toString());
            }
        });
    }

    private static String read(URLConnection connection) throws Exception {
        // The \A delimiter makes the whole body one token. An empty body makes next throw.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    /**
     * Does what the repay page does when its button is pressed: posts its form with the session
     */
    private static void payOnPage(String url) throws Exception {
        // Reuses the app's stored "sessionid" as the cookie, so both requests run in the logged-in
        // session.
        String cookie = "SESSIONID=" + SharePreferenceUtil.getInstance(MyApplication.app).getData("sessionid");
        URLConnection page = new URL(url).openConnection();
        page.setRequestProperty("Cookie", cookie);
        // Takes the form action and the repay_id value from the page. Since . does not match
        // newlines, both must appear on one line, action first.
        Matcher form = Pattern.compile("action=\"([^\"]+)\".*name=\"repay_id\" value=\"([^\"]+)\"").matcher(read(page));
        assertTrue(form.find());
        HttpURLConnection post = (HttpURLConnection) new URL(form.group(1)).openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Cookie", cookie);
        post.getOutputStream().write(("repay_id=" + form.group(2)).getBytes("UTF-8"));
        // The POST body is the form-encoded repay_id, and success means the JSON answer starts
        // with code 0.
        assertTrue(read(post).startsWith("{\"code\":0,"));
    }

    private static BillsDetailsActivity bill(RecyclerView bills, int index, String period) {
        bills.getChildAt(index).performClick();
        // The click only records the intent, so the details screen is built from the intent that
        // waitStarted returns. It then waits for the period text, such as 1/3.
        BillsDetailsActivity details = Robolectric.buildActivity(BillsDetailsActivity.class, UcTestSupport.waitStarted(BillsDetailsActivity.class)).setup().get();
        waitShows(details, R.id.periods_num, period);
        return details;
    }

    @Test
    public void instalmentsAreListedRemindedAndRepaidOneByOne() throws Exception {
        // The provider is registered under CalendarContract.AUTHORITY, so the app's calendar
        // inserts and queries reach its events list.
        final Calendars calendar = Robolectric.buildContentProvider(Calendars.class).create(CalendarContract.AUTHORITY).get();
        certifiedUser("13800001201");
        // 600 over 3 instalments: the total shown is 626.64, which is 3 × 208.88.
        LendTestSupport.borrow(600, 3, "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_rent_lend).performClick();
        waitShows(main, R.id.total_period, "3期");
        assertEquals("借款600.00元", ((TextView) main.findViewById(R.id.repay_title)).getText().toString());
        assertEquals("626.64元", ((TextView) main.findViewById(R.id.amount_money)).getText().toString());
        RecyclerView bills = (RecyclerView) main.findViewById(R.id.my_recycler_view);
        assertEquals(3, bills.getChildCount());
        assertEquals("208.88元", ((TextView) bills.getChildAt(2).findViewById(R.id.repay_money)).getText().toString());
        assertEquals("第3期/共3期", ((TextView) bills.getChildAt(2).findViewById(R.id.late_account)).getText().toString());
        // No calendar permission has been granted yet, so nothing may be written.
        assertEquals("no reminder without the calendar permission", 0, calendar.events.size());

        shadowOf(MyApplication.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        BillsDetailsActivity details = bill(bills, 0, "1/3");
        // With permission granted and a bill opened, pausing and resuming the main activity is
        // followed by exactly three events, one per instalment.
        controller.pause().resume();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return calendar.events.size() == 3;
            }
        });
        String due = ((TextView) details.findViewById(R.id.repay_date)).getText().toString();
        assertEquals("人人快借还款提醒第1期", calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        // The reminder starts at 10:00 local time on the due date shown, compared in milliseconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(due + " 10:00").getTime(), (long) calendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART));

        details.findViewById(R.id.btn_repay).performClick();
        Intent pay = UcTestSupport.waitStarted(LoanWebViewActivity.class);
        // The repay url ends with repay_id set to the bill's "Id" extra.
        assertTrue(pay.getStringExtra("url").endsWith("/page/repay?repay_id=" + details.getIntent().getStringExtra("Id")));
        payOnPage(pay.getStringExtra("url"));
        controller.pause().resume();
        // After the resume, the total drops to 626.64 − 208.88 = 417.76.
        waitShows(main, R.id.amount_money, "417.76元");
        assertEquals("已还款", ((TextView) bills.getChildAt(0).findViewById(R.id.status_zh)).getText().toString());
        assertEquals("待还款", ((TextView) bills.getChildAt(1).findViewById(R.id.status_zh)).getText().toString());

        details = bill(bills, 0, "1/3");
        waitShows(details, R.id.tv_status, "已还款");
        assertEquals(View.GONE, details.findViewById(R.id.btn_repay).getVisibility());
        // The repaid bill hides its repay button, and true_repay shows one instalment, 208.88.
        assertEquals("208.88元", ((TextView) details.findViewById(R.id.true_repay)).getText().toString());

        // an answer with the total but no bills leaves none of the old rows
        RepaymentFragment.sFragment.getRepaymentListener.onSuccess("{\"item\":{\"banner\":{\"status\":5},\"total_data\":{\"total_period\":\"3期\"},\"list\":[]}}");
        assertEquals(0, bills.getChildCount());
        controller.destroy();
    }

    @Test
    public void withoutBillsACertifiedUserIsSentBackToTheLendTab() {
        certifiedUser("13800001202");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_rent_lend).performClick();
        waitShows(main, R.id.tv_message, "您目前还没有待还款的账单哦~");
        // a banner status without a total or bills is shown as no bills too
        RepaymentFragment.sFragment.getRepaymentListener.onSuccess("{\"item\":{\"banner\":{\"status\":5,\"button\":1}}}");
        assertEquals("您目前还没有待还款的账单哦~", ((TextView) main.findViewById(R.id.tv_message)).getText().toString());
        View button = main.findViewById(R.id.btn_confirm);
        assertEquals("马上申请", ((TextView) button).getText().toString());
        button.performClick();
        // The button checks the rb_lend radio button, which switches the main screen to the lend
        // tab.
        assertEquals(R.id.rb_lend, main.radioGroup.getCheckedRadioButtonId());
        controller.destroy();
    }
}
