package com.dormevo.wnopos.util;

import com.dormevo.wnopos.bean.OrderItem;

import java.util.Comparator;

/**
 * Sort OrderItem according to category sequence.
 * 
 */
public final class OrderItemCategoryComparator implements Comparator<Object>
{
    @Override
    public int compare(Object arg0, Object arg1)
    {
        OrderItem item1 = (OrderItem) arg0;
        OrderItem item2 = (OrderItem) arg1;

        // A higher category sequence is placed first; equal sequences return 0.
        return item1.getCategorySequence() > item2.getCategorySequence() ? -1
                : (item1.getCategorySequence() < item2.getCategorySequence() ? 1 : 0);

    }
}
