/*
 * Contract for components that set up a view through an InitViewEvent callback and later show it.
 */
package com.galvovo.sdk.component.interfaces;

import android.view.View;

public interface BaseViewInterface {
    void setView(View view, InitViewEvent viewEvent);

    void showView(View view);
}
