/*
 * Inserts one split bill through splitBillDao.insertSplitBill and flags serviceStatus "1"; no
 * serviceData is returned, and SplitBillService.addSplitBill runs it directly rather than through
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SplitBillSaveTask implements TransactionBody {
   final Map params;
   final SplitBill splitBill;
   final SplitBillService owner;

   SplitBillSaveTask(SplitBillService owner, SplitBill splitBill, Map params){
      this.owner = owner;
      this.splitBill = splitBill;
      this.params = params;
   }

   @Override
   public final void run() {
      this.owner.splitBillDao.insertSplitBill(this.splitBill);
      this.params.put("serviceStatus", "1");
   }
}
