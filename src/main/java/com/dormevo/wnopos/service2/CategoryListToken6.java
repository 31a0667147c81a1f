/*
 * Subclassing TypeToken keeps List<Category> at runtime for Gson's getType(); the given
 * DbReportSource is stored in the service field.
 */
package com.dormevo.wnopos.service2;

import com.dormevo.wnopos.bean.Category;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class CategoryListToken6
  extends TypeToken<List<Category>>
{
  final DbReportSource service;
  
  CategoryListToken6(DbReportSource pDbReportSource)
  {
    super();
    service = pDbReportSource;
  }
}
