package com.galvovo.mcc.component.dialog;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galvovo.mcc.R;
import com.galvovo.mcc.base.BaseDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TipsDialogTest {
	private final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
	private final int[] calls = new int[4];

	private TipsDialog show(boolean hideClose) {
		TipsDialog dialog = new TipsDialog();
		dialog.setContent("", "打开推送通知，借款信息实时掌握", "立即开启", new TipsDialog.ClickCallBack() {
			@Override
			public void click() {
				calls[0]++;
			}
		}, 0, hideClose);
		dialog.setCloseCallBack(new TipsDialog.CloseCallBack() {
			@Override
			public void close() {
				calls[1]++;
			}
		});
		dialog.setDismissCallBack(new BaseDialogFragment.DismissCallBack() {
			@Override
			public void dismiss() {
				calls[2]++;
			}
		});
		dialog.setDismissCallBack(new BaseDialogFragment.DismissCallBack() {
			@Override
			public void dismiss() {
				calls[3]++;
			}
		});
		dialog.show(activity.getSupportFragmentManager(), "tips");
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void buttonRunsCallbackClosesAndTellsEveryDismissListener() {
		TipsDialog dialog = show(true);
		View root = dialog.getDialog().findViewById(R.id.tv_confirm).getRootView();
		assertEquals(View.GONE, root.findViewById(R.id.iv_close).getVisibility());
		assertEquals(View.GONE, root.findViewById(R.id.tv_title).getVisibility());
		root.findViewById(R.id.tv_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, calls[0]);
		assertEquals(0, calls[1]);
		assertEquals(1, calls[2]);
		assertEquals(1, calls[3]);
		assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
	}

	@Test
	public void closeIconReportsCloseWithoutClick() {
		TipsDialog dialog = show(false);
		dialog.getDialog().findViewById(R.id.iv_close).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, calls[0]);
		assertEquals(1, calls[1]);
		assertEquals(1, calls[2]);
	}
}
