/*
 * Butter Knife binding for the adapter's image view. The constructor finds the required ImageView
 * in the source view and stores it on the target. unbind clears that field and the target
 * reference, so a second unbind throws.
 */
package com.galvovo.shell.seventh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galvovo.shell.R;

public class RaidersSeventhAdapter_ViewBinding<T extends RaidersSeventhAdapter> implements Unbinder {
    protected T target;

    @UiThread
    public RaidersSeventhAdapter_ViewBinding(T target, View source) {
        this.target = target;

        // If the id is missing or the view is not an ImageView, this throws, and the message names
        // the field.
        target.shellRaidersItemSeventhIv = Utils.findRequiredViewAsType(source, R.id.shell_raiders_item_seventh_iv, "field 'shellRaidersItemSeventhIv'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shellRaidersItemSeventhIv = null;

        this.target = null;
    }
}
