/*
 * Binds the title bar, rate label, rate input and rate list of a RateSeventhActivity from a source
 * view into its fields, and nulls them on unbind. Click handling lives in the activity, not here.
 * Each instance can unbind once; after that target is null and a further call throws.
 */
package com.galvovo.shell.seventh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovo.shell.R;

public class RateSeventhActivity_ViewBinding<T extends RateSeventhActivity> implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared; null marks a finished unbind.
   */
  protected T target;

  /**
   * Throws IllegalStateException naming the field if any of the nine ids is missing from source or
   * has another view type. A layout change that drops one of these ids therefore fails at bind
   * time.
   */
  @UiThread
  public RateSeventhActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.commonTitleLayoutId = Utils.findRequiredViewAsType(source, R.id.common_title_layout_id, "field 'commonTitleLayoutId'", RelativeLayout.class);
    target.shellRatePagerRateTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_rate_pager_rate_tv_seventh, "field 'shellRatePagerRateTvSeventh'", TextView.class);
    target.shellRatePagerRateEtSeventh = Utils.findRequiredViewAsType(source, R.id.shell_rate_pager_rate_et_seventh, "field 'shellRatePagerRateEtSeventh'", EditText.class);
    // The type check requires this id to be a support-library RecyclerView in the layout.
    target.shellRatePageRecycleViewSeventh = Utils.findRequiredViewAsType(source, R.id.shell_rate_page_recycle_view_seventh, "field 'shellRatePageRecycleViewSeventh'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of being silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.layoutBack = null;
    target.titleTv = null;
    target.rightTv = null;
    target.layoutRight = null;
    target.commonTitleLayoutId = null;
    target.shellRatePagerRateTvSeventh = null;
    target.shellRatePagerRateEtSeventh = null;
    target.shellRatePageRecycleViewSeventh = null;

    // Cleared after the fields, so the check above only trips once unbinding has completed.
    this.target = null;
  }
}
