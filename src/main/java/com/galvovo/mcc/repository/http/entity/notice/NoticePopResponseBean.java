/*
 * Carries a list of pop-up entries, each pairing an image URL string with an action URL string, on
 * top of whatever BaseResponseBean provides.
 */
package com.galvovo.mcc.repository.http.entity.notice;

import com.galvovo.mcc.repository.http.entity.BaseResponseBean;

import java.util.List;

/**
 * description ：弹窗广告
 */
public class NoticePopResponseBean extends BaseResponseBean {
    /**
     * Null until set; the getter hands back the same list reference, so changes made through it
     * show up in this bean.
     */
    private List<NoticePop> img_list;

    public List<NoticePop> getImg_list() {
        return img_list;
    }

    public void setImg_list(List<NoticePop> img_list) {
        this.img_list = img_list;
    }

    public static class NoticePop {
        private String img_url;
        private String action_url;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getAction_url() {
            return action_url;
        }

        public void setAction_url(String action_url) {
            this.action_url = action_url;
        }


    }
}
