/*
 * Connects MainSeventhActivity's frame layout and bottom navigation bar fields to views in a given
 * layout, and sets them back to null on unbind.
 */
package com.galvovo.shell.seventh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.galvovo.shell.R;

public class MainSeventhActivity_ViewBinding<T extends MainSeventhActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MainSeventhActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Both lookups are required: the view with this id must exist and have the given type, or
        // binding fails with the quoted field name in its message.
        target.shellHomePagerFmSeventh = Utils.findRequiredViewAsType(source, R.id.shell_home_pager_fm_seventh, "field 'shellHomePagerFmSeventh'", FrameLayout.class);
        target.shellBottomNavigationBarSeventh = Utils.findRequiredViewAsType(source, R.id.shell_bottom_navigation_bar_seventh, "field 'shellBottomNavigationBarSeventh'", BottomNavigationBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing silently, because target is cleared at the end
        // of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.shellHomePagerFmSeventh = null;
        target.shellBottomNavigationBarSeventh = null;

        this.target = null;
    }
}
