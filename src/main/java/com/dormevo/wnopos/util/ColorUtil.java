package com.dormevo.wnopos.util;

import android.graphics.Color;

/**
 * ColorUtil Utility Class.
 * 
 */
public final class ColorUtil
{
    /**
     * Convert string to a color.
     * 
     * @param colorStr the color string to be converted
     * @return a color
     */
    public static int toColor(String colorStr)
    {
        String myColor = colorStr;
        // A missing '#' is added, so "FF0000" and "#FF0000" parse the same; null throws here.
        if (!myColor.startsWith("#"))
        {
            myColor = "#" + myColor;
        }
        return Color.parseColor(myColor);
    }
}
