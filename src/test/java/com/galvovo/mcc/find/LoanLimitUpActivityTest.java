/*
 * Checks that LoanLimitUpActivity loads quota records page by page, with each page placed under
 * its own header item, and that it stops once the last page has been shown. Ten records are seeded
 * for a new phone. A failed load-more is forced by pointing the discoverQuotaLog URL at an address
 * that cannot be reached, and the config is then put back. The final click is made after the last
 * page to show that nothing more is added.
 */
package com.galvovo.mcc.find;

import android.widget.ListView;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.find.adapter.LimitUpRecordAdapter;
import com.galvovo.mcc.find.bean.QuotaResponseBean;
import com.galvovo.mcc.more.MineTestSupport;
import com.galvovo.mcc.repository.http.entity.app.ConfigItemBean;
import com.galvovo.mcc.util.SharePreferenceUtil;
import com.galvovo.utils.ConvertUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendState;

import static com.galvovo.mcc.more.MineTestSupport.login;
import static com.galvovo.mcc.more.MineTestSupport.settle;
import static com.galvovo.mcc.more.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoanLimitUpActivityTest {

    /**
     * Counts the adapter items that are neither list header views nor footer views, so page header
     * items are counted along with the records.
     */
    private static int records(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void quotaRecordsLoadPageByPageWithAHeaderEachAndStopAtTheLastPage() {
        String phone = "13811150001";
        login(phone);
        BackendState.quotaRecords(phone, 10);
        LoanLimitUpActivity activity = Robolectric.buildActivity(LoanLimitUpActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.record);
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                // 10 seeded records plus the first page's header item make 11.
                return records(list) == 11;
            }
        });
        // Expected totals come from the quota data on the backend for this phone.
        assertEquals("4000", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        assertEquals("1000", ((TextView) activity.findViewById(R.id.quota_account)).getText().toString());

        // a failed load-more ends and leaves page 2 to be asked for again
        String config = SharePreferenceUtil.getInstance(activity).getData("service_config");
        ConfigItemBean offline = ConvertUtil.toObject(config, ConfigItemBean.class);
        // Port 1 on the local host refuses connections, so this load-more request fails.
        offline.getDataUrl().put("discoverQuotaLog", "http://127.0.0.1:1/api/discoverQuotaLog");
        MyApplication.getConfig().setConfig(offline);
        // The adapter's last item is the load-more footer, and clicking its view asks for the next
        // page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        settle();
        assertEquals(11, records(list));
        // The original config is rebuilt from the saved JSON so that page 2 can load.
        MyApplication.getConfig().setConfig(ConvertUtil.toObject(config, ConfigItemBean.class));

        // page 2 holds the 11th record (the one given at registration) under its own header
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                // 11 plus page 2's header item and its one record make 13.
                return records(list) == 13;
            }
        });
        int headers = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Section headers are QuotaRecord items whose product type is PRODUCT_LIST_SUB; one
            // per page gives 2.
            if (item instanceof QuotaResponseBean.QuotaRecord
                    && ((QuotaResponseBean.QuotaRecord) item).getProductType() == LimitUpRecordAdapter.PRODUCT_LIST_SUB) headers++;
        }
        assertEquals(2, headers);
        // Clicking the footer again after the last page leaves the count at 13.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        settle();
        assertEquals(13, records(list));
    }
}
