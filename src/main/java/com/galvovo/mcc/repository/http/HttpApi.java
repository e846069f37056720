/*
 * Static entry points for each API group, so callers write HttpApi.user(), HttpApi.loan() and so
 * on. Each accessor simply returns what the group's own factory gives.
 */
package com.galvovo.mcc.repository.http;

import com.galvovo.mcc.repository.http.api.App;
import com.galvovo.mcc.repository.http.api.BaiRong;
import com.galvovo.mcc.repository.http.api.Card;
import com.galvovo.mcc.repository.http.api.CreditReport;
import com.galvovo.mcc.repository.http.api.Find;
import com.galvovo.mcc.repository.http.api.Info;
import com.galvovo.mcc.repository.http.api.InfoCapture;
import com.galvovo.mcc.repository.http.api.Loan;
import com.galvovo.mcc.repository.http.api.Notice;
import com.galvovo.mcc.repository.http.api.Picture;
import com.galvovo.mcc.repository.http.api.ShareReport;
import com.galvovo.mcc.repository.http.api.User;

/**
 * Holds no state; every method forwards to one class's static factory.
 */
public class HttpApi {

    public static App app() {
        return App.instance();
    }

    public static Card card() {
        return Card.instance();
    }

    public static CreditReport creditReport() {
        return CreditReport.instance();
    }

    public static Info info() {
        return Info.instance();
    }

    public static InfoCapture infoCapture() {
        return InfoCapture.instance();
    }

    public static Loan loan() {
        return Loan.instance();
    }

    public static Notice notice() {
        return Notice.instance();
    }

    public static Picture picture() {
        return Picture.instance();
    }

    public static User user() {
        return User.instance();
    }

    public static Find find() {
        return Find.instance();
    }

    public static BaiRong baiRong() {
        return BaiRong.instance();
    }

    /**
     * Calls obtain() rather than instance(), unlike the other accessors.
     */
    public static ShareReport shareReport() {
        return ShareReport.obtain();
    }

}
