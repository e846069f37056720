/*
 * Fills ten view fields of NewsInfoSeventhActivity from a layout: a shared title bar plus the
 * article's title, time, image and body views. unbind resets them to null. The constructor is
 * marked to run on the UI thread. unbind may run once per binding; a second call throws because
 * target is already null.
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

public class NewsInfoSeventhActivity_ViewBinding<T extends NewsInfoSeventhActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NewsInfoSeventhActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is required, so a missing id or a view of another type stops binding with an
        // error that names the field. backIv through commonTitleLayoutId use the same title-bar
        // ids that NewsSeventhFragment binds.
        target.backIv = Utils.findRequiredViewAsType(source, R.id.back_iv, "field 'backIv'", ImageView.class);
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.rightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'rightTv'", TextView.class);
        target.layoutRight = Utils.findRequiredViewAsType(source, R.id.layout_right, "field 'layoutRight'", LinearLayout.class);
        target.commonTitleLayoutId = Utils.findRequiredViewAsType(source, R.id.common_title_layout_id, "field 'commonTitleLayoutId'", RelativeLayout.class);
        target.shellInfoPagerTitleTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_info_pager_title_tv_seventh, "field 'shellInfoPagerTitleTvSeventh'", TextView.class);
        target.shellInfoPagerTimeTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_info_pager_time_tv_seventh, "field 'shellInfoPagerTimeTvSeventh'", TextView.class);
        target.shellInfoPagerImgIvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_info_pager_img_iv_seventh, "field 'shellInfoPagerImgIvSeventh'", ImageView.class);
        target.shellInfoPagerContentTvSeventh = Utils.findRequiredViewAsType(source, R.id.shell_info_pager_content_tv_seventh, "field 'shellInfoPagerContentTvSeventh'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Subclasses that override unbind must call this version, as @CallSuper marks, or these
        // ten fields stay set.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIv = null;
        target.layoutBack = null;
        target.titleTv = null;
        target.rightTv = null;
        target.layoutRight = null;
        target.commonTitleLayoutId = null;
        target.shellInfoPagerTitleTvSeventh = null;
        target.shellInfoPagerTimeTvSeventh = null;
        target.shellInfoPagerImgIvSeventh = null;
        target.shellInfoPagerContentTvSeventh = null;

        // Dropping target releases the activity and marks this binding as used up.
        this.target = null;
    }
}
