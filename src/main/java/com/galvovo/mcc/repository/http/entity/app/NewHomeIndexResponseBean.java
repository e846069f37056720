/*
 * Holds the fields of one response as a plain mutable bean: scalar values, text, lists and several
 * nested static bean classes. Each getter returns its field exactly as stored, and each setter
 * assigns its argument directly, with no checks, copying or derived values. A list passed to a
 * setter is therefore shared with the caller, and later changes on either side show through the
 * getter. Fields never set keep Java defaults: null for objects and lists, 0 for numbers and false
 * for the boolean.
 */
package com.galvovo.mcc.repository.http.entity.app;

import java.util.List;

public class NewHomeIndexResponseBean {

    /*= variables ======================================================================================================*/
    private String counter_fee_params;
    private String card_open_tip;
    private String title;
    /**
     * The amounts arrive as text while the bounds amounts_min and amounts_max below are ints, so
     * comparing them needs a parse that this class does not do.
     */
    private List<String> amounts;
    private int amount_days;
    private int unused_amount;
    /**
     * Its getter is named is_contact() rather than getIs_contact or isIs_contact, so callers must
     * use that exact name; it stays false until the setter runs.
     */
    private boolean is_contact;
    /**
     * Like every list field here, this stays null until a setter runs, so callers must check for
     * null before iterating.
     */
    private List<String> user_loan_log_list;
    private List<ItemBean> item;
    private int amount_button;
    /**
     * A double, so it can carry a fractional rate; it reads as 0.0 when never set.
     */
    private double apr;
    /**
     * Nothing here checks that amounts_min is at most amounts_max, or that either bound matches an
     * entry in amounts.
     */
    private int amounts_min;
    private int amounts_max;
    /**
     * Unlike the other text fields, these two tips start non-null, so a freshly built bean returns
     * a string rather than null; a setter can still store null.
     */
    private String interest_tips = "";
    private String counter_fee_tips = "";
    /**
     * Nested objects start null, so getService_fee returns null rather than an empty NewServiceFee
     * when none was set.
     */
    private NewServiceFee service_fee;
    private DialogBean dialog;
    private Export export;
    /**
     * A list of pk/pv pairs; order and duplicates are kept exactly as set, and nothing checks that
     * the pk values are unique.
     */
    private List<Period_num> period_num;
    private String loan_strategy;
    private Message message;
    private String title_v2;
    /**
     * Kept apart from the single export field above; the two are set independently and nothing
     * keeps them in step.
     */
    private List<Export2> export_v2;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getTitle_v2() {
        return title_v2;
    }

    public void setTitle_v2(String title_v2) {
        this.title_v2 = title_v2;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean.
     */
    public List<NewHomeIndexResponseBean.Period_num> getPeriod_num() {
        return period_num;
    }

    public void setPeriod_num(List<NewHomeIndexResponseBean.Period_num> period_num) {
        this.period_num = period_num;
    }

    public String getLoan_strategy() {
        return loan_strategy;
    }

    public void setLoan_strategy(String loan_strategy) {
        this.loan_strategy = loan_strategy;
    }

    public Export getExport() {
        return export;
    }

    public void setExport(Export export) {
        this.export = export;
    }

    public DialogBean getDialog() {
        return dialog;
    }

    public void setDialog(DialogBean dialog) {
        this.dialog = dialog;
    }

    public String getCounter_fee_tips() {
        return counter_fee_tips;
    }

    public void setCounter_fee_tips(String counter_fee_tips) {
        this.counter_fee_tips = counter_fee_tips;
    }

    public String getInterest_tips() {
        return interest_tips;
    }

    public void setInterest_tips(String interest_tips) {
        this.interest_tips = interest_tips;
    }

    public int getAmounts_max() {
        return amounts_max;
    }

    public void setAmounts_max(int amounts_max) {
        this.amounts_max = amounts_max;
    }

    public int getAmounts_min() {
        return amounts_min;
    }

    public void setAmounts_min(int amounts_min) {
        this.amounts_min = amounts_min;
    }

    public double getApr() {
        return apr;
    }

    public void setApr(double apr) {
        this.apr = apr;
    }

    public int getAmount_button() {
        return amount_button;
    }

    public void setAmount_button(int amount_button) {
        this.amount_button = amount_button;
    }

    public List<NewHomeIndexResponseBean.ItemBean> getItem() {
        return item;
    }

    public void setItem(List<NewHomeIndexResponseBean.ItemBean> item) {
        this.item = item;
    }

    public List<String> getUser_loan_log_list() {
        return user_loan_log_list;
    }

    public void setUser_loan_log_list(List<String> user_loan_log_list) {
        this.user_loan_log_list = user_loan_log_list;
    }

    public boolean is_contact() {
        return is_contact;
    }

    public void setIs_contact(boolean is_contact) {
        this.is_contact = is_contact;
    }

    public int getUnused_amount() {
        return unused_amount;
    }

    public void setUnused_amount(int unused_amount) {
        this.unused_amount = unused_amount;
    }

    public int getAmount_days() {
        return amount_days;
    }

    public void setAmount_days(int amount_days) {
        this.amount_days = amount_days;
    }

    public List<String> getAmounts() {
        return amounts;
    }

    public void setAmounts(List<String> amounts) {
        this.amounts = amounts;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCard_open_tip() {
        return card_open_tip;
    }

    public void setCard_open_tip(String card_open_tip) {
        this.card_open_tip = card_open_tip;
    }

    public String getCounter_fee_params() {
        return counter_fee_params;
    }

    public void setCounter_fee_params(String counter_fee_params) {
        this.counter_fee_params = counter_fee_params;
    }

    public NewServiceFee getService_fee() {
        return service_fee;
    }

    public void setService_fee(NewServiceFee service_fee) {
        this.service_fee = service_fee;
    }

    public List<Export2> getExport_v2() {
        return export_v2;
    }

    public void setExport_v2(List<Export2> export_v2) {
        this.export_v2 = export_v2;
    }

    /*= classes ========================================================================================================*/
    public static class LoanDetailBean {
        private Fee fee_message;
        private int day_count;
        /**
         * The counter fee rate is an int while the interest rate is a double, so only the interest
         * rate can hold a fraction.
         */
        private int counter_fee_rate;
        private double interest_rate;

        public Fee getFee_message() {
            return fee_message;
        }

        public void setFee_message(Fee fee_message) {
            this.fee_message = fee_message;
        }

        public int getDay_count() {
            return day_count;
        }

        public void setDay_count(int day_count) {
            this.day_count = day_count;
        }

        public int getCounter_fee_rate() {
            return counter_fee_rate;
        }

        public void setCounter_fee_rate(int counter_fee_rate) {
            this.counter_fee_rate = counter_fee_rate;
        }

        public double getInterest_rate() {
            return interest_rate;
        }

        public void setInterest_rate(double interest_rate) {
            this.interest_rate = interest_rate;
        }

        /**
         * A title and content pair of strings, both null until set.
         */
        public static class Fee {
            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }

    /**
     * Three strings stored as given; no format check is made on either URL field or on skip_code.
     */
    public static class ItemBean {
        private String skip_code;
        private String img_url;
        private String active_url;

        public String getSkip_code() {
            return skip_code;
        }

        public void setSkip_code(String skip_code) {
            this.skip_code = skip_code;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getActive_url() {
            return active_url;
        }

        public void setActive_url(String active_url) {
            this.active_url = active_url;
        }
    }

    /**
     * Pairs an int count or number with a URL string; the two are set separately, and nothing here
     * ties one to the other.
     */
    public static class Message {
        private int message_no;
        private String message_url;

        public String getMessage_url() {
            return message_url;
        }

        public void setMessage_url(String message_url) {
            this.message_url = message_url;
        }

        public int getMessage_no() {
            return message_no;
        }

        public void setMessage_no(int message_no) {
            this.message_no = message_no;
        }
    }

    /**
     * Because the boolean field is named isWeb, its accessors are isWeb() and setWeb(boolean)
     * rather than getIsWeb and setIsWeb.
     */
    public static class Export {
        private boolean isWeb;
        private String icon;
        private String url;

        public boolean isWeb() {
            return isWeb;
        }

        public void setWeb(boolean web) {
            isWeb = web;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Keeps a numeric rate and its text description side by side; nothing here keeps the
     * description in step with the number.
     */
    public static class NewServiceFee {
        private double interest_rate;
        private String interest_rate_des;

        public double getInterest_rate() {
            return interest_rate;
        }

        public void setInterest_rate(double interest_rate) {
            this.interest_rate = interest_rate;
        }

        public String getInterest_rate_des() {
            return interest_rate_des;
        }

        public void setInterest_rate_des(String interest_rate_des) {
            this.interest_rate_des = interest_rate_des;
        }
    }

    /**
     * An int key and a String value, each held as given with no range or null check.
     */
    public static class Period_num {
        private int pk;
        private String pv;

        public int getPk() {
            return pk;
        }

        public void setPk(int pk) {
            this.pk = pk;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }
    }

    /**
     * All seven fields, money, period and interest included, are strings, so values are stored
     * already formatted and this class does no arithmetic on them.
     */
    public static class Export2 {
        private String logo;
        private String name;
        private String money;
        private String period;
        private String interest;
        private String desc;
        private String url;

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPeriod() {
            return period;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
