/*
 * Callback for one HTTP call: it gets either the body text or an HttpError.
 */
package com.galvovo.framework.http.interfaces;

import com.galvovo.framework.http.okhttp.HttpError;

public interface HttpResultInterface {

    void onSuccess(String result);

    void onFailed(HttpError error);
}
