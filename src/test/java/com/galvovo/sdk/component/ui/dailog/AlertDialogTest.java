package com.galvovo.sdk.component.ui.dailog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.galvovo.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlertDialogTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void eachButtonRunsOnlyItsListenerAndCloses() {
		final int[] clicks = new int[2];
		AlertDialog dialog = new AlertDialog(activity).builder().setCancelable(false).setMsg("登录状态已过期")
				.setPositiveButton("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clicks[0]++;
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						clicks[1]++;
					}
				});
		dialog.show();
		assertTrue(dialog.isShowing());
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals(View.GONE, shown.findViewById(R.id.txt_title).getVisibility());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.btn_neg).getVisibility());
		shown.findViewById(R.id.btn_pos).performClick();
		assertEquals(1, clicks[0]);
		assertEquals(0, clicks[1]);
		assertFalse(dialog.isShowing());
		assertEquals(activity, dialog.getActivity());
	}

	@Test
	public void withoutButtonsOrTextItShowsTipAndClosingConfirm() {
		AlertDialog dialog = new AlertDialog(activity).builder();
		dialog.show();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertEquals("提示", ((TextView) shown.findViewById(R.id.txt_title)).getText().toString());
		TextView pos = (TextView) shown.findViewById(R.id.btn_pos);
		assertEquals("确定", pos.getText().toString());
		assertEquals(View.GONE, shown.findViewById(R.id.btn_neg).getVisibility());
		pos.performClick();
		assertFalse(dialog.isShowing());
	}
}
