/*
 * Copies the app_name string resource into the activity's appName field when constructed. All
 * three constructors end in the Context one.
 */
package com.galvovo.mcc.ucenter.activities;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.galvovo.mcc.R;

public class LoanWebViewActivity_ViewBinding implements Unbinder {

    @UiThread
    public LoanWebViewActivity_ViewBinding(LoanWebViewActivity target) {
        // An activity is itself a Context, so this call resolves to the Context overload rather
        // than the View one.
        this(target, target);
    }

    @Deprecated
    @UiThread
    public LoanWebViewActivity_ViewBinding(LoanWebViewActivity target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public LoanWebViewActivity_ViewBinding(LoanWebViewActivity target, Context context) {
        target.appName = context.getResources().getString(R.string.app_name);
    }

    @Override
    @CallSuper
    public void unbind() {


    }
}
