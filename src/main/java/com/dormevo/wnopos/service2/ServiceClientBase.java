package com.dormevo.wnopos.service2;

import android.content.Context;

import com.dormevo.product.util.RestClient;
import com.dormevo.wnopos.util.AppPreferences;

public class ServiceClientBase
{
  protected RestClient httpClient;
  protected String serverUrl;
  
  public ServiceClientBase(Context paramContext)
  {
    this.serverUrl = ("http://" + new AppPreferences(paramContext).getServerIp() + ":8080/posst/");
    this.httpClient = RestClient.getInstance();
  }
}
