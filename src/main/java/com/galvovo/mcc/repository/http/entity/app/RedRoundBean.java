/*
 * Groups five separately typed parts of one response, each read and written by its own plain
 * accessor with no checks or copying. Any part left unset reads back as null.
 */
package com.galvovo.mcc.repository.http.entity.app;

public class RedRoundBean {

    /*= variables ======================================================================================================*/
    private RedRoundLoanBean loan;
    private RedRoundVerificationBean verification;
    /**
     * The field is named coupon, but its type is RedRoundBenefitBean; its accessors follow the
     * field name, not the type name.
     */
    private RedRoundBenefitBean coupon;
    private RedRoundRedPackageBean red_pack;
    private RedRoundMessageBean message;

    public RedRoundVerificationBean getVerification() {
        return verification;
    }

    public void setVerification(RedRoundVerificationBean verification) {
        this.verification = verification;
    }

    public RedRoundBenefitBean getCoupon() {
        return coupon;
    }

    public void setCoupon(RedRoundBenefitBean coupon) {
        this.coupon = coupon;
    }

    public RedRoundLoanBean getLoan() {
        return loan;
    }

    public void setLoan(RedRoundLoanBean loan) {
        this.loan = loan;
    }

    public RedRoundMessageBean getMessage() {
        return message;
    }

    public void setMessage(RedRoundMessageBean message) {
        this.message = message;
    }

    public RedRoundRedPackageBean getRed_pack() {
        return red_pack;
    }

    public void setRed_pack(RedRoundRedPackageBean red_pack) {
        this.red_pack = red_pack;
    }
}
