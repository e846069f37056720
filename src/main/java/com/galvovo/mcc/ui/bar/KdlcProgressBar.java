package com.galvovo.mcc.ui.bar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Horizontal page-load bar: moves to each new progress with a short animation and hides itself
 * once it reaches 100; a lower progress afterwards (a new page) shows it again.
 */
public class KdlcProgressBar extends ProgressBar {
	private ObjectAnimator animator;

	public KdlcProgressBar(Context context) {
		this(context, null);
	}

	public KdlcProgressBar(Context context, AttributeSet attrs) {
		// progressBarStyleHorizontal gives the flat bar instead of the default spinner.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
		setMax(100);
	}

	public void setAnimProgress(int progress) {
		// Cancels the running animation so two animators never drive progress at once.
		if (animator != null) {
			animator.cancel();
		}
		if (progress >= 100) {
			setProgress(100);
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		// A lower value means a new page: animate up from 0. Otherwise continue from the current
		// progress.
		int from = progress < getProgress() ? 0 : getProgress();
		animator = ObjectAnimator.ofInt(this, "progress", from, progress);
		animator.setDuration(300);
		animator.start();
	}
}
