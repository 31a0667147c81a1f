package com.dormevo.wnopos.util;

import com.dormevo.wnopos.bean.OrderItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helper for the order item lists sent to kitchen displays.
 */
public final class OrderItemUtil {

    /**
     * Sort order items.
     *
     * @param orderItems items; the list itself is left as it is
     * @param sortType 1 sorts by category, any other value by item name
     * @return a sorted copy
     */
    public static List<OrderItem> sort(List<OrderItem> orderItems, int sortType) {
        List<OrderItem> sorted = new ArrayList<OrderItem>(orderItems);
        if (sortType == 1) {
            Collections.sort(sorted, new OrderItemCategoryComparator());
        } else {
            Collections.sort(sorted, new OrderItemNameComparator());
        }
        return sorted;
    }
}
