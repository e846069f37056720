/*
 * Robolectric tests of app start: splash routing on a first and a later run, push links, entering
 * a server address and alarm notifications. splashThrough builds a splash, waits until the config
 * knows the login service URL, advances the clock 4 s and returns the activity start the splash
 * recorded. Tests that go through the splash first store the backend's config URL under selectUrl.
 */
package com.galvovo.mcc.component;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.galvovo.mcc.MainActivity;
import com.galvovo.mcc.R;
import com.galvovo.mcc.ucenter.UcTestSupport;
import com.galvovo.mcc.ucenter.init.RegisterPhoneActivity;
import com.galvovo.mcc.util.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Holds the same preference keys the app reads, so values written here reach activities built
     * afterwards.
     */
    private final SharePreferenceUtil preferences = SharePreferenceUtil.getInstance(MyApplication.app);

    private Callable<Boolean> configLoaded() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The config counts as loaded once it resolves the login service URL.
                return MyApplication.getConfig().getServiceUrl("creditUserLogin") != null;
            }
        };
    }

    private Intent splashThrough(Intent launch) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        UcTestSupport.waitFor(configLoaded());
        // 4 s of looper time lets the splash's delayed work run, so it is expected to have
        // finished and started the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideAndLaterRunsGoToMainWithTheirLink() {
        preferences.setData("selectUrl", Backend.configUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // With no guide seen yet, the splash goes to the guide and schedules an alarm.
        assertEquals(GuideActivity.class.getName(), splashThrough(launch).getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) MyApplication.app.getSystemService(Context.ALARM_SERVICE);
        assertNotNull("first-open push scheduled", shadowOf(alarms).getNextScheduledAlarm());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        UcTestSupport.click(guide.findViewById(R.id.tv_start));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        // A later run opened through a deep link reaches main, which then starts the login screen
        // for this guest.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("rrcjapp://?skip_code=102"));
        Intent next = splashThrough(link);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // 500 ms lets main act on the link before the login start is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        UcTestSupport.waitStarted(RegisterPhoneActivity.class);
        main.destroy();
    }

    @Test
    public void pushLinkOpensWhenItIsAPageOfTheAppsServer() {
        preferences.setData("selectUrl", Backend.configUrl());
        // An outside URL and a backend page: only the backend one must start an activity whose url
        // extra equals it; the other may start nothing or start one without that extra.
        for (String url : new String[]{"http://other.example/page", Backend.start() + "/page/activity_url"}) {
            ActivityController<SplashActivity> push = Robolectric.buildActivity(SplashActivity.class, new Intent().putExtra("url", url));
            // Not task root and only create: the splash finishes during create in both cases.
            shadowOf(push.get()).setIsTaskRoot(false);
            push.create();
            assertTrue(push.get().isFinishing());
            Intent web = shadowOf(push.get()).getNextStartedActivity();
            assertEquals(url.startsWith(Backend.start()) ? url : null, web == null ? null : web.getStringExtra("url"));
        }
    }

    @Test
    public void typedServerIsSavedAndItsConfigLoaded() {
        SelectURLActivity select = Robolectric.buildActivity(SelectURLActivity.class).setup().get();
        // An empty field is refused with a toast and the screen stays open.
        select.findViewById(R.id.tv_git).performClick();
        assertEquals("请填入地址", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());

        // Typed without a scheme; the saved value must begin with the config URL plus "?host=",
        // and a new screen shows the text exactly as typed.
        String domain = Backend.start().substring("http://".length()) + Backend.CONFIG_PATH + "?host=";
        ((EditText) select.findViewById(R.id.et_git)).setText(domain);
        select.findViewById(R.id.tv_git).performClick();
        assertTrue(select.isFinishing());
        assertTrue(preferences.getData("selectUrl").startsWith(Backend.configUrl() + "?host="));
        UcTestSupport.waitFor(configLoaded());
        assertEquals(domain, ((EditText) Robolectric.buildActivity(SelectURLActivity.class).setup().get().findViewById(R.id.et_git)).getText().toString());
    }

    @Test
    public void alarmPostsTheNotificationOfTheDevicesGroupLeadingToMain() {
        NotificationManager manager = (NotificationManager) MyApplication.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // ANDROID_ID is set before each broadcast; the two ids here lead to different notification
        // texts.
        Settings.Secure.putString(MyApplication.app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b7");
        new PushBroadcastReceiver().onReceive(MyApplication.app, new Intent("intent.action.AlarmNotify"));
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("拒就送，最高888元现金红包，戳我拿钱>>", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens main with the push extra set to true.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("push", false));

        Settings.Secure.putString(MyApplication.app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b4");
        new PushBroadcastReceiver().onReceive(MyApplication.app, new Intent("intent.action.AlarmNotify"));
        // Checked against the last notification, since the first one may still be listed.
        List<Notification> all = shadowOf(manager).getAllNotifications();
        assertEquals("恭喜您获得5000元额度，点击领取>> ", all.get(all.size() - 1).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
