/*
 * Holds a list of transaction records, each with a title, a status_zh text, a created_at time and
 * a url, all kept as plain strings. The outer bean only wraps that list.
 */
package com.galvovo.mcc.more.lend_record;

import java.util.List;

public class TransactionRecordBean {
    /**
     * Stays null until setItem runs. getItem returns the same list reference that was set, so
     * every caller shares one list.
     */
    private List<Item> item;

    public List<Item> getItem() {
        return item;
    }

    public void setItem(List<Item> item) {
        this.item = item;
    }

    public static class Item {
        private String title;
        private String status_zh;
        /**
         * created_at is stored as a string, so any date parsing or ordering is left to the caller.
         */
        private String created_at;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStatus_zh() {
            return status_zh;
        }

        public void setStatus_zh(String status_zh) {
            this.status_zh = status_zh;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
