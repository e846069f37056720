/*
 * Binds the seven title-bar and image views of a RaidersSeventhActivity from a source view into
 * its fields, and clears them again on unbind. No click listeners are attached here; the activity
 * wires its back button itself in initView. Each instance can unbind only once, because unbind
 * ends by dropping the target.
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
import butterknife.internal.Utils;

import com.galvovo.shell.R;

public class RaidersSeventhActivity_ViewBinding<T extends RaidersSeventhActivity> implements Unbinder {
  /**
   * Set to null at the end of unbind; that null is what the check in unbind tests.
   */
  protected T target;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing from source or
   * has another view type, so the layout must contain all seven ids with matching classes.
   */
  @UiThread
  public RaidersSeventhActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.commonTitleLayoutId = Utils.findRequiredViewAsType(source, R.id.common_title_layout_id, "field 'commonTitleLayoutId'", RelativeLayout.class);
    // The type check means the layout must use LongImageView, not a plain ImageView, for this id.
    target.shellRaidersPagerImgSeventh = Utils.findRequiredViewAsType(source, R.id.shell_raiders_pager_img_seventh, "field 'shellRaidersPagerImgSeventh'", LongImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.layoutBack = null;
    target.titleTv = null;
    target.rightTv = null;
    target.layoutRight = null;
    target.commonTitleLayoutId = null;
    target.shellRaidersPagerImgSeventh = null;

    // Set last so that a repeated call fails at the check above.
    this.target = null;
  }
}
