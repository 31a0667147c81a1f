/*
 * Serves the receipt and order report screens: searching orders, fetching one order's detail,
 * refunding, and deleting one order or every order in a date and time window. Each method checks
 * the server-enabled preference per call and passes its arguments unchanged to either the
 * receipt-list client or the local order controller. It returns that backend's map. Staff users
 * come from the local controller in both modes.
 */
package com.dormevo.wnopos.facade;

import android.content.Context;

import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.RefundOrder;
import com.dormevo.wnopos.bean.User;
import com.dormevo.wnopos.service.OrderController;
import com.dormevo.wnopos.local.RefundService;
import com.dormevo.wnopos.service2.ReceiptListClient;
import com.dormevo.wnopos.util.AppPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrderFacade {
    private AppPreferences settings;
    /**
     * Every server-mode call in this class goes through this client.
     */
    private ReceiptListClient reportCrossService;
    private OrderController reportService;
    private RefundService refundSerivce;
    private Context context;


    public OrderFacade(Context context) {
        this.context = context;
        this.settings = new AppPreferences(context);
        this.reportCrossService = new ReceiptListClient(context);
        this.reportService = new OrderController();
        this.refundSerivce = new RefundService(this.context);
    }

    public Map<String, Object> deleteOrder(long id) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reportCrossService.deleteByOrderId(id);
        } else {
            result = reportService.deleteOrder(id);
        }
        return result;
    }

    public Map<String, Object> fetchOrder(Order order) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reportCrossService.fetchOrder(order);
        } else {
            result = reportService.getOrderDetail(order);
        }
        return result;
    }

    /**
     * Unlike the cash close-out deletion, both backends here take the dates and times as four
     * separate strings.
     */
    public Map<String, Object> deleteOrders(String startDate, String endDate, String startTime, String endTime) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reportCrossService.deleteAll(startDate, endDate, startTime, endTime);
        } else {
            result = reportService.deleteOrders(startDate, endDate, startTime, endTime);
        }
        return result;
    }

    /**
     * Always reads from the local controller, even in server mode.
     */
    public List<User> loadUsers() {
        return reportService.loadUsers();
    }


    /**
     * The used flag is passed to the backend as given; the backend decides what it means.
     */
    public Map<String, Object> refundOrder(RefundOrder refundOrder, boolean used) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reportCrossService.refundOrder(refundOrder, used);
        } else {
            result = reportService.refundOrder(refundOrder, used);
        }
        return result;

    }

    /**
     * All nine filters go to either backend in the same order. Adding a filter therefore means
     * changing both service signatures and both calls here.
     */
    public Map<String, Object> searchOrders(String orderStatus, String startDate,
                                            String endDate, String startTime,
                                            String endTime, boolean updateService,
                                            boolean isByTime,
                                            int paymentMethodId,
                                            String orderId) {
        Map<String, Object> result = new HashMap<>();
        if (settings.isEnableServer()) {
            result = reportCrossService.fetchReceipts(orderStatus, startDate, endDate, startTime, endTime, updateService, isByTime, paymentMethodId, orderId);
        } else {
            result = reportService.listOrders(orderStatus, startDate, endDate, startTime, endTime, updateService, isByTime, paymentMethodId, orderId);
        }
        return result;

    }
}
