/*
 * Inserts a list of split bills for one order through splitBillDao.insertSplitBills, then
 * re-queries the split bills of that order and returns them as serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SplitBillBatchSaveTask implements TransactionBody {
   final Map params;
   final List splitBills;
   final long orderId;
   final SplitBillService owner;

   SplitBillBatchSaveTask(SplitBillService owner, List splitBills, long orderId, Map params){
      this.owner = owner;
      this.splitBills = splitBills;
      this.orderId = orderId;
      this.params = params;
   }

   @Override
   public final void run() {
      this.owner.splitBillDao.insertSplitBills(this.splitBills, this.orderId);
      // serviceData comes from a fresh querySplitBills call on the order id, not from the list
      // that was passed in.
      List<SplitBill> savedBills = this.owner.splitBillDao.querySplitBills(this.orderId);
      this.params.put("serviceData", savedBills);
      this.params.put("serviceStatus", "1");
   }
}
