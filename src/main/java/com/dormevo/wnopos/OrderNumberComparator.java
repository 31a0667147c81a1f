/*
 * Compares two Order objects by their order numbers through compareTo, so sorting a list with it
 * puts orders in ascending order-number order.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.Order;

import java.util.Comparator;

final class OrderNumberComparator
  implements Comparator
{

  private OrderNumberComparator(OrderListActivity activity)
  {
    this.activity = activity;
  }

  OrderNumberComparator(OrderListActivity activity, byte marker)
  {
    this(activity);
  }

  public final int compare(Object first, Object second)
  {
    Order order = (Order)first;
    Order otherOrder = (Order)second;
    // Both arguments must be Orders, and the first must have a non-null order number, or the cast
    // or the call throws.
    return order.getOrderNum().compareTo(otherOrder.getOrderNum());
  }

  final OrderListActivity activity;
}
