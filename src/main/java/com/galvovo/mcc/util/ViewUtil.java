/*
 * Shows a full-screen status overlay on an activity's content view for no-network or no-record
 * states. It reuses a StatusView already in the content view rather than stacking a new one, and a
 * click on the overlay hides it and triggers the caller's refresh. The class also holds the shared
 * list of open base activities.
 */
package com.galvovo.mcc.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.galvovo.framework.http.okhttp.HttpError;
import com.galvovo.mcc.component.MyBaseActivity;
import com.galvovo.mcc.util.statusView.StatusView;

import java.util.ArrayList;
import java.util.List;

public class ViewUtil {
    public static final String TAG_POP_STYLE_NOCONNECT = "noconnect";
    public static final String TAG_POP_STYLE_NORECORD = "norecord";

    /**
     * 已打开的MyBaseActivity，按打开顺序，最后一个在最上面
     */
    public static List<MyBaseActivity> activities = new ArrayList<>();

    public interface IOnTouchRefresh {
        void refresh();
    }

    /**
     * 在activity内容上方显示无网络（TAG_POP_STYLE_NOCONNECT）或无记录（TAG_POP_STYLE_NORECORD）的状态页，
     * 点击图片后隐藏状态页并回调refresh
     */
    public static void showDefaultPopWin(Activity activity, HttpError error, final IOnTouchRefresh onTouchRefresh, String tag) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        StatusView statusView = null;
        // If several StatusViews are present, the last child found wins.
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof StatusView) {
                statusView = (StatusView) content.getChildAt(i);
            }
        }
        if (statusView == null) {
            statusView = new StatusView(activity);
            // Added once and reused on later calls; hiding only sets GONE, so the view stays
            // attached.
            content.addView(statusView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        final StatusView view = statusView;
        View.OnClickListener reload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.setVisibility(View.GONE);
                if (onTouchRefresh != null) {
                    onTouchRefresh.refresh();
                }
            }
        };
        // bringToFront keeps the overlay above content views added after it.
        view.bringToFront();
        if (TAG_POP_STYLE_NORECORD.equals(tag)) {
            view.NoData("暂无记录", null, null, reload);
        } else {
            view.NoNetwork(reload, null);
        }
    }
}
