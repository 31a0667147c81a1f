/*
 * Lets the server flag from the preferences decide, per call, whether the remote delivery service
 * answers or the local customer manager and order DAO do the work. On the remote path the back
 * end's map is returned as is. On the local order paths this class builds the answer itself with
 * the "serviceData" and "serviceStatus" keys, so both paths give callers the same shape.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.OrderDao;
import com.dormevo.wnopos.service.CustomerManager;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Routes the delivery screens' calls (delivery customers, delivery orders by status, status
 * changes) to the remote delivery service when the server setting is on, otherwise to the local
 * database.
 */
public final class DeliveryService {
    private AppPreferences settings;
    private Context context;
    private com.dormevo.wnopos.service2.DeliveryService deliveryCrossService;
    private CustomerManager customerService;
    private OrderDao orderDao;

    public DeliveryService(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.deliveryCrossService = new com.dormevo.wnopos.service2.DeliveryService(context);
        this.customerService = new CustomerManager();
        this.orderDao = new DaoFactory().getOrderDao();
    }

    public Map<String, Object> loadCustomers() {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = deliveryCrossService.fetchDeliveries();
        } else {
            // Locally the delivery customer list is the customer manager's full customer list.
            result = customerService.loadCustomers();
        }
        return result;
    }

    /**
     * Delivery orders of one status: 0 new, 1 delivering, 2 delivered.
     */
    public Map<String, Object> loadOrders(int deliveryStatus) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = deliveryCrossService.fetchDeliveryOrders(deliveryStatus);
        } else {
            // The status number goes to the DAO without a range check, so a value outside 0 to 2
            // is passed on as is.
            result.put("serviceData", orderDao.getOrdersByStatus(deliveryStatus));
            result.put("serviceStatus", "1");
        }
        return result;
    }

    public Map<String, Object> updateOrderStatus(List<Order> orders, int deliveryStatus, String time,
            String deliveryMan) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = deliveryCrossService.updateDeliveryStatus(orders, deliveryStatus, time, deliveryMan);
        } else {
            // The one status, time and delivery man are passed together with the whole list;
            // status "1" is set only after saveOrders returns, so an exception from it leaves no
            // answer map.
            orderDao.saveOrders(orders, deliveryStatus, time, deliveryMan);
            result.put("serviceStatus", "1");
        }
        return result;
    }
}
