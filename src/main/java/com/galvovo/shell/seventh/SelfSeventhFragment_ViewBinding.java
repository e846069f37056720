/*
 * Binds a fragment's title-bar views, one clickable row and a version label onto the target's
 * fields, and routes that row's clicks to the target's onClick(); unbind() undoes all of it. The
 * constructor needs the fragment's inflated view as source. unbind() may run only once, because it
 * clears target and throws on a second call.
 */
package com.galvovo.shell.seventh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovo.shell.R;

public class SelfSeventhFragment_ViewBinding<T extends SelfSeventhFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can detach the click listener from the row after the target's field
     * has been nulled.
     */
    private View rlSeventhView;

    @UiThread
    public SelfSeventhFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.commonTitleLayoutId = Utils.findRequiredViewAsType(source, R.id.common_title_layout_id, "field 'commonTitleLayoutId'", RelativeLayout.class);
        View view;
        // The lookup is kept apart from the cast because the same view is needed both as the typed
        // field and as the listener holder; a missing id fails here, with the description naming
        // both the field and the method.
        view = Utils.findRequiredView(source, R.id.shell_self_pager_common_question_rl_seventh, "field 'shellSelfPagerCommonQuestionRlSeventh' and method 'onClick'");
        target.shellSelfPagerCommonQuestionRlSeventh = Utils.castView(view, R.id.shell_self_pager_common_question_rl_seventh, "field 'shellSelfPagerCommonQuestionRlSeventh'", RelativeLayout.class);
        rlSeventhView = view;
        // Debouncing drops rapid repeat clicks, so a double tap reaches target.onClick() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.shellSelfPagerVersionNameTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_self_pager_version_name_tv_seventh, "field 'shellSelfPagerVersionNameTvSeventh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind() already ran, so a second call fails fast instead of
        // touching cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.layoutBack = null;
        target.titleTv = null;
        target.rightTv = null;
        target.layoutRight = null;
        target.commonTitleLayoutId = null;
        target.shellSelfPagerCommonQuestionRlSeventh = null;
        target.shellSelfPagerVersionNameTvSeventh = null;

        // Removing the listener drops the anonymous class's reference to target, so the views no
        // longer keep the fragment reachable.
        rlSeventhView.setOnClickListener(null);
        rlSeventhView = null;

        this.target = null;
    }
}
