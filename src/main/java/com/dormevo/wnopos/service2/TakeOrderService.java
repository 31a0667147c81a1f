/*
 * Sends order requests to the back end and turns each reply into a result map. Every public method
 * follows the same path: it puts named parameters in a small map, serializes that map to JSON with
 * Gson, and posts it through httpClient to serverUrl plus a takeOrderService action path. Both
 * httpClient and serverUrl are fields of ServiceClientBase. The methods keep no state of their
 * own, need no call order, and use a fresh Gson on each call. After a successful post,
 * "serviceStatus" holds either "1" with parsed objects under "serviceData", when the reply carries
 * the method's marker key, or the raw reply text.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.CheckOrderItem;
import com.dormevo.wnopos.bean.Customer;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.OrderItem;
import com.dormevo.wnopos.bean.Table;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

/**
 * The result contract is shared by every method. On an IOException the stack trace is printed, the
 * exception goes to ACRA's error reporter, and the map comes back empty, so a missing
 * "serviceStatus" marks a failed call. Other exceptions are not caught and reach the caller. These
 * include Gson's unchecked parse errors and a null argument that a method dereferences.
 */
public final class TakeOrderService extends ServiceClientBase {

    /**
     * The context is handed straight to ServiceClientBase, which holds the serverUrl and
     * httpClient used by every call here.
     */
    public TakeOrderService(Context context) {
        super(context);
    }
    
    /**
     * Posts one id, so for orderId 42 the body is {"orderId":42}. A reply in which
     * JsonUtils.hasKey finds "itemName" is parsed as a List<OrderItem> and returned with status
     * "1". Any other reply becomes the status itself, and no "serviceData" entry is added.
     */
    public final Map<String, Object> fetchTimeOrder(long orderId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderId", orderId);
            String reqParm = gson.toJson(params);
            
            String httpUrl = serverUrl + "takeOrderService/fetchTimeOrder.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            if (JsonUtils.hasKey(serverResp, "itemName")) {
                List<OrderItem> orderItemList = gson.fromJson(serverResp, new OrderItemListToken().getType());
                resultMap.put("serviceStatus", "1");
                resultMap.put("serviceData", orderItemList);
            } else {
                resultMap.put("serviceStatus", serverResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is reported but not rethrown, so the caller receives the map as it
            // stood before the failure, which is empty here because every put follows the post.
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }

    /**
     * The isRestoreInventory flag goes out under the key "useInventoryQty", next to the order and
     * the customer. There are three outcomes. A reply with "inventoryDishRecipeMap" gives status
     * "1" with the returned Order. Another reply that passes the brace test gives status "21" with
     * the check-item map. Anything else is returned as the raw status.
     */
    public final Map<String, Object> newOrder(Order newOrder, Customer newCustomer, boolean isRestoreInventory) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("order", newOrder);
            params.put("customer", newCustomer);
            params.put("useInventoryQty", isRestoreInventory);
            String reqParm = gson.toJson(params);
            
            String httpUrl = serverUrl + "takeOrderService/newOrder.action";
            String serverResp = httpClient.post(httpUrl, reqParm);

            // The order of the tests matters. The marker test runs first, so a reply that carries
            // an Order is never handed to the looser brace test and parsed as a check-item map.
            if (JsonUtils.hasKey(serverResp, "inventoryDishRecipeMap")) {
                Order order = gson.fromJson(serverResp, Order.class);
                resultMap.put("serviceStatus", "1");
                resultMap.put("serviceData", order);
            } else if (JsonUtils.contains(serverResp, "{")) {
                // Another JSON object is the map of CheckOrderItem lists that are short in stock,
                // tagged "21".
                Map<String, List<CheckOrderItem>> responseMap = gson.fromJson(serverResp, new NewOrderResultToken().getType());
                resultMap.put("serviceData", responseMap);
                resultMap.put("serviceStatus", "21");
            } else {
                // For example, a short error reply with neither the marker nor a brace is stored
                // unchanged as "serviceStatus", and "serviceData" stays absent.
                resultMap.put("serviceStatus", serverResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * Unlike newOrder, no customer is sent, only the order and the flag under "useInventoryQty".
     * The outcomes are the same: "1" with the returned Order, "21" with the check-item map, or the
     * raw reply as status.
     */
    public final Map<String, Object> addOrder(Order order, boolean isRestoreInventory) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("order", order);
            params.put("useInventoryQty", isRestoreInventory);
            String reqParm = gson.toJson(params);
            
            String httpUrl = serverUrl + "takeOrderService/addOrder.action";
            String serverResp = httpClient.post(httpUrl, reqParm);

            if (JsonUtils.hasKey(serverResp, "inventoryDishRecipeMap")) {
                Order newOrder = gson.fromJson(serverResp, Order.class);
                // Writes the parsed order to standard output through its toString before it is
                // stored in the result.
                System.out.println(newOrder);
                resultMap.put("serviceStatus", "1");
                resultMap.put("serviceData", newOrder);
            } else if (JsonUtils.contains(serverResp, "{")) {
                // Same rule as newOrder: another JSON object is the check-item map, tagged "21".
                Map<String, List<CheckOrderItem>> map = gson.fromJson(serverResp, new AddOrderResultToken().getType());
                resultMap.put("serviceData", map);
                resultMap.put("serviceStatus", "21");
            } else {
                resultMap.put("serviceStatus", serverResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * Gson writes the long array as a JSON array, so ids {5, 9} go out as [5,9] under
     * "orderItemIds". isPrintFail is sent as a plain number. The reply is never parsed and is
     * returned as the status for the caller to read.
     */
    public final Map<String, Object> updatePrintStatus(long[] orderItemIds, int isPrintFail) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderItemIds", orderItemIds);
            params.put("isPrintFail", isPrintFail);
            String reqParm = gson.toJson(params);
            
            String httpUrl = serverUrl + "takeOrderService/updatePrintStatus.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            resultMap.put("serviceStatus", serverResp);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * The whole order is posted with restoreInventoryQty under "useInventoryQty". As in the other
     * update calls, only the raw reply comes back, as the status.
     */
    public final Map<String, Object> voidOrder(Order order, boolean restoreInventoryQty) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        
        try {
            Gson gson = new Gson();
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("order", order);
            map.put("useInventoryQty", restoreInventoryQty);
            String reqParm = gson.toJson(map);
            
            String httpUrl = serverUrl + "takeOrderService/voidOrder.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            resultMap.put("serviceStatus", serverResp);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    

    /**
     * Posts both orders and the account to the combineOrder action. A reply in which
     * JsonUtils.hasKey finds "orderNum" is parsed as a single Order and returned with status "1".
     * Any other reply is returned as the status.
     */
    public final Map<String, Object> combineOrder(Order fromOrder, Order toOrder,
            String account) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("fromOrder", fromOrder);
            params.put("toOrder", toOrder);
            params.put("account", account);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/combineOrder.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            // Uses "orderNum" as the success marker, where newOrder and addOrder use
            // "inventoryDishRecipeMap". So a reply shaped like theirs would count here only if it
            // also holds "orderNum".
            if (JsonUtils.hasKey(serverResp, "orderNum")) {
                Order order = gson.fromJson(serverResp, Order.class);
                resultMap.put("serviceStatus", "1");
                resultMap.put("serviceData", order);
            } else {
                resultMap.put("serviceStatus", serverResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * The parameter persionNum goes out under the key "personNum". Because orderId is a long, Gson
     * writes it as a plain integer.
     */
    public final Map<String, Object> updatePersonNum(long orderId, int persionNum) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderId", orderId);
            params.put("personNum", persionNum);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/updatePersonNum.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            resultMap.put("serviceStatus", serverResp);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * The whole OrderItem is serialized under "orderItem" and posted to the updateStatus action.
     * The reply comes back unparsed as the status.
     */
    public final Map<String, Object> updateOrderItemStatus(OrderItem orderItem) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderItem", orderItem);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/updateStatus.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            resultMap.put("serviceStatus", serverResp);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }

    /**
     * Only three values are sent, the order's id, customerId and customerName, not the whole
     * Order. order must not be null: the getId call would throw a NullPointerException, which the
     * IOException handler does not catch.
     */
    public final Map<String, Object> updateCustomer(Order order) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderId", order.getId());
            params.put("customerId", order.getCustomerId());
            params.put("customerName", order.getCustomerName());
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/updateCustomer.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            resultMap.put("serviceStatus", serverResp);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * Same request shape as voidOrder, but for one item: the item goes under "orderItem" and the
     * flag under "useInventoryQty", and the raw reply becomes the status.
     */
    public final Map<String, Object> voidOrderItem(OrderItem orderItem,
            boolean restoreInventoryQty) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderItem", orderItem);
            params.put("useInventoryQty", restoreInventoryQty);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/voidOrderItem.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            resultMap.put("serviceStatus", serverResp);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * Same request and result shape as updateOrderItemStatus, but posted to updatePrice.action.
     */
    public final Map<String, Object> updateOrderItemPrice(OrderItem orderItem) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderItem", orderItem);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/updatePrice.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            resultMap.put("serviceStatus", serverResp);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * Same request and result shape as updateOrderItemStatus, but posted to
     * discountOrderItem.action.
     */
    public final Map<String, Object> discountOrderItem(OrderItem orderItem) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderItem", orderItem);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/discountOrderItem.action";
            String serverResp = httpClient.post(httpUrl, reqParm);
            
            resultMap.put("serviceStatus", serverResp);
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }

    /**
     * excludeOrderId goes out under the plain key "orderId". The reply is parsed as a List<Order>
     * only when JsonUtils.hasKey finds "orderNum"; otherwise it is returned as the status.
     */
    public final Map<String, Object> fetchOtherOrder(long excludeOrderId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("orderId", excludeOrderId);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/fetchOtherOrder.action";
            String serverResp = httpClient.post(httpUrl, reqParm);

            if (JsonUtils.hasKey(serverResp, "orderNum")) {
                List<Order> orderList = new Gson().fromJson(serverResp, new OrderListToken4().getType());
                resultMap.put("serviceStatus", "1");
                resultMap.put("serviceData", orderList);
            } else {
                resultMap.put("serviceStatus", serverResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }

    /**
     * Posts the three ids under their own names. Success is keyed on "categoryName", a different
     * marker from the "itemName" that fetchTimeOrder uses, and the reply is then parsed as a
     * List<OrderItem>.
     */
    public final Map<String, Object> transferOrderItem(long toOrderId,
            long orderItemId, long fromOrderId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("toOrderId", toOrderId);
            params.put("orderItemId", orderItemId);
            params.put("fromOrderId", fromOrderId);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/transferOrderItem.action";
            String serverResp = httpClient.post(httpUrl, reqParm);

            if (JsonUtils.hasKey(serverResp, "categoryName")) {
                List<OrderItem> orderItemList = new Gson().fromJson(serverResp,
                        new TransferOrderItemListToken().getType());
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

    /**
     * The list keys cross over in the request: fromOrderItemList is sent as "orderItemList" and
     * toOrderItemList as "oldOrderItemList". Any change to either key has to keep this pairing.
     * isRestoreInventory goes under "useInventoryQty". A reply with "orderNum" is parsed as a
     * List<Order> rather than a single Order.
     */
    public final Map<String, Object> splitOrder(Order toOrder, long fromOrderId,
            List<OrderItem> fromOrderItemList, List<OrderItem> toOrderItemList, boolean isRestoreInventory) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("toOrder", toOrder);
            params.put("fromOrderId", fromOrderId);
            params.put("orderItemList", fromOrderItemList);
            params.put("oldOrderItemList", toOrderItemList);
            params.put("useInventoryQty", isRestoreInventory);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/splitOrder.action";
            String serverResp = httpClient.post(httpUrl, reqParm);

            if (JsonUtils.hasKey(serverResp, "orderNum")) {
                List<Order> orderList = new Gson().fromJson(serverResp,
                        new SplitOrderListToken().getType());
                resultMap.put("serviceStatus", "1");
                resultMap.put("serviceData", orderList);
            } else {
                resultMap.put("serviceStatus", serverResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * The order is sent under "fromOrder" together with the target Table and the account. A reply
     * carrying "orderNum" is parsed as the single resulting Order, the same rule combineOrder
     * uses.
     */
    public final Map<String, Object> transferTable(Order order, Table toTable,
            String account) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("fromOrder", order);
            params.put("toTable", toTable);
            params.put("account", account);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/transferTable.action";
            String serverResp = httpClient.post(httpUrl, reqParm);

            if (JsonUtils.hasKey(serverResp, "orderNum")) {
                Order newOrder = new Gson().fromJson(serverResp, Order.class);
                resultMap.put("serviceStatus", "1");
                resultMap.put("serviceData", newOrder);
            } else {
                resultMap.put("serviceStatus", serverResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        return resultMap;
    }
    
    /**
     * Posts tableId and treats the reply as a List<Table> when JsonUtils.hasKey finds "name" in
     * it. Any other reply becomes the status.
     */
    public final Map<String, Object> fetchOtherTable(long tableId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();

        try {
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("tableId", tableId);
            String reqParm = gson.toJson(params);

            String httpUrl = serverUrl + "takeOrderService/fetchOtherTable.action";
            String serverResp = httpClient.post(httpUrl, reqParm);

            if (JsonUtils.hasKey(serverResp, "name")) {
                List<Table> tableList = new Gson().fromJson(serverResp,
                        new TableListToken().getType());
                resultMap.put("serviceStatus", "1");
                resultMap.put("serviceData", tableList);
            } else {
                resultMap.put("serviceStatus", serverResp);
            }
        } catch (IOException e) {
            e.printStackTrace();
            ACRA.getErrorReporter().handleException(e);
        }
        // If the post threw, this returns the empty map, as every other method here does.
        return resultMap;
    }
}
