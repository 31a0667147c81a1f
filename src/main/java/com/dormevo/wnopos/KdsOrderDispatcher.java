/*
 * Thread that splits a list of orders into a current group and a history group, groups each by
 * kitchen display, and sends each display the map that matches its history flag. When done, it
 * clears the app's KDS-updated flag.
 */
package com.dormevo.wnopos;

import com.dormevo.wnopos.bean.KitchenDisplay;
import com.dormevo.wnopos.bean.Order;

import java.util.List;
import java.util.Map;

final class KdsOrderDispatcher extends Thread {
    final KDSService service;
    private List<Order> orders;

    public KdsOrderDispatcher(KDSService kdsService, List<Order> list) {
        this.service = kdsService;
        this.orders = list;
    }

    @Override
    public final void run() {
        // Element 0 of the result is used as the current orders and element 1 as the history
        // orders, so splitOrders must return at least two lists.
        List orderGroups = KDSService.splitOrders(this.orders);
        Map currentOrders = KDSService.groupOrdersByDisplay(this.service, (List) orderGroups.get(0));
        Map historyOrders = KDSService.groupOrdersByDisplay(this.service, (List) orderGroups.get(1));
        for (KitchenDisplay kitchenDisplay : this.service.kitchenDisplays) {
            if (!kitchenDisplay.getIsHistory()) {
                KDSService.sendOrdersToDisplay(this.service, currentOrders, kitchenDisplay);
            } else {
                KDSService.sendOrdersToDisplay(this.service, historyOrders, kitchenDisplay);
            }
        }
        this.service.posApp.setKdsUpdated(false);
    }
}
