/*
 * Groups a Banner, a Total_data summary, a list of ReapymentListBean rows and two URL strings
 * under one object. Nothing is computed here: each getter returns exactly what the matching setter
 * last stored. Unset references stay null, and Banner's ints read 0 until set. Both nested classes
 * are static, so they can be created without an outer instance and used on their own.
 */
package com.galvovo.mcc.repository.http.entity.loan;

import java.util.List;

public class ReapymentItemBean {

    private Banner banner;
    private Total_data total_data;
    private List<ReapymentListBean> list;
    private String detail_url;
    private String repayment_url;

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public Total_data getTotal_data() {
        return total_data;
    }

    public void setTotal_data(Total_data total_data) {
        this.total_data = total_data;
    }

    public List<ReapymentListBean> getList() {
        return list;
    }

    /**
     * Keeps the given list reference as it is, with no copy and no null check. Later edits to that
     * list show through getList, and passing null clears it.
     */
    public void setList(List<ReapymentListBean> list) {
        this.list = list;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getRepayment_url() {
        return repayment_url;
    }

    public void setRepayment_url(String repayment_url) {
        this.repayment_url = repayment_url;
    }

    /**
     * Banner keeps status and button as plain ints, which read 0 when never set, so an explicit 0
     * can't be told apart from a missing value. Its other four fields are strings left null until
     * set.
     */
    public static class Banner {

        private int status;
        private int button;
        private String message;
        private String can_loan_time;
        private String export_title;
        private String export_url;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getButton() {
            return button;
        }

        public void setButton(int button) {
            this.button = button;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getCan_loan_time() {
            return can_loan_time;
        }

        public void setCan_loan_time(String can_loan_time) {
            this.can_loan_time = can_loan_time;
        }

        public String getExport_title() {
            return export_title;
        }

        public void setExport_title(String export_title) {
            this.export_title = export_title;
        }

        public String getExport_url() {
            return export_url;
        }

        public void setExport_url(String export_url) {
            this.export_url = export_url;
        }
    }

    /**
     * Total_data holds its amounts and period count as strings, so any arithmetic on them needs
     * parsing first and must handle null or non-numeric text.
     */
    public static class Total_data {

        private String order_title;
        private String money_amount;
        private String late_money;
        private String total_period;

        public String getOrder_title() {
            return order_title;
        }

        public void setOrder_title(String order_title) {
            this.order_title = order_title;
        }

        public String getMoney_amount() {
            return money_amount;
        }

        public void setMoney_amount(String money_amount) {
            this.money_amount = money_amount;
        }

        public String getLate_money() {
            return late_money;
        }

        public void setLate_money(String late_money) {
            this.late_money = late_money;
        }

        public String getTotal_period() {
            return total_period;
        }

        public void setTotal_period(String total_period) {
            this.total_period = total_period;
        }
    }
}
