/*
 * Holds five string values for a request, each with a paired getter and setter, on top of whatever
 * BaseRequestBean carries. All five start null until set, and Serializable lets instances pass
 * through standard Java serialization.
 */
package com.galvovo.mcc.repository.http.param.share_report;

import com.galvovo.mcc.repository.http.param.BaseRequestBean;

import java.io.Serializable;

public class ShareReportBean extends BaseRequestBean implements Serializable {

    /**
     * Fixed so that serialized instances stay readable across builds; changing it makes older
     * serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 4240236346535959649L;

    private String source_url;
    private String current_url;
    private String source_tag;
    private String action;
    private String user_agent;

    /**
     * Static, so the constant can be read without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }

    public String getCurrent_url() {
        return current_url;
    }

    public void setCurrent_url(String current_url) {
        this.current_url = current_url;
    }

    public String getSource_tag() {
        return source_tag;
    }

    public void setSource_tag(String source_tag) {
        this.source_tag = source_tag;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }
}
