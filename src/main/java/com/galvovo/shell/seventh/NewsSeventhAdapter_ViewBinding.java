/*
 * Binds and unbinds NewsSeventhAdapter's four row-view fields for one item view. Each bind call
 * the adapter makes on a row re-points the same four fields at that row's views.
 */
package com.galvovo.shell.seventh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovo.shell.R;

public class NewsSeventhAdapter_ViewBinding<T extends NewsSeventhAdapter> implements Unbinder {
    protected T target;

    @UiThread
    public NewsSeventhAdapter_ViewBinding(T target, View source) {
        this.target = target;

        // All four ids must be present in the row layout; a missing or differently typed view
        // stops binding with an error naming the field.
        target.shellNewItemSeventhImg = Utils.findRequiredViewAsType(source, R.id.shell_new_item_seventh_img, "field 'shellNewItemSeventhImg'", ImageView.class);
        target.shellNewItemSeventhTitle = Utils.findRequiredViewAsType(source, R.id.shell_new_item_seventh_title, "field 'shellNewItemSeventhTitle'", TextView.class);
        target.shellNewItemSeventhCount = Utils.findRequiredViewAsType(source, R.id.shell_new_item_seventh_count, "field 'shellNewItemSeventhCount'", TextView.class);
        target.shellNewItemSeventhTime = Utils.findRequiredViewAsType(source, R.id.shell_new_item_seventh_time, "field 'shellNewItemSeventhTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A binding can be cleared only once, because target is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shellNewItemSeventhImg = null;
        target.shellNewItemSeventhTitle = null;
        target.shellNewItemSeventhCount = null;
        target.shellNewItemSeventhTime = null;

        this.target = null;
    }
}
