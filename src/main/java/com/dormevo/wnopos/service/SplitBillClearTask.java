/*
 * Deletes split bills by the given id through splitBillDao.deleteSplitBills and flags
 * serviceStatus "1"; SplitBillService.clearSplitBills passes an order id and runs it in
 * runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class SplitBillClearTask implements TransactionBody {
   final Map params;
   final long id;
   final SplitBillService owner;

   SplitBillClearTask(SplitBillService owner, long id, Map params){
      this.owner = owner;
      this.id = id;
      this.params = params;
   }

   @Override
   public final void run() {
      this.owner.splitBillDao.deleteSplitBills(this.id);
      this.params.put("serviceStatus", "1");
   }
}
