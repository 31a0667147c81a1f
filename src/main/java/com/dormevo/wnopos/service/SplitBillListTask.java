/*
 * Reads split bills for one id through splitBillDao.querySplitBills and returns them as
 * serviceData with serviceStatus "1"; SplitBillService.listSplitBills supplies the order id and
 * runs it directly.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class SplitBillListTask implements TransactionBody {
   final Map params;
   final long id;
   final SplitBillService owner;

   SplitBillListTask(SplitBillService owner, long id, Map params){
      this.owner = owner;
      this.id = id;
      this.params = params;
   }

   @Override
   public final void run() {
      List<SplitBill> splitBills = this.owner.splitBillDao.querySplitBills(this.id);
      this.params.put("serviceData", splitBills);
      this.params.put("serviceStatus", "1");
   }
}
