/*
 * Immutable event carrying one boolean flag, read with isWeb.
 */
package com.galvovo.mcc.events;

/**
 * 发现页显示网页（true）还是原生列表（false）
 */
public class FindFragmentEvent {
    private boolean web;

    public FindFragmentEvent(boolean web) {
        this.web = web;
    }

    public boolean isWeb() {
        return web;
    }
}
