/*
 * Backend stand-in (not the real server): the in-memory state the stand-in keeps — users with their
 * passwords, SMS codes, bank cards, loans with their bills, coupons, red packets and notices — and the
 * rules that change it. Amounts are kept in fen.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class Store {

    static final String[] BANKS = {"工商银行", "建设银行", "农业银行", "中国银行", "招商银行"};
    static final String[][] RELATIONS = {{"1", "父母"}, {"2", "配偶"}, {"3", "兄弟姐妹"}, {"4", "朋友"}, {"5", "同事"}};
    static final int[] PERIODS = {3, 6, 12};
    static final double MONTH_RATE = 0.0098;
    static final double SERVICE_RATE = 0.005;
    static final long MIN_LOAN = 50000;
    static final int INVITES_PER_DAY = 15;
    static final long INVITE_REWARD = 500;

    static class User {
        String phone, password, tradePassword, realname, idCard;
        String contactType, contactName, contactMobile;
        boolean zhima, deposit;
        long quota = 300000;
        long redPackBalance, redPackTotal;
        long regTime, loanTime;
        String inviteDay;
        int invitesToday;
        final List<Card> cards = new ArrayList<>();
        final List<Loan> loans = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<String[]> quotaLog = new ArrayList<>();
        final List<String[]> redPacks = new ArrayList<>();
        final List<String[]> withdrawals = new ArrayList<>();
        final List<Map<String, String>> feedback = new ArrayList<>();
        final Map<String, Map<String, String>> profile = new HashMap<>();

        boolean verified() {
            return idCard != null;
        }

        Card mainCard() {
            for (Card c : cards) if (c.main) return c;
            return null;
        }

        boolean certified() {
            return contactMobile != null && mainCard() != null;
        }

        Loan activeLoan() {
            for (Loan l : loans) if (!l.settled()) return l;
            return null;
        }

        long available() {
            Loan l = activeLoan();
            return l == null ? quota : 0;
        }
    }

    static class Card {
        int id, bankId;
        String cardNo, phone;
        boolean main;

        String bankName() {
            return BANKS[bankId - 1];
        }
    }

    static class Loan {
        String orderId, created, use;
        long money;
        int period;
        final List<Bill> bills = new ArrayList<>();

        boolean settled() {
            for (Bill b : bills) if (!b.paid) return false;
            return true;
        }
    }

    static class Bill {
        String repayId, due, paidAt;
        int no;
        long principal, interest, service, couponFee;
        boolean paid;
        Loan loan;

        int overdueDays() {
            if (paid) return 0;
            long days = (System.currentTimeMillis() - parse(due).getTime()) / 86400000L;
            return days > 0 ? (int) days : 0;
        }

        long lateFee() {
            return (principal + interest) * overdueDays() / 1000;
        }

        long total() {
            return principal + interest + service - couponFee + lateFee();
        }
    }

    static class Coupon {
        String id, title, expires, usedAt;
        long amount, minLoan;
        String status = "0";

        String state() {
            return "0".equals(status) && expires.compareTo(today()) < 0 ? "2" : status;
        }
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, Long> sessionSeen = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final List<String> randoms = new ArrayList<>();
    final Map<String, String> invitedBy = new HashMap<>();
    final List<String[]> notices = new ArrayList<>();
    final List<Map<String, String>> reports = new ArrayList<>();
    int seq = 1000;

    Store() {
        notices.add(new String[]{"1", "2", "借款前请仔细阅读借款协议"});
        notices.add(new String[]{"2", "3", "还款请认准官方渠道，谨防诈骗"});
        notices.add(new String[]{"3", "4", "完善资料可提升借款额度"});
        notices.add(new String[]{"4", "5", "邀请好友注册即得现金红包"});
    }

    User register(String phone, String password) {
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.regTime = System.currentTimeMillis();
        u.quotaLog.add(new String[]{today(), "初始额度", "注册成功获得初始额度", "+", yuan(u.quota)});
        Coupon c = new Coupon();
        c.id = "C" + (++seq);
        c.title = "新人专享券";
        c.amount = 2000;
        c.minLoan = 100000;
        c.expires = day(30);
        u.coupons.add(c);
        users.put(phone, u);
        User inviter = users.get(invitedBy.remove(phone));
        if (inviter != null) {
            inviter.redPacks.add(new String[]{mask(phone), now(), yuan(INVITE_REWARD)});
            inviter.redPackBalance += INVITE_REWARD;
            inviter.redPackTotal += INVITE_REWARD;
        }
        return u;
    }

    Loan lend(User u, long money, int period, String use, Coupon coupon) {
        Loan l = new Loan();
        l.orderId = "L" + (++seq);
        l.money = money;
        l.period = period;
        l.use = use;
        l.created = today();
        long fen = money * 100, rest = fen;
        for (int i = 1; i <= period; i++) {
            Bill b = new Bill();
            b.loan = l;
            b.no = i;
            b.repayId = l.orderId + "-" + i;
            b.principal = i == period ? rest : fen / period;
            rest -= b.principal;
            b.interest = Math.round(fen * MONTH_RATE);
            b.service = Math.round(fen * SERVICE_RATE);
            b.due = day(30 * i);
            l.bills.add(b);
        }
        if (coupon != null) {
            coupon.status = "1";
            coupon.usedAt = today();
            l.bills.get(0).couponFee = Math.min(coupon.amount, l.bills.get(0).service);
        }
        u.loans.add(l);
        u.loanTime = System.currentTimeMillis();
        return l;
    }

    void repay(User u, Bill b) {
        b.paid = true;
        b.paidAt = today();
        if (b.loan.settled()) {
            u.loanTime = System.currentTimeMillis();
            u.quota += 50000;
            u.quotaLog.add(new String[]{today(), "按时还款", "借款 " + b.loan.orderId + " 已结清", "+", yuan(50000)});
        }
    }

    Bill bill(User u, String repayId) {
        for (Loan l : u.loans) for (Bill b : l.bills) if (b.repayId.equals(repayId)) return b;
        return null;
    }

    static String yuan(long fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }

    static String mask(String phone) {
        return phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    static String today() {
        return day(0);
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }

    static Date parse(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(date);
        }
    }
}
