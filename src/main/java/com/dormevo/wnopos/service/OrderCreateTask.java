/*
 * Moves an order to a table under a label through orderDao, then reloads the order by the id that
 * moveToTable returns and puts it in the caller's map.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class OrderCreateTask implements TransactionBody {
   final Order order;
   final Table table;
   final Map params;
   final String label;
   final OrderService owner;

   OrderCreateTask(OrderService owner, Order order, Table table, String label, Map params){
      this.owner = owner;
      this.order = order;
      this.table = table;
      this.label = label;
      this.params = params;
   }

   @Override
   public final void run() {
      long orderId = this.owner.orderDao.moveToTable(this.order, this.table, this.label);
      // Reloading by the returned id puts the order as stored into serviceData, not the in-memory
      // object that was passed in.
      Order createdOrder = this.owner.orderDao.queryOrderById(orderId);
      this.params.put("serviceStatus", "1");
      this.params.put("serviceData", createdOrder);
   }
}
