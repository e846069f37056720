/*
 * Builds equal-principal repayment schedules with BigDecimal, truncating every division with
 * ROUND_DOWN. getPerMonthPrincipalInterest is the core: it splits the principal evenly, charges
 * monthly interest on the balance left before each period, and returns one map per period.
 * getPerMonthInterest reduces that schedule to period-to-interest pairs, and getInterestCount sums
 * them. getPerMonthPrincipal supplies the even share, while getPerMonthInterestByDay works on its
 * own.
 */
package com.galvovo.shell.seventh;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AverageCapitalUtils {
    private static final Integer month = 12; // 一年的月数

    /**
     * 等额本金
     *
     * @param investMoney 投入金额
     * @param yearRate    年利率(百分数)
     * @param otherRate   其他利率
     * @param totalMonth  投资期数(月)
     */
    public static List<Map<String, Object>> getPerMonthPrincipalInterest(BigDecimal investMoney, BigDecimal yearRate,
                                                                         BigDecimal otherRate, int totalMonth) {
        BigDecimal baseL = yearRate.divide(new BigDecimal("100"), 6, BigDecimal.ROUND_DOWN); // 年利率
        List<Map<String, Object>> inMapList = new ArrayList<Map<String, Object>>();
        Map<String, Object> inMap = null;
        BigDecimal totalPrincipal = BigDecimal.ZERO;
        // Throws ArithmeticException before any period is built when totalMonth is zero.
        BigDecimal monthPrincipal = getPerMonthPrincipal(investMoney, totalMonth); // 每月应还本金
        BigDecimal monthRate = baseL.divide(new BigDecimal(month), 6, BigDecimal.ROUND_DOWN); // 月利率
        BigDecimal monthOtherRate = otherRate.divide(new BigDecimal(month), 6, BigDecimal.ROUND_DOWN); // 平台利率（月利率）

        // Example: 1000 at 12% over 3 months gives a monthly rate of 0.010000 and a share of
        // 333.33; the periods repay 343.33, 339.99 and 336.67, with interest of 10.000000,
        // 6.666700 and 3.333400, and the last principal is 333.34.
        for (int i = 1; i <= totalMonth; i++) {
            // The last period takes whatever the truncated shares left unpaid, so the principals
            // always add up to investMoney and surplusMoney ends at zero.
            if (i == totalMonth) {
                monthPrincipal = investMoney.subtract(totalPrincipal);
            }
            totalPrincipal = totalPrincipal.add(monthPrincipal);
            // Interest is charged on the balance before this period's principal: investMoney minus
            // the principal repaid in the earlier periods.
            BigDecimal monthInterest = (investMoney.subtract(totalPrincipal.subtract(monthPrincipal))).multiply(monthRate); // 当月应还款利息
            BigDecimal monthOtherInvest = (investMoney.subtract(totalPrincipal.subtract(monthPrincipal))).multiply(monthOtherRate); // 当月应还款平台利息
            // The total holds principal plus interest only; the platform interest is reported in
            // its own entry and is not added here.
            BigDecimal monthRepaymentSum = monthInterest.add(monthPrincipal).setScale(2, BigDecimal.ROUND_DOWN); // 当月应还款总额
            inMap = new HashMap<String, Object>();
            inMap.put("periods", i); // 当月投资期数
            inMap.put("monthResAndPri", monthRepaymentSum); //当月应付本息总额
            inMap.put("monthPri", monthPrincipal); //当月应付本金
            inMap.put("monthInvest", monthInterest.setScale(6, BigDecimal.ROUND_DOWN)); // 当月应还款利息
            inMap.put("monthOtherInvest", monthOtherInvest.setScale(6, BigDecimal.ROUND_DOWN)); //当月应付平台利息
            inMap.put("surplusMoney", investMoney.subtract(totalPrincipal));
            inMapList.add(inMap);
        }
        return inMapList;
    }

    /**
     * 每期利息，按期数为键
     *
     * @param invest     投资金额
     * @param yearRate   年利率(百分数)
     * @param totalMonth 投资期数(月)
     */
    public static Map<String, Object> getPerMonthInterest(BigDecimal invest, BigDecimal yearRate, int totalMonth) {

        Map<String, Object> inMap = new HashMap<String, Object>();
        List<Map<String, Object>> mapList = getPerMonthPrincipalInterest(invest, yearRate, BigDecimal.ZERO, totalMonth);
        for (Map<String, Object> map : mapList) {
            // Keys are the period numbers as strings, such as "1"; only monthInvest is read from
            // each map, so a zero other rate is passed.
            inMap.put(map.get("periods").toString(), map.get("monthInvest"));
        }

        return inMap;
    }

    /**
     * 根据天数计算当月利息
     *
     * @param invest   投资金额
     * @param yearRate 年利率(百分数)
     * @param totalDay 天数
     */
    public static BigDecimal getPerMonthInterestByDay(BigDecimal invest, BigDecimal yearRate, int totalDay) {

        BigDecimal monthRate = yearRate.divide(new BigDecimal("100"), 6, BigDecimal.ROUND_DOWN).divide(new BigDecimal(month), 6, BigDecimal.ROUND_DOWN);
        // Divides the monthly interest by totalDay; for example, 1000 at 12% over 30 days gives 10
        // / 30 = 0.333333. A totalDay of zero throws ArithmeticException.
        BigDecimal monthInterest = invest.multiply(monthRate).divide(new BigDecimal(totalDay), 6, BigDecimal.ROUND_DOWN);

        return monthInterest.setScale(6, BigDecimal.ROUND_DOWN);
    }

    /**
     * 根据分期数计算每月本金
     *
     * @param invest     投资金额
     * @param totalMonth 投资期数(月)
     */
    public static BigDecimal getPerMonthPrincipal(BigDecimal invest, int totalMonth) {
        // Truncated to cents, so 1000 over 3 months gives 333.33, and the caller has to place the
        // leftover cent.
        BigDecimal monthPrincipal = invest.divide(new BigDecimal(totalMonth), 2, BigDecimal.ROUND_DOWN); // 每月应还本金
        return monthPrincipal;
    }

    /**
     * 利息总和
     *
     * @param invest     投入金额
     * @param yearRate   年利率(百分数)
     * @param totalMonth 投资期数(月)
     */
    public static BigDecimal getInterestCount(BigDecimal invest, BigDecimal yearRate, int totalMonth) {
        BigDecimal count = new BigDecimal(0);
        Map<String, Object> mapInterest = getPerMonthInterest(invest, yearRate, totalMonth);
        for (Map.Entry<String, Object> entry : mapInterest.entrySet()) {
            // Sums the six-decimal interests, giving 20.000100 for the example in
            // getPerMonthPrincipalInterest; map order does not change the sum.
            count = count.add((BigDecimal) entry.getValue());
        }
        return count;
    }
}
