package com.galvovo.mcc;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.find.FindOtherFragment;
import com.galvovo.mcc.lend.HomePageFragment;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.repayment.RepaymentFragment;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.init.RegisterPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        UcTestSupport.loadConfig();
    }

    private static boolean shown(Fragment fragment) {
        return fragment.getView() != null && fragment.getView().isShown();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.rb_find).getVisibility() == View.VISIBLE;
            }
        });
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    @Test
    public void serverTabsSwitchFragmentsAndTheNoticePopUpClosesBeforeExit() {
        UcTestSupport.login("13800000301", "123456");
        open();
        final PopupWindow[] pop = new PopupWindow[1];
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                pop[0] = shadowOf(MyApplication.app).getLatestPopupWindow();
                return pop[0] != null && ((ViewPager) pop[0].getContentView().findViewById(R.id.viewpager)).getAdapter().getCount() == 4;
            }
        });
        assertTrue(pop[0].isShowing());

        main.findViewById(R.id.rb_rent_lend).performClick();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(RepaymentFragment.getInstance());
            }
        });
        assertFalse(shown(HomePageFragment.getInstance()));
        main.findViewById(R.id.rb_lend).performClick();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(HomePageFragment.getInstance()) && !shown(RepaymentFragment.getInstance());
            }
        });
        main.findViewById(R.id.rb_account).performClick();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(AccountFragment.getInstance()) && !shown(HomePageFragment.getInstance());
            }
        });
        main.findViewById(R.id.rb_find).performClick();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(FindOtherFragment.getInstance()) && !shown(AccountFragment.getInstance());
            }
        });
        assertEquals(R.id.rb_find, main.radioGroup.getCheckedRadioButtonId());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(pop[0].isShowing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void guestTappingRepayGoesToLoginAndStaysOnLend() {
        open();
        main.findViewById(R.id.rb_rent_lend).performClick();
        UcTestSupport.waitStarted(RegisterPhoneActivity.class);
        assertEquals(R.id.rb_lend, main.radioGroup.getCheckedRadioButtonId());
        assertTrue(FragmentFactory.getLastFragment() instanceof HomePageFragment);
    }
}
