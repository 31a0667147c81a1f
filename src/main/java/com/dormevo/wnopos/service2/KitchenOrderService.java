/*
 * Talks to the server's kitchen display order endpoints: one call lists orders, and two others
 * mark a set of order items as cooked or not cooked. A reply that mentions "orderNum" is parsed by
 * Gson into a List of Order, using a different OrderListToken class in each method. The list is
 * stored under serviceData with serviceStatus "1"; any other reply text becomes serviceStatus.
 * Network errors are printed and reported to ACRA, and they leave the returned map empty.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class KitchenOrderService extends ServiceClientBase {

    public KitchenOrderService(Context context) {
        super(context);
    }

    public final Map<String, Object> fetchKitchenOrders() {
        Map<String, Object> result = new HashMap<>();
        try {
            Gson gson = new Gson();
            String url = this.serverUrl + "kitchenDisplayService/fetchOrder.action";
            // This uses the client's fetch with only the URL, unlike the two post calls below,
            // which send a JSON body.
            String response = this.httpClient.fetch(url);
            // a reply holding order data is parsed, anything else is passed on as the status
            if (JsonUtils.containsField(response, "orderNum")) {
                List orders = (List) gson.fromJson(response, new OrderListToken(this).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", orders);
            } else {
                result.put("serviceStatus", response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return result;
    }

    public final Map<String, Object> cookOrderItems(List<Long> orderItemIds, Long orderId) {
        Map<String, Object> result = new HashMap<>();
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("orderItemIds", orderItemIds);
            params.put("orderId", orderId);
            // Items [7, 8] of order 3, for example, give {"orderItemIds":[7,8],"orderId":3}, with
            // keys in the order the HashMap iterates.
            String body = gson.toJson(params);
            String url = this.serverUrl + "kitchenDisplayService/cookOrderItem.action";
            String response = this.httpClient.post(url, body);
            if (JsonUtils.containsField(response, "orderNum")) {
                // The reply is parsed as a full List of Order, the same shape that
                // fetchKitchenOrders yields.
                List orders = (List) gson.fromJson(response, new OrderListToken2(this).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", orders);
            } else {
                result.put("serviceStatus", response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return result;
    }

    public final Map<String, Object> uncookOrderItems(List<Long> orderItemIds, Long orderId) {
        Map<String, Object> result = new HashMap<>();
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("orderItemIds", orderItemIds);
            params.put("orderId", orderId);
            String body = gson.toJson(params);
            // The body is built the same way as in cookOrderItems; only the action path differs.
            String url = this.serverUrl + "kitchenDisplayService/uncookOrderItem.action";
            String response = this.httpClient.post(url, body);
            if (JsonUtils.containsField(response, "orderNum")) {
                List orders = (List) gson.fromJson(response, new OrderListToken3(this).getType());
                result.put("serviceStatus", "1");
                result.put("serviceData", orders);
            } else {
                result.put("serviceStatus", response);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return result;
    }
}
