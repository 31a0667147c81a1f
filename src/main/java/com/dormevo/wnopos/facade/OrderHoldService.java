/*
 * Reads the server flag from the preferences on each call and sends the held-order request either
 * to the remote take-out service or to the local order service, returning that service's answer
 * map unchanged. Held orders are addressed by a long id on both paths, for the item fetch and for
 * the delete. Both back ends are built once in the constructor.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.service.OrderService2;
import com.dormevo.wnopos.service2.TakeoutOrderService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Held orders of the take-out and retail screens: per call, the server take-out service or the
 * local held-order service.
 */
public final class OrderHoldService {
    private TakeoutOrderService remoteHoldService;
    private OrderService2 localHoldService;
    private Context context;
    private AppPreferences settings;

    public OrderHoldService(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.remoteHoldService = new TakeoutOrderService(context);
        this.localHoldService = new OrderService2();
    }

    public final Map<String, Object> fetchOrderHolds() {
        // Always replaced by the chosen service's map.
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteHoldService.fetchHoldOrders();
        } else {
            // Locally the held-order list comes from getOrderMap.
            result = localHoldService.getOrderMap();
        }
        return result;
    }

    public final Map<String, Object> fetchOrderHoldItems(long orderHoldId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteHoldService.fetchHoldOrderItems(orderHoldId);
        } else {
            result = localHoldService.loadOrderItems(orderHoldId);
        }
        return result;
    }

    /**
     * Remote deleteHoldOrder and local deleteOrder take the same long id.
     */
    public final Map<String, Object> deleteOrderHold(long orderHoldId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = remoteHoldService.deleteHoldOrder(orderHoldId);
        } else {
            result = localHoldService.deleteOrder(orderHoldId);
        }
        return result;
    }

    /** Holds the order with its items. */
    public final Map<String, Object> saveTakeoutOrder(Order order) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            // Holding is an add on the remote side and a save on the local side, with the whole
            // order passed through.
            result = remoteHoldService.addHoldOrder(order);
        } else {
            result = localHoldService.saveOrder(order);
        }
        return result;
    }
}
