/*
 * Holds a header block, a list of LiftQuotaDetailBean entries, a footer block, a
 * real_verify_status number, a showReadContactsTip flag and a list_name. Header and Footer are
 * static nested classes, each with a title and its own int status; the footer also carries
 * card_type. When unset, int fields read 0, the flag reads false and object fields are null.
 */
package com.galvovo.mcc.repository.http.entity.card;

import java.util.List;

public class LiftQuotaBean {

    private Header header;
    private List<LiftQuotaDetailBean> list;
    private Footer footer;
    /**
     * An int, so an unset value reads 0 and cannot be told apart from a real 0.
     */
    private int real_verify_status;
    /**
     * Also exists on each detail entry. The two are separate values, and nothing here keeps them
     * in step.
     */
    private boolean showReadContactsTip;
    private String list_name;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public List<LiftQuotaDetailBean> getList() {
        return list;
    }

    public void setList(List<LiftQuotaDetailBean> list) {
        this.list = list;
    }

    public Footer getFooter() {
        return footer;
    }

    public void setFooter(Footer footer) {
        this.footer = footer;
    }

    public int getReal_verify_status() {
        return real_verify_status;
    }

    public void setReal_verify_status(int real_verify_status) {
        this.real_verify_status = real_verify_status;
    }

    public boolean isShowReadContactsTip() {
        return showReadContactsTip;
    }

    public void setShowReadContactsTip(boolean showReadContactsTip) {
        this.showReadContactsTip = showReadContactsTip;
    }

    public String getList_name() {
        return list_name;
    }

    public void setList_name(String list_name) {
        this.list_name = list_name;
    }

    public static class Header {

        private String title;
        /**
         * Held as text even if it holds a number, so parse it where it is used.
         */
        private String data;
        private String active_title;
        /**
         * This status belongs to the header alone and is unrelated to the footer's status or the
         * entries' status.
         */
        private int status;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getActive_title() {
            return active_title;
        }

        public void setActive_title(String active_title) {
            this.active_title = active_title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    public static class Footer {

        private String title;
        private int status;
        /**
         * An int code that reads 0 until set.
         */
        private int card_type;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCard_type() {
            return card_type;
        }

        public void setCard_type(int card_type) {
            this.card_type = card_type;
        }
    }
}
