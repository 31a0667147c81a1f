/*
 * Manages held orders on the back end through the takeoutOrderService actions: listing them,
 * adding one, deleting one and fetching one's items. Each method posts JSON built with Gson
 * through httpClient to serverUrl, both fields of ServiceClientBase. It returns a map whose
 * "serviceStatus" is "1" with parsed "serviceData" when the reply carries the marker key, or else
 * the raw reply text. After an IOException the map comes back empty, and no state is kept between
 * calls.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderHold;
import com.dormevo.wnopos.bean.OrderItem;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * Take out order service.
 */
public final class TakeoutOrderService extends ServiceClientBase {

    public TakeoutOrderService(Context context) {
        super(context);
    }
    
    /**
     * The only call here that posts with no request body, using the one-argument httpClient.post.
     * A reply in which JsonUtils.hasKey finds "orderHoldNum" is parsed as a List<OrderHold>;
     * anything else becomes the status.
     */
    public final Map<String, Object> fetchHoldOrders() {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
        try {
            Gson gson = new Gson();
            String httpUrl = serverUrl + "takeoutOrderService/fetchHoldOrder.action";
            String serverResp = httpClient.post(httpUrl);
            
            if (JsonUtils.hasKey(serverResp, "orderHoldNum")) {
                List<OrderHold> orderList = gson.fromJson(serverResp, new OrderHoldListToken().getType());
                resultMap.put("serviceStatus", "1");
                resultMap.put("serviceData", orderList);
            } else {
                resultMap.put("serviceStatus", serverResp);
            }
            
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is reported without being rethrown, so the caller gets an empty map
            // with no "serviceStatus".
            ACRA.getErrorReporter().handleException(e);
        }
        
        return resultMap;
    }
    
    /**
     * The order is wrapped under the key "order". The reply is not parsed and comes back as the
     * status.
     */
    public final Map<String, Object> addHoldOrder(Order order) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("order", order);
            String reqParm = gson.toJson(params);
            
            String httpUrl = serverUrl + "takeoutOrderService/addHoldOrder.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            resultMap.put("serviceStatus", serverResp);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * For orderHoldId 7 the body is {"orderHoldId":7}. The reply is returned raw as the status.
     */
    public final Map<String, Object> deleteHoldOrder(long orderHoldId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
        try {
            Gson gson = new Gson();
            
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderHoldId", orderHoldId);
            String reqParm = gson.toJson(params);
            
            String httpUrl = serverUrl + "takeoutOrderService/deleteHoldOrder.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            resultMap.put("serviceStatus", serverResp);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * Sends the same orderHoldId body as deleteHoldOrder. A reply in which JsonUtils.hasKey finds
     * "itemName" is parsed as a List<OrderItem> with status "1".
     */
    public final Map<String, Object> fetchHoldOrderItems(long orderHoldId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderHoldId", orderHoldId);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeoutOrderService/fetchHoldOrderItem.action";
            String serverResp = httpClient.post(httpUrl, reqParm);

            if (JsonUtils.hasKey(serverResp, "itemName")) {
                List<OrderItem> orderItemList = new Gson().fromJson(serverResp, new HoldOrderItemListToken().getType());
                resultMap.put("serviceStatus", "1");
                resultMap.put("serviceData", orderItemList);
            } else {
                resultMap.put("serviceStatus", serverResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
}
