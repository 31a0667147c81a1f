/*
 * Requests report data from reportListService/fetch.action. fetchReport posts a JSON body of
 * report options and, when the reply contains "name", parses it into a List<Report> through
 * ReportListType. Otherwise the raw reply becomes the status, and an IOException leaves the
 * returned map empty after it is reported to ACRA.
 */
package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.wnopos.util.OrderUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.acra.ACRA;

public final class ReportListClient
  extends ServiceClientBase
{
  public ReportListClient(Context paramContext)
  {
    super(paramContext);
  }
  
  /**
   * requireReport goes out as a JSON array of booleans in the order given. The name conversion map
   * is passed through OrderUtil.toStringListMap before it is serialized. isRetail is always sent
   * as false, whatever the caller passes.
   */
  public final Map<String, Object> fetchReport(boolean[] paramArrayOfBoolean, Map<Integer, String[]> paramMap, String paramString1, String paramString2, boolean paramBoolean)
  {
    HashMap localHashMap = new HashMap();
    try
    {
      Gson localGson = new Gson();
      HashMap localHashMap1 = new HashMap();
      localHashMap1.put("requireReport", paramArrayOfBoolean);
      localHashMap1.put("reportItemNameConvertMap", OrderUtil.toStringListMap(paramMap));
      localHashMap1.put("fromDate", paramString1);
      localHashMap1.put("toDate", paramString2);
      localHashMap1.put("useInventoryQty", Boolean.valueOf(paramBoolean));
      localHashMap1.put("isRetail", Boolean.valueOf(false));
      String str1 = localGson.toJson(localHashMap1);
      String str2 = this.serverUrl + "reportListService/fetch.action";
      String str3 = this.httpClient.post(str2, str1);
      // A reply with no reports has no "name" in it, so it comes back as raw text in
      // serviceStatus, not as an empty list.
      if (JsonUtils.contains(str3, "name"))
      {
        List localList = (List)localGson.fromJson(str3, new ReportListType().getType());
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
}
