/*
 * Holds a credit-assessment screen's title, background image, jump tag and URL, and a skip flag,
 * extending BaseResponseBean and marked Serializable.
 */
package com.galvovo.mcc.repository.http.param.info;

import com.galvovo.mcc.repository.http.entity.BaseResponseBean;

import java.io.Serializable;

public class UserCreditBean extends BaseResponseBean implements Serializable {
    /**
     * A fixed value keeps Java serialization treating older stored copies as compatible when
     * fields are added, and those fields then read back with default values.
     */
    private static final long serialVersionUID = 7247714666080613254L;
    //信用评估背景图
    private String background_image;
    //信用评估标题
    private String title;
    //跳转标记
    private int target_tag;

    private String target_url;
    //是否跳过支付宝认证
    private boolean is_skip_zmxy;

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }

    /**
     * Getter for the skip flag under its own name rather than a get prefix; it returns false until
     * setIs_skip_zmxy is called.
     */
    public boolean is_skip_zmxy() {
        return is_skip_zmxy;
    }

    public void setIs_skip_zmxy(boolean is_skip_zmxy) {
        this.is_skip_zmxy = is_skip_zmxy;
    }
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public int getTarget_tag() {
        return target_tag;
    }

    public void setTarget_tag(int target_tag) {
        this.target_tag = target_tag;
    }
}
