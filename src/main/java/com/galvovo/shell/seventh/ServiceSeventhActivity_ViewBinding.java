/*
 * Binds the title-bar views and the bank-list RecyclerView of ServiceSeventhActivity onto its
 * fields, and unbind() clears them again. Construction needs the activity's content view as
 * source, and unbind() may run only once.
 */
package com.galvovo.shell.seventh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovo.shell.R;

public class ServiceSeventhActivity_ViewBinding<T extends ServiceSeventhActivity> implements Unbinder {
    protected T target;


    @UiThread
    public ServiceSeventhActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails, with the description string naming the field, when the id is
        // absent from the layout or the view has a different type.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.commonTitleLayoutId = Utils.findRequiredViewAsType(source, R.id.common_title_layout_id, "field 'commonTitleLayoutId'", RelativeLayout.class);
        target.fragmentHomePageRecycleViewSeventh = Utils.findRequiredViewAsType(source, R.id.fragment_home_page_recycle_view_seventh, "field 'fragmentHomePageRecycleViewSeventh'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared target means unbind() is being called a second time, which fails fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.layoutBack = null;
        target.titleTv = null;
        target.rightTv = null;
        target.layoutRight = null;
        target.commonTitleLayoutId = null;
        // No listeners were attached here, so nulling the fields and the target is all that
        // unbinding needs.
        target.fragmentHomePageRecycleViewSeventh = null;

        this.target = null;
    }
}
