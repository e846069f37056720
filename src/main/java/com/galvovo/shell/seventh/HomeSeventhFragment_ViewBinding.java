/*
 * Binds HomeSeventhFragment's seven annotated views by id from the inflated layout and clears them
 * again on unbind. The constructor assigns each field through findRequiredViewAsType. unbind nulls
 * the same fields and drops the target, so each binding can be unbound only once.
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

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.galvovo.shell.R;

public class HomeSeventhFragment_ViewBinding<T extends HomeSeventhFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeSeventhFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an exception that names the field, taken from the quoted description, when the id
    // is missing or the view has a different type.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.commonTitleLayoutId = Utils.findRequiredViewAsType(source, R.id.common_title_layout_id, "field 'commonTitleLayoutId'", RelativeLayout.class);
    target.shellHomePagerRecyclerViewSeventh = Utils.findRequiredViewAsType(source, R.id.shell_home_pager_recycler_view_seventh, "field 'shellHomePagerRecyclerViewSeventh'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.layoutBack = null;
    target.titleTv = null;
    target.rightTv = null;
    target.layoutRight = null;
    target.commonTitleLayoutId = null;
    target.shellHomePagerRecyclerViewSeventh = null;

    this.target = null;
  }
}
