/*
 * Turns the name typed for a bar tab into a new Order with table id -3, receipt printer 11, one
 * person, the current time and the activity's user account as waiter. It then opens the take-order
 * screen, passing false as the last argument.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

/**
 * Receives the name typed for a bar tab and opens the take-order screen with it.
 */
final class TabCallback implements ResultListener {
    final TableListActivity activity;

    TabCallback(TableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        Order order = new Order();
        order.setTableId(-3L);
        order.setReceiptPrinterId(11);
        order.setOrderTime(DateUtil.getCurrentDateTime());
        order.setPersonNum(1);
        order.setTableName((String) obj);
        order.setWaiterName(activity.getUserAccount());
        IntentHelper.openTakeOrder(activity, order, false);
    }
}
