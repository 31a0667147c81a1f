/*
 * Hands an order id, table id, item list and amount to SplitBillService's
 * splitBillDao.splitOrderItems, then marks serviceStatus "1"; SplitBillService runs it through
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class OrderItemSplitTask implements TransactionBody {
   final Map params;
   final List items;
   final long orderId;
   final double amount;
   final long tableId;
   final SplitBillService owner;

   /**
    * Parameter order is orderId, tableId, items, amount; SplitBillService.splitOrderItems passes
    * its itemId and quantity into tableId and amount.
    */
   OrderItemSplitTask(SplitBillService owner, long orderId, long tableId, List items, double amount, Map params){
      this.owner = owner;
      this.orderId = orderId;
      this.tableId = tableId;
      this.items = items;
      this.amount = amount;
      this.params = params;
   }

   @Override
   public final void run() {
      this.owner.splitBillDao.splitOrderItems(this.orderId, this.tableId, this.items, this.amount);
      this.params.put("serviceStatus", "1");
   }
}
