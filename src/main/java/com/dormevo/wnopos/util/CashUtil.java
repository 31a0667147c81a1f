package com.dormevo.wnopos.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Helper for the cash drawer count.
 */
public final class CashUtil {

    /**
     * The cash the drawer should hold.
     *
     * @param startAmount opening float
     * @param cashIn cash put in
     * @param cashOut cash taken out
     * @param cashSales cash taken for orders
     * @param scale decimal places of the result
     * @return start + in − out + sales
     */
    public static double getExpectedCash(double startAmount, double cashIn, double cashOut,
            double cashSales, int scale) {
        return BigDecimal.valueOf(startAmount).add(BigDecimal.valueOf(cashIn))
                .subtract(BigDecimal.valueOf(cashOut)).add(BigDecimal.valueOf(cashSales))
                .setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
