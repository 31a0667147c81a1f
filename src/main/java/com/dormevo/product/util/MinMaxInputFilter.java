package com.dormevo.product.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects an edit that makes the number leave [min, max]. An empty field is let through.
 */
public final class MinMaxInputFilter implements InputFilter {

    private final double min;

    private final double max;

    /**
     * @param min smallest value
     * @param max largest value
     */
    public MinMaxInputFilter(String min, String max) {
        this.min = Double.parseDouble(min);
        this.max = Double.parseDouble(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
            int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length()).toString();
        if (result.length() == 0) {
            return null;
        }
        try {
            double value = Double.parseDouble(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not a number: rejected below
        }
        return "";
    }
}
