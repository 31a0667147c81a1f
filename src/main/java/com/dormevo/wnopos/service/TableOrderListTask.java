/*
 * Fetches tables for one table id through OrderService's tableDao.queryTablesByTableId and returns
 * them as serviceData with serviceStatus "1"; unlike TableListTask, it attaches no orders to the
 * tables.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.List;
import java.util.Map;

final class TableOrderListTask implements TransactionBody {
   final long tableId;
   final Map params;
   final OrderService owner;

   TableOrderListTask(OrderService owner, long tableId, Map params){
      this.owner = owner;
      this.tableId = tableId;
      this.params = params;
   }

   @Override
   public final void run() {
      List<Table> tables = this.owner.tableDao.queryTablesByTableId(this.tableId);
      this.params.put("serviceData", tables);
      this.params.put("serviceStatus", "1");
   }
}
