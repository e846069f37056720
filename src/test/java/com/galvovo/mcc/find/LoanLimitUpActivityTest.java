package com.galvovo.mcc.find;

import android.widget.ListView;
import android.widget.TextView;

import com.galvovo.mcc.R;
import com.galvovo.mcc.find.adapter.LimitUpRecordAdapter;
import com.galvovo.mcc.find.bean.QuotaResponseBean;
import com.galvovo.mcc.more.MineTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Screens2Seed;

import static com.galvovo.mcc.more.MineTestSupport.login;
import static com.galvovo.mcc.more.MineTestSupport.settle;
import static com.galvovo.mcc.more.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoanLimitUpActivityTest {

    private static int records(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void quotaRecordsLoadPageByPageWithAHeaderEachAndStopAtTheLastPage() {
        String phone = "13811150001";
        login(phone);
        Screens2Seed.quotaRecords(phone, 10);
        LoanLimitUpActivity activity = Robolectric.buildActivity(LoanLimitUpActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.record);
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return records(list) == 11;
            }
        });
        assertEquals("4000", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        assertEquals("1000", ((TextView) activity.findViewById(R.id.quota_account)).getText().toString());

        // page 2 holds the 11th record (the one given at registration) under its own header
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        waitFor(new MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return records(list) == 13;
            }
        });
        int headers = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof QuotaResponseBean.QuotaRecord
                    && ((QuotaResponseBean.QuotaRecord) item).getProductType() == LimitUpRecordAdapter.PRODUCT_LIST_SUB) headers++;
        }
        assertEquals(2, headers);
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        settle();
        assertEquals(13, records(list));
    }
}
