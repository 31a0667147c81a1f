package com.dormevo.wnopos.util;

import android.widget.EditText;

/**
 * Add or minus one in an EditText.
 * 
 */
public final class EditTextCounter
{
    /**
     * Add one in an EditText.
     * @param editText edit text to be set
     * @param decimals decimal places
     */
    public static void increment(EditText editText, int decimals)
    {
        String valStr = editText.getText().toString();
        double value = NumberFormatUtil.toDouble(valStr);
        // Always adds exactly 1; decimals only controls how the result is formatted.
        value++;
        editText.setText(NumberFormatUtil.format(value, decimals));
    }

    /**
     * Minus one in an EditText.
     * @param editText edit text to be set
     * @param decimals decimal places
     */
    public static void decrement(EditText editText, int decimals)
    {
        String valStr = editText.getText().toString();
        double value = NumberFormatUtil.toDouble(valStr);
        // Values between 0 and 1, such as 0.5, stay unchanged. Zero or negative values become 0,
        // so the field never shows a negative number.
        if (value > 0)
        {
            if (value >= 1)
            {
                value--;
            }
        } else 
        {
        	value = 0;
        }
        editText.setText(NumberFormatUtil.format(value, decimals));
    }
}
