/*
 * Turns the typed name into a new takeout Order and opens it with openTakeoutOrder. It sets the
 * same receipt printer 11, one person, current time and user account as the bar tab callback, but
 * table id 0 instead of -3.
 */
package com.dormevo.wnopos;

import com.dormevo.product.c.ResultListener;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.util.DateUtil;
import com.dormevo.wnopos.util.IntentHelper;

/**
 * Receives the name typed for a takeout order and opens the takeout screen with it.
 */
final class TakeoutCallback implements ResultListener {
    final TableListActivity activity;

    TakeoutCallback(TableListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object obj) {
        Order order = new Order();
        order.setTableId(0L);
        order.setTableName((String) obj);
        order.setReceiptPrinterId(11);
        order.setOrderTime(DateUtil.getCurrentDateTime());
        order.setPersonNum(1);
        order.setWaiterName(activity.getUserAccount());
        IntentHelper.openTakeoutOrder(activity, order);
    }
}
