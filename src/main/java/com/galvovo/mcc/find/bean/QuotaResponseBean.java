/*
 * Bean for a quota response: three integer totals, an about text, a page count and a list of
 * QuotaRecord rows. Getters and setters only store and return values. Int fields default to 0 and
 * the list defaults to null when unset.
 */
package com.galvovo.mcc.find.bean;

import java.util.List;

public class QuotaResponseBean {

    private String about_quota;
    /**
     * An unset value reads as 0, the same as an explicit zero page count.
     */
    private int page_count;
    /**
     * total_quota, total_incre and temp_quota are ints, so they cannot hold fractional amounts,
     * unlike QuotaRecord.amount, which is a string.
     */
    private int total_quota;
    private int total_incre;
    private int temp_quota;
    /**
     * setList stores the given list reference itself, so later changes to that list show through
     * getList.
     */
    private List<QuotaRecord> list;

    public String getAbout_quota() {
        return about_quota;
    }

    public void setAbout_quota(String about_quota) {
        this.about_quota = about_quota;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getTotal_quota() {
        return total_quota;
    }

    public void setTotal_quota(int total_quota) {
        this.total_quota = total_quota;
    }

    public int getTotal_incre() {
        return total_incre;
    }

    public void setTotal_incre(int total_incre) {
        this.total_incre = total_incre;
    }

    public int getTemp_quota() {
        return temp_quota;
    }

    public void setTemp_quota(int temp_quota) {
        this.temp_quota = temp_quota;
    }

    public List<QuotaRecord> getList() {
        return list;
    }

    public void setList(List<QuotaRecord> list) {
        this.list = list;
    }

    /**
     * One record row. amount and symbol are stored as separate strings, and any joining of the two
     * is left to the caller.
     */
    public static class QuotaRecord {

        private int productType;
        private int pinnedType;
        /**
         * Kept as a plain string, so no date parsing or time-zone handling happens in this bean.
         */
        private String date;
        private String title;
        private String desc;
        private String symbol;
        private String amount;

        public int getProductType() {
            return productType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public int getPinnedType() {
            return pinnedType;
        }

        public void setPinnedType(int pinnedType) {
            this.pinnedType = pinnedType;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }
}
