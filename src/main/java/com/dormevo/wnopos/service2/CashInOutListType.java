/*
 * Captures the generic List<CashInOut> type so Gson can build a typed list from a JSON array.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.CashInOut;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CashInOutListType
  extends TypeToken<List<CashInOut>>
{}
