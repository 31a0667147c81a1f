/*
 * Captures the generic List<Report> type so Gson can build Report elements from a JSON array.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Report;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ReportListType
  extends TypeToken<List<Report>>
{}
