/*
 * Wires a StageSeventhActivity's view fields to the views found in a layout by resource id, and
 * sends clicks on four of those views to the activity's onClick. The constructor looks up each
 * required view and casts it to its field's type. For each clickable view it also keeps a
 * reference and installs a debouncing click listener. unbind undoes both steps: it nulls every
 * field on the target, detaches the four listeners and drops the target, so it may succeed only
 * once after construction.
 */
package com.galvovo.shell.seventh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galvovo.shell.R;

/**
 * Implements Unbinder so the owner can release the bound views through unbind when its views are
 * torn down.
 */
public class StageSeventhActivity_ViewBinding<T extends StageSeventhActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It becomes null after unbind, which is how a repeated
   * unbind call is detected.
   */
  protected T target;

  /**
   * The four clickable views are kept here as well as in the target's fields. unbind nulls those
   * fields before it detaches listeners, so it needs these references to reach the views.
   */
  private View shellStagePagerStageDateLlSeventhView;
  private View shellStagePagerStageTypeLlSeventhView;
  private View shellStagePagerCountBtnLlSeventhView;
  private View shellStagePagerRetryCountBtnLlSeventhView;

  /**
   * Must run on the UI thread. Each required lookup fails with an exception if source lacks the
   * id, and that exception's message uses the quoted field description, so a layout missing any of
   * these ids stops binding at that view.
   */
  @UiThread
  public StageSeventhActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.commonTitleLayoutId = Utils.findRequiredViewAsType(source, R.id.common_title_layout_id, "field 'commonTitleLayoutId'", RelativeLayout.class);
    target.shellStagePagerStageAmountEtSeventh = Utils.findRequiredViewAsType(source, R.id.shell_stage_pager_stage_amount_et_seventh, "field 'shellStagePagerStageAmountEtSeventh'", EditText.class);
    target.shellStagePagerStageAmountLlSeventh = Utils.findRequiredViewAsType(source, R.id.shell_stage_pager_stage_amount_ll_seventh, "field 'shellStagePagerStageAmountLlSeventh'", LinearLayout.class);
    View view;
    // The view is looked up once and then used three ways: cast into the field, stored for unbind,
    // and given a listener. The description names both the field and the method because both
    // depend on this view.
    view = Utils.findRequiredView(source, R.id.shell_stage_pager_stage_date_ll_seventh, "field 'shellStagePagerStageDateLlSeventh' and method 'onClick'");
    target.shellStagePagerStageDateLlSeventh = Utils.castView(view, R.id.shell_stage_pager_stage_date_ll_seventh, "field 'shellStagePagerStageDateLlSeventh'", LinearLayout.class);
    shellStagePagerStageDateLlSeventhView = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself on the main thread, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views forward to the same target.onClick, so the activity must tell
        // them apart by the view passed in, for example by its id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shell_stage_pager_stage_type_ll_seventh, "field 'shellStagePagerStageTypeLlSeventh' and method 'onClick'");
    target.shellStagePagerStageTypeLlSeventh = Utils.castView(view, R.id.shell_stage_pager_stage_type_ll_seventh, "field 'shellStagePagerStageTypeLlSeventh'", LinearLayout.class);
    shellStagePagerStageTypeLlSeventhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shellStagePagerStageRateEtSeventh = Utils.findRequiredViewAsType(source, R.id.shell_stage_pager_stage_rate_et_seventh, "field 'shellStagePagerStageRateEtSeventh'", EditText.class);
    target.shellStagePagerStageRateLlSeventh = Utils.findRequiredViewAsType(source, R.id.shell_stage_pager_stage_rate_ll_seventh, "field 'shellStagePagerStageRateLlSeventh'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shell_stage_pager_count_btn_ll_seventh, "field 'shellStagePagerCountBtnLlSeventh' and method 'onClick'");
    // castView checks this view against Button, not LinearLayout as for the two clickable rows
    // above, so the layout must declare a Button with this id.
    target.shellStagePagerCountBtnLlSeventh = Utils.castView(view, R.id.shell_stage_pager_count_btn_ll_seventh, "field 'shellStagePagerCountBtnLlSeventh'", Button.class);
    shellStagePagerCountBtnLlSeventhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shell_stage_pager_retry_count_btn_ll_seventh, "field 'shellStagePagerRetryCountBtnLlSeventh' and method 'onClick'");
    target.shellStagePagerRetryCountBtnLlSeventh = Utils.castView(view, R.id.shell_stage_pager_retry_count_btn_ll_seventh, "field 'shellStagePagerRetryCountBtnLlSeventh'", Button.class);
    shellStagePagerRetryCountBtnLlSeventhView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shellStagePagerResultFirstAmountTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_stage_pager_result_first_amount_tv_seventh, "field 'shellStagePagerResultFirstAmountTvSeventh'", TextView.class);
    target.shellStagePagerResultLastAmountTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_stage_pager_result_last_amount_tv_seventh, "field 'shellStagePagerResultLastAmountTvSeventh'", TextView.class);
    target.shellStagePagerResultFeesAmountTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_stage_pager_result_fees_amount_tv_seventh, "field 'shellStagePagerResultFeesAmountTvSeventh'", TextView.class);
    target.shellStagePagerResultTotalAmountTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_stage_pager_result_total_amount_tv_seventh, "field 'shellStagePagerResultTotalAmountTvSeventh'", TextView.class);
    target.shellStagePagerStageDateTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_stage_pager_stage_date_tv_seventh, "field 'shellStagePagerStageDateTvSeventh'", TextView.class);
    target.shellStagePagerStageTypeTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_stage_pager_stage_type_tv_seventh, "field 'shellStagePagerStageTypeTvSeventh'", TextView.class);
  }

  /**
   * Marked CallSuper, so any override must still call this method for the views and listeners to
   * be released.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the activity keeps no references to the views after unbind.
    target.backIv = null;
    target.layoutBack = null;
    target.titleTv = null;
    target.rightTv = null;
    target.layoutRight = null;
    target.commonTitleLayoutId = null;
    target.shellStagePagerStageAmountEtSeventh = null;
    target.shellStagePagerStageAmountLlSeventh = null;
    target.shellStagePagerStageDateLlSeventh = null;
    target.shellStagePagerStageTypeLlSeventh = null;
    target.shellStagePagerStageRateEtSeventh = null;
    target.shellStagePagerStageRateLlSeventh = null;
    target.shellStagePagerCountBtnLlSeventh = null;
    target.shellStagePagerRetryCountBtnLlSeventh = null;
    target.shellStagePagerResultFirstAmountTvSeventh = null;
    target.shellStagePagerResultLastAmountTvSeventh = null;
    target.shellStagePagerResultFeesAmountTvSeventh = null;
    target.shellStagePagerResultTotalAmountTvSeventh = null;
    target.shellStagePagerStageDateTvSeventh = null;
    target.shellStagePagerStageTypeTvSeventh = null;

    // Listeners are removed through the stored references, because the target's fields were
    // already nulled above. Without this step, a click on a surviving view would still call
    // onClick on the unbound activity.
    shellStagePagerStageDateLlSeventhView.setOnClickListener(null);
    shellStagePagerStageDateLlSeventhView = null;
    shellStagePagerStageTypeLlSeventhView.setOnClickListener(null);
    shellStagePagerStageTypeLlSeventhView = null;
    shellStagePagerCountBtnLlSeventhView.setOnClickListener(null);
    shellStagePagerCountBtnLlSeventhView = null;
    shellStagePagerRetryCountBtnLlSeventhView.setOnClickListener(null);
    shellStagePagerRetryCountBtnLlSeventhView = null;

    // Cleared last, so the guard at the top rejects any later call, and a failure partway through
    // unbind leaves target set.
    this.target = null;
  }
}
