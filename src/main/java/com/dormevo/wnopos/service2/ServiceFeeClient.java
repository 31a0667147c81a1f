/*
 * Manages service fees through the serviceFeeService actions. Add, update and delete POST JSON
 * bodies, while fetch sends a GET with no body. Every method treats a reply containing "name" as a
 * list of ServiceFee, stored under "serviceData" with status "1". Other replies are passed back as
 * the status string, and an IOException leaves the returned map empty after it is reported to
 * ACRA. Each method uses its own type token class, but all four describe List<ServiceFee>, so the
 * parsed data has the same shape whichever call produced it.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.bean.ServiceFee;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class ServiceFeeClient
  extends ServiceClientBase
{
  public ServiceFeeClient(Context paramContext)
  {
    super(paramContext);
  }
  
  /**
   * The fee is wrapped by string joining as {"serviceFee": ...} around Gson's JSON for it. The
   * reply is read as a list of fees, not as the single fee that was sent.
   */
  public final Map<String, Object> addServiceFee(ServiceFee paramServiceFee)
  {
    HashMap localHashMap = new HashMap();
    try
    {
      Gson localGson = new Gson();
      String str1 = new StringBuilder("{\"serviceFee\":").append(localGson.toJson(paramServiceFee)).append("}").toString();
      String str2 = this.serverUrl + "serviceFeeService/add.action";
      String str3 = this.httpClient.post(str2, str1);
      if (JsonUtils.contains(str3, "name"))
      {
        List localList = (List)localGson.fromJson(str3, new ServiceFeeAddType().getType());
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
   * Sends the same body shape as addServiceFee to the update action and parses the reply the same
   * way.
   */
  public final Map<String, Object> updateServiceFee(ServiceFee paramServiceFee)
  {
    HashMap localHashMap = new HashMap();
    try
    {
      Gson localGson = new Gson();
      String str1 = new StringBuilder("{\"serviceFee\":").append(localGson.toJson(paramServiceFee)).append("}").toString();
      String str2 = this.serverUrl + "serviceFeeService/update.action";
      String str3 = this.httpClient.post(str2, str1);
      if (JsonUtils.contains(str3, "name"))
      {
        List localList = (List)localGson.fromJson(str3, new ServiceFeeUpdateType().getType());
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
   * Only the id is sent, as {"serviceFeeId": n}. A reply that lists fees still counts as success,
   * so after a delete the caller receives whatever fee list the server returns.
   */
  public final Map<String, Object> deleteServiceFee(int paramInt)
  {
    HashMap localHashMap = new HashMap();
    try
    {
      Gson localGson = new Gson();
      HashMap localHashMap1 = new HashMap();
      localHashMap1.put("serviceFeeId", Integer.valueOf(paramInt));
      String str1 = localGson.toJson(localHashMap1);
      String str2 = this.serverUrl + "serviceFeeService/delete.action";
      String str3 = this.httpClient.post(str2, str1);
      if (JsonUtils.contains(str3, "name"))
      {
        List localList = (List)localGson.fromJson(str3, new ServiceFeeDeleteType().getType());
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
   * This is a GET, so there is no request body. A reply with no fees has no "name" in it and is
   * returned as raw text in serviceStatus rather than as empty serviceData.
   */
  public final Map<String, Object> fetchServiceFees()
  {
    HashMap localHashMap = new HashMap();
    try
    {
      Gson localGson = new Gson();
      String str1 = this.serverUrl + "serviceFeeService/fetch.action";
      String str2 = this.httpClient.get(str1);
      if (JsonUtils.contains(str2, "name"))
      {
        List localList = (List)localGson.fromJson(str2, new ServiceFeeListType().getType());
        localHashMap.put("serviceStatus", "1");
        localHashMap.put("serviceData", localList);
        return localHashMap;
      }
      localHashMap.put("serviceStatus", str2);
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
