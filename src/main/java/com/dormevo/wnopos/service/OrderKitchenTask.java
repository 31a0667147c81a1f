/*
 * Cancels an order through OrderService's orderWriter and then, depending on sendToKitchen, either
 * restores stock for the order's items or deletes those items; OrderService.voidOrder runs it
 * through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.OrderDao2;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class OrderKitchenTask implements TransactionBody {
   final Order order;
   final boolean sendToKitchen;
   final Map params;
   final OrderService owner;

   OrderKitchenTask(OrderService owner, Order order, boolean sendToKitchen, Map params){
      this.owner = owner;
      this.order = order;
      this.sendToKitchen = sendToKitchen;
      this.params = params;
   }

   @Override
   public final void run() {
      OrderDao2 orderWriter = this.owner.orderWriter;
      Order order = this.order;
      boolean sendToKitchen = this.sendToKitchen;
      // Cancellation happens first in both branches; only the follow-up on the items differs.
      orderWriter.cancelOrder(order);
      // When true, inventoryDao.restoreOrderStock gets the items; when false,
      // orderItemDao.deleteOrderItems removes them and this method leaves stock untouched.
      if (this.sendToKitchen) {
         this.owner.inventoryDao.restoreOrderStock(this.order.getOrderItems());
      } else {
         this.owner.orderItemDao.deleteOrderItems(this.order.getOrderItems());
      }

      this.params.put("serviceStatus", "1");
   }
}
