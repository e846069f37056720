/*
 * Chooses a launcher class from the program property, seeding the loan app's preferences first,
 * and checks it against the manifest's MAIN/LAUNCHER entries. Each started intent is built into an
 * activity and the main looper is advanced; the next recorded start that names a component becomes
 * the next activity, until none is left. Only the last activity built is printed, walking its view
 * tree depth-first.
 */
package com.galvovo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galvovo.mcc.util.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn test -Dtest=Start -Dprogram=shell` launches the manifest's launcher activity of
 * that program under Robolectric, runs the main looper, follows the activities it starts and
 * prints the foreground activity with the visible texts of its views.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Defaults to shell when no -Dprogram is given; any value other than shell or app throws
        // below.
        String program = System.getProperty("program", "shell");
        String launcher;
        boolean app = "app".equals(program);
        if ("shell".equals(program)) {
            launcher = "com.galvovo.shell.seventh.MainSeventhActivity";
        } else if (app) {
            // the loan app reads its config from the backend stand-in; the guide was seen before
            launcher = "com.galvovo.mcc.component.SplashActivity";
            // Written before the splash is built, so it reads these values when it is created.
            SharePreferenceUtil preferences = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
            preferences.setData("selectUrl", Backend.configUrl());
            preferences.setBoolData("isFirstIn", false);
        } else {
            throw new IllegalArgumentException("unknown -Dprogram=" + program);
        }

        Intent intent = launcherIntent(launcher);
        Activity foreground = null;
        while (intent != null) {
            // The component's class name is loaded by reflection; asSubclass throws if it is not
            // an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            foreground = Robolectric.buildActivity(type, intent).setup().get();
            if (app) {
                // network answers arrive on other threads in real time: let them in while the clock runs
                for (int i = 0; i < 50; i++) {
                    // 50 rounds of 60 ms real sleep and 100 ms of looper time: about 3 s of wall
                    // time and 5 s of simulated clock.
                    Thread.sleep(60);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            } else {
                // One 5 s advance lets posts delayed by up to 5 s run without waiting in real
                // time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            }
            // Implicit intents with no component are skipped; the outer loop ends once the queue
            // holds no more starts.
            do {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            } while (intent != null && intent.getComponent() == null);
        }
        // Never null here, because launcherIntent either returns an intent or throws, so the loop
        // body runs at least once.
        System.out.println("Foreground activity: " + foreground.getClass().getName());
        printTexts(foreground.getWindow().getDecorView());
    }

    private static Intent launcherIntent(String launcher) {
        // Querying the package manager checks that the class is really declared as a launcher, not
        // only that it exists.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(launcher)) {
                return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        throw new IllegalStateException(launcher + " is no launcher activity");
    }

    private static void printTexts(View view) {
        // A hidden view skips its whole subtree; isShown also checks every ancestor.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // Non-empty text prints indented; an empty EditText prints its hint in brackets, and
            // other empty TextViews print nothing.
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (view instanceof EditText && textView.getHint() != null) {
                System.out.println("  [" + textView.getHint() + "]");
            }
        }
        // Children are visited in index order, depth-first.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
