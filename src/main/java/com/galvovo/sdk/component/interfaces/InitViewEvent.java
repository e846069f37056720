/*
 * Single-method callback that receives a view to set up, handed to BaseViewInterface.setView.
 */
package com.galvovo.sdk.component.interfaces;

import android.view.View;

public interface InitViewEvent {
    void initView(View view);
}
