/*
 * Calls the receiptListService actions on the server. Each method builds a JSON body with Gson,
 * POSTs it to serverUrl plus an action path through the httpClient inherited from
 * ServiceClientBase, and wraps the reply in a new map. Callers read one of three outcomes from
 * that map: "serviceStatus" "1" with parsed "serviceData", "serviceStatus" holding the raw reply
 * text, or an empty map after an IOException, which is printed and passed to ACRA. The methods
 * keep no state of their own and need no call order.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.Order;
import com.dormevo.wnopos.bean.RefundOrder;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class ReceiptListClient
  extends ServiceClientBase
{
  public ReceiptListClient(Context paramContext)
  {
    super(paramContext);
  }
  
  /**
   * Posts {"orderId": n} and never parses the reply; its whole text becomes the status, so the
   * caller must judge success from that string.
   */
  public final Map<String, Object> deleteByOrderId(long paramLong)
  {
    HashMap localHashMap = new HashMap();
    try
    {
      Gson localGson = new Gson();
      HashMap localHashMap1 = new HashMap();
      localHashMap1.put("orderId", Long.valueOf(paramLong));
      String str1 = localGson.toJson(localHashMap1);
      String str2 = this.serverUrl + "receiptListService/delete.action";
      String str3 = this.httpClient.post(str2, str1);
      localHashMap.put("serviceStatus", str3);
      return localHashMap;
    }
    catch (IOException localIOException)
    {
      // On failure the map has no "serviceStatus" key at all, so callers have to check for a
      // missing status, not just its value.
      localIOException.printStackTrace();
      ACRA.getErrorReporter().handleException(localIOException);
    }
    return localHashMap;
  }
  
  /**
   * Sends the order wrapped as {"order": ...}, joined by hand around Gson's JSON for the order. A
   * reply in which JsonUtils.contains finds "orderNum" is read back as a single Order; any other
   * reply is passed on as the status.
   */
  public final Map<String, Object> fetchOrder(Order paramOrder)
  {
    HashMap localHashMap = new HashMap();
    try
    {
      Gson localGson = new Gson();
      String str1 = new StringBuilder("{\"order\":").append(localGson.toJson(paramOrder)).append("}").toString();
      String str2 = this.serverUrl + "receiptListService/fetchOrder.action";
      String str3 = this.httpClient.post(str2, str1);
      if (JsonUtils.contains(str3, "orderNum"))
      {
        Order localOrder = (Order)localGson.fromJson(str3, Order.class);
        localHashMap.put("serviceStatus", "1");
        localHashMap.put("serviceData", localOrder);
        return localHashMap;
      }
      localHashMap.put("serviceStatus", str3);
      return localHashMap;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      ACRA.getErrorReporter().handleException(localIOException);
    }
    return localHashMap;
  }
  
  /**
   * Filters go out by name: dates, times, order number, cancel and refund flags, customer id and
   * waiter name. By default Gson skips map entries whose value is null, so a null filter string is
   * left out of the body. For example, with only startDate and endDate set, the body carries those
   * two, both flags and customerId, which as an int is always present.
   */
  public final Map<String, Object> fetchReceipts(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, boolean paramBoolean1, boolean paramBoolean2, int paramInt, String paramString6)
  {
    HashMap localHashMap = new HashMap();
    try
    {
      Gson localGson = new Gson();
      HashMap localHashMap1 = new HashMap();
      localHashMap1.put("startDate", paramString1);
      localHashMap1.put("endDate", paramString2);
      localHashMap1.put("timeIn", paramString3);
      localHashMap1.put("timeOut", paramString4);
      localHashMap1.put("orderNumber", paramString5);
      localHashMap1.put("isOrderCancel", Boolean.valueOf(paramBoolean1));
      localHashMap1.put("isOrderRefund", Boolean.valueOf(paramBoolean2));
      localHashMap1.put("customerId", Integer.valueOf(paramInt));
      localHashMap1.put("waiterName", paramString6);
      String str1 = localGson.toJson(localHashMap1);
      String str2 = this.serverUrl + "receiptListService/fetch.action";
      String str3 = this.httpClient.post(str2, str1);
      // The list is parsed only when "orderNum" appears, so a reply with no orders, such as an
      // empty array, comes back as raw text in serviceStatus rather than as empty serviceData.
      if (JsonUtils.contains(str3, "orderNum"))
      {
        // ReceiptOrderListType supplies the full List<Order> type, so Gson builds Order elements
        // instead of generic maps.
        List localList = (List)localGson.fromJson(str3, new ReceiptOrderListType().getType());
        localHashMap.put("serviceStatus", "1");
        localHashMap.put("serviceData", localList);
        return localHashMap;
      }
      localHashMap.put("serviceStatus", str3);
      return localHashMap;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      ACRA.getErrorReporter().handleException(localIOException);
    }
    return localHashMap;
  }
  
  /**
   * Uses the same date and time range keys as fetchReceipts but none of its other filters, and
   * returns the reply text as the status without parsing.
   */
  public final Map<String, Object> deleteAll(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    HashMap localHashMap = new HashMap();
    try
    {
      Gson localGson = new Gson();
      HashMap localHashMap1 = new HashMap();
      localHashMap1.put("startDate", paramString1);
      localHashMap1.put("endDate", paramString2);
      localHashMap1.put("timeIn", paramString3);
      localHashMap1.put("timeOut", paramString4);
      String str1 = localGson.toJson(localHashMap1);
      String str2 = this.serverUrl + "receiptListService/deleteAll.action";
      String str3 = this.httpClient.post(str2, str1);
      localHashMap.put("serviceStatus", str3);
      return localHashMap;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      ACRA.getErrorReporter().handleException(localIOException);
    }
    return localHashMap;
  }
  
  /**
   * The body nests the RefundOrder object under "refundOrder" beside the useInventoryQty flag, and
   * Gson serializes the nested object along with the map. The reply is returned unparsed as the
   * status.
   */
  public final Map<String, Object> refundOrder(RefundOrder paramRefundOrder, boolean paramBoolean)
  {
    HashMap localHashMap = new HashMap();
    try
    {
      Gson localGson = new Gson();
      HashMap localHashMap1 = new HashMap();
      localHashMap1.put("useInventoryQty", Boolean.valueOf(paramBoolean));
      localHashMap1.put("refundOrder", paramRefundOrder);
      String str1 = localGson.toJson(localHashMap1);
      String str2 = this.serverUrl + "receiptListService/refundOrder.action";
      String str3 = this.httpClient.post(str2, str1);
      localHashMap.put("serviceStatus", str3);
      return localHashMap;
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      ACRA.getErrorReporter().handleException(localIOException);
    }
    return localHashMap;
  }
}
