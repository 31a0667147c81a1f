/*
 * Applies a confirmed discount to one order item, storing its amount and name, then recomputes
 * order totals and redraws the list.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.dialog.OnDiscountConfirmListener;

final class DiscountSelectCallback implements OnDiscountConfirmListener {
    final OrderingFragment fragment;
    final OrderItem item;

    DiscountSelectCallback(OrderingFragment argOrderingFragment, OrderItem argOrderItem) {
        fragment = argOrderingFragment;
        item = argOrderItem;
    }

    @Override
    public final void onDiscountConfirmed(double argDiscountAmt, double argDiscountRate, String argDiscountName) {
        item.setDiscountAmt(argDiscountAmt);
        item.setDiscountName(argDiscountName);
        // The amount comes off the item's current price, so 10.00 with 2.50 off becomes 7.50.
        item.setItemPrice(item.getItemPrice() - argDiscountAmt);
        fragment.refreshTotals();
        fragment.orderItemAdapter.notifyDataSetChanged();
    }
}
