/*
 * Receives the order chosen in the split-order dialog and stamps it with the current table group's
 * receipt printer id. It then opens the order for taking orders with the flag true, as is done for
 * existing orders.
 */
package com.dormevo.wnopos.fragment;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.IntentHelper;

final class OrderSelectCallback implements ResultListener {
    final TableListFragment fragment;

    OrderSelectCallback(TableListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object result) {
		Order order = (Order) result;
		order.setReceiptPrinterId(fragment.tableGroup.getReceiptPrinterId());
		IntentHelper.openTakeOrder(fragment.activity, order, true);
    }
}
