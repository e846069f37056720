package libstubstmp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHasChildScrollView;
import com.licai.lock.GestureLockLayout;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibStubsTmpTest {
    @Test
    public void permission() {
        final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> log = new ArrayList<>();
        AndPermission.with(a).permission(Manifest.permission.CALL_PHONE).onGranted(new Action() {
            public void onAction(List<String> p) { log.add("granted" + p); }
        }).onDenied(new Action() {
            public void onAction(List<String> p) { log.add("denied" + p + AndPermission.hasAlwaysDeniedPermission(a, p)); }
        }).start();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        System.out.println("REQ " + r.intent + " code " + r.requestCode);
        Intent res = new Intent();
        res.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE});
        res.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1});
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, res);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("LOG " + log);
        assertEquals(1, log.size());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        AndPermission.with(a).permission(Manifest.permission.CALL_PHONE).onGranted(new Action() {
            public void onAction(List<String> p) { log.add("granted" + p); }
        }).start();
        System.out.println("LOG " + log);
        assertEquals(2, log.size());
    }

    @Test
    public void gesture() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        GestureLockLayout g = new GestureLockLayout(a);
        g.setMode(1); g.setDotCount(3); g.setTryTimes(2); g.setAnswer("0124");
        final List<String> log = new ArrayList<>();
        g.setOnLockVerifyListener(new GestureLockLayout.OnLockVerifyListener() {
            public void onGestureSelected(int id) { log.add("s" + id); }
            public void onGestureFinished(boolean success) { log.add("f" + success); }
            public void onGestureTryTimesBoundary() { log.add("boundary"); }
        });
        FrameLayout root = new FrameLayout(a);
        root.addView(g, new FrameLayout.LayoutParams(300, 300));
        a.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("size " + g.getWidth() + "x" + g.getHeight());
        stroke(g, new int[]{0, 1, 2, 4});
        stroke(g, new int[]{0, 1, 2});
        stroke(g, new int[]{0, 3});
        System.out.println("GLOG " + log);
    }

    private void stroke(GestureLockLayout g, int[] ids) {
        long t = SystemClock.uptimeMillis();
        float cell = 100;
        for (int i = 0; i < ids.length; i++) {
            float x = cell * (ids[i] % 3 + 0.5f), y = cell * (ids[i] / 3 + 0.5f);
            g.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    @Test
    public void pull() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshHasChildScrollView p = new PullToRefreshHasChildScrollView(a);
        TextView tv = new TextView(a); tv.setText("content");
        p.addView(tv);
        final List<String> log = new ArrayList<>();
        p.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            public void onRefresh(PullToRefreshBase v) { log.add("refresh"); }
        });
        a.setContentView(p);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 60, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 400, 0));
        p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
        System.out.println("PLOG " + log);
        p.onRefreshComplete();
        p.setRefreshing();
    }
}
