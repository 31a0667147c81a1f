/*
 * Subclassing TypeToken keeps Map<Integer, String> at runtime for Gson; the given DbReportSource
 * is stored alongside it.
 */
package com.dormevo.wnopos.service2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class IntegerStringMapToken
  extends TypeToken<Map<Integer, String>>
{
  final DbReportSource service;
  
  IntegerStringMapToken(DbReportSource pDbReportSource)
  {
    super();
    service = pDbReportSource;
  }
}
