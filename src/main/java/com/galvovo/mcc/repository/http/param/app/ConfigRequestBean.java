/*
 * Carries one configVersion string on top of the shared request base; it is null unless
 * setConfigVersion is called.
 */
package com.galvovo.mcc.repository.http.param.app;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

public class ConfigRequestBean extends BaseRequestBean {

    private String configVersion;

    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }
}
