/*
 * Bean of six string fields and one nested UserInfoBean. Getters and setters store and return
 * values unchanged, and unset fields are null.
 */
package com.galvovo.mcc.lend.bean;

import com.galvovo.mcc.repository.http.entity.user.UserInfoBean;

public class WebViewJSBean {

    private String type;
    private String skip_code;
    private String url;
    private String object_id;
    private String order_id;
    /**
     * Kept as a string, so checks against it are string comparisons rather than boolean tests.
     */
    private String is_help;
    /**
     * Nested user object that stays null unless setUser is called.
     */
    private UserInfoBean user;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSkip_code() {
        return skip_code;
    }

    public void setSkip_code(String skip_code) {
        this.skip_code = skip_code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getIs_help() {
        return is_help;
    }

    public void setIs_help(String is_help) {
        this.is_help = is_help;
    }

    public UserInfoBean getUser() {
        return user;
    }

    public void setUser(UserInfoBean user) {
        this.user = user;
    }
}
