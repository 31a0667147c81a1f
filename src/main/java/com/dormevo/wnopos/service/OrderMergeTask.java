/*
 * Merges an order with a target order under a label through orderDao.mergeOrders, reloads the
 * order whose id that call returns, and puts it in the caller's map as serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class OrderMergeTask implements TransactionBody {
   final Order order;
   final Map params;
   final Order targetOrder;
   final String label;
   final OrderService owner;

   OrderMergeTask(OrderService owner, Order order, Order targetOrder, String label, Map params){
      this.owner = owner;
      this.order = order;
      this.targetOrder = targetOrder;
      this.label = label;
      this.params = params;
   }

   @Override
   public final void run() {
      long orderId = this.owner.orderDao.mergeOrders(this.order, this.targetOrder, this.label);
      // Which order the returned id names is decided by mergeOrders; this step only reloads it so
      // the caller gets the stored result.
      Order mergedOrder = this.owner.orderDao.queryOrderById(orderId);
      this.params.put("serviceStatus", "1");
      this.params.put("serviceData", mergedOrder);
   }
}
