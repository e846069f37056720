/*
 * Describes a failed request as OkHttpWrapper reports it. The code is ERROR_NETWORK for I/O
 * failures, 20002 for an unparseable URL, or the HTTP status for a non-2xx reply. cache holds the
 * last successful body for the same GET URL, or null if there is none.
 */
package com.galvovo.framework.http.okhttp;

public class HttpError {

    private int errCode;
    private String errMessage;
    private String detailMessage;
    private String cache;

    public HttpError() {
    }

    public HttpError(int errCode, String errMessage) {
        this.errCode = errCode;
        this.errMessage = errMessage;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public void setErrMessage(String errMessage) {
        this.errMessage = errMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getCache() {
        return cache;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }
}
