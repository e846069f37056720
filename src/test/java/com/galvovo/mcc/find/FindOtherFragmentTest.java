package com.galvovo.mcc.find;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvovo.mcc.FragmentFactory;
import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.ucenter.activities.LoanWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static com.galvovo.mcc.more.MineTestSupport.idle;
import static com.galvovo.mcc.more.MineTestSupport.login;
import static com.galvovo.mcc.more.MineTestSupport.texts;
import static com.galvovo.mcc.more.MineTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindOtherFragmentTest {

    @Test
    public void findTabShowsTheStandInsProductsAndOpensThem() {
        login("13811110001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.changeTab(FragmentFactory.FragmentStatus.Find);
        idle();
        final View view = FragmentFactory.getLastFragment().getView();
        final ListView products = (ListView) view.findViewById(R.id.other_products);
        waitFor(new com.galvovo.mcc.more.MineTestSupport.Condition() {
            @Override
            public boolean met() {
                return products.getAdapter().getCount() > 2;
            }
        });
        List<String> shown = texts(view);
        assertTrue(shown.toString(), shown.contains("热门产品"));
        assertTrue(shown.toString(), shown.contains("信用贷"));
        assertTrue(shown.toString(), shown.contains("1000 ~ 50000"));

        // the pull header, the list's own header row, then the products
        int first = products.getHeaderViewsCount() + 1;
        products.getChildAt(first).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoanWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("url").endsWith("product=0"));

        view.findViewById(R.id.limit_up).performClick();
        assertEquals(LoanLimitUpActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        controller.destroy();
    }
}
