/*
 * Lists the orders of one table through OrderService's orderDao.listOrdersByTable and returns them
 * as serviceData with serviceStatus "1"; OrderService runs it directly, without runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class OrderListTask implements TransactionBody {
   final long tableId;
   final Map params;
   final OrderService owner;

   OrderListTask(OrderService owner, long tableId, Map params){
      this.owner = owner;
      this.tableId = tableId;
      this.params = params;
   }

   @Override
   public final void run() {
      List<Order> orders = this.owner.orderDao.listOrdersByTable(this.tableId);
      this.params.put("serviceData", orders);
      this.params.put("serviceStatus", "1");
   }
}
