/*
 * Owns split-bill and order-item DAOs taken from one DaoFactory and exposes split-bill and
 * split-item operations, each delegated to a task that gets this service as owner. Every method
 * creates a fresh HashMap, lets the task write serviceStatus "1" and, for reads, serviceData into
 * it, and returns it. addSplitBill, listSplitBills and listOrderItems call run() directly; the
 * remaining methods pass the task to daoFactory.runInTransaction.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.OrderDao;
import com.dormevo.wnopos.database.OrderItemDao;
import com.dormevo.wnopos.database.SplitBillDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SplitBillService {
   /**
    * Package-private so OrderItemListTask can query items through its owner.
    */
   OrderItemDao orderItemDao;
   private OrderDao orderDao;
   private DaoFactory daoFactory;
   /**
    * Read by every split-bill task and by OrderItemSplitTask.
    */
   SplitBillDao splitBillDao;

   public SplitBillService() {
      this.daoFactory = new DaoFactory();
      this.splitBillDao = this.daoFactory.getSplitBillDao();
      this.orderItemDao = this.daoFactory.getOrderItemDao();
      this.orderDao = this.daoFactory.getOrderDao();
   }

   public final Map<String, Object> addSplitBill(SplitBill splitBill) {
      HashMap<String, Object> result = new HashMap<>();
      new SplitBillSaveTask(this, splitBill, result).run();
      return result;
   }

   public final Map<String, Object> listSplitBills(long orderId) {
      HashMap<String, Object> result = new HashMap<>();
      new SplitBillListTask(this, orderId, result).run();
      return result;
   }

   public final Map<String, Object> clearSplitBills(long orderId) {
      HashMap<String, Object> result = new HashMap<>();
      this.daoFactory.runInTransaction(new SplitBillClearTask(this, orderId, result));
      return result;
   }

   /**
    * SplitBillUpdateTask receives splitBillId as id and orderId as otherId; serviceData is the
    * order's split bills re-read after the update.
    */
   public final Map<String, Object> updateSplitBills(long splitBillId, long orderId, boolean status) {
      HashMap<String, Object> result = new HashMap<>();
      this.daoFactory.runInTransaction(new SplitBillUpdateTask(this, splitBillId, orderId, status, result));
      return result;
   }

   public final Map<String, Object> saveSplitBill(SplitBill splitBill, long orderId) {
      HashMap<String, Object> result = new HashMap<>();
      this.daoFactory.runInTransaction(new SplitBillSaveToOrderTask(this, splitBill, orderId, result));
      return result;
   }

   public final Map<String, Object> saveSplitBills(List<SplitBill> splitBills, long orderId) {
      HashMap<String, Object> result = new HashMap<>();
      this.daoFactory.runInTransaction(new SplitBillBatchSaveTask(this, splitBills, orderId, result));
      return result;
   }

   /**
    * itemId and quantity reach OrderItemSplitTask as its tableId and amount.
    */
   public final Map<String, Object> splitOrderItems(long orderId, long itemId, List<OrderItem> items, double quantity) {
      HashMap<String, Object> result = new HashMap<>();
      this.daoFactory.runInTransaction(new OrderItemSplitTask(this, orderId, itemId, items, quantity, result));
      return result;
   }

   /**
    * itemId is passed to orderItemDao.queryOrderItems in the tableId position.
    */
   public final Map<String, Object> listOrderItems(long orderId, long itemId) {
      HashMap<String, Object> result = new HashMap<>();
      new OrderItemListTask(this, orderId, itemId, result).run();
      return result;
   }
}
