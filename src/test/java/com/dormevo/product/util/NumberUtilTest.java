/*
 * Checks NumberUtil's lenient parsing of input text and its half-up formatting, both with a place
 * count and without trailing zeros. It also checks NumberFormatUtil's placement of the currency
 * sign, and joining item ids into a comma list and splitting them back.
 */
package com.dormevo.product.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dormevo.wnopos.util.NumberFormatUtil;

import org.junit.Test;

import java.util.Locale;

public class NumberUtilTest {

    @Test
    public void parsesEditTextInputLeniently() {
        assertEquals(12.5, NumberUtil.toDouble(" 12.5 "), 0);
        assertEquals(0, NumberUtil.toDouble(""), 0);
        assertEquals(0, NumberUtil.toDouble(null), 0);
        // A comma decimal is not read as a number and yields 0, as do empty and null text and, for
        // parseInt, a non-integer.
        assertEquals(0, NumberUtil.parseAmount("12,50"), 0);
        assertEquals(7, NumberUtil.parseInt("7"));
        assertEquals(0, NumberUtil.parseInt("7.5"));
        assertEquals(1, NumberUtil.parseFlag("true"));
        assertEquals(0, NumberUtil.parseFlag("false"));
    }

    @Test
    public void formatsWithAtMostThePlacesRoundingHalfUpAndParsesBack() {
        // 2.345 rounds half up to 2.35, and 12.5 becomes 13 with no places; formatQty turns 1 into
        // "1" even with two places.
        assertEquals("2.35", NumberUtil.format(2.345, 2));
        assertEquals("1", NumberUtil.formatQty(1, 2));
        assertEquals("13", NumberUtil.format(12.5, 0));
        assertEquals("1234567.80", NumberUtil.formatAmount(1234567.8));
        assertEquals(1234567.8, NumberUtil.parseAmount(NumberUtil.formatAmount(1234567.8)), 0);
        // Without a place count trailing zeros are dropped: percent and point fields.
        assertEquals("12.5", NumberUtil.formatPercent(12.5));
        assertEquals("3", NumberUtil.format(3.0));
        // 100/3 must parse back as exactly 33.33, so formatPercent keeps two places.
        assertEquals(33.33, NumberUtil.parseNumber(NumberUtil.formatPercent(100.0 / 3)), 0);
    }

    @Test
    public void formatsMoneyWithTheSignWhereTheCompanyPutsIt() {
        // The US default locale fixes the grouping and decimal marks, and finally restores the
        // saved locale for other tests; the first argument picks where the sign goes, as the three
        // expected strings show.
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.US);
        try {
            assertEquals("$1,234.50", NumberFormatUtil.formatNumberWithLabel(0, 2, 1234.5, "$"));
            assertEquals("1,234.50€", NumberFormatUtil.formatCurrency(1, 2, 1234.5, "€"));
            assertEquals("NT$ 1,235", NumberFormatUtil.formatNumberWithLabel(2, 0, 1234.6, "NT$"));
        } finally {
            Locale.setDefault(saved);
        }
        assertEquals("$", NumberUtil.extractCurrencySign("USD($)"));
    }

    @Test
    public void joinsAndSplitsItemIds() {
        long[] ids = {3, 14, 159};
        assertEquals("3,14,159", NumberUtil.joinIds(ids));
        assertArrayEquals(ids, NumberUtil.splitIds(NumberUtil.joinIds(ids)));
        assertEquals(0, NumberUtil.splitIds("").length);
    }
}
