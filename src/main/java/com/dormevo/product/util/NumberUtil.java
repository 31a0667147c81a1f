package com.dormevo.product.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Helper for parsing and formatting numbers.
 *
 * Every parser gives 0 for null, empty or unparsable text. Every formatter writes '.' as the
 * decimal separator and no grouping (the text goes back into EditTexts and is parsed again),
 * rounding half up.
 */
public class NumberUtil {

    /**
     * Parse the string to a double.
     *
     * @param in string to parse
     * @return the value, or 0 if the string is null, empty or not a number
     */
    public static double toDouble(String in) {
        if (in == null) {
            return 0;
        }
        try {
            return Double.parseDouble(in.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same as {@link #toDouble(String)}.
     */
    public static double parseDouble(String in) {
        return toDouble(in);
    }

    /**
     * Same as {@link #toDouble(String)}.
     */
    public static double parseNumber(String in) {
        return toDouble(in);
    }

    /**
     * Same as {@link #toDouble(String)}.
     */
    public static double parse(String in) {
        return toDouble(in);
    }

    /**
     * Same as {@link #toDouble(String)}.
     */
    public static double parseAmount(String in) {
        return toDouble(in);
    }

    /**
     * Same as {@link #toDouble(String)}.
     */
    public static double parsePrice(String in) {
        return toDouble(in);
    }

    /**
     * Parse the string to an int.
     *
     * @param in string to parse
     * @return the value, or 0 if the string is null, empty or not an integer
     */
    public static int parseInt(String in) {
        if (in == null) {
            return 0;
        }
        try {
            return Integer.parseInt(in.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same as {@link #parseInt(String)}.
     */
    public static int toInt(String in) {
        return parseInt(in);
    }

    /**
     * Parse an exported flag ("true"/"false").
     *
     * @param in flag text
     * @return 1 for "true" or "1", else 0
     */
    public static int parseFlag(String in) {
        return parseBoolean(in) ? 1 : 0;
    }

    /**
     * Parse a boolean.
     *
     * @param in text
     * @return true for "true" (any case) or "1"
     */
    public static boolean parseBoolean(String in) {
        if (in == null) {
            return false;
        }
        String s = in.trim();
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /**
     * Same as {@link #parseBoolean(String)}.
     */
    public static boolean toBoolean(String in) {
        return parseBoolean(in);
    }

    /**
     * format the number with at most the given decimal places and no trailing zeros; the
     * whole-number fields of the app pass 2 and read the text back as an integer.
     *
     * @param number number to format
     * @param decimals decimal places
     * @return e.g. (1.5, 2) gives "1.5", (3, 2) gives "3"
     */
    public static String format(double number, int decimals) {
        return BigDecimal.valueOf(number).setScale(Math.max(decimals, 0), RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * format the number with at most two decimal places and no trailing zeros.
     *
     * @param number number to format
     * @return e.g. 1.5 gives "1.5", 2.0 gives "2"
     */
    public static String format(double number) {
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.HALF_UP);
        return df.format(number);
    }

    /**
     * Same as {@link #format(double, int)}.
     */
    public static String formatNumber(double number, int decimals) {
        return format(number, decimals);
    }

    /**
     * Same as {@link #format(double)}.
     */
    public static String formatNumber(double number) {
        return format(number);
    }

    /**
     * Same as {@link #format(double, int)}.
     */
    public static String formatNumberFixed(double number, int decimals) {
        return format(number, decimals);
    }

    /**
     * Same as {@link #format(double, int)}.
     */
    public static String formatDecimal(double number, int decimals) {
        return format(number, decimals);
    }

    /**
     * Same as {@link #format(double, int)}.
     */
    public static String formatQty(double qty, int decimals) {
        return format(qty, decimals);
    }

    /**
     * Same as {@link #format(double)}: a quantity such as 2 or 1.5.
     */
    public static String formatQty(double qty) {
        return format(qty);
    }

    /**
     * Same as {@link #format(double, int)}.
     */
    public static String formatRate(double rate, int decimals) {
        return format(rate, decimals);
    }

    /**
     * Same as {@link #format(double, int)}.
     */
    public static String formatAmount(double amount, int decimals) {
        return format(amount, decimals);
    }

    /**
     * format an amount with two decimal places.
     */
    public static String formatAmount(double amount) {
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Same as {@link #format(double)}.
     */
    public static String formatCount(double count) {
        return format(count);
    }

    /**
     * format a percentage for the percent field, without the '%' sign.
     *
     * @param percent percentage, e.g. 12.5
     * @return at most two decimal places, e.g. "12.5"
     */
    public static String formatPercent(double percent) {
        return format(percent);
    }

    /**
     * Same as {@link #formatPercent(double)}.
     */
    public static String formatPercentage(double percent) {
        return formatPercent(percent);
    }

    /**
     * Same as {@link #formatPercent(double)}.
     */
    public static String toDecimalString(double percent) {
        return formatPercent(percent);
    }

    /**
     * format a price label with the currency in front.
     *
     * @param amount amount
     * @param currency currency sign
     * @return e.g. (3.5, "$") gives "$3.50"
     */
    public static String formatCurrency(double amount, String currency) {
        return (currency == null ? "" : currency) + formatAmount(amount);
    }

    /**
     * The sign between the brackets of a currency text.
     *
     * @param currency e.g. "USD($)"
     * @return e.g. "$"; the whole text when it has no brackets
     */
    public static String extractCurrencySign(String currency) {
        if (currency == null) {
            return "";
        }
        int start = currency.indexOf('(');
        int end = currency.lastIndexOf(')');
        if (start < 0 || end <= start) {
            return currency;
        }
        return currency.substring(start + 1, end);
    }

    /**
     * Join ids into a comma list.
     *
     * @param ids ids
     * @return e.g. "1,2,3"
     */
    public static String joinIds(long[] ids) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; ids != null && i < ids.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(ids[i]);
        }
        return sb.toString();
    }

    /**
     * Split a comma list of ids.
     *
     * @param ids e.g. "1,2,3"
     * @return the ids; empty for null or ""
     */
    public static long[] splitIds(String ids) {
        if (ids == null || ids.trim().length() == 0) {
            return new long[0];
        }
        String[] parts = ids.split(",");
        long[] result = new long[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = (long) toDouble(parts[i]);
        }
        return result;
    }
}
