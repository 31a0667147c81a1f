/*
 * Reads the order items for an order id and table id pair through SplitBillService's orderItemDao
 * and returns them as serviceData with serviceStatus "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class OrderItemListTask implements TransactionBody {
   final Map params;
   final long orderId;
   final long tableId;
   final SplitBillService owner;

   OrderItemListTask(SplitBillService owner, long orderId, long tableId, Map params){
      this.owner = owner;
      this.orderId = orderId;
      this.tableId = tableId;
      this.params = params;
   }

   @Override
   public final void run() {
      // Both ids go straight to queryOrderItems; SplitBillService.listOrderItems supplies its
      // itemId argument as tableId here.
      List<OrderItem> orderItems = this.owner.orderItemDao.queryOrderItems(this.orderId, this.tableId);
      this.params.put("serviceData", orderItems);
      this.params.put("serviceStatus", "1");
   }
}
