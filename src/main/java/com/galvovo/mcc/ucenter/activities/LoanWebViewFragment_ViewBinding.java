/*
 * Copies the app_name string resource into the fragment's appName field. There is no
 * single-argument constructor, so the caller must supply a View or a Context.
 */
package com.galvovo.mcc.ucenter.activities;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.galvovo.mcc.R;

public class LoanWebViewFragment_ViewBinding implements Unbinder {


    @Deprecated
    @UiThread
    public LoanWebViewFragment_ViewBinding(LoanWebViewFragment target, View source) {
        // Takes the Context from the given view and delegates; a null view throws here.
        this(target, source.getContext());
    }

    @UiThread
    public LoanWebViewFragment_ViewBinding(LoanWebViewFragment target, Context context) {
        target.appName = context.getResources().getString(R.string.app_name);
    }

    @Override
    @CallSuper
    public void unbind() {


    }
}
