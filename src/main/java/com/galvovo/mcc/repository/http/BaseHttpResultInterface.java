/*
 * Extends the base HTTP callback with a success method that receives both the data and the
 * server's message text.
 */
package com.galvovo.mcc.repository.http;

import com.galvovo.framework.http.interfaces.HttpResultInterface;

/**
 * 成功时同时需要服务端提示语的回调
 */
public interface BaseHttpResultInterface extends HttpResultInterface {

    void onSuccessMessage(String data, String message);
}
