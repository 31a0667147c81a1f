/*
 * Sends each whole-order action of the take-order screen to either the remote take-order service
 * or the local order service. The server setting decides which, and it is checked each time a
 * method runs, not once at construction. Every method returns the chosen service's result map
 * unchanged, so callers read the same keys whichever side answered. Voiding and splitting also
 * pass along the inventory-management setting, so stock handling follows that flag on both sides.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.Table;
import com.dormevo.wnopos.service.OrderService;
import com.dormevo.wnopos.service2.TakeOrderService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The whole-order actions of the take-order screen (void, customer, person count, transfer,
 * combine, split). Per call, the server take-order service or the local order service.
 */
public final class ServiceHelper {
    private TakeOrderService remoteOrderService;
    private OrderService localOrderService;
    private Context context;
    private AppPreferences settings;

    public ServiceHelper(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        // Both back ends are created up front, even though any one call uses only one of them.
        this.remoteOrderService = new TakeOrderService(context);
        this.localOrderService = new OrderService(context);
    }

    /** Voids (cancels) the whole order. */
    public final Map<String, Object> voidOrder(Order order) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteOrderService.voidOrder(order, settings.isUseInventoryManage());
        } else {
            result = localOrderService.voidOrder(order, settings.isUseInventoryManage());
        }
        return result;
    }

    /** Stores the order's customer. */
    public final Map<String, Object> updateOrderCustomer(Order order) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteOrderService.updateCustomer(order);
        } else {
            result = localOrderService.updateOrderCustomer(order);
        }
        return result;
    }

    /** Stores the order's person count. */
    public final Map<String, Object> updatePersonNum(long orderId, int personNum) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteOrderService.updatePersonNum(orderId, personNum);
        } else {
            result = localOrderService.updatePersonNum(orderId, personNum);
        }
        return result;
    }

    /** Moves the order to another table. */
    public final Map<String, Object> transferOrder(Order order, Table table, String account) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteOrderService.transferTable(order, table, account);
        } else {
            result = localOrderService.moveOrderToTable(order, table, account);
        }
        return result;
    }

    /** Combines the order into another open order. */
    public final Map<String, Object> transferOrder(Order order, Order toOrder, String account) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteOrderService.combineOrder(order, toOrder, account);
        } else {
            result = localOrderService.mergeOrders(order, toOrder, account);
        }
        return result;
    }

    /**
     * Lists the tables that can take a transfer, looked up from the id of the order's current
     * table.
     */
    public final Map<String, Object> getTransferTables(long tableId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteOrderService.fetchOtherTable(tableId);
        } else {
            result = localOrderService.listTables(tableId);
        }
        return result;
    }

    /**
     * Lists the orders that the current order can be combined into, given that order's id.
     */
    public final Map<String, Object> getTransferOrders(long orderId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteOrderService.fetchOtherOrder(orderId);
        } else {
            result = localOrderService.listOrdersByTable(orderId);
        }
        return result;
    }

    /** The new order gets items, the order keeps otherItems. */
    public final Map<String, Object> splitOrder(Order newOrder, Order order, List<OrderItem> items,
                                                List<OrderItem> otherItems) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            // In server mode only the order's id is sent, so order must not be null. The local
            // call takes the whole order and puts it before newOrder, the reverse of the remote
            // argument order.
            result = remoteOrderService.splitOrder(newOrder, order.getId(), items, otherItems,
                    settings.isUseInventoryManage());
        } else {
            result = localOrderService.splitOrder(order, newOrder, items, otherItems,
                    settings.isUseInventoryManage());
        }
        return result;
    }
}
