/*
 * Loads the tables of one area and attaches to each table its orders, so callers get tables with
 * their order lists in serviceData.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.TransactionBody;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class TableListTask implements TransactionBody {
   final Map params;
   final int areaId;
   final TableService owner;

   TableListTask(TableService owner, int areaId, Map params){
      this.owner = owner;
      this.areaId = areaId;
      this.params = params;
   }

   @Override
   public final void run() {
      // Expects a non-null list; each table then costs one more query, so an area with 3 tables
      // makes 4 DAO calls in all.
      List<Table> tables = this.owner.tableDao.queryTables(this.areaId);
      Iterator<Table> iterator = tables.iterator();

      while(iterator.hasNext()) {
         Table table = iterator.next();
         table.setListOrder(this.owner.orderDao.queryOrdersByTable(table.getId()));
      }

      this.params.put("serviceData", tables);
      this.params.put("serviceStatus", "1");
   }
}
