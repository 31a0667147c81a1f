package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.SplitBill;
import com.dormevo.wnopos.database.DaoFactory;
import com.dormevo.wnopos.database.OrderItemDao;
import com.dormevo.wnopos.service.SplitBillService;
import com.dormevo.wnopos.service2.TakeOrderService;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.List;
import java.util.Map;

/**
 * The bills an order is split into. They are kept on the terminal only (rest_split_bill); there
 * is no server counterpart. With the server on, the split by item works on a copy of the order's
 * items in the terminal's database.
 */
public final class SplitBillFacade {
    private SplitBillService splitBillService;
    private AppPreferences settings;
    private TakeOrderService takeOrderCrossService;
    private OrderItemDao orderItemDao;

    public SplitBillFacade(Context context) {
        this.splitBillService = new SplitBillService();
        this.settings = new AppPreferences(context);
        this.takeOrderCrossService = new TakeOrderService(context);
        this.orderItemDao = new DaoFactory().getOrderItemDao();
    }

    public Map<String, Object> listSplitBills(long orderId) {
        return splitBillService.listSplitBills(orderId);
    }

    /**
     * Replaces the bills of the order with the given ones.
     */
    public Map<String, Object> saveSplitBills(List<SplitBill> splitBills, long orderId) {
        splitBillService.clearSplitBills(orderId);
        return splitBillService.saveSplitBills(splitBills, orderId);
    }

    /**
     * Adds one bill to the order.
     */
    public Map<String, Object> addSplitBill(SplitBill splitBill, long orderId) {
        splitBill.setOrderId(orderId);
        // the service's addSplitBill runs the insert task
        splitBillService.addSplitBill(splitBill);
        return splitBillService.listSplitBills(orderId);
    }

    /**
     * Saves a changed bill amount.
     */
    public Map<String, Object> updateSplitBill(SplitBill splitBill, long orderId) {
        return splitBillService.saveSplitBill(splitBill, orderId);
    }

    public Map<String, Object> updateSplitBills(long splitBillId, long orderId, boolean paid) {
        return splitBillService.updateSplitBills(splitBillId, orderId, paid);
    }

    public Map<String, Object> clearSplitBills(long orderId) {
        return splitBillService.clearSplitBills(orderId);
    }

    /**
     * The items of the order on the bill; bill id 0 gives the items on no bill yet. With the server
     * on, the order's items are read from it and copied here the first time the order is split
     * (once: the bill list and the item list of the screen load at the same time).
     */
    @SuppressWarnings("unchecked")
    public synchronized Map<String, Object> loadSplitItems(long orderId, long billId) {
        if (settings.isEnableServer() && orderItemDao.queryByOrderId(orderId).isEmpty()) {
            Map<String, Object> result = takeOrderCrossService.fetchTimeOrder(orderId);
            if (!"1".equals(result.get("serviceStatus"))) {
                return result;
            }
            List<OrderItem> items = (List<OrderItem>) result.get("serviceData");
            for (OrderItem item : items) {
                // saved as new rows of the copy
                item.setId(0);
            }
            orderItemDao.insertOrderItems(items, orderId, false);
        }
        return splitBillService.listOrderItems(orderId, billId);
    }

    /**
     * Puts the items on the bill, or on a new bill of the given total when the bill id is 0.
     */
    public Map<String, Object> splitOrder(long orderId, long billId, List<OrderItem> items, double total) {
        if (billId == 0) {
            SplitBill splitBill = new SplitBill();
            splitBill.setOrderId(orderId);
            splitBill.setAmount(total);
            splitBillService.addSplitBill(splitBill);
            billId = splitBill.getId();
        }
        return splitBillService.splitOrderItems(orderId, billId, items, total);
    }
}
