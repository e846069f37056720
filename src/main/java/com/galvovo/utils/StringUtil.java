/*
 * Null-tolerant string checks and formatters: blank test, mobile and digit-only patterns, masking
 * of phone and card numbers, and comparison of dotted version strings.
 */
package com.galvovo.utils;

import java.util.regex.Pattern;

public class StringUtil {
    /**
     * 11 digits: a 1, then 3 to 9, then nine more. isMobileNO trims first and isNumeric does not,
     * so " 12" fails isNumeric.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 是否为11位大陆手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * 手机号中间四位打码：13812345678 -> 138****5678
     */
    public static String changeMobile(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile;
        }
        // Any string of 11 or more characters is masked at indexes 3 to 6, and everything after
        // index 6 is kept.
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * 银行卡号只显示后四位
     */
    public static String changeBankCard(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        // The mask is always three groups, whatever the card length: 6222021234 becomes **** ****
        // **** 1234.
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /**
     * 新版本号newVersion高于当前版本curVersion时返回true，按点分的各段数字依次比较
     */
    public static boolean compareAppVersion(String curVersion, String newVersion) {
        if (isBlank(curVersion) || isBlank(newVersion)) {
            return false;
        }
        String[] cur = curVersion.trim().split("\\.");
        String[] nev = newVersion.trim().split("\\.");
        // Missing segments count as 0 and the first differing segment decides: 1.2 against 1.2.0
        // is equal and gives false, while 1.2 against 1.2.1 gives true.
        for (int i = 0; i < Math.max(cur.length, nev.length); i++) {
            int c = i < cur.length ? toInt(cur[i]) : 0;
            int n = i < nev.length ? toInt(nev[i]) : 0;
            if (n != c) {
                return n > c;
            }
        }
        return false;
    }

    private static int toInt(String s) {
        // Non-digits are stripped, so "3beta" counts as 3 and "rc" as 0; a digit run past int
        // range makes parseInt throw NumberFormatException.
        String digits = s.replaceAll("\\D", "");
        return digits.length() == 0 ? 0 : Integer.parseInt(digits);
    }
}
