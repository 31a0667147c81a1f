/*
 * Pins AmountCalculator's tax, discount, service-fee, total and rounding results to exact values,
 * with a delta of 0. The integer argument after the amounts is the number of decimal places the
 * result is rounded to.
 */
package com.dormevo.wnopos.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AmountCalculatorTest {

    @Test
    public void taxIsAddedOnTopOrTakenOutOfAnInclusivePrice() {
        // 10.10 × 5% is 0.505 exactly, which rounds up.
        assertEquals(0.51, AmountCalculator.calculateTax(10.10, 5, 2, false), 0);
        // 107.5 including 7.5% tax holds 7.50 tax.
        assertEquals(7.5, AmountCalculator.calculateTax(107.5, 7.5, 2, true), 0);
        // At a zero rate, even an inclusive price holds no tax.
        assertEquals(0, AmountCalculator.calculateTax(10, 0, 2, true), 0);
    }

    @Test
    public void discountConvertsBetweenAmountAndPercent() {
        // 10 % of 123.45 is 12.345, which rounds half up to 12.35 at 2 places.
        assertEquals(12.35, AmountCalculator.calculateAmountFromPercent(123.45, 10, 2), 0);
        // 10 / 123.45 × 100 = 8.1004455..., which is 8.100446 at 6 places.
        assertEquals(8.100446, AmountCalculator.calculatePercentFromAmount(10, 123.45, 6), 0);
        // A zero base gives 0 rather than dividing by zero.
        assertEquals(0, AmountCalculator.calculatePercentFromAmount(10, 0, 6), 0);
    }

    @Test
    public void serviceFeeBaseFollowsTaxSettings() {
        // subtotal 100, discount 10, taxes 5, fee 10%
        assertEquals(9.0, AmountCalculator.calculateServiceAmount(100, 10, 5, 10, 2, false, false), 0);
        // With the first flag false, the second flag true adds the taxes to the base: (100 − 10 +
        // 5) × 10 % = 9.5.
        assertEquals(9.5, AmountCalculator.calculateServiceAmount(100, 10, 5, 10, 2, false, true), 0);
        // Prices with tax: the taxes are already in the subtotal.
        assertEquals(9.0, AmountCalculator.calculateServiceAmount(100, 10, 5, 10, 2, true, true), 0);
        // With the first flag true, the second flag false takes the taxes out of the base: (100 −
        // 10 − 5) × 10 % = 8.5.
        assertEquals(8.5, AmountCalculator.calculateServiceAmount(100, 10, 5, 10, 2, true, false), 0);
    }

    @Test
    public void totalAddsTaxOnlyWhenPricesExcludeIt() {
        // 100 + 5 + 9.5 + 3 − 10 = 107.5.
        assertEquals(107.5, AmountCalculator.calculateTotalAmount(100, 5, 9.5, 3, 10, 2, false), 0);
        // With the flag true, the 5 is left out: 100 + 9.5 + 3 − 10 = 102.5.
        assertEquals(102.5, AmountCalculator.calculateTotalAmount(100, 5, 9.5, 3, 10, 2, true), 0);
        // Plain double subtraction gives 0.09999999999999998; rounding to 2 places gives exactly
        // 0.1.
        assertEquals(0.1, AmountCalculator.subtract(0.3, 0.2, 2), 0);
    }

    @Test
    public void roundsToTheNearestStep() {
        // 11.83 / 0.05 = 236.6, which rounds to 237 steps, i.e. 11.85; 11.82 gives 236.4, i.e. 236
        // steps, or 11.80.
        assertEquals(11.85, AmountCalculator.round(11.83, 0.05), 0);
        assertEquals(11.8, AmountCalculator.round(11.82, 0.05), 0);
        // A half step rounds up: 11.5 becomes 12.
        assertEquals(12.0, AmountCalculator.round(11.5, 1), 0);
        // A step of 0 leaves the value as it is.
        assertEquals(11.83, AmountCalculator.round(11.83, 0), 0);
        // 0.1 + 0.2 is not == 0.3 as a double, yet isEqual accepts it, while a difference of 0.01
        // is not accepted.
        assertTrue(AmountCalculator.isEqual(0.1 + 0.2, 0.3));
        assertFalse(AmountCalculator.isEqual(10.00, 10.01));
    }
}
