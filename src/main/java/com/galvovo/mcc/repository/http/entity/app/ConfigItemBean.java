/*
 * Holds a flat set of app configuration values: page URLs, display flags, texts and lists, plus
 * nested beans for data URLs and update details. It also holds a nested QiYuTemplate carrying two
 * long values. No method computes or checks anything: each getter returns the field as stored and
 * each setter overwrites it. Object fields read as null until set, and int or long fields read as
 * 0. Field names keep their mixed snake_case and camelCase spelling, and several fields are
 * declared between accessors rather than at the top.
 */
package com.galvovo.mcc.repository.http.entity.app;

import java.io.Serializable;
import java.util.List;

/**
 * The outer bean does not implement Serializable, unlike its nested QiYuTemplate. Writing a
 * ConfigItemBean with Java serialization would throw NotSerializableException.
 */
public class ConfigItemBean {
    /**
     * 用于获取app配置
     */
    private String configVersion;
    private String name;
    private String siteUrl;
    private String activity_url;
    private String help_url;
    private String about_url;
    private String repayment_detail_help_url;
    private String register_protocol_url;
    /**
     * These are int flags, not booleans. The bean stores whatever number it is given and attaches
     * no meaning to any value, so callers decide how to read 0 and non-zero.
     */
    private int is_show_ad;
    /**
     * Despite its name, this holds a nested ConfigDetailBean object, not a URL string.
     */
    private ConfigDetailBean dataUrl;
    private String androidVersion;
    private String callQQService;
    private String callQQGroup;
    private String callCenter;
    private String companyAbout;
    private String companyEmail;
    private String companyAddress;
    /**
     * lqd_money and fzd_money are Strings, so any arithmetic on them needs parsing by the caller,
     * who must handle null or non-numeric text.
     */
    private String lqd_money;
    private String lqd_text;
    private String fzd_money;
    private String fzd_text;
    private String coupon_url;
    private String invite_url;
    private String info_capture_script;
    /**
     * Holds a nested UpdateBean object. It stays null until setUpdate_msg assigns one.
     */
    private UpdateBean update_msg;
    private String infoCaptureDomain;
    private int is_show_pop;
    private int is_show_hotdot;
    private String visit_stat_url;
    private String msg_center;//消息中心接口
    /**
     * The list accessors pass the reference straight through. Changing a list after setting it, or
     * changing the one returned, alters the bean's contents. The same holds for shareCookieDomain
     * and refresh_text.
     */
    private List<String> imgPreload;
    private String voucher_rules_url;
    private String safe_protocol_url;
    private String jhjj_page_url;
    private String br_apicode;//sdk code
    private String credit_protocol_url;//授信数据授权协议
    private int is_mine_hotdot;//我的页面红点

    /**
     * A plain accessor pair: it returns and replaces the stored string as given, with no trimming
     * or version comparison.
     */
    public String getConfigVersion() {
        return configVersion;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    /**
     * 七鱼消息模版：还款/认证中心
     */
    private QiYuTemplate qiyu_template;

    public QiYuTemplate getQiyu_template() {
        return qiyu_template;
    }

    public void setQiyu_template(QiYuTemplate qiyu_template) {
        this.qiyu_template = qiyu_template;
    }

    public String getVisit_stat_url() {
        return visit_stat_url;
    }

    public void setVisit_stat_url(String visit_stat_url) {
        this.visit_stat_url = visit_stat_url;
    }

    public int getIs_mine_hotdot() {
        return is_mine_hotdot;
    }

    public void setIs_mine_hotdot(int is_mine_hotdot) {
        this.is_mine_hotdot = is_mine_hotdot;
    }

    public String getCredit_protocol_url() {
        return credit_protocol_url;
    }

    public void setCredit_protocol_url(String credit_protocol_url) {
        this.credit_protocol_url = credit_protocol_url;
    }

    public String getMsg_center() {
        return msg_center;
    }

    public void setMsg_center(String msg_center) {
        this.msg_center = msg_center;
    }

    /**
     * Returns the stored list itself, not a copy. It returns null if imgPreload was never set, so
     * callers iterating it must check first.
     */
    public List<String> getImgPreload() {
        return imgPreload;
    }

    public void setImgPreload(List<String> imgPreload) {
        this.imgPreload = imgPreload;
    }

    public String getVoucher_rules_url() {
        return voucher_rules_url;
    }

    public void setVoucher_rules_url(String voucher_rules_url) {
        this.voucher_rules_url = voucher_rules_url;
    }

    public String getJhjj_page_url() {
        return jhjj_page_url;
    }

    public void setJhjj_page_url(String jhjj_page_url) {
        this.jhjj_page_url = jhjj_page_url;
    }

    /**
     * The accessors sit above the field they read. Declaration order makes no difference to Java
     * here.
     */
    public List<String> getShareCookieDomain() {
        return shareCookieDomain;
    }

    public void setShareCookieDomain(List<String> shareCookieDomain) {
        this.shareCookieDomain = shareCookieDomain;
    }

    /**
     * Like register_protocol_msg and refresh_text, this field is declared between accessors, not
     * with the other fields. Its position has no effect on its getter or setter.
     */
    private List<String> shareCookieDomain;

    public String getRegister_protocol_msg() {
        return register_protocol_msg;
    }

    public void setRegister_protocol_msg(String register_protocol_msg) {
        this.register_protocol_msg = register_protocol_msg;
    }

    /**
     * This field is independent of register_protocol_url. Setting one never changes the other.
     */
    private String register_protocol_msg;

    public String getAbout_url() {
        return about_url;
    }

    public void setAbout_url(String about_url) {
        this.about_url = about_url;
    }

    public String getHelp_url() {
        return help_url;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public String getRepayment_detail_help_url() {
        return repayment_detail_help_url;
    }

    public void setRepayment_detail_help_url(String repayment_detail_help_url) {
        this.repayment_detail_help_url = repayment_detail_help_url;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    public ConfigDetailBean getDataUrl() {
        return dataUrl;
    }

    /**
     * refresh_text sits between getDataUrl and setDataUrl but is unrelated to dataUrl. It is read
     * and written only by getRefresh_text and setRefresh_text further down.
     */
    private List<String> refresh_text;

    /**
     * Stores the given ConfigDetailBean reference. Passing null clears it.
     */
    public void setDataUrl(ConfigDetailBean dataUrl) {
        this.dataUrl = dataUrl;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getCallCenter() {
        return callCenter;
    }

    public void setCallCenter(String callCenter) {
        this.callCenter = callCenter;
    }

    public String getCallQQGroup() {
        return callQQGroup;
    }

    public void setCallQQGroup(String callQQGroup) {
        this.callQQGroup = callQQGroup;
    }

    public String getCallQQService() {
        return callQQService;
    }

    public void setCallQQService(String callQQService) {
        this.callQQService = callQQService;
    }

    public String getCompanyAbout() {
        return companyAbout;
    }

    public void setCompanyAbout(String companyAbout) {
        this.companyAbout = companyAbout;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    /**
     * Returns the text as stored. No conversion to a number happens here.
     */
    public String getLqd_money() {
        return lqd_money;
    }

    public void setLqd_money(String lqd_money) {
        this.lqd_money = lqd_money;
    }

    public String getLqd_text() {
        return lqd_text;
    }

    public void setLqd_text(String lqd_text) {
        this.lqd_text = lqd_text;
    }

    public String getFzd_money() {
        return fzd_money;
    }

    public void setFzd_money(String fzd_money) {
        this.fzd_money = fzd_money;
    }

    public String getFzd_text() {
        return fzd_text;
    }

    public void setFzd_text(String fzd_text) {
        this.fzd_text = fzd_text;
    }

    public String getRegister_protocol_url() {
        return register_protocol_url;
    }

    public void setRegister_protocol_url(String register_protocol_url) {
        this.register_protocol_url = register_protocol_url;
    }

    public UpdateBean getUpdate_msg() {
        return update_msg;
    }

    public void setUpdate_msg(UpdateBean update_msg) {
        this.update_msg = update_msg;
    }

    public String getInfo_capture_script() {
        return info_capture_script;
    }

    public void setInfo_capture_script(String info_capture_script) {
        this.info_capture_script = info_capture_script;
    }

    public String getActivity_url() {
        return activity_url;
    }

    public void setActivity_url(String activity_url) {
        this.activity_url = activity_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfoCaptureDomain() {
        return infoCaptureDomain;
    }

    public void setInfoCaptureDomain(String infoCaptureDomain) {
        this.infoCaptureDomain = infoCaptureDomain;
    }

    /**
     * Each is_show_* getter returns 0 until its setter has been called.
     */
    public int getIs_show_pop() {
        return is_show_pop;
    }

    public void setIs_show_pop(int is_show_pop) {
        this.is_show_pop = is_show_pop;
    }

    public int getIs_show_hotdot() {
        return is_show_hotdot;
    }

    public void setIs_show_hotdot(int is_show_hotdot) {
        this.is_show_hotdot = is_show_hotdot;
    }

    public int getIs_show_ad() {
        return is_show_ad;
    }

    public void setIs_show_ad(int is_show_ad) {
        this.is_show_ad = is_show_ad;
    }

    public String getSafe_protocol_url() {
        return safe_protocol_url;
    }

    public void setSafe_protocol_url(String safe_protocol_url) {
        this.safe_protocol_url = safe_protocol_url;
    }

    /**
     * Returns the stored list reference, or null if it was never set.
     */
    public List<String> getRefresh_text() {
        return refresh_text;
    }

    public void setRefresh_text(List<String> refresh_text) {
        this.refresh_text = refresh_text;
    }

    public String getBr_apicode() {
        return br_apicode;
    }

    public void setBr_apicode(String br_apicode) {
        this.br_apicode = br_apicode;
    }

    /**
     * A static nested class, so it can be created and serialized without any outer ConfigItemBean.
     * Both of its fields are long and default to 0.
     */
    public static class QiYuTemplate implements Serializable {
        /**
         * A fixed serialVersionUID keeps previously serialized instances readable across
         * compatible field changes. Changing this number makes earlier serialized data fail to
         * deserialize with InvalidClassException.
         */
        private static final long serialVersionUID = -1509609039656752520L;

        /**
         * Returns the stored long as is. It is 0 if setRepay was never called.
         */
        public long getRepay() {
            return repay;
        }

        public void setRepay(long repay) {
            this.repay = repay;
        }

        public long getVerify_center() {
            return verify_center;
        }

        public void setVerify_center(long verify_center) {
            this.verify_center = verify_center;
        }

        /**
         * The fields are declared after their accessors. Renaming them changes nothing for
         * callers, but the accessor names would still need updating by hand.
         */
        private long repay;
        private long verify_center;
    }
}
