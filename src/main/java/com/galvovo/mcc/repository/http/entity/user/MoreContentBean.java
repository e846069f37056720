/*
 * Gathers an avatar string, a target_guide int, a CreditInfoBean, a VerifyInfo and a list of
 * MoreItem entries. The outer class and all three nested static classes implement Serializable. A
 * whole instance graph can therefore go through Java serialization, provided the list held in
 * item_list is itself serializable. Nothing here validates or derives values: int fields read 0
 * and references read null until set.
 */
package com.galvovo.mcc.repository.http.entity.user;

import java.io.Serializable;
import java.util.List;

public class MoreContentBean implements Serializable {

    private String avatar;
    private int target_guide;
    private CreditInfoBean credit_info;
    private VerifyInfo verify_info;
    private List<MoreItem> item_list;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getTarget_guide() {
        return target_guide;
    }

    public void setTarget_guide(int target_guide) {
        this.target_guide = target_guide;
    }

    public CreditInfoBean getCredit_info() {
        return credit_info;
    }

    public void setCredit_info(CreditInfoBean credit_info) {
        this.credit_info = credit_info;
    }

    public VerifyInfo getVerify_info() {
        return verify_info;
    }

    public void setVerify_info(VerifyInfo verify_info) {
        this.verify_info = verify_info;
    }

    public List<MoreItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<MoreItem> item_list) {
        this.item_list = item_list;
    }

    /**
     * CreditInfoBean must stay Serializable because the outer class holds it in a field. If it
     * were not, serializing the outer object would fail with NotSerializableException.
     */
    public static class CreditInfoBean implements Serializable {

        private int card_unused_amount;

        public int getCard_unused_amount() {
            return card_unused_amount;
        }

        public void setCard_unused_amount(int card_unused_amount) {
            this.card_unused_amount = card_unused_amount;
        }
    }

    public static class VerifyInfo implements Serializable {

        /**
         * real_verify_status here is an int, while UserInfoBean holds a boolean of the same name,
         * so moving the value between them needs an explicit conversion.
         */
        private int real_verify_status;

        public int getReal_verify_status() {
            return real_verify_status;
        }

        public void setReal_verify_status(int real_verify_status) {
            this.real_verify_status = real_verify_status;
        }
    }

    public static class MoreItem implements Serializable {

        private int tag;
        private int group;
        private String title;
        private String subtitle;
        private String logo;
        /**
         * res is an int and url a string. Like tag and group, res defaults to 0, so an unset entry
         * looks the same as one filled with zeros.
         */
        private int res;
        private String url;

        public int getTag() {
            return tag;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getRes() {
            return res;
        }

        public void setRes(int res) {
            this.res = res;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
