/*
 * Draws a copy of the current section's header row over the top of a ListView after the normal
 * children are drawn. It looks for that row by walking back from the first visible position to the
 * nearest item whose view type the adapter reports as pinned. That row's view is built once from
 * the adapter and reused until the section or the data changes. The next section row, when it
 * reaches the top, shifts the overlay up.
 */
package com.galvovo.sdk.component.ui.pulltorefresh.pinnedSectionListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List whose section rows (item types the adapter marks as pinned) stay at the top while the
 * rows of their section scroll under them; the next section row pushes the pinned one out.
 */
public class PinnedSectionListView extends ListView {
	/**
	 * The adapter must implement this for pinning to happen. A plain ListAdapter draws no overlay.
	 */
	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	/**
	 * Cached overlay view for the list position in pinnedPosition. -1 means nothing is cached.
	 */
	private View pinnedView;
	private int pinnedPosition = -1;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Unwraps the adapter that ListView puts around the user's adapter when header or footer views
	 * exist. Returns null when no PinnedSectionListAdapter is found.
	 */
	private PinnedSectionListAdapter pinnedAdapter() {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
	}

	private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
		// Converts a list position to an adapter position, so header and footer rows are never
		// treated as pinned.
		int p = position - getHeaderViewsCount();
		return p >= 0 && p < adapter.getCount() && adapter.isItemViewTypePinned(adapter.getItemViewType(p));
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		PinnedSectionListAdapter adapter = pinnedAdapter();
		View firstChild = getChildAt(0);
		if (adapter == null || firstChild == null) {
			return;
		}
		int first = getFirstVisiblePosition();
		int section = first;
		// Walks back from the first visible row to the nearest section row. It stops at the header
		// views if there is none.
		while (section >= getHeaderViewsCount() && !isPinned(adapter, section)) {
			section--;
		}
		// No overlay is drawn when no section row lies above, or when the section row is itself
		// first and fully in view.
		if (section < getHeaderViewsCount() || (section == first && firstChild.getTop() >= getPaddingTop())) {
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			// Built with a null convertView so it never reuses a child that the list is showing.
			pinnedView = adapter.getView(section - getHeaderViewsCount(), null, this);
			pinnedPosition = section;
		}
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		ViewGroup.LayoutParams lp = pinnedView.getLayoutParams();
		// Uses the layout's fixed height if one is given. Otherwise the view is measured at its
		// natural height.
		int heightSpec = lp != null && lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
		int offset = 0;
		// Looks for the first later visible section row. If its top is inside the overlay, the
		// overlay is moved up by the overlap. For example, a 40 px overlay and a next section at
		// 25 px give an offset of -15.
		for (int i = 1; i < getChildCount(); i++) {
			if (isPinned(adapter, first + i)) {
				int top = getChildAt(i).getTop() - getPaddingTop();
				if (top < pinnedView.getHeight()) {
					offset = top - pinnedView.getHeight();
				}
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
		drawChild(canvas, pinnedView, getDrawingTime());
		canvas.restore();
	}

	@Override
	protected void handleDataChanged() {
		super.handleDataChanged();
		// The data changed, so the cached view may no longer match its position. Clearing it
		// forces a rebuild on the next draw.
		pinnedView = null;
		pinnedPosition = -1;
	}
}
