/*
 * Holds the common response envelope with every field, including code, kept as a string. Callers
 * compare code as text and parse data into whatever bean they expect.
 */
package com.galvovo.mcc.repository.http.entity;

import java.io.Serializable;

/**
 * 服务端统一返回：code、message、data（data 原样保留为 JSON 文本）
 */
public class BaseResponseBean implements Serializable {

    private String code;
    private String message;
    /**
     * Null until set. Check it before parsing.
     */
    private String data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
