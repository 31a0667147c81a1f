package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.JsonUtils;
import com.dormevo.product.util.RestClient;
import com.dormevo.wnopos.util.AppPreferences;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;

public class ServiceClientBase
{
  protected RestClient httpClient;
  protected String serverUrl;
  
  public ServiceClientBase(Context paramContext)
  {
    this.serverUrl = ("http://" + new AppPreferences(paramContext).getServerIp() + ":8080/posst/");
    this.httpClient = RestClient.getInstance();
  }

  /**
   * The call the clients make, in one place: POSTs the body as JSON (a GET when there is no body).
   * A reply holding the key is parsed as the type into "serviceData" with "serviceStatus" "1";
   * any other reply is passed back as the status. After an IOException the map is empty.
   */
  protected Map<String, Object> send(String path, Map<String, Object> body, String key, Type type)
  {
    Map<String, Object> result = new HashMap<String, Object>();
    try
    {
      Gson gson = new Gson();
      String url = this.serverUrl + path;
      String response = body == null ? this.httpClient.get(url) : this.httpClient.post(url, gson.toJson(body));
      if (key != null && JsonUtils.contains(response, key))
      {
        result.put("serviceStatus", "1");
        result.put("serviceData", gson.fromJson(response, type));
      }
      else
      {
        result.put("serviceStatus", response);
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      ACRA.getErrorReporter().handleException(e);
    }
    return result;
  }

  /** A request body of name/value pairs. */
  protected static Map<String, Object> body(Object... namesAndValues)
  {
    Map<String, Object> body = new HashMap<String, Object>();
    for (int i = 0; i < namesAndValues.length; i += 2)
    {
      body.put((String) namesAndValues[i], namesAndValues[i + 1]);
    }
    return body;
  }
}
