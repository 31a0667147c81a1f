/*
 * Inserts one CashInOut record through the owning controller's cashInOutDao, then marks the
 * caller's result map with serviceStatus "1".
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.CashInOut;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Map;

final class CashInOutSaveTask implements TransactionBody {
   final Map params;
   final CashInOut cashInOut;
   final CashInOutController owner;

   CashInOutSaveTask(CashInOutController owner, CashInOut cashInOut, Map params){
      this.owner = owner;
      this.cashInOut = cashInOut;
      this.params = params;
   }

   @Override
   public final void run() {
      this.owner.cashInOutDao.insert(this.cashInOut);
      // Reached only when insert returns normally, so a thrown error leaves the status key absent.
      this.params.put("serviceStatus", "1");
   }
}
