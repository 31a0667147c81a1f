/*
 * Records a refund through orderDao.refund. For an order whose table id is -10, it then either
 * restores the items' stock or deletes the items, depending on hasPaid. refundOrder runs it
 * through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.RefundOrder;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class RefundOrderTask implements TransactionBody {

    final OrderController controller;

    private final RefundOrder refundOrder;

    private final boolean hasPaid;

    final Map map;

    RefundOrderTask(OrderController controller, RefundOrder refundOrder,
            boolean hasPaid, Map map) {
        this.controller = controller;
        this.refundOrder = refundOrder;
        this.hasPaid = hasPaid;
        this.map = map;
    }

    @Override
    public void execute() {
        controller.orderDao.refund(refundOrder);
        Order order = refundOrder.getOrder();
        // The else pairs with if (hasPaid), so for any other table id neither follow-up call runs.
        // getOrder must return a non-null Order here, since getTableId is called on it.
        if (order.getTableId() == -10L)
            if (hasPaid)
                controller.refundDao.restoreOrderStock(order.getOrderItems());
            else
                controller.orderItemDao.deleteOrderItems(order.getOrderItems());
        map.put("serviceStatus", "1");
    }
}
