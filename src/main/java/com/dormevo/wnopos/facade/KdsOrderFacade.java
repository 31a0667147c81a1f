/*
 * Serves the kitchen display's order list and the marking of order items as cooked or not cooked.
 * On every call it reads the server setting and sends the request either to the remote kitchen
 * order service or to the local order store, so a change of the setting applies from the next call
 * on. Both services are built once in the constructor and kept for the facade's life.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.service.LocalOrderSplit;
import com.dormevo.wnopos.service2.KitchenOrderService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class KdsOrderFacade {
    private KitchenOrderService remoteOrderSplit;
    private LocalOrderSplit localOrderSplit;
    private Context context;
    private AppPreferences settings;

    public KdsOrderFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.remoteOrderSplit = new KitchenOrderService(context);
        this.localOrderSplit = new LocalOrderSplit();
    }

    public final Map<String, Object> loadOrders() {
        Map<String, Object> mapResponse = new HashMap<>();
        // The empty map made above is always replaced by the chosen service's answer, so the
        // caller gets exactly what that service returns.
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteOrderSplit.fetchKitchenOrders();
        } else {
            mapResponse = this.localOrderSplit.loadUnfinishedOrders();
        }
        return mapResponse;
    }

    public final Map<String, Object> updateOrderItems(List<Long> orderItemIds, Long orderId) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            // Only the chosen side is called; the other side's record of the items is left as it
            // was.
            mapResponse = this.remoteOrderSplit.cookOrderItems(orderItemIds, orderId);
        } else {
            mapResponse = this.localOrderSplit.markItemsCooked(orderItemIds, orderId);
        }
        return mapResponse;
    }

    /**
     * Same arguments as updateOrderItems, but routed to uncookOrderItems on either path.
     */
    public final Map<String, Object> resetOrderItems(List<Long> orderItemIds, Long orderId) {
        Map<String, Object> mapResponse = new HashMap<>();
        if (this.settings.isEnableServer()) {
            mapResponse = this.remoteOrderSplit.uncookOrderItems(orderItemIds, orderId);
        } else {
            mapResponse = this.localOrderSplit.markItemsUncooked(orderItemIds, orderId);
        }
        return mapResponse;
    }
}
