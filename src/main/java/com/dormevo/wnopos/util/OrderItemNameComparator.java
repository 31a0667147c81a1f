/*
 * Orders OrderItem objects by item name with String.compareTo, which is case-sensitive; a
 * non-OrderItem argument throws ClassCastException, and a null item name throws
 * NullPointerException.
 */
package com.dormevo.wnopos.util;

import com.dormevo.wnopos.bean.OrderItem;

import java.util.Comparator;

/**
 * Sort OrderItem according to item name.
 * 
 */
public final class OrderItemNameComparator implements Comparator<Object>
{
    @Override
    public int compare(Object arg0, Object arg1)
    {
        OrderItem item1 = (OrderItem) arg0;
        OrderItem item2 = (OrderItem) arg1;

        return item1.getItemName().compareTo(item2.getItemName());

    }

}
