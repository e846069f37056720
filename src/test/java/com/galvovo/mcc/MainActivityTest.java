/*
 * Robolectric tests of MainActivity: tab switching, the notice pop-up, back-key handling, tab icon
 * batches and the dialog queue. setUp loads the config before each test, open() builds the
 * activity and returns once the find tab is visible, and tearDown destroys it. Answers arrive from
 * other threads, so each check that depends on them is polled with UcTestSupport.waitFor instead
 * of asserted at once.
 */
package com.galvovo.mcc;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.galvovo.mcc.base.BaseDialogFragementWrapper;
import com.galvovo.mcc.base.BaseDialogFragment;
import com.galvovo.mcc.component.MyApplication;
import com.galvovo.mcc.find.FindOtherFragment;
import com.galvovo.mcc.lend.HomePageFragment;
import com.galvovo.mcc.more.AccountFragment;
import com.galvovo.mcc.repayment.RepaymentFragment;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.init.RegisterPhoneActivity;
import com.galvovo.mcc.util.DialogFragmentManager;
import com.galvovo.mcc.util.TabBarImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Every test here calls open, so tearDown always has an activity to destroy.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() {
        // Runs before each test, ahead of any login or activity build.
        UcTestSupport.loadConfig();
    }

    private static boolean shown(Fragment fragment) {
        // A fragment counts as shown only when it has a view visible along its whole ancestor
        // chain; no view means not shown.
        return fragment.getView() != null && fragment.getView().isShown();
    }

    private void open() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // Drains main-thread work posted during setup before polling starts.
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
        // Logged in before open, so the activity starts for this user rather than as a guest.
        UcTestSupport.login("13800000301", "123456");
        open();
        final PopupWindow[] pop = new PopupWindow[1];
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The latest pop-up is re-read on every poll because it can appear after the wait
                // begins; it is ready once its pager holds 4 pages.
                pop[0] = shadowOf(MyApplication.app).getLatestPopupWindow();
                return pop[0] != null && ((ViewPager) pop[0].getContentView().findViewById(R.id.viewpager)).getAdapter().getCount() == 4;
            }
        });
        assertTrue(pop[0].isShowing());

        // Each tab click is followed by a wait, since the new fragment and the hiding of the
        // previous one may settle later.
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
        // The first back press closes the notice pop-up instead of acting on the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(pop[0].isShowing());
        // The second press only shows the exit hint toast; the activity keeps running because no
        // third press is sent.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void guestTappingRepayGoesToLoginAndStaysOnLend() {
        // No login here, so the tabs act for a guest.
        open();
        main.findViewById(R.id.rb_rent_lend).performClick();
        // Repay as a guest starts the login screen, while the checked tab and the last fragment
        // stay on lend.
        UcTestSupport.waitStarted(RegisterPhoneActivity.class);
        assertEquals(R.id.rb_lend, main.radioGroup.getCheckedRadioButtonId());
        assertTrue(FragmentFactory.getLastFragment() instanceof HomePageFragment);
    }

    @Test
    public void tabIconBatchesReportOnTheirOwnAndQueuedDialogsShowOneAtATime() throws Exception {
        open();
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the startup icon load to finish, so its callbacks cannot mix with this
                // test's results.
                return TabBarImageLoader.isFinished();
            }
        });
        final List<String> results = new ArrayList<>();
        TabBarImageLoader.LoadImageCallBack callBack = new TabBarImageLoader.LoadImageCallBack() {
            @Override
            public void onSuccess(Drawable[] drawable) {
                results.add("loaded " + drawable.length);
            }

            @Override
            public void onFailure() {
                results.add("failed");
            }
        };
        // One of the two images is absent from the server, so this batch is expected to report one
        // failure.
        TabBarImageLoader.loadImageFromInet(new String[]{Backend.start() + "/img/a.png", Backend.start() + "/none.png"}, callBack, main);
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() == 1;
            }
        });
        // a failure in one batch is not carried into the next
        TabBarImageLoader.loadImageFromInet(new String[]{Backend.start() + "/img/a.png", Backend.start() + "/img/b.png"}, callBack, main);
        UcTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.size() == 2;
            }
        });
        // Exactly one callback per batch, in order; the earlier failure does not affect the
        // second, complete batch.
        assertEquals("[failed, loaded 2]", results.toString());

        // The manager is a static singleton; clearing its instance field by reflection gives this
        // test a fresh queue without dialogs queued at startup.
        Field instance = DialogFragmentManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BaseDialogFragment first = new BaseDialogFragment(), queued = new BaseDialogFragment(), forced = new BaseDialogFragment();
        // Two dialogs are queued with the last flag false; after idling, first is showing while
        // queued waits behind it.
        DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(first, 0, "first", false));
        DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(queued, 1, "queued", false));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.getDialog().isShowing());
        // a dialog that closes the one shown keeps the queued one waiting until it is closed itself
        DialogFragmentManager.obtain().addDialog(new BaseDialogFragementWrapper(forced, 0, "forced", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.getDialog().isShowing());
        // A DialogFragment has no dialog until it is shown, so null proves queued was never
        // displayed.
        assertNull(queued.getDialog());
        // Each dismiss is followed by idle, so the manager's reaction on the main looper runs
        // before the next check.
        forced.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(queued.getDialog().isShowing());
        // Closing the last one leaves no dialog from this test open when tearDown runs.
        queued.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
