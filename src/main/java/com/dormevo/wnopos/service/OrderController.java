/*
 * Entry point for order screens. Each map-returning method allocates a result map, passes it with
 * this controller to a task, and returns the map afterwards. Tasks read the DAO fields directly,
 * and the constructor fills those fields from one DaoFactory. deleteOrder, refundOrder and
 * deleteOrders go through service.runInTransaction, while listOrders and getOrderDetail call
 * execute directly. loadUsers instead reads back the users field after its task runs.
 */
package com.dormevo.wnopos.service;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.RefundOrder;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.database.CustomerDao;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.InventoryDao;
import com.dormevo.wnopos.database.OrderDao;
import com.dormevo.wnopos.database.OrderItemDao;
import com.dormevo.wnopos.database.OrderPaymentDao;
import com.dormevo.wnopos.database.UserDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderController {

    private DaoFactory service = new DaoFactory();

    OrderDao orderDao;
    OrderPaymentDao orderPaymentDao;
    OrderItemDao orderItemDao;
    CustomerDao customerDao;
    /**
     * Holds the InventoryDao. RefundOrderTask uses it to call restoreOrderStock when a refund has
     * been paid.
     */
    InventoryDao refundDao;
    UserDao userDao;
    /**
     * loadUsers returns this field after LoadConfigTask executes. Nothing in this class itself
     * assigns it.
     */
    List<User> users;

    public OrderController() {
        orderDao = service.getOrderDao();
        orderPaymentDao = service.getOrderPaymentDao();
        orderItemDao = service.getOrderItemDao();
        customerDao = service.getCustomerDao();
        userDao = service.getUserDao();
        refundDao = service.getInventoryDao();
    }

    public Map<String, Object> deleteOrder(long id) {
        Map<String, Object> map = new HashMap<String, Object>();
        service.runInTransaction(new DeleteOrderByIdTask(this, id, map));
        return map;
    }

    public Map<String, Object> listOrders(String dateFrom, String dateTo, String status, String keyword,
            String filter, boolean sortAscending, boolean hasPaid, int page, String sortCol) {
        Map<String, Object> map = new HashMap<String, Object>();
        new ListOrdersTask(this, dateFrom, dateTo, status,
                keyword, filter, sortAscending, hasPaid, page, sortCol, map).execute();
        return map;
    }

    public Map<String, Object> getOrderDetail(Order order) {
        Map<String, Object> map = new HashMap<String, Object>();
        new OrderDetailTask(this, order, map).execute();
        return map;
    }

    public Map<String, Object> refundOrder(RefundOrder order, boolean hasPaid) {
        Map<String, Object> map = new HashMap<String, Object>();
        service.runInTransaction(new RefundOrderTask(this, order, hasPaid, map));
        return map;
    }

    /**
     * StoreUpdateTask receives keyword, filter, dateFrom and dateTo in that order. This differs
     * from listOrders, where the dates come first.
     */
    public Map<String, Object> deleteOrders(String keyword, String filter, String dateFrom, String dateTo) {
        Map<String, Object> map = new HashMap<String, Object>();
        service.runInTransaction(new StoreUpdateTask(this, keyword, filter, dateFrom,
                dateTo, map));
        return map;
    }

    public List<User> loadUsers() {
        new LoadConfigTask(this).execute();
        return users;
    }
}
