/*
 * Updates split bills using two ids and a flag through splitBillDao.updateSplitBills, then
 * re-reads the split bills of the second id and returns them as serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SplitBillUpdateTask implements TransactionBody {
   final Map params;
   final long id;
   final boolean flag;
   final long otherId;
   final SplitBillService owner;

   SplitBillUpdateTask(SplitBillService owner, long id, long otherId, boolean flag, Map params){
      this.owner = owner;
      this.id = id;
      this.otherId = otherId;
      this.flag = flag;
      this.params = params;
   }

   @Override
   public final void run() {
      this.owner.splitBillDao.updateSplitBills(this.id, this.otherId, this.flag);
      // otherId carries the order id from SplitBillService.updateSplitBills, so the returned list
      // is that order's split bills after the update.
      List<SplitBill> splitBills = this.owner.splitBillDao.querySplitBills(this.otherId);
      this.params.put("serviceData", splitBills);
      this.params.put("serviceStatus", "1");
   }
}
