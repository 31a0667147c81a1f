/*
 * Updates the person count of one order through orderDao.updatePersonNum and flags serviceStatus
 * "1"; OrderService.updatePersonNum runs it directly rather than through runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class OrderNumberTask implements TransactionBody {
   final long orderId;
   final int count;
   final Map params;
   final OrderService owner;

   OrderNumberTask(OrderService owner, long orderId, int count, Map params){
      this.owner = owner;
      this.orderId = orderId;
      this.count = count;
      this.params = params;
   }

   @Override
   public final void run() {
      this.owner.orderDao.updatePersonNum(this.orderId, this.count);
      this.params.put("serviceStatus", "1");
   }
}
