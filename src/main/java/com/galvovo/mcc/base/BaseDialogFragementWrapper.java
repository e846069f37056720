/*
 * Immutable entry for one queued dialog, holding its priority, tag, force-close flag and creation
 * time.
 */
package com.galvovo.mcc.base;

/**
 * A dialog queued in DialogFragmentManager: smaller priority shows first, then the earlier one.
 */
public class BaseDialogFragementWrapper {
	private final BaseDialogFragment baseDialogFragment;
	private final int priority;
	private final String tag;
	private final boolean forceCloseOther;
	/**
	 * From System.nanoTime, so it only orders wrappers created in the same process run and serves
	 * as the tie-breaker.
	 */
	private final long timestamp;

	public BaseDialogFragementWrapper(BaseDialogFragment baseDialogFragment, int priority, String tag, boolean forceCloseOther) {
		this.baseDialogFragment = baseDialogFragment;
		this.priority = priority;
		this.tag = tag;
		this.forceCloseOther = forceCloseOther;
		this.timestamp = System.nanoTime();
	}

	/**
	 * Uses priority 0 as the default.
	 */
	public BaseDialogFragementWrapper(BaseDialogFragment baseDialogFragment, String tag, boolean forceCloseOther) {
		this(baseDialogFragment, 0, tag, forceCloseOther);
	}

	public BaseDialogFragment getBaseDialogFragment() {
		return baseDialogFragment;
	}

	public int getPriority() {
		return priority;
	}

	public String getTag() {
		return tag;
	}

	public boolean isForceCloseOther() {
		return forceCloseOther;
	}

	public long getTimestamp() {
		return timestamp;
	}
}
