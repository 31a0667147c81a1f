/*
 * Builds its DAOs from one DaoFactory and exposes order, order item, table, category, item,
 * modifier and note operations, each delegated to a small task object that receives this service
 * as owner. Each map-returning method creates a fresh HashMap, hands it to a task and returns it;
 * tasks such as OrderListTask write serviceStatus "1" and, for reads, serviceData into it. Some
 * tasks are passed to serviceFactory.runInTransaction, while others are started by calling run()
 * directly on the calling thread. The list-returning loaders work differently: the task runs, then
 * the method returns a field of this service.
 */
package com.dormevo.wnopos.service;

import android.content.Context;

import com.dormevo.wnopos.bean.Category;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Item;
import com.dormevo.wnopos.bean.ModifierGroup;
import com.dormevo.wnopos.bean.Note;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.database.CategoryDao;
import com.dormevo.wnopos.database.CustomerDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.DeviceDao;
import com.dormevo.wnopos.database.InventoryDao;
import com.dormevo.wnopos.database.KitchenNoteDao;
import com.dormevo.wnopos.database.ModifierDao;
import com.dormevo.wnopos.database.NoteDao;
import com.dormevo.wnopos.database.OrderDao;
import com.dormevo.wnopos.database.OrderDao2;
import com.dormevo.wnopos.database.OrderItemDao;
import com.dormevo.wnopos.database.SplitBillDao;
import com.dormevo.wnopos.database.TableDao;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderService {
   /**
    * Returned by both loadItems and loadAllItems after their tasks run, so the two loaders read
    * this same field.
    */
   List<Item> items;
   /**
    * Returned by loadCategories after ShopRefreshTask runs.
    */
   List<Category> categories;
   /**
    * Package-private so tasks in this package, such as OrderItemQueryTask and OrderKitchenTask,
    * reach it through their owner reference.
    */
   OrderItemDao orderItemDao;
   /**
    * Order numbering settings read and written by OrderSplitTask: stored number, initial value,
    * prefix and suffix.
    */
   AppPreferences settings;
   /**
    * Used by the order tasks for listing, moving, merging, person count and reloading orders by
    * id.
    */
   OrderDao orderDao;
   private SplitBillDao splitBillDao;
   TableDao tableDao;
   /**
    * Used by OrderKitchenTask to cancel orders and by OrderSplitTask to replace order items.
    */
   OrderDao2 orderWriter;
   private DaoFactory serviceFactory;
   /**
    * Returned by loadModifierGroups after DetailComputeTask runs.
    */
   List<ModifierGroup> modifierGroups;
   /**
    * Returned by loadNotes after QueryDefaultTask runs.
    */
   List<Note> notes;
   /**
    * Returned by loadNoteNames after QueryByIdTask runs.
    */
   List<String> noteNames;
   private CustomerDao customerDao;
   /**
    * Used by OrderKitchenTask to restore stock when an order is voided with sendToKitchen true.
    */
   InventoryDao inventoryDao;
   CategoryDao categoryDao;
   NoteDao noteDao;
   KitchenNoteDao kitchenNoteDao;
   ModifierDao modifierGroupDao;
   /**
    * Backs findItem directly, with no task and no result map.
    */
   DeviceDao itemLookupDao;

   /**
    * The Context is used only for AppPreferences; every DAO comes from the one DaoFactory held in
    * serviceFactory, which also supplies runInTransaction.
    */
   public OrderService(Context context) {
      this.serviceFactory = new DaoFactory();
      this.settings = new AppPreferences(context);
      this.itemLookupDao = this.serviceFactory.getDeviceDao();
      this.orderItemDao = this.serviceFactory.getOrderItemDao();
      this.splitBillDao = this.serviceFactory.getSplitBillDao();
      this.noteDao = this.serviceFactory.getNoteDao();
      this.orderWriter = this.serviceFactory.getOrderDao2();
      this.categoryDao = this.serviceFactory.getCategoryDao();
      this.modifierGroupDao = this.serviceFactory.getModifierDao();
      this.kitchenNoteDao = this.serviceFactory.getKitchenNoteDao();
      this.orderDao = this.serviceFactory.getOrderDao();
      this.tableDao = this.serviceFactory.getTableDao();
      this.inventoryDao = this.serviceFactory.getInventoryDao();
      this.customerDao = this.serviceFactory.getCustomerDao();
   }

   /**
    * Runs OrderItemQueryTask directly; the map holds the item list as serviceData and
    * serviceStatus "1" once the query returns.
    */
   public final Map<String, Object> loadOrderItems(long orderId) {
      HashMap<String, Object> result = new HashMap<>();
      new OrderItemQueryTask(this, orderId, result).run();
      return result;
   }

   /**
    * Passes OrderItemAddTask to runInTransaction and returns the map that task writes into.
    */
   public final Map<String, Object> saveOrderItem(OrderItem orderItem) {
      HashMap<String, Object> result = new HashMap<>();
      this.serviceFactory.runInTransaction(new OrderItemAddTask(this, orderItem, result));
      return result;
   }

   public final Map<String, Object> updateOrderCustomer(Order order) {
      HashMap<String, Object> result = new HashMap<>();
      this.serviceFactory.runInTransaction(new OrderSaveTask(this, order, result));
      return result;
   }

   public final Map<String, Object> updateOrderItem(OrderItem orderItem, boolean flag) {
      HashMap<String, Object> result = new HashMap<>();
      this.serviceFactory.runInTransaction(new OrderItemUpdateTask(this, orderItem, flag, result));
      return result;
   }

   /**
    * Delegates to OrderItemCancelTask, run directly and not through runInTransaction.
    */
   public final Map<String, Object> discountOrderItem(OrderItem orderItem) {
      HashMap<String, Object> result = new HashMap<>();
      new OrderItemCancelTask(this, orderItem, result).run();
      return result;
   }

   /**
    * Delegates to OrderItemDeleteTask, run directly.
    */
   public final Map<String, Object> updateOrderItemPrice(OrderItem orderItem) {
      HashMap<String, Object> result = new HashMap<>();
      new OrderItemDeleteTask(this, orderItem, result).run();
      return result;
   }

   /**
    * Runs OrderItemListTask2 directly with the order id and the fromId and toId pair.
    */
   public final Map<String, Object> transferOrderItems(long orderId, long fromId, long toId) {
      HashMap<String, Object> result = new HashMap<>();
      new OrderItemListTask2(this, orderId, fromId, toId, result).run();
      return result;
   }

   /**
    * OrderSubmitTask takes flag before order, the reverse of this method's parameter order.
    */
   public final Map<String, Object> updateOrder(Order order, boolean flag) {
      HashMap<String, Object> result = new HashMap<>();
      this.serviceFactory.runInTransaction(new OrderSubmitTask(this, flag, order, result));
      return result;
   }

   /**
    * OrderPlaceTask receives order, flag, then customer.
    */
   public final Map<String, Object> saveOrderWithCustomer(Order order, Customer customer, boolean flag) {
      HashMap<String, Object> result = new HashMap<>();
      this.serviceFactory.runInTransaction(new OrderPlaceTask(this, order, flag, customer, result));
      return result;
   }

   /**
    * The map gets serviceStatus "1" after orderDao.updatePersonNum returns.
    */
   public final Map<String, Object> updatePersonNum(long orderId, int count) {
      HashMap<String, Object> result = new HashMap<>();
      new OrderNumberTask(this, orderId, count, result).run();
      return result;
   }

   /**
    * serviceData holds the result of orderDao.listOrdersByTable for the table.
    */
   public final Map<String, Object> listOrdersByTable(long tableId) {
      HashMap<String, Object> result = new HashMap<>();
      new OrderListTask(this, tableId, result).run();
      return result;
   }

   /**
    * The order is cancelled, then its items get their stock restored when sendToKitchen is true or
    * are deleted when it is false.
    */
   public final Map<String, Object> voidOrder(Order order, boolean sendToKitchen) {
      HashMap<String, Object> result = new HashMap<>();
      this.serviceFactory.runInTransaction(new OrderKitchenTask(this, order, sendToKitchen, result));
      return result;
   }

   /**
    * serviceData holds the order reloaded by the id that orderDao.moveToTable returns.
    */
   public final Map<String, Object> moveOrderToTable(Order order, Table table, String label) {
      HashMap<String, Object> result = new HashMap<>();
      this.serviceFactory.runInTransaction(new OrderCreateTask(this, order, table, label, result));
      return result;
   }

   /**
    * serviceData holds the order reloaded by the id that orderDao.mergeOrders returns.
    */
   public final Map<String, Object> mergeOrders(Order order, Order targetOrder, String label) {
      HashMap<String, Object> result = new HashMap<>();
      this.serviceFactory.runInTransaction(new OrderMergeTask(this, order, targetOrder, label, result));
      return result;
   }

   /**
    * OrderSplitTask gives order a new formatted order number, replaces items through orderWriter
    * using targetOrder's id, saves the raw number to preferences and returns the target table's
    * orders as serviceData.
    */
   public final Map<String, Object> splitOrder(Order order, Order targetOrder, List<OrderItem> items, List<OrderItem> otherItems, boolean flag) {
      HashMap<String, Object> result = new HashMap<>();
      this.serviceFactory.runInTransaction(new OrderSplitTask(this, order, targetOrder, items, otherItems, flag, result));
      return result;
   }

   /**
    * serviceData holds the tables that tableDao.queryTablesByTableId gives for the id, through
    * TableOrderListTask run directly.
    */
   public final Map<String, Object> listTables(long tableId) {
      HashMap<String, Object> result = new HashMap<>();
      new TableOrderListTask(this, tableId, result).run();
      return result;
   }

   /**
    * Passes the id array and status to OrderItemsQueryTask inside runInTransaction.
    */
   public final Map<String, Object> updateOrderItemsStatus(long[] ids, int status) {
      HashMap<String, Object> result = new HashMap<>();
      this.serviceFactory.runInTransaction(new OrderItemsQueryTask(this, ids, status, result));
      return result;
   }

   /**
    * Returns the categories field, not a map; callers get whatever list the field holds once
    * ShopRefreshTask has run.
    */
   public final List<Category> loadCategories() {
      new ShopRefreshTask(this).run();
      return this.categories;
   }

   /**
    * SummaryComputeTask gets the category id and mode; the result is read back from the shared
    * items field.
    */
   public final List<Item> loadItems(long categoryId, int mode) {
      new SummaryComputeTask(this, categoryId, mode).run();
      return this.items;
   }

   public final List<Item> loadAllItems() {
      new SummaryLoadTask(this).run();
      return this.items;
   }

   /**
    * The one operation here that calls a DAO without any task.
    */
   public final Item findItem(long itemId, boolean flag) {
      return this.itemLookupDao.findItem(itemId, flag);
   }

   /**
    * All nine arguments go to DetailComputeTask in the same order; the result is read back from
    * modifierGroups.
    */
   public final List<ModifierGroup> loadModifierGroups(String name, int id1, int id2, int id3, boolean flag,
                                        double value1, double value2, double value3, int count) {
      new DetailComputeTask(this, name, id1, id2, id3, flag, value1, value2, value3, count).run();
      return this.modifierGroups;
   }

   public final List<String> loadNoteNames(int noteType) {
      new QueryByIdTask(this, noteType).run();
      return this.noteNames;
   }

   public final List<Note> loadNotes() {
      new QueryDefaultTask(this).run();
      return this.notes;
   }
}
