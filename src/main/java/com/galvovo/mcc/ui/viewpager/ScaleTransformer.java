package com.galvovo.mcc.ui.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks the pages beside the current one, so overlapping neighbours peek out smaller.
 */
public class ScaleTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;

	@Override
	public void transformPage(View page, float position) {
		// Position 0 gives 1, 0.5 gives 0.925, and ±1 or beyond stays at 0.85.
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position) * (1 - MIN_SCALE));
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
