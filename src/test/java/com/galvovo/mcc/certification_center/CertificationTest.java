/*
 * Robolectric tests of the certification center list, the emergency-contact form, the quota
 * dialogs and the credit-card limit list, each logged in under its own phone number. The helpers
 * read a view tree as bracketed texts, open an item by clicking the container around its label,
 * and press a button in the latest dialog once it shows the expected text. Started activities are
 * only recorded under Robolectric, so each test builds the next screen itself from the intent
 * returned by waitStarted.
 */
package com.galvovo.mcc.certification_center;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.certification_center.credit_card.LendLimitActivity;
import com.galvovo.mcc.certification_center.emergency_contact.AuthEmergencyContactActivity;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.PickerActivity;
import com.galvovo.mcc.lend.LendTestSupport;
import com.galvovo.mcc.repository.http.param.info.LiftQuotaRequestBean;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.bank.card.AddBankCardActivity;
import com.galvovo.mcc.ucenter.bank.card.MyBankCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Before
    public void setUp() {
        UcTestSupport.loadConfig();
    }

    /**
     * A TextView gives its text in brackets and is not descended; a group joins its children's
     * results depth-first, and any other view gives an empty string. A row with labels A and B
     * yields "[A][B]".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return "[" + ((TextView) view).getText() + "]";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static void center(ActivityController<CertificationCenterActivityV2> controller, final String shows) {
        final View list = controller.get().findViewById(R.id.rv);
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Labels are bracketed and joined in order, so a fragment spanning two labels,
                // such as an item followed by its status, matches only when they sit side by side.
                return texts(list).contains(shows);
            }
        });
    }

    /**
     * The click goes to the label's parent container rather than to the label itself.
     */
    private static void open(CertificationCenterActivityV2 center, String item) {
        ((View) UcTestSupport.findText(center.findViewById(R.id.rv), item).getParent()).performClick();
    }

    private static View dialogText(String text) {
        // Only the most recent dialog's window is searched; an earlier dialog still open is not.
        return UcTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    private static void press(final String shown, String button) {
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The dialog must be showing and must contain the expected text; the button label
                // is then looked up in that same dialog.
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && dialogText(shown) != null;
            }
        });
        dialogText(button).performClick();
    }

    @Test
    public void guideLeadsToTheItemsInOrderAndTheContactIsSavedOnlyWhenComplete() {
        UcTestSupport.login("13800001001", null);
        // The guide's button records a start of the center; its intent is then used to build the
        // center below.
        UcTestSupport.click(Robolectric.buildActivity(VerifyGuideActivity.class).setup().get().findViewById(R.id.tv_go_verify));
        ActivityController<CertificationCenterActivityV2> controller = Robolectric.buildActivity(CertificationCenterActivityV2.class,
                UcTestSupport.waitStarted(CertificationCenterActivityV2.class)).setup();
        center(controller, "芝麻信用");
        CertificationCenterActivityV2 center = controller.get();
        // The full joined text fixes both the order of sections and items and the status label
        // shown beside each.
        assertEquals("[可借额度(元)][3000.00][完成基础认证即可借款][基础认证][完成即可借款][身份认证][已认证][紧急联系人][去认证][收款银行卡][去认证]"
                + "[提额认证][选填][信用卡][去认证][芝麻信用][去认证]", texts(center.findViewById(R.id.rv)));
        // The quota button stays disabled while the basic items are pending.
        assertFalse(center.findViewById(R.id.rl_quota_button).isEnabled());

        open(center, "紧急联系人");
        // Agreeing to the contacts-access notice is what starts the contact form.
        press("为保障您的借款安全，需要读取您的通讯录", "同意");
        AuthEmergencyContactActivity form = Robolectric.buildActivity(AuthEmergencyContactActivity.class,
                UcTestSupport.waitStarted(AuthEmergencyContactActivity.class)).setup().get();
        final View relation = form.findViewById(R.id.tv_relation);
        // The relation field is clicked again on every poll until a started activity is recorded.
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UcTestSupport.click(relation);
                return shadowOf(MyApplication.app).peekNextStartedActivity() != null;
            }
        });
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, UcTestSupport.waitStarted(PickerActivity.class)).setup().get();
        // Confirming the picker with no selection made fills the relation with 父母, as asserted
        // next.
        UcTestSupport.click(picker.findViewById(R.id.tv_confirm));
        assertEquals("父母", ((TextView) relation).getText().toString());
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000001");
        // Saving with a mobile number but no name is refused with a toast and the form stays open;
        // once the name is set the save succeeds and the form finishes.
        UcTestSupport.click(form.findViewById(R.id.tv_save));
        assertEquals("请填写联系人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        UcTestSupport.click(form.findViewById(R.id.tv_save));
        UcTestSupport.waitToast("保存成功");
        assertTrue(form.isFinishing());

        // The center is paused and resumed, and only then checked for the contact's new status.
        controller.pause().resume();
        center(controller, "[紧急联系人][已认证]");
        // The credit-card item opens the limit list, and a bank card not yet added opens the
        // add-card form.
        open(center, "信用卡");
        UcTestSupport.waitStarted(LendLimitActivity.class);
        open(center, "收款银行卡");
        UcTestSupport.waitStarted(AddBankCardActivity.class);
    }

    @Test
    public void aCertifiedUserSeesTheQuotaAfterTheStudentNoticeOnce() {
        UcTestSupport.login("13800001002", null);
        // The user is certified in the backend before the center is built.
        Backend.certify("13800001002");
        ActivityController<CertificationCenterActivityV2> controller = Robolectric.buildActivity(CertificationCenterActivityV2.class).setup();
        center(controller, "[收款银行卡][已认证]");
        CertificationCenterActivityV2 center = controller.get();
        View quota = center.findViewById(R.id.rl_quota_button);
        // For a certified user the quota button is enabled and carries the view-quota label.
        assertTrue(quota.isEnabled());
        assertEquals("查看借款额度", ((TextView) center.findViewById(R.id.tv_quota_button)).getText().toString());

        UcTestSupport.click(quota);
        // The first tap shows the student notice before the quota; the second tap goes straight to
        // the quota, so the notice appears only once.
        press("本平台不向在校学生提供借款服务，在校学生请勿申请", "我不是学生，继续");
        press("您的可借额度为3000.00元", "确定");
        UcTestSupport.click(quota);
        press("您的可借额度为3000.00元", "确定");
        open(center, "收款银行卡");
        // With a certified card, the same item opens the card list instead of the add form.
        UcTestSupport.waitStarted(MyBankCardActivity.class);
    }

    @Test
    public void anAnswerWithoutItemsIsTakenAndTheQuotaStillAnswers() {
        UcTestSupport.login("13800001004", null);
        Backend.certify("13800001004");
        // The verification-info request is answered by another route, giving an answer without
        // items.
        LendTestSupport.route("creditCardGetVerificationInfo", "creditAppRandom");
        CertificationCenterActivityV2 center = Robolectric.buildActivity(CertificationCenterActivityV2.class).setup().get();
        // The load is started directly; the quota dialog must still appear, with the no-data view
        // hidden and no toast shown.
        center.getDataFromInet(new LiftQuotaRequestBean(), false);
        press("您的可借额度为3000.00元", "确定");
        assertEquals(View.GONE, center.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals("no network error shown", 0, ShadowToast.shownToastCount());
    }

    @Test
    public void limitsShowTwoPerRowPageByPageAndALockedOneOnlyExplains() {
        UcTestSupport.login("13800001003", null);
        LendLimitActivity limits = Robolectric.buildActivity(LendLimitActivity.class).setup().get();
        final ListView rows = (ListView) limits.findViewById(R.id.refresh);
        final Adapter adapter = rows.getAdapter();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Data rows exclude headers and footers; the first page brings 5.
                return adapter.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 5;
            }
        });
        // The first data row comes right after the headers; getView builds it outside the list so
        // it can be inspected.
        View row = adapter.getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("5000元", ((TextView) row.findViewById(R.id.tv_limit_tag2)).getText().toString());
        // Tapping the locked first tag of the row only shows a toast.
        row.findViewById(R.id.rl_limit_tag1).performClick();
        assertEquals("暂无法提额至4000元", ShadowToast.getTextOfLatestToast());

        // a failed load-more, then the retry: the first page again, in place of the list
        View more = adapter.getView(adapter.getCount() - 1, null, rows);
        // The last adapter position is the load-more footer; routing the card-info request to none
        // makes it fail, and it is routed back afterwards.
        LendTestSupport.route("creditCardGetCardInfo", "none");
        more.performClick();
        UcTestSupport.waitToast("网络出错,请稍候再试");
        LendTestSupport.route("creditCardGetCardInfo", "creditCardGetCardInfo");
        final boolean[] changed = new boolean[1];
        // Registered after the failure, so the flag records only the change made by the retry.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // The empty-state icon retries, loading the first page in place of the list: still 5 rows,
        // not 10.
        UcTestSupport.click(limits.findViewById(R.id.iv_emotion));
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return changed[0];
            }
        });
        assertEquals(5, adapter.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());

        // The same footer view is clicked again and appends the next page, reaching 8 rows.
        more.performClick();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 8;
            }
        });
        // Data row 7 shows 18000 in its first tag and hides its second, and the footer is hidden
        // afterwards.
        row = adapter.getView(rows.getHeaderViewsCount() + 7, null, rows);
        assertEquals("18000元", ((TextView) row.findViewById(R.id.tv_limit_tag1)).getText().toString());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.rl_limit_tag2).getVisibility());
        assertEquals(View.GONE, more.getVisibility());
    }
}
