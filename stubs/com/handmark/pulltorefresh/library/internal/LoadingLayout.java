// Stand-in for the PullToRefresh library: the header shown while pulling; shows the pull state and one of the texts set with setPullToRefreshTextList.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;
import java.util.Random;

public class LoadingLayout extends LinearLayout {
    private static List<String> textList;
    private final ProgressBar progress;
    private final TextView stateText;
    private final TextView sloganText;

    public LoadingLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        progress = new ProgressBar(context);
        float density = getResources().getDisplayMetrics().density;
        addView(progress, new LayoutParams((int) (24 * density), (int) (24 * density)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        stateText = new TextView(context);
        stateText.setTextColor(Color.DKGRAY);
        sloganText = new TextView(context);
        sloganText.setTextColor(Color.GRAY);
        texts.addView(stateText);
        texts.addView(sloganText);
        addView(texts);
        reset();
    }

    public static void setPullToRefreshTextList(List<String> list) {
        textList = list;
    }

    public void reset() {
        progress.setVisibility(GONE);
        stateText.setText("下拉刷新");
        if (textList != null && !textList.isEmpty()) {
            sloganText.setText(textList.get(new Random().nextInt(textList.size())));
        }
        sloganText.setVisibility(sloganText.length() > 0 ? VISIBLE : GONE);
    }

    public void releaseToRefresh(boolean release) {
        stateText.setText(release ? "松开刷新" : "下拉刷新");
    }

    public void refreshing() {
        progress.setVisibility(VISIBLE);
        stateText.setText("正在刷新...");
    }
}
