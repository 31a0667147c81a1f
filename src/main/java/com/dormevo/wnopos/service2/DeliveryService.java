/*
 * Fetches deliveries and delivery orders and updates delivery status through the server's
 * deliveryService endpoints, wrapping each reply in a result map. Requests are serialized with
 * Gson and posted to serverUrl plus a path through the inherited httpClient. Replies that pass a
 * key check are parsed into lists under serviceData with serviceStatus "1"; other replies are
 * returned raw as serviceStatus. updateDeliveryStatus never parses its reply.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.Order;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class DeliveryService extends ServiceClientBase {

    public DeliveryService(Context context) {
        super(context);
    }

    public final Map<String, Object> fetchDeliveries() {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            String url = this.serverUrl + "deliveryService/fetch.action";
            String response = super.httpClient.request(url);
            // The reply is parsed with DeliveryCustomerListType, so serviceData holds Customer
            // objects, not orders. Success is keyed on "name".
            if (JsonUtils.hasKey(response, "name")) {
                List list = (List) gson.fromJson(response, (new DeliveryCustomerListType(this)).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    /**
     * Sends {"deliveryStatus": n}. A reply containing "orderNum" is parsed as an order list, and
     * so is an empty list "[]" (no orders of that status).
     */
    public final Map<String, Object> fetchDeliveryOrders(int deliveryStatus) {
        HashMap result = new HashMap();

        try {
            HashMap params = new HashMap();
            params.put("deliveryStatus", Integer.valueOf(deliveryStatus));
            Gson gson = new Gson();
            String body = gson.toJson(params);
            String url = this.serverUrl + "deliveryService/fetchDeliveryOrder.action";
            String response = super.httpClient.request(url, body);
            if (JsonUtils.hasKey(response, "orderNum") || "[]".equals(response)) {
                List list = (List) gson.fromJson(response, (new DeliveryOrderListType(this)).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", list);
                return result;
            }

            result.put("serviceStatus", response);
        } catch (Exception e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }

    public final Map<String, Object> updateDeliveryStatus(List<Order> orders, int deliveryStatus, String time, String deliveryMan) {
        HashMap result = new HashMap();

        try {
            Gson gson = new Gson();
            HashMap params = new HashMap();
            // All four values go into one JSON object under the keys orderList, deliveryStatus,
            // time and deliveryMan, so one request carries the whole order list with a single
            // status.
            params.put("orderList", orders);
            params.put("deliveryStatus", Integer.valueOf(deliveryStatus));
            params.put("time", time);
            params.put("deliveryMan", deliveryMan);
            String body = gson.toJson(params);
            String url = this.serverUrl + "deliveryService/updateDeliveryStatus.action";
            String response = super.httpClient.request(url, body);
            // The reply is never parsed, so callers must interpret the raw string themselves.
            result.put("serviceStatus", response);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }

        return result;
    }
}
