// Stand-in for the PullToRefresh library: pull-to-refresh around a ScrollView (which may itself hold scrolling children); the layout's child goes into the ScrollView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshHasChildScrollView extends PullToRefreshBase {
    public PullToRefreshHasChildScrollView(Context context) {
        super(context, null);
    }

    public PullToRefreshHasChildScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPull() {
        return getRefreshableView().getScrollY() == 0;
    }
}
