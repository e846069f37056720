/*
 * Base for request parameter objects: OkHttpWrapper turns subclass fields into parameters and
 * sends these headers.
 */
package com.galvovo.framework.http.bean;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数基类：子类的字段即请求参数，另可附加请求头
 */
public class RequestBean {

    /**
     * transient, and declared on RequestBean itself, so the map never becomes a request parameter.
     */
    private transient Map<String, String> headers = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
