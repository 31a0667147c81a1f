package com.dormevo.wnopos.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The order money rules: percentages, taxes, service fee, totals and rounding. Results are
 * rounded half up to the given scale.
 */
public final class AmountCalculator {

    private static double scale(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * @param base amount the percentage is taken of
     * @param percent percentage, e.g. 10 for 10%
     * @param scale decimal places of the result
     * @return base × percent / 100
     */
    public static double calculateAmountFromPercent(double base, double percent, int scale) {
        return scale(BigDecimal.valueOf(base).multiply(BigDecimal.valueOf(percent))
                .divide(BigDecimal.valueOf(100)), scale);
    }

    /**
     * @param amount part of the base
     * @param base whole amount
     * @param scale decimal places of the result
     * @return amount / base × 100, or 0 when base is 0
     */
    public static double calculatePercentFromAmount(double amount, double base, int scale) {
        if (base == 0) {
            return 0;
        }
        return scale(BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(100))
                .divide(BigDecimal.valueOf(base), scale + 2, RoundingMode.HALF_UP), scale);
    }

    /**
     * Tax of one line.
     *
     * @param amount line amount
     * @param rate tax rate in percent
     * @param scale decimal places of the result
     * @param priceIncludesTax true when the amount already holds the tax
     * @return amount × rate / 100, or the tax share amount × rate / (100 + rate) when the price
     *         includes tax
     */
    public static double calculateTax(double amount, double rate, int scale,
            boolean priceIncludesTax) {
        BigDecimal tax = BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf(rate));
        BigDecimal divisor = BigDecimal.valueOf(100);
        if (priceIncludesTax) {
            divisor = divisor.add(BigDecimal.valueOf(rate));
        }
        if (divisor.signum() == 0) {
            return 0;
        }
        return scale(tax.divide(divisor, scale + 2, RoundingMode.HALF_UP), scale);
    }

    /**
     * Service fee in percent of the order. The base is the subtotal without tax, plus the taxes
     * when the fee comes after tax, less the discount.
     *
     * @param subTotal order subtotal
     * @param discount order discount
     * @param taxTotal sum of the order taxes
     * @param percent fee in percent
     * @param scale decimal places of the result
     * @param priceIncludesTax true when the subtotal already holds the taxes
     * @param serviceAfterTax true when the fee is taken of the amount with tax
     * @return the fee
     */
    public static double calculateServiceAmount(double subTotal, double discount, double taxTotal,
            double percent, int scale, boolean priceIncludesTax, boolean serviceAfterTax) {
        BigDecimal base = BigDecimal.valueOf(subTotal);
        if (priceIncludesTax && !serviceAfterTax) {
            base = base.subtract(BigDecimal.valueOf(taxTotal));
        } else if (!priceIncludesTax && serviceAfterTax) {
            base = base.add(BigDecimal.valueOf(taxTotal));
        }
        base = base.subtract(BigDecimal.valueOf(discount));
        return calculateAmountFromPercent(base.doubleValue(), percent, scale);
    }

    /**
     * @return subTotal + taxes (unless the prices include them) + service + gratuity − discount
     */
    public static double calculateTotalAmount(double subTotal, double taxTotal, double service,
            double gratuity, double discount, int scale, boolean priceIncludesTax) {
        BigDecimal total = BigDecimal.valueOf(subTotal).add(BigDecimal.valueOf(service))
                .add(BigDecimal.valueOf(gratuity)).subtract(BigDecimal.valueOf(discount));
        if (!priceIncludesTax) {
            total = total.add(BigDecimal.valueOf(taxTotal));
        }
        return scale(total, scale);
    }

    /**
     * @return a − b
     */
    public static double subtract(double a, double b, int scale) {
        return scale(BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)), scale);
    }

    /**
     * Round to the nearest multiple of the step, e.g. 11.83 with 0.05 gives 11.85.
     *
     * @param amount amount
     * @param step rounding step; 0 leaves the amount as it is
     * @return the rounded amount
     */
    public static double round(double amount, double step) {
        if (step == 0) {
            return amount;
        }
        BigDecimal s = BigDecimal.valueOf(step);
        return BigDecimal.valueOf(amount).divide(s, 0, RoundingMode.HALF_UP).multiply(s)
                .doubleValue();
    }

    /**
     * @return true when the two amounts differ by less than half a cent
     */
    public static boolean isEqual(double a, double b) {
        return Math.abs(a - b) < 0.005;
    }
}
