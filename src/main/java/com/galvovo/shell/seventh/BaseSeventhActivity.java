package com.galvovo.shell.seventh;

import android.support.v4.app.FragmentActivity;
import android.view.View;

public class BaseSeventhActivity extends FragmentActivity {

    /**
     * Not generic, so that findViewById(id) can be handed to overloaded calls such as
     * PopupWindow.showAtLocation(View, ...).
     */
    @Override
    public View findViewById(int id) {
        // Only calls through; the override is there for its return type.
        return super.findViewById(id);
    }
}
