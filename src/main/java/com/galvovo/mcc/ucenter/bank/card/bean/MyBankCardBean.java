/*
 * Holds a bank card list together with page-level values: two int flags, a notice message and a
 * tips string. Each card is a nested Bank entry with its own record id, a separate bank id,
 * display strings and an int main-card flag. Nothing here validates or derives values; every
 * accessor reads or writes one field.
 */
package com.galvovo.mcc.ucenter.bank.card.bean;

import java.util.List;

public class MyBankCardBean {

    /**
     * Stays null until setCard_list is called, so readers must handle null as well as an empty
     * list.
     */
    private List<Bank> card_list;
    /**
     * These flags are plain ints that default to 0; the code here gives no meaning to any value,
     * so readers compare against whatever was stored.
     */
    private int can_set_main_card;
    private int is_show_notice;
    private String notice_msg;
    private String tips;

    public List<Bank> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<Bank> card_list) {
        this.card_list = card_list;
    }

    public int getCan_set_main_card() {
        return can_set_main_card;
    }

    public void setCan_set_main_card(int can_set_main_card) {
        this.can_set_main_card = can_set_main_card;
    }

    public int getIs_show_notice() {
        return is_show_notice;
    }

    public void setIs_show_notice(int is_show_notice) {
        this.is_show_notice = is_show_notice;
    }

    public String getNotice_msg() {
        return notice_msg;
    }

    public void setNotice_msg(String notice_msg) {
        this.notice_msg = notice_msg;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Static nested class, so entries can be created without an outer MyBankCardBean instance.
     */
    public static class Bank {

        /**
         * id and bank_id are two separate ints and are not interchangeable.
         */
        private int id;
        private int bank_id;
        private String bank_name;
        /**
         * card_no is a String, so any masking or formatting is kept exactly as stored.
         */
        private String card_no;
        private int is_main_card;
        private String tag_msg;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getBank_id() {
            return bank_id;
        }

        public void setBank_id(int bank_id) {
            this.bank_id = bank_id;
        }

        public String getBank_name() {
            return bank_name;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public String getCard_no() {
            return card_no;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public int getIs_main_card() {
            return is_main_card;
        }

        public void setIs_main_card(int is_main_card) {
            this.is_main_card = is_main_card;
        }

        public String getTag_msg() {
            return tag_msg;
        }

        public void setTag_msg(String tag_msg) {
            this.tag_msg = tag_msg;
        }
    }
}
