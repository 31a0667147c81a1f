package com.dormevo.wnopos.util;

/**
 * IntegerChecker Utility Class.
 * 
 */
public final class IntegerChecker
{
    /**
     * check if the string is a integer.
     * 
     * @param integer
     *            string to be determined
     * @return return true if the string is a integer, return false if the string
     *         is not a integer
     */
    public static boolean isInteger(String integer)
    {
        boolean result = false;
        try
        {
            // Out-of-range text such as "2147483648" returns false; null also returns false,
            // because parseInt throws NumberFormatException for it.
            Integer.parseInt(integer);
            result = true;
        }
        catch (NumberFormatException e)
        {
            result = false;
        }
        return result;
    }
}
