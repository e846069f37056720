package com.galvovo.sdk.component.ui.pulltorefresh;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import com.galvovo.sdk.component.ui.pulltorefresh.interfaces.OnPullToRefreshEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {
	private final int[] calls = new int[2];

	private PullToRefreshListView list() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PullToRefreshListView list = new PullToRefreshListView(activity);
		list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"a", "b"}));
		list.setOnPullToRefreshListener(new OnPullToRefreshEvent() {
			@Override
			public void onPullDownRefresh() {
				calls[0]++;
			}

			@Override
			public void onPullUpLoad() {
				calls[1]++;
			}
		});
		activity.setContentView(list);
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void autoRefreshFiresOnceAfterTheDelayUntilFinished() {
		PullToRefreshListView list = list();
		list.setIsNeedAutoRefresh(true, true, 500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
		assertEquals(0, calls[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(1, calls[0]);
		list.setIsNeedAutoRefresh(true, true, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls[0]);
		list.onFinishRefresh();
		list.setIsNeedAutoRefresh(true, false, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, calls[0]);
	}

	@Test
	public void pullingDownFarEnoughRefreshesAndPullUpLoadsOnlyWhenEnabled() {
		PullToRefreshListView list = list();
		drag(list, 0, 40);
		assertEquals(0, calls[0]);
		drag(list, 0, 600);
		assertEquals(1, calls[0]);
		list.onFinishRefresh();
		drag(list, 600, 0);
		assertEquals(0, calls[1]);
		list.setPullLoadEnable(true);
		shadowOf(Looper.getMainLooper()).idle();
		drag(list, 600, 0);
		assertEquals(1, calls[1]);
	}

	private void drag(PullToRefreshListView list, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 10, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
