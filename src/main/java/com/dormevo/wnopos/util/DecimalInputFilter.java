package com.dormevo.wnopos.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limit the number of decimals that the user enters on an EditText to the
 * given number of digits.
 * 
 */
public final class DecimalInputFilter implements InputFilter
{
    private final int mDecimalDigits;

    /**
     * Constructor with one parameter, to initialize mDecimalDigits.
     * 
     * @param digits max decimal digits
     */
    public DecimalInputFilter(int digits)
    {
        mDecimalDigits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        // A null result tells Android to keep the typed text as is, while "" drops it.
        String result = null;
        /*
         * examine if exist the decimal point and its position in the EditText.
         */
        int dotPos = -1;
        int len = dest.length();
        for (int i = 0; i < len; i++)
        {
            char c = dest.charAt(i);
            // Both '.' and ',' count as the decimal separator, to cover locales that use a comma.
            if (c == '.' || c == ',')
            {
                dotPos = i;
                break;
            }
        }
        // A separator at index 0, as in ".5", is not treated as a decimal point, so no limit
        // applies.
        if (dotPos > 0)
        {
            /*
             * if decimal point is exist and the input action
             * is to add some digits larger than set (mDecimalDigits), forbid the
             * input action
             */
            if (dend <= dotPos)
            {
                return null;
            }
            // With 2 digits, "1.23" has len 4 and dotPos 1, and 4 - 1 = 3 > 2, so further input
            // after the point is rejected.
            if (len - dotPos > mDecimalDigits)
            {
                return "";
            }
        }

        return result;
    }
}
