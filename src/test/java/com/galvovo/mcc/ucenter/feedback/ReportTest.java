/*
 * Sends a collection complaint through ReportActivity and checks what the backend stored. The
 * intent picks the complaint page and its collection type and order id. The test checks the title,
 * the refusal of empty content, the success toast, the activity finishing and the stored feedback
 * fields.
 */
package com.galvovo.mcc.ucenter.feedback;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.ucenter.UcTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.BackendState;

import static com.galvovo.mcc.ucenter.UcTestSupport.click;
import static com.galvovo.mcc.ucenter.UcTestSupport.type;
import static com.galvovo.mcc.ucenter.UcTestSupport.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Test
    public void collectionComplaint_isSent() {
        UcTestSupport.loadConfig();
        UcTestSupport.login("13600000041", null);
        // Fragment 1, collection type 1 and order id "L1" travel as extras; the last assertion
        // expects type and order id to reach the backend unchanged.
        Intent intent = new Intent(MyApplication.app, ReportActivity.class).putExtra("fragment", 1)
                .putExtra(ReportActivity.collectionType, 1).putExtra(ReportActivity.orderId, "L1");
        Activity activity = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        assertEquals("催收投诉", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        // An empty submit must be refused with a toast before anything is sent.
        click(activity.findViewById(R.id.btn_submit));
        waitToast("请输入内容");
        type(activity.getWindow().getDecorView(), R.id.et_content, "催收电话太频繁");
        click(activity.findViewById(R.id.btn_submit));
        waitToast("提交成功");
        assertTrue(activity.isFinishing());
        // BackendState keeps feedback per phone number; entry 0 is the only submission this
        // account makes.
        Map<String, String> sent = BackendState.feedback("13600000041").get(0);
        // Joins content, type and order_id with "|" so that one assertion checks all three stored
        // fields.
        assertEquals("催收电话太频繁|1|L1", sent.get("content") + "|" + sent.get("type") + "|" + sent.get("order_id"));
    }
}
