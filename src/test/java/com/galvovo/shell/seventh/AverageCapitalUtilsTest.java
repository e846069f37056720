/*
 * Checks the last of the 360 entries AverageCapitalUtils plans for 100000 at rate 4.9, once the
 * balance has run down.
 */
package com.galvovo.shell.seventh;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class AverageCapitalUtilsTest {

    @Test
    public void lastPeriodInterestIsOnTheBalanceLeft() {
        BigDecimal amount = new BigDecimal("100000");
        BigDecimal rate = new BigDecimal("4.9");
        List<Map<String, Object>> plan = AverageCapitalUtils.getPerMonthPrincipalInterest(amount, rate, BigDecimal.ZERO, 360);
        Map<String, Object> last = plan.get(359);
        assertEquals("280.57", last.get("monthPri").toString());
        // 1.145567 is roughly one month of 4.9% a year on the last principal (280.57 × 0.049 / 12
        // ≈ 1.1457); with it the payment is 281.71 and nothing is left.
        assertEquals("1.145567", last.get("monthInvest").toString());
        assertEquals("281.71", last.get("monthResAndPri").toString());
        assertEquals("0.00", last.get("surplusMoney").toString());
    }
}
