package com.galvovo.mcc.certification_center;

import android.view.View;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.certification_center.credit_card.LendLimitActivity;
import com.galvovo.mcc.certification_center.emergency_contact.AuthEmergencyContactActivity;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.component.PickerActivity;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.bank.card.AddBankCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {

    @Before
    public void setUp() {
        UcTestSupport.loadConfig();
        UcTestSupport.login("13800001001", null);
    }

    private static View waitText(final View root, final String text) {
        final View[] found = new View[1];
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (found[0] = UcTestSupport.findText(root, text)) != null;
            }
        });
        return found[0];
    }

    @Test
    public void itemsComeFromTheStandInAndTheContactItemSavesTheContact() {
        final ActivityController<CertificationCenterActivityV2> controller = Robolectric.buildActivity(CertificationCenterActivityV2.class).setup();
        View list = controller.get().findViewById(R.id.rv);
        View contact = (View) waitText(list, "紧急联系人").getParent();
        for (String text : new String[]{"可借额度(元)", "基础认证", "提额认证", "身份认证", "收款银行卡", "信用卡", "芝麻信用"}) {
            assertNotNull(text, UcTestSupport.findText(list, text));
        }
        assertEquals("去认证", ((TextView) contact.findViewById(R.id.tv_state)).getText().toString());

        contact.performClick();
        UcTestSupport.click(UcTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "同意"));
        AuthEmergencyContactActivity form = Robolectric.buildActivity(AuthEmergencyContactActivity.class,
                UcTestSupport.waitStarted(AuthEmergencyContactActivity.class)).setup().get();
        final View relation = form.findViewById(R.id.tv_relation);
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                UcTestSupport.click(relation);
                return shadowOf(MyApplication.app).peekNextStartedActivity() != null;
            }
        });
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, UcTestSupport.waitStarted(PickerActivity.class)).setup().get();
        UcTestSupport.click(picker.findViewById(R.id.tv_confirm));
        assertEquals("父母", ((TextView) form.findViewById(R.id.tv_relation)).getText().toString());
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900000001");
        UcTestSupport.click(form.findViewById(R.id.tv_save));
        UcTestSupport.waitToast("保存成功");
        assertTrue(form.isFinishing());

        controller.pause().resume();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View item = (View) UcTestSupport.findText(controller.get().findViewById(R.id.rv), "紧急联系人").getParent();
                return "已认证".equals(((TextView) item.findViewById(R.id.tv_state)).getText().toString());
            }
        });
        ((View) UcTestSupport.findText(list, "收款银行卡").getParent()).performClick();
        UcTestSupport.waitStarted(AddBankCardActivity.class);
    }

    @Test
    public void limitsShowTwoPerRowAndALockedOneOnlyExplains() {
        LendLimitActivity limits = Robolectric.buildActivity(LendLimitActivity.class).setup().get();
        final ListView rows = (ListView) limits.findViewById(R.id.refresh);
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 5;
            }
        });
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("5000元", ((TextView) row.findViewById(R.id.tv_limit_tag2)).getText().toString());
        row.findViewById(R.id.rl_limit_tag1).performClick();
        assertEquals("暂无法提额至4000元", ShadowToast.getTextOfLatestToast());
    }
}
