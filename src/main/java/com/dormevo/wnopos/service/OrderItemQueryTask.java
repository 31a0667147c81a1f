/*
 * Loads the items of one order through OrderService's orderItemDao.queryByOrderId and places the
 * list under serviceData, with serviceStatus "1", in the caller's map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class OrderItemQueryTask implements TransactionBody {
   final long orderId;
   final Map params;
   final OrderService owner;

   OrderItemQueryTask(OrderService owner, long orderId, Map params){
      this.owner = owner;
      this.orderId = orderId;
      this.params = params;
   }

   @Override
   public final void run() {
      List<OrderItem> orderItems = this.owner.orderItemDao.queryByOrderId(this.orderId);
      // Both keys are written only after the query returns.
      this.params.put("serviceStatus", "1");
      this.params.put("serviceData", orderItems);
   }
}
