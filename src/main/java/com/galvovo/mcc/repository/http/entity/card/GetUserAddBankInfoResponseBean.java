/*
 * Carries card, bank, deposit account and phone fields on top of BaseResponseBean, plus a list of
 * Protocol name and URL pairs and an optional Alert with title, description, confirm and about
 * text. Accessors read and write fields directly with no validation or copying, so the protocols
 * list is shared with whoever set it.
 */
package com.galvovo.mcc.repository.http.entity.card;

import com.galvovo.mcc.repository.http.entity.BaseResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and data serialized before such a change then fails to read
 * back; the same holds for both nested classes.
 */
public class GetUserAddBankInfoResponseBean extends BaseResponseBean implements Serializable {

    /*= variables ======================================================================================================*/
    private int have_card;//是否绑卡
    private int bank_id;
    private String card_no;
    /**
     * Serializing this bean also serializes the list, so both the List instance stored here and
     * its entries must be serializable; Protocol is.
     */
    private List<Protocol> protocols;
    /**
     * Separate from the about_deposit field inside Alert; the two are set independently, and
     * nothing keeps them equal.
     */
    private String about_deposit;
    private String bank_name;
    private String bank_num;
    private String deposit_tips;//存管银行
    /**
     * Another int flag like have_card, defaulting to 0 when never set.
     */
    private int is_deposit_open_account;//是否开通存管账户
    private String card_remark;//“银行卡”输入框旁的显示内容
    private String phone_num;//银行预留手机号
    private Alert alert;//银行卡错误重新绑定的弹框

    /*= getter & setter ================================================================================================*/
    public int getHave_card() {
        return have_card;
    }

    public void setHave_card(int have_card) {
        this.have_card = have_card;
    }

    public int getBank_id() {
        return bank_id;
    }

    public void setBank_id(int bank_id) {
        this.bank_id = bank_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public List<Protocol> getProtocols() {
        return protocols;
    }

    public void setProtocols(List<Protocol> protocols) {
        this.protocols = protocols;
    }

    public String getAbout_deposit() {
        return about_deposit;
    }

    public void setAbout_deposit(String about_deposit) {
        this.about_deposit = about_deposit;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_num() {
        return bank_num;
    }

    public void setBank_num(String bank_num) {
        this.bank_num = bank_num;
    }

    public String getDeposit_tips() {
        return deposit_tips;
    }

    public void setDeposit_tips(String deposit_tips) {
        this.deposit_tips = deposit_tips;
    }

    public int getIs_deposit_open_account() {
        return is_deposit_open_account;
    }

    public void setIs_deposit_open_account(int is_deposit_open_account) {
        this.is_deposit_open_account = is_deposit_open_account;
    }

    public String getPhone_num() {
        return phone_num;
    }

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public String getCard_remark() {
        return card_remark;
    }

    public void setCard_remark(String card_remark) {
        this.card_remark = card_remark;
    }

    public Alert getAlert() {
        return alert;
    }

    /**
     * Despite the parameter name depositInfo, this stores the given Alert as is, including null.
     */
    public void setAlert(Alert depositInfo) {
        this.alert = depositInfo;
    }

    /*= classes ========================================================================================================*/
    public static class Alert implements Serializable {
        String alert_title;
        String alert_desc;
        String alert_confirm;
        String about_title;
        String about_deposit;

        public String getAbout_deposit() {
            return about_deposit;
        }

        public void setAbout_deposit(String about_deposit) {
            this.about_deposit = about_deposit;
        }

        public String getAlert_title() {
            return alert_title;
        }

        public void setAlert_title(String alert_title) {
            this.alert_title = alert_title;
        }

        public String getAlert_desc() {
            return alert_desc;
        }

        public void setAlert_desc(String alert_desc) {
            this.alert_desc = alert_desc;
        }

        public String getAlert_confirm() {
            return alert_confirm;
        }

        public void setAlert_confirm(String alert_confirm) {
            this.alert_confirm = alert_confirm;
        }

        public String getAbout_title() {
            return about_title;
        }

        public void setAbout_title(String about_title) {
            this.about_title = about_title;
        }
    }

    /**
     * Its fields are package-private like Alert's, so the setters are not the only way to change
     * them.
     */
    public static class Protocol implements Serializable {
        String protocol_name;//在绑卡在的协议名称
        String protocol_url;//协议网址

        public String getProtocol_name() {
            return protocol_name;
        }

        public void setProtocol_name(String protocol_name) {
            this.protocol_name = protocol_name;
        }

        public String getProtocol_url() {
            return protocol_url;
        }

        public void setProtocol_url(String protocol_url) {
            this.protocol_url = protocol_url;
        }
    }
}
