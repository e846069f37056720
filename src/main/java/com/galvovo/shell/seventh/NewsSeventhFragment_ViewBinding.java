/*
 * Binds the news fragment's title-bar views and its LRecyclerView list from a root view into the
 * fragment's fields, and clears them again in unbind. Each lookup throws at construction if its id
 * is missing from source or the view has the wrong type. The binding holds the fragment until
 * unbind, which may run only once.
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

public class NewsSeventhFragment_ViewBinding<T extends NewsSeventhFragment> implements Unbinder {
  protected T target;

  /**
   * Must be built on the UI thread from the fragment's inflated root; no click listeners are
   * attached here, so unbind only has fields to clear.
   */
  @UiThread
  public NewsSeventhFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
    target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
    target.commonTitleLayoutId = Utils.findRequiredViewAsType(source, R.id.common_title_layout_id, "field 'commonTitleLayoutId'", RelativeLayout.class);
    target.shellNewsPagerRecyclerViewSeventh = Utils.findRequiredViewAsType(source, R.id.shell_news_pager_recycler_view_seventh, "field 'shellNewsPagerRecyclerViewSeventh'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target becomes null at the end of unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backIv = null;
    target.layoutBack = null;
    target.titleTv = null;
    target.rightTv = null;
    target.layoutRight = null;
    target.commonTitleLayoutId = null;
    target.shellNewsPagerRecyclerViewSeventh = null;

    this.target = null;
  }
}
