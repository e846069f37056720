/*
 * Callback interface that receives the new phone number whenever it changes.
 */
package com.galvovo.mcc.ucenter.init;

public interface PhoneCallback {
    void phoneChanged(String phone);
}
