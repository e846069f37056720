/*
 * Stores one boolean under "isLogin" in the private "shell_seventh" preferences. It reads false
 * until setState() writes true, and this class never clears it.
 */
package com.galvovo.shell.seventh;

import android.content.Context;
import android.content.SharedPreferences;

public class IsLoginSet {
    private SharedPreferences mPreferences;

    public IsLoginSet(Context context) {
        mPreferences = context.getSharedPreferences("shell_seventh", Context.MODE_PRIVATE);
    }

    public boolean getState() {
        return mPreferences.getBoolean("isLogin", false);
    }

    public void setState() {
        mPreferences.edit().putBoolean("isLogin", true).apply();
    }
}
