/*
 * Orders Item objects by name with String.compareTo, which is case-sensitive; a non-Item argument
 * throws ClassCastException, and a null name throws NullPointerException.
 */
package com.dormevo.wnopos.util;

import com.dormevo.wnopos.bean.Item;

import java.util.Comparator;

/**
 * Sort Item according to item name.
 * 
 */
public final class ItemNameComparator implements Comparator<Object>
{
    @Override
    public int compare(Object arg0, Object arg1)
    {
        Item item1 = (Item) arg0;
        Item item2 = (Item) arg1;

        return item1.getName().compareTo(item2.getName());

    }
}
