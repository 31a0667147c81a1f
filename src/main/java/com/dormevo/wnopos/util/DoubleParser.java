package com.dormevo.wnopos.util;

/**
 * DoubleParser Utility Class.
 * 
 */
public final class DoubleParser
{

    /**
     * Parse the string to a double.
     * 
     * @param in
     *            string to be converted
     * @return the parsed value, or 0 if the string is null or empty.
     */
    public static double parseDouble(String in)
    {
        double result = 0;
        // Null and "" give 0; any other unparsable text, including spaces only, throws
        // NumberFormatException.
        if (in != null && !"".equals(in))
        {
            result = Double.parseDouble(in);
        }
        return result;
    }
}
