package com.dormevo.wnopos.util;

import com.dormevo.product.util.NumberUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * Helper for Number Format.
 * 
 */

public final class NumberFormatUtil extends NumberUtil {

    /**
     * extract number suffix of source string and increase 1, and at last pick a
     * concatenated string.
     * 
     * @param source original string with incremental number suffix
     * @return increase
     */
    public static String incrementNumberSuffix(String source) {
        // Null or empty input starts the sequence.
        if (source == null || source.equals("")) {
            return "A-00001";
        }
        Matcher m = Pattern.compile("([0-9]+)").matcher(source);

        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String s = m.group(1);
            // hitEnd is true only for a digit run that reaches the end of the input, so only a
            // trailing number is incremented. "B12-7" becomes "B12-8", and a source with no
            // trailing digits comes back unchanged.
            if (m.hitEnd()) {
                int nDigits = s.length();
                // Keeps the original width: "A-00009" becomes "A-00010", while "A-99" grows to
                // "A-100". A run too long for a long makes Long.parseLong throw.
                m.appendReplacement(sb,
                        String.format(String.format("%%0%dd", nDigits), Long.parseLong(s) + 1));
            }
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * format the number via numberFormat and numberSymbo.
     * 
     * @param numberFormat
     *            number format
     * @param numberDecimal
     *            number decimal digit
     * @param number
     *            number to format
     * @param numberSymbol
     *            number symbol
     * @return formatted number string
     */
    public static String formatNumberWithLabel(int numberFormat, int numberDecimal,
            double number, String numberSymbol) {
        String format = "#,###,##0";

        for (int i = 1; i <= numberDecimal; i++) {
            if (i == 1) {
                format += ".0";
            } else {
                format += "0";
            }
        }

        if (numberFormat == 0) {
            // Quoting makes DecimalFormat print the symbol literally, and embedded quotes are
            // doubled as the pattern syntax requires. Values 0 and 1 put the symbol before or
            // after the number, 2 and 3 do the same with a space, and any other value prints no
            // symbol.
            format = quoteLiteral(numberSymbol) + format;
        } else if (numberFormat == 1) {
            format = format + quoteLiteral(numberSymbol);
        } else if (numberFormat == 2) {
            format = quoteLiteral(numberSymbol) + " " + format;
        } else if (numberFormat == 3) {
            format = format + " " + quoteLiteral(numberSymbol);
        }

        // Grouping and decimal separators follow the device locale.
        DecimalFormat df = new DecimalFormat(format);
        return df.format(number);

    }

    private static String quoteLiteral(String text) {
        // An empty quoted section would read as a literal apostrophe, so nothing is added.
        return text.isEmpty() ? "" : "'" + text.replace("\'", "\'\'") + "'";
    }

    /**
     * Same as {@link #formatNumberWithLabel(int, int, double, String)}.
     */
    public static String formatCurrency(int numberFormat, int numberDecimal, double number,
            String numberSymbol) {
        return formatNumberWithLabel(numberFormat, numberDecimal, number, numberSymbol);
    }

    /**
     * format the number via currency symbol and numberFormat.
     * 
     * @param numberFormat
     *            number format pattern
     * @param number
     *            number
     * @param symbol
     *            symbol
     * @return formatted number string
     */
    public static String formatCurrency(int numberFormat, double number, String symbol) {
        String format = quoteLiteral(symbol) + "#,###,##0";
        // 0 gives no decimals, 1 gives one and any other value gives two. E.g. (2, 1234.5, "$")
        // gives "$1,234.50". Rounding is DecimalFormat's default half-even.
        if (numberFormat == 0) {
            format = format + "";
        } else if (numberFormat == 1) {
            format = format + ".0";
        } else {
            format = format + ".00";
        }
        // Forces US separators whatever the device locale.
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        df.applyPattern(format);
        return df.format(number);
    }
}
