/*
 * Updates one split bill through splitBillDao.updateSplitBill, then re-reads the split bills of
 * the given order id and returns them as serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SplitBillSaveToOrderTask implements TransactionBody {
   final Map params;
   final SplitBill splitBill;
   final long orderId;
   final SplitBillService owner;

   SplitBillSaveToOrderTask(SplitBillService owner, SplitBill splitBill, long orderId, Map params){
      this.owner = owner;
      this.splitBill = splitBill;
      this.orderId = orderId;
      this.params = params;
   }

   @Override
   public final void run() {
      this.owner.splitBillDao.updateSplitBill(this.splitBill);
      // The update works from the bill object itself, while the re-read uses orderId, so the
      // caller must pass the order the bill belongs to.
      List<SplitBill> splitBills = this.owner.splitBillDao.querySplitBills(this.orderId);
      this.params.put("serviceData", splitBills);
      this.params.put("serviceStatus", "1");
   }
}
