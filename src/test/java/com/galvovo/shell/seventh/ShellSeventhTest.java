/*
 * Robolectric tests that drive the app's screens through clicks, drags, wheel picks and faked
 * activity results, then check visible views, toasts, dialogs and the intents each screen starts.
 * Every input helper ends by idling the main looper, so work the app has posted, such as fragment
 * changes, dialogs and list loads, has run before an assertion. nextRequest reads started intents
 * from the application's queue and sorts permission prompts from screen launches. deny and
 * receiveResult hand answers back to the activity.
 */
package com.galvovo.shell.seventh;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvovo.shell.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShellSeventhTest {
    /**
     * Action of the intent that Activity.requestPermissions starts; nextRequest compares against
     * it to tell a permission prompt from a screen launch.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Each bottom-bar item, children 0 to 2, must show its own page and hide the one before it.
     * Back needs two presses close together: the first only warns with a toast, a press 2.1
     * seconds later still does not exit, and an immediate third press finishes the activity.
     */
    @Test
    public void tabsShareOneContainerAndBackTwiceWithinTwoSecondsExits() throws InterruptedException {
        MainSeventhActivity main = launch(MainSeventhActivity.class, null);
        assertTrue(shown(main, R.id.shell_home_pager_recycler_view_seventh));
        tab(main, 1);
        assertTrue(shown(main, R.id.shell_news_pager_recycler_view_seventh));
        assertFalse(shown(main, R.id.shell_home_pager_recycler_view_seventh));
        tab(main, 2);
        assertTrue(shown(main, R.id.shell_self_pager_version_name_tv_seventh));
        assertFalse(shown(main, R.id.shell_news_pager_recycler_view_seventh));
        tab(main, 0);
        assertTrue(shown(main, R.id.shell_home_pager_recycler_view_seventh));
        assertFalse(shown(main, R.id.shell_self_pager_version_name_tv_seventh));

        main.onBackPressed();
        assertEquals("再点击一次退出", ShadowToast.getTextOfLatestToast());
        // A real wait of 2.1 s, past the two-second window, so the next press starts over instead
        // of confirming the exit.
        Thread.sleep(2100);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Recreating while tab 1 is active must restore fragments rather than add fresh ones. The home
     * list must exist exactly once, and after switching tabs the news list must exist once and be
     * the one shown.
     */
    @Test
    public void recreatedScreenKeepsOneFragmentPerTab() {
        ActivityController<MainSeventhActivity> controller = Robolectric.buildActivity(MainSeventhActivity.class).setup();
        tab(controller.get(), 1);
        controller.recreate();
        idle(Duration.ZERO);
        MainSeventhActivity main = controller.get();
        // views counts every match in the window, hidden or not, so a duplicated fragment would
        // make this 2.
        assertEquals(1, views(main.getWindow().getDecorView(), R.id.shell_home_pager_recycler_view_seventh).size());
        tab(main, 1);
        assertEquals(1, views(main.getWindow().getDecorView(), R.id.shell_news_pager_recycler_view_seventh).size());
        assertTrue(shown(main, R.id.shell_news_pager_recycler_view_seventh));
        assertFalse(shown(main, R.id.shell_home_pager_recycler_view_seventh));
    }

    /**
     * With the rationale flag on, denying CALL_PHONE shows the explanation dialog, and its
     * positive button asks again, which queues a second prompt. With the flag off, as after "never
     * ask again", the same dialog appears, but the positive button only closes it and no prompt
     * follows.
     */
    @Test
    public void deniedCallPhoneAsksAgainUntilAlwaysDenied() {
        MainSeventhActivity main = launch(MainSeventhActivity.class, null);
        String message = "我们需要打电话权限，自动为您进行拨号。否则您将无法正常使用借款";
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        // Answers the first queued prompt, the one the activity raised while starting, with
        // CALL_PHONE denied.
        deny(main, nextRequest(true));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, false);
        // This prompt is the one raised by the first dialog's positive button.
        deny(main, nextRequest(true));
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());
        assertNull(nextRequest(true));
    }

    /**
     * The four header entries must open the four tool screens in paired order. The guide list must
     * hold 11 image rows, and the third row must open its own drawable. Dragging the home list far
     * up must then reveal the end-of-list footer without adding rows.
     */
    @Test
    public void homeHeaderOpensTheToolsAndAGuideRowOpensItsImage() {
        MainSeventhActivity main = launch(MainSeventhActivity.class, null);
        int[] entries = {R.id.shell_home_page_header_purchase_seventh, R.id.shell_home_page_header_stage_seventh,
                R.id.shell_home_page_header_loan_seventh, R.id.shell_home_page_header_service_seventh};
        Class<?>[] screens = {PurchaseSeventhActivity.class, StageSeventhActivity.class,
                LoanSeventhActivity.class, ServiceSeventhActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main.findViewById(entries[i]));
            // entries[i] pairs with screens[i]. nextRequest(false) also drops the CALL_PHONE
            // prompt still queued from launch.
            assertEquals(screens[i].getName(), nextRequest(false).getComponent().getClassName());
        }

        List<View> rows = views(main.getWindow().getDecorView(), R.id.shell_raiders_item_seventh_iv);
        assertEquals(11, rows.size());
        // Index 2 is the third row, so its intent must carry shell_seventh_raiders_third_icon
        // under the key url.
        click(rows.get(2));
        Intent guide = nextRequest(false);
        assertEquals(RaidersSeventhActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(R.drawable.shell_seventh_raiders_third_icon, guide.getIntExtra("url", 0));
        RaidersSeventhActivity raiders = launch(RaidersSeventhActivity.class, guide);
        LongImageView image = (LongImageView) raiders.findViewById(R.id.shell_raiders_pager_img_seventh);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().sameAs(
                BitmapFactory.decodeResource(raiders.getResources(), R.drawable.shell_seventh_raiders_third_icon)));
        assertEquals("攻略详情", text(raiders, R.id.title_tv));

        View list = main.findViewById(R.id.shell_home_pager_recycler_view_seventh);
        // Drags 3400 px upward, from y 400 to y -3000. The footer must then read 已全部加载完 and the
        // row count must stay 11, so loading more added nothing.
        drag(list, 400, -3000);
        assertTrue(showsText(list, "已全部加载完"));
        assertEquals(11, views(list, R.id.shell_raiders_item_seventh_iv).size());
    }

    /**
     * The news tab lists 8 articles. Tapping the third row must start the article screen with id
     * 3, which then shows that article's title, time and a non-empty body.
     */
    @Test
    public void newsRowOpensThatArticle() {
        MainSeventhActivity main = launch(MainSeventhActivity.class, null);
        tab(main, 1);
        List<View> titles = views(main.getWindow().getDecorView(), R.id.shell_new_item_seventh_title);
        assertEquals(8, titles.size());
        assertEquals("个人贷款成金融消费投诉集中领域", ((TextView) titles.get(2)).getText().toString());
        // The row, two levels above the title text, is the view that takes the click.
        click((View) titles.get(2).getParent().getParent());
        Intent intent = nextRequest(false);
        assertEquals(3, intent.getIntExtra("id", 0));
        NewsInfoSeventhActivity info = launch(NewsInfoSeventhActivity.class, intent);
        assertEquals("个人贷款成金融消费投诉集中领域", text(info, R.id.shell_info_pager_title_tv_seventh));
        assertEquals("2018-03-10 09:35", text(info, R.id.shell_info_pager_time_tv_seventh));
        assertFalse(text(info, R.id.shell_info_pager_content_tv_seventh).isEmpty());
    }

    /**
     * Opening the self tab must flip the IsLoginSet state from false to true. The tab shows the
     * version label, and its common-question row opens QuestionActivity.
     */
    @Test
    public void selfTabShowsVersionMarksLoginAndOpensQuestions() {
        MainSeventhActivity main = launch(MainSeventhActivity.class, null);
        assertFalse(new IsLoginSet(main).getState());
        tab(main, 2);
        assertTrue(new IsLoginSet(main).getState());
        assertEquals("版本号：1.0", text(main, R.id.shell_self_pager_version_name_tv_seventh));
        click(main.findViewById(R.id.shell_self_pager_common_question_rl_seventh));
        assertEquals(QuestionActivity.class.getName(), nextRequest(false).getComponent().getClassName());
    }

    /**
     * With loanType 2 the picker lists 8 preset rates, and a tap returns result code 3 with that
     * row's rate. With loanType 1, a typed rate confirmed through layout_right returns code 2,
     * gets a percent sign appended and finishes the screen.
     */
    @Test
    public void ratePickerHandsBackPresetOrTypedRate() {
        RateSeventhActivity rate = launch(RateSeventhActivity.class, new Intent().putExtra("loanType", 2));
        List<View> rows = views(rate.getWindow().getDecorView(), R.id.shell_rate_item_number_seventh);
        assertEquals(8, rows.size());
        // The tap goes to the row, which is the parent of the number view; index 5 is the sixth
        // preset, 4.66%.
        click((View) rows.get(5).getParent());
        assertEquals(3, shadowOf(rate).getResultCode());
        assertEquals("4.66%", shadowOf(rate).getResultIntent().getStringExtra("rate"));

        rate = launch(RateSeventhActivity.class, new Intent().putExtra("loanType", 1));
        ((EditText) rate.findViewById(R.id.shell_rate_pager_rate_et_seventh)).setText("5.1");
        click(rate.findViewById(R.id.layout_right));
        assertEquals(2, shadowOf(rate).getResultCode());
        assertEquals("5.1%", shadowOf(rate).getResultIntent().getStringExtra("rate"));
        assertTrue(rate.isFinishing());
    }

    /**
     * An empty amount is refused with a toast. With 1200 at rate 1 over 12 periods, the whole fee
     * of 1200 × 1% × 12 = 144 falls in the first instalment: 100 principal + 144 = 244.0. The last
     * instalment is 100.0 of principal, and the total is 1344.0.
     */
    @Test
    public void instalmentCalculatorComputesFromAmountRateAndWheelPeriods() {
        StageSeventhActivity stage = launch(StageSeventhActivity.class, null);
        click(stage.findViewById(R.id.shell_stage_pager_count_btn_ll_seventh));
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        ((EditText) stage.findViewById(R.id.shell_stage_pager_stage_amount_et_seventh)).setText("1200");
        ((EditText) stage.findViewById(R.id.shell_stage_pager_stage_rate_et_seventh)).setText("1");
        // Five rows along the period wheel must land on 12期 for the figures below to hold.
        pickOnWheel(stage, R.id.shell_stage_pager_stage_date_ll_seventh, R.id.wheel, 5);
        assertEquals("12期", text(stage, R.id.shell_stage_pager_stage_date_tv_seventh));
        assertEquals("244.0", text(stage, R.id.shell_stage_pager_result_first_amount_tv_seventh));
        assertEquals("100.0", text(stage, R.id.shell_stage_pager_result_last_amount_tv_seventh));
        assertEquals("144.0", text(stage, R.id.shell_stage_pager_result_fees_amount_tv_seventh));
        assertEquals("1344.0", text(stage, R.id.shell_stage_pager_result_total_amount_tv_seventh));
    }

    /**
     * An amount without a rate is refused with a rate toast. The second fee type spreads the fee
     * over the periods: 1200 / 12 = 100 principal plus a 12 fee (1% of 1200) gives 112.0 each
     * period, and 12 × 112 = 1344.0. Retry clears the results but keeps the fee type.
     */
    @Test
    public void stageFeeSpreadOverPeriodsAndMissingRate() {
        StageSeventhActivity stage = launch(StageSeventhActivity.class, null);
        ((EditText) stage.findViewById(R.id.shell_stage_pager_stage_amount_et_seventh)).setText("1200");
        click(stage.findViewById(R.id.shell_stage_pager_count_btn_ll_seventh));
        assertEquals("请输入利率", ShadowToast.getTextOfLatestToast());

        ((EditText) stage.findViewById(R.id.shell_stage_pager_stage_rate_et_seventh)).setText("1");
        pickOnWheel(stage, R.id.shell_stage_pager_stage_type_ll_seventh, R.id.wheels, 1);
        assertEquals("分期收取", text(stage, R.id.shell_stage_pager_stage_type_tv_seventh));
        assertEquals("112.0", text(stage, R.id.shell_stage_pager_result_first_amount_tv_seventh));
        assertEquals("112.0", text(stage, R.id.shell_stage_pager_result_last_amount_tv_seventh));
        assertEquals("1344.0", text(stage, R.id.shell_stage_pager_result_total_amount_tv_seventh));

        click(stage.findViewById(R.id.shell_stage_pager_retry_count_btn_ll_seventh));
        assertEquals("", text(stage, R.id.shell_stage_pager_result_first_amount_tv_seventh));
        assertEquals("分期收取", text(stage, R.id.shell_stage_pager_stage_type_tv_seventh));
    }

    /**
     * The questions act as an accordion: opening one answer closes any other, and tapping an open
     * question again closes it.
     */
    @Test
    public void questionOpensItsAnswerAndClosesTheOthers() {
        QuestionActivity question = launch(QuestionActivity.class, null);
        assertFalse(shown(question, R.id.answer_tv_1));
        click(question.findViewById(R.id.question_tv_1));
        assertTrue(shown(question, R.id.answer_tv_1));
        click(question.findViewById(R.id.question_tv_2));
        assertTrue(shown(question, R.id.answer_tv_2));
        assertFalse(shown(question, R.id.answer_tv_1));
        click(question.findViewById(R.id.question_tv_2));
        assertFalse(shown(question, R.id.answer_tv_2));
    }

    /**
     * The service list holds 30 number rows. Tapping the seventh row asks for confirmation with
     * its name and number, and the positive button starts ACTION_DIAL with that number as a tel:
     * URI.
     */
    @Test
    public void serviceRowConfirmedOpensTheDialer() {
        ServiceSeventhActivity service = launch(ServiceSeventhActivity.class, null);
        List<View> numbers = views(service.getWindow().getDecorView(), R.id.shell_rate_item_number_seventh);
        assertEquals(30, numbers.size());
        click((View) numbers.get(6).getParent());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("银行客服电话\n是否确定拨打010-64099988客服电话", shadowOf(dialog).getMessage().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent dial = nextRequest(false);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-64099988", dial.getData().toString());
    }

    /**
     * Typing the amount recalculates with no button press. The default plan gives 530.73 a month.
     * Equal principal shows the decrease row: a first payment of 686.07, a decrease of 1.14, and a
     * total of 100000 + 73700.20 = 173700.20.
     */
    @Test
    public void purchaseEqualPrincipalUsesTheScheduleOfAverageCapitalUtils() {
        PurchaseSeventhActivity purchase = launch(PurchaseSeventhActivity.class, null);
        ((EditText) purchase.findViewById(R.id.shell_purchase_pager_loan_amount_et_seventh)).setText("100000");
        assertEquals("530.73", text(purchase, R.id.shell_purchase_pager_supply_count_seventh));
        assertEquals("91061.62", text(purchase, R.id.shell_purchase_pager_interest_seventh));
        click(purchase.findViewById(R.id.shell_purchase_pager_principal_bar_seventh));
        assertTrue(shown(purchase, R.id.shell_purchase_pager_decrease_ll_seventh));
        assertEquals("686.07", text(purchase, R.id.shell_purchase_pager_supply_count_seventh));
        assertEquals("1.14", text(purchase, R.id.shell_purchase_pager_decrease_count_seventh));
        assertEquals("73700.20", text(purchase, R.id.shell_purchase_pager_interest_seventh));
        assertEquals("173700.20", text(purchase, R.id.shell_purchase_pager_amount_seventh));
    }

    /**
     * The provident section appears only after the loan-type wheel, moved two rows, picks 组合贷款,
     * and the second 100000 raises the payment to 965.93. The provident rate row opens the picker
     * with loanType 1. A result with code 2, the code the picker gave for loanType 1 above,
     * changes only the provident rate; the commercial rate stays 4.90%.
     */
    @Test
    public void purchaseCombinedLoanAddsTheProvidentPartWithItsOwnRate() {
        PurchaseSeventhActivity purchase = launch(PurchaseSeventhActivity.class, null);
        ((EditText) purchase.findViewById(R.id.shell_purchase_pager_loan_amount_et_seventh)).setText("100000");
        assertFalse(shown(purchase, R.id.shell_purchase_pagers_ll_seventh));
        pickOnWheel(purchase, R.id.shell_purchase_pager_loan_type_rl_seventh, R.id.wheel, 2);
        assertEquals("组合贷款", text(purchase, R.id.shell_purchase_pager_loan_type_tv_seventh));
        assertTrue(shown(purchase, R.id.shell_purchase_pagers_ll_seventh));
        ((EditText) purchase.findViewById(R.id.shell_purchase_pagers_loan_amount_et_seventh)).setText("100000");
        assertEquals("965.93", text(purchase, R.id.shell_purchase_pager_supply_count_seventh));

        click(purchase.findViewById(R.id.shell_purchase_pagers_provident_fund_rl_seventh));
        Intent request = nextRequest(false);
        assertEquals(1, request.getIntExtra("loanType", 0));
        shadowOf(purchase).receiveResult(request, 2, new Intent().putExtra("rate", "3.58%"));
        assertEquals("3.58%", text(purchase, R.id.shell_purchase_pagers_provident_fund_tv_seventh));
        assertEquals("4.90%", text(purchase, R.id.shell_purchase_pager_provident_fund_tv_seventh));
        assertEquals("984.25", text(purchase, R.id.shell_purchase_pager_supply_count_seventh));
    }

    /**
     * setup runs create, start and resume and makes the window visible. The idle then runs what
     * those steps posted, so lists and fragments are in place when this returns.
     */
    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(Duration.ZERO);
        return activity;
    }

    /**
     * Advances the paused main looper's clock by duration and runs every task due by then. ZERO
     * runs only the tasks already due and lets no delayed task fire.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * performClick calls the listener at once; the idle then runs what it posted, such as fragment
     * transactions or dialogs.
     */
    private static void click(View view) {
        view.performClick();
        idle(Duration.ZERO);
    }

    private static void tab(MainSeventhActivity main, int position) {
        click(((ViewGroup) main.findViewById(R.id.shell_bottom_navigation_bar_seventh)).getChildAt(position));
    }

    /**
     * isShown is true only when the view and all its ancestors are VISIBLE and the view is
     * attached, so a view inside a hidden fragment reads false.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).isShown();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search, starting with the root itself, for a visible TextView whose text matches
     * exactly.
     */
    private static boolean showsText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        // Ten equal MOVE steps, 340 px each for 400 to -3000, so the view sees a gradual drag; all
        // the events share one timestamp.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, toY, 0));
        idle(Duration.ZERO);
    }

    /**
     * Pre-order walk that includes the root and keeps every match, because list rows reuse one id.
     */
    private static List<View> views(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /**
     * The next started intent: the system's permission prompt when {@code permission}, else the
     * next other one.
     */
    private static Intent nextRequest(boolean permission) {
        Intent intent;
        // Each call pops the queue. Intents of the other kind are thrown away, not put back, and
        // null comes back once the queue is empty.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && REQUEST_PERMISSIONS.equals(intent.getAction()) != permission);
        return intent;
    }

    private static void deny(Activity activity, Intent request) {
        // The extras the system permission screen returns: the names that were asked for and one
        // result for each, here CALL_PHONE denied.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        // receiveResult delivers this to the activity as the answer to request, so its
        // permission-result callback sees the denial. The idle then runs what the callback posted,
        // such as the explanation dialog.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
        idle(Duration.ZERO);
    }

    /**
     * Opens the wheel popup from {@code row}, drags the wheel up by {@code rows} items and
     * confirms.
     */
    private static void pickOnWheel(Activity activity, int row, int wheelId, int rows) {
        click(activity.findViewById(row));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheel = popup.getContentView().findViewById(wheelId);
        // Drag distance per row is 40 dp in pixels: at density 2 that is 80 px, so 5 rows move 400
        // px.
        float step = 40 * activity.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        // The three events share one timestamp, so the wheel sees a single jump of step × rows
        // upward and a release at the same spot.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 150, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 150 - step * rows, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 150 - step * rows, 0));
        click(popup.getContentView().findViewById(R.id.right));
        assertFalse(popup.isShowing());
    }
}
