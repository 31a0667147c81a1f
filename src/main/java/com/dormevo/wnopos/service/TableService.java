/*
 * Exposes a single call that lists an area's tables with their orders attached, using the table
 * and order DAOs of its own DaoFactory.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.OrderDao;
import com.dormevo.wnopos.database.TableDao;

import java.util.HashMap;
import java.util.Map;

public final class TableService {
   OrderDao orderDao;
   TableDao tableDao;
   private DaoFactory serviceFactory = new DaoFactory();

   public TableService() {
      this.tableDao = this.serviceFactory.getTableDao();
      this.orderDao = this.serviceFactory.getOrderDao();
   }

   public final Map<String, Object> listTables(int areaId) {
      HashMap<String, Object> result = new HashMap<>();
      // Runs TableListTask directly, not through runInTransaction, so the table query and the
      // per-table order queries are separate DAO calls.
      new TableListTask(this, areaId, result).run();
      return result;
   }
}
