/*
 * Captures the generic List<Table> type so Gson can build a typed list from a JSON array.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Table;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class TableListType
  extends TypeToken<List<Table>>
{}
